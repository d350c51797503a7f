package com.galvezo.upstream;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Each call returns whatever the factory's createDataSource yields, unchanged.
 */
public final class HttpDataSources {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
