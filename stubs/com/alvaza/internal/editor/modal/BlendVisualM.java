// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.internal.editor.modal;

public class BlendVisualM extends VisualM {
}
