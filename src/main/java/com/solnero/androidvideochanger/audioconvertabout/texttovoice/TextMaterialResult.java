/*
 * Response model for text materials grouped by category. data holds the groups, each with a
 * classify label and a list of TextMaterialBean items made of id, name and content. Each is a
 * plain bean with a getter and setter per field, and any list or string is null until set.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse;

import java.util.List;

/**
 * 文案素材列表（v1/alivoice/textlist）：按分类分组，每组若干条文案
 */
public class TextMaterialResult extends BaseResponse {

    /**
     * Groups in received order; null when unset, so callers check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Category label shown for the group.
         */
        private String classify;
        private List<TextMaterialBean> list;

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public List<TextMaterialBean> getList() {
            return list;
        }

        public void setList(List<TextMaterialBean> list) {
            this.list = list;
        }

        /**
         * Serializable item. isExpand is transient, so it is left out of Java serialization and
         * Gson's default handling, and a deserialized item starts collapsed.
         */
        public static class TextMaterialBean implements java.io.Serializable {

            private String id;
            private String name;
            private String content;
            /**
             * 列表中是否展开全文，只在本地使用
             */
            private transient boolean isExpand;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isExpand() {
                return isExpand;
            }

            /**
             * Follows the bean convention for a boolean named isExpand: the getter is isExpand()
             * and the setter is setExpand.
             */
            public void setExpand(boolean expand) {
                isExpand = expand;
            }
        }
    }
}
