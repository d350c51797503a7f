package com.dalrivio.publik.model;

/**
 * A picture-in-picture item of an edit: the speed panel works on it when a screen gives one.
 */
public class CollageInfo {
}
