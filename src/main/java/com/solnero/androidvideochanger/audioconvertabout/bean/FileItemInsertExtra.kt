/*
 * Empty class with no fields or methods.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

class FileItemInsertExtra
