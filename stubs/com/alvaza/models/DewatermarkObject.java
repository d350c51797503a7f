// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an area of a video whose watermark is to be removed.
package com.alvaza.models;

public class DewatermarkObject {
}
