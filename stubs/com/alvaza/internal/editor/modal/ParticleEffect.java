// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a particle effect element of the renderer's scene graph.
package com.alvaza.internal.editor.modal;

public class ParticleEffect extends VisualM {
}
