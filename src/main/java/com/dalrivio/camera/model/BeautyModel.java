package com.dalrivio.camera.model;

// TEMP: cam-core's BeautyModel replaces this.
public class BeautyModel {
}
