// Stand-in for the AlvaZa editing engine SDK (com.alvaza): builds the text drawn over a recording.
package com.alvaza.recorder.api;

public class OSDBuilder {
}
