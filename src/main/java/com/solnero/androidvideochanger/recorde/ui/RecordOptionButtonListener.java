/*
 * Click listener that passes each click on to the static RecordingModeActivity.confirmParams2k,
 * handing over the clicked view along with the entity, three SlideTab instances, the activity and
 * the BaseDialog3 captured when it was built.
 */
package com.solnero.androidvideochanger.recorde.ui;

import android.view.View;

import com.solnero.androidvideochanger.recorde.dialog.BaseDialog3;
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity;
import com.solnero.androidvideochanger.recorde.view.SlideTab;

public final class RecordOptionButtonListener implements View.OnClickListener {

    public final RecordingModeActivity activity;
    public final SlideTab firstTab;
    public final SlideTab thirdTab;
    public final BaseDialog3 dialog;
    public final RecordModelEntity entity;
    public final SlideTab secondTab;

    public RecordOptionButtonListener(RecordModelEntity entity, SlideTab firstTab, SlideTab secondTab, SlideTab thirdTab, RecordingModeActivity activity, BaseDialog3 dialog) {
        this.entity = entity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The fields and argument order match RecordModeButtonListener; the only difference is that
     * the target here is confirmParams2k.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        RecordingModeActivity.confirmParams2k(this.entity, this.firstTab, this.secondTab, this.thirdTab, this.activity, this.dialog, it);
    }
}
