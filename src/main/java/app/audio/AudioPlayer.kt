package app.audio

import app.media.PlayerListener
import com.alvaza.BaseVirtual
import com.alvaza.PlayerControl
import com.alvaza.VirtualAudio
import com.solnero.androidvideochanger.main.App

/**
 * Plays one audio file through the engine's VirtualAudio, and reports its progress (in seconds)
 * to a PlayerListener. The engine player is created on first use.
 */
class AudioPlayer {
    private var player: VirtualAudio? = null
    private var listener: PlayerListener? = null

    /** The engine player, for callers that drive it directly. */
    fun getPlayer(): VirtualAudio? {
        if (player == null) {
            player = VirtualAudio(App.getInstance().applicationContext)
            player!!.setOnPlaybackListener(object : PlayerControl.PlayerListener {
                override fun onGetCurrentPosition(time: Float) {
                    listener?.onProcess(time)
                }

                override fun onPlayerPrepared() {
                    listener?.onPrepared()
                }

                override fun onPlayerCompletion() {
                    listener?.onCompletion()
                }
            })
        }
        return player
    }

    fun setPlayerListener(listener: PlayerListener?) {
        this.listener = listener
    }

    /** Loads the file as the only source, replacing any earlier one. */
    fun setDataSource(path: String) {
        getPlayer()?.let {
            it.reset()
            it.addMusic(BaseVirtual.createMusic(path))
            it.build()
        }
    }

    fun setMusic(path: String) {
        setDataSource(path)
    }

    /** Length of the loaded source in seconds; 0 with none. */
    val duration: Float
        get() = player?.getDuration() ?: 0f

    fun isPlaying(): Boolean = player?.isPlaying() ?: false

    fun play() {
        getPlayer()?.start()
    }

    /** Moves to the position, in seconds. */
    fun seek(position: Float) {
        player?.seekTo(position)
    }

    fun stop() {
        player?.stop()
    }
}
