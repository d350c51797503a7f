package com.dalrivio.publik.model.particle;

/**
 * An AE (cut-same) template a lite screen edits; the screens that take one only hold it.
 */
public class AETemplateInfo {
}
