/*
 * Click listener that forwards each click to the static RecordingModeActivity.confirmParams,
 * together with the clicked view and six references captured at construction: a RecordModelEntity,
 * three SlideTab instances, the activity and a BaseDialog3.
 */
package com.solnero.androidvideochanger.recorde.ui;

import android.view.View;

import com.solnero.androidvideochanger.recorde.dialog.BaseDialog3;
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity;
import com.solnero.androidvideochanger.recorde.view.SlideTab;

public final class RecordModeButtonListener implements View.OnClickListener {

    public final RecordingModeActivity activity;
    public final SlideTab firstTab;
    public final SlideTab thirdTab;
    public final BaseDialog3 dialog;
    public final RecordModelEntity entity;
    public final SlideTab secondTab;

    /**
     * Arguments are stored as given in public final fields and passed on in the order
     * confirmParams takes them: entity, first to third tab, activity, dialog, then the clicked
     * view.
     */
    public RecordModeButtonListener(RecordModelEntity entity, SlideTab firstTab, SlideTab secondTab, SlideTab thirdTab, RecordingModeActivity activity, BaseDialog3 dialog) {
        this.entity = entity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        RecordingModeActivity.confirmParams(this.entity, this.firstTab, this.secondTab, this.thirdTab, this.activity, this.dialog, it);
    }
}
