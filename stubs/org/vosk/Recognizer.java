// Stand-in for Vosk's Recognizer: holds the model and sample rate; no speech is recognised in this build.
package org.vosk;

public class Recognizer implements AutoCloseable {
    private final Model model;
    private final float sampleRate;

    public Recognizer(Model model, float sampleRate) {
        this.model = model;
        this.sampleRate = sampleRate;
    }

    @Override
    public void close() {
    }
}
