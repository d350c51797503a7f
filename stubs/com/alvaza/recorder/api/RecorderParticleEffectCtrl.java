// Stand-in for the AlvaZa editing engine SDK (com.alvaza): controls a particle effect on the camera picture.
package com.alvaza.recorder.api;

public class RecorderParticleEffectCtrl {
}
