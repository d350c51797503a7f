// Stand-in for Vosk's Model: checks that the model folder exists; there is no native recogniser to load it into.
package org.vosk;

import java.io.File;
import java.io.IOException;

public class Model implements AutoCloseable {
    private final String path;

    public Model(String path) throws IOException {
        if (!new File(path).isDirectory()) {
            throw new IOException("Failed to create a model: no folder " + path);
        }
        this.path = path;
    }

    @Override
    public void close() {
    }
}
