package com.galvezo.upstream;

/**
 * Each call returns whatever the factory's createDataSource_2 yields, unchanged.
 */
public final class lFP_2 {
    public static DataSource lFP(HttpDataSource.Factory factory) {
        return factory.createDataSource_2();
    }
}
