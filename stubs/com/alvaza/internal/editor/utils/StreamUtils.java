// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.internal.editor.utils;

public class StreamUtils {
}
