package com.pelvovik.model.template;

/**
 * Where a replaceable template item sits: a scene's media, a picture-in-picture, the watermark or
 * a text.
 */
public enum ReplaceType {
    TypeScene,
    TypePip,
    TypeWater,
    TypeWord
}
