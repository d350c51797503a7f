/*
 * Adds a task tag and a text content string to the fields inherited from BaseResponse, each with
 * plain accessors.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse;

public class FastTextTranslateBean extends BaseResponse {


    private String tasktag;

    private String txtcontent;

    public String getTasktag() {
        return tasktag;
    }

    public String getTxtcontent() {
        return txtcontent;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public void setTxtcontent(String txtcontent) {
        this.txtcontent = txtcontent;
    }
}
