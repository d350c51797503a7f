/*
 * Holds a server reply listing voices: a status code, a message and a list of categories, each
 * with its own list of voice entries. The nested classes are plain holders whose field names match
 * the reply keys. ListBean also carries a playing flag that is kept on the object, defaults to
 * false and is changed only through its setter. Every field is reachable through plain getters and
 * setters, with no validation or conversion.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

import java.util.List;

public class AuchorVoiceBean {

    private int code;
    private String message;
    /**
     * Stays null until set, so callers walking the categories must allow for a missing list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category: classify is its label and list holds its entries, which stays null until set.
     */
    public static class DataBean {

        private String classify;
        private List<ListBean> list;

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One voice entry; each instance has its own playing flag, so marking one entry as playing
         * leaves the others unchanged.
         */
        public static class ListBean {

            /**
             * Starts false for every new entry; only setPlaying changes it.
             */
            private boolean playing=false;

            public boolean isPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
            private String info;
            private String scene;
            private String types;
            /**
             * codes and names are kept exactly as given, as strings, with no parsing.
             */
            private String codes;
            private String names;
            private String language;
            private String mp3;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public String getTypes() {
                return types;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public String getCodes() {
                return codes;
            }

            public void setCodes(String codes) {
                this.codes = codes;
            }

            public String getNames() {
                return names;
            }

            public void setNames(String names) {
                this.names = names;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getMp3() {
                return mp3;
            }

            public void setMp3(String mp3) {
                this.mp3 = mp3;
            }
        }
    }
}
