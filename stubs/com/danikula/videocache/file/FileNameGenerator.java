// Replacement for AndroidVideoCache's FileNameGenerator: the cache file name for a url.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
