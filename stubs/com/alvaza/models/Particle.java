// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a particle effect (e.g. falling snow) that can be drawn over a picture.
package com.alvaza.models;

public class Particle {
}
