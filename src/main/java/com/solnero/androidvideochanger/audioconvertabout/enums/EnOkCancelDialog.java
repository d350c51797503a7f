/*
 * Int constants for the dialog kind, 0 for none and 1 for ok/cancel, kept only at source level.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EnOkCancelDialog {

    /**
     * 无
     */
    int DIALOG_NULL = 0;


    /**
     * 包含取消和拒绝的
     */
    int DIALOG_OK_CANCEL = 1;


}
