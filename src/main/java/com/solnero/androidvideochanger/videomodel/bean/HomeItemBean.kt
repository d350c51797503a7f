/*
 * Holds one template item's metadata, mostly as strings, and converts it into an AETemplateInfo
 * through toAETemplateInfo. Most fields can be set only within the class. Width and height stay
 * publicly writable, and the conversion fills them with "1" when they are empty. optString
 * supplies fallbacks for blank values, while server_effects and image_sizes pass through without
 * defaults.
 */
package com.solnero.androidvideochanger.videomodel.bean

import java.io.Serializable

/**
 * @description：精选同款响应数据实体
 */
class HomeItemBean : Serializable {

    var id: String? = null
        private set

    /**
     * 封面
     */
    var cover: String? = null
        private set
    /**
     * Width and height are the only publicly settable fields, and toAETemplateInfo overwrites them
     * with "1" when they are null or empty.
     */
    var width: String? = null
    var height: String? = null

    /**
     * 地址
     */
    var file: String? = null
        private set
    var name: String? = null
        private set

    /**
     * 模板分类
     */
    var category: String? = null
        private set
    var categoryname: String? = null
        private set

    var video: String? = null
        private set
    var updatetime: String? = null
        private set

    var is_vip: String? = null
        private set
    var views: String? = null
        private set
    var shares: String? = null
        private set
    var favourites: String? = null
        private set
    var is_favourite: String? = null
        private set
    var is_paid: String? = null
        private set

    var description: String? = null
        private set
    var server_guid: String? = null
        private set

    var tpl_type: String? = null
        private set
    var server_effects: ArrayList<ServerEffectsBean>? = null
        private set
    /**
     * A list of Long lists, passed to AETemplateInfo with no change.
     */
    var image_sizes: ArrayList<ArrayList<Long>>? = null
        private set

    var video_need: String? = null
        private set
    var picture_need: String? = null
        private set
    var text_need: String? = null
        private set

    var popup_id: String? = null
        private set
    var author_name: String? = null
        private set
    var author_avatar: String? = null
        private set

    /**
     * value 为空时返回 default
     */
    fun optString(value: String?, default: String): String {
        // Null and empty both count as missing, so optString("", "0") returns "0".
        return if (value.isNullOrEmpty()) default else value
    }

    /**
     * 转换成 AE 模板信息，宽高为空时按 1 处理
     * @return AETemplateInfo
     */
    fun toAETemplateInfo(): AETemplateInfo {
        val info = AETemplateInfo()
        // Flag and counter fields such as is_vip, popup_id and views fall back to "0" when
        // missing.
        info.setIs_vip(optString(is_vip, "0"))
        // category, categoryname and id get no fallback, so a null value is passed to the setter
        // as null.
        info.setCategory(category)
        info.setCategoryname(categoryname)
        info.setId(id)
        info.setPopupid(optString(popup_id, "0"))
        info.setUrl(optString(file, ""))
        info.setAuthor_name(optString(author_name, ""))
        info.setAuthor_avatar(optString(author_avatar, ""))
        info.setDescription(optString(description, ""))
        info.setIconPath(optString(cover, ""))
        info.setName(optString(name, ""))
        info.setUpdatetime(optString(updatetime, ""))
        // This writes back into the bean itself, so after the first call a missing dimension reads
        // as "1" from then on.
        if (width.isNullOrEmpty()) width = "1"
        if (height.isNullOrEmpty()) height = "1"
        // The aspect is width divided by height, so "720" and "1280" give 0.5625. Both strings
        // must also parse as integers, because toInt throws NumberFormatException on a value like
        // "720.5".
        info.setCoverAsp((width!!.toFloat()) / (height!!.toFloat()), width!!.toInt(), height!!.toInt())
        info.setVideoUrl(video)
        // These three counts get no fallback: a null value makes !! throw, and non-numeric text
        // makes toInt throw NumberFormatException.
        info.setMediaNum(picture_need!!.toInt(), text_need!!.toInt(), video_need!!.toInt())
        info.setViews(optString(views, "0"))
        info.setShares(optString(shares, "0"))
        info.setFavourites(optString(favourites, "0"))
        info.setServer_guid(optString(server_guid, ""))
        info.setIs_favourite(optString(is_favourite, ""))
        info.setTpl_type(optString(tpl_type, "0"))
        // Both lists go to the setters with no default, so either may be null.
        info.setServer_effects(server_effects)
        info.setImage_sizes(image_sizes)
        return info
    }


    /**
     * One effect entry: an action string plus its list of parameter objects.
     */
    class ServerEffectsBean : Serializable {
        var action: String? = null
            private set
        var params: List<ParamsBean>? = null
            private set

        override fun toString(): String {
            return "ServerEffectsBean(action=$action, params=$params)"
        }

        /**
         * Each parameter carries only an integer Age, which defaults to 0.
         */
        class ParamsBean : Serializable {
            var Age = 0
                private set

            override fun toString(): String {
                return "ParamsBean(Age=$Age)"
            }
        }
    }

    /**
     * toString omits description, popup_id, author_name and author_avatar.
     */
    override fun toString(): String {
        return "HomeItemBean(id=$id, cover=$cover, width=$width, height=$height, file=$file, name=$name, category=$category, categoryname=$categoryname, video=$video, text_need=$text_need, video_need=$video_need, picture_need=$picture_need, updatetime=$updatetime, is_vip=$is_vip, views=$views, shares=$shares, favourites=$favourites, is_favourite=$is_favourite, is_paid=$is_paid, tpl_type=$tpl_type, server_guid=$server_guid, server_effects=$server_effects, image_sizes=$image_sizes)"
    }
}
