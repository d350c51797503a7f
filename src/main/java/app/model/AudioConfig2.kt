package app.model

/**
 * Audio output choices of the convert screen.
 */
class AudioConfig2 {

    /** One audio format choice: its name (e.g. "mp3") and whether it is the selected one. */
    class AudioContent2(var value: String, var selected: Boolean)
}
