package com.dalrivio.lite;

import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.model.particle.AETemplateInfo;

/**
 * What a lite editing screen offers the panels it hosts: the editor's player and controls, and
 * the AE template the screen edits.
 */
public interface ILiteVideoEditorHandler extends IVideoEditorHandler {

    void setAETemplateInfo(AETemplateInfo info);
}
