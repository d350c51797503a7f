// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a picture-in-picture item of a video edit.
package com.alvaza.models;

public class Pip {
}
