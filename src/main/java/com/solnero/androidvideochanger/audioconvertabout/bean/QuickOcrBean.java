/*
 * Holds the result of an OCR request: a status code and message, a task tag, image size data, the
 * full recognized text, and a list of paragraphs that each pair an id with its text. The nested
 * ImagesizeDTO and ParagraphsDTO types carry the sub-objects. There is no logic beyond getters and
 * setters, so every value is exactly what the filling code set, and ints stay 0 while strings and
 * the list stay null until set.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import java.util.List;

public class QuickOcrBean {

    private int code;
    private String message;
    private String tasktag;
    private ImagesizeDTO imagesize;
    private String txtcontent;
    /**
     * Null until setParagraphs is called; getParagraphs hands back this same list reference, so
     * changes made through it are visible here.
     */
    private List<ParagraphsDTO> paragraphs;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTasktag() {
        return tasktag;
    }

    public ImagesizeDTO getImagesize() {
        return imagesize;
    }

    public String getTxtcontent() {
        return txtcontent;
    }

    public List<ParagraphsDTO> getParagraphs() {
        return paragraphs;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public void setImagesize(ImagesizeDTO imagesize) {
        this.imagesize = imagesize;
    }

    public void setTxtcontent(String txtcontent) {
        this.txtcontent = txtcontent;
    }

    public void setParagraphs(List<ParagraphsDTO> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * Keeps width, height and angle next to orgwidth and orgheight, but nothing here relates the
     * two pairs, so any scaling or rotation between them is left to the caller.
     */
    public static class ImagesizeDTO {

        private int width;
        private int height;
        private int angle;
        private int orgwidth;
        private int orgheight;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getAngle() {
            return angle;
        }

        public int getOrgwidth() {
            return orgwidth;
        }

        public int getOrgheight() {
            return orgheight;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setOrgwidth(int orgwidth) {
            this.orgwidth = orgwidth;
        }

        public void setOrgheight(int orgheight) {
            this.orgheight = orgheight;
        }
    }

    /**
     * One paragraph entry; paragraphid is stored as given, with no check for uniqueness or
     * ordering within the list.
     */
    public static class ParagraphsDTO {

        private int paragraphid;
        private String word;

        public int getParagraphid() {
            return paragraphid;
        }

        public String getWord() {
            return word;
        }

        public void setParagraphid(int paragraphid) {
            this.paragraphid = paragraphid;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
