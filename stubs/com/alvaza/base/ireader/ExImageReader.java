// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the native image reader; the stand-in has none.
package com.alvaza.base.ireader;

public class ExImageReader {
    public static void native_init() {
    }
}
