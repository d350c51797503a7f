package com.solnero.androidvideochanger.videomodel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cut-same (AE) template as the template list, its adapter and the detail screen show it,
 * filled from a server item by HomeItemBean.toAETemplateInfo. Flags and counters stay the
 * server's strings ("1" = set); dataPath is the local copy of the template once downloaded.
 */
public class AETemplateInfo implements Serializable {

    private String is_vip;
    private String category;
    private String categoryname;
    private String id;
    private String popupid;
    private String url;
    private String author_name;
    private String author_avatar;
    private String description;
    private String iconPath;
    private String name;
    private String updatetime;
    private float coverAsp;
    private int coverWidth;
    private int coverHeight;
    private String videoUrl;
    private int picNum;
    private int textNum;
    private int videoNum;
    private String views;
    private String shares;
    private String favourites;
    private String server_guid;
    private String is_favourite;
    private String tpl_type;
    private ArrayList<HomeItemBean.ServerEffectsBean> server_effects;
    private ArrayList<ArrayList<Long>> image_sizes;
    private boolean enableRepeat;
    private String dataPath;
    private String zipFile;

    public String getIs_vip() { return is_vip; }
    public void setIs_vip(String is_vip) { this.is_vip = is_vip; }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public String getCategoryname() { return categoryname; }
    public void setCategoryname(String categoryname) { this.categoryname = categoryname; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /** The template id set through setId, under the name the detail screen reads. */
    public String getAeId() { return id; }

    public String getPopupid() { return popupid; }
    public void setPopupid(String popupid) { this.popupid = popupid; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getAuthor_name() { return author_name; }
    public void setAuthor_name(String author_name) { this.author_name = author_name; }

    public String getAuthor_avatar() { return author_avatar; }
    public void setAuthor_avatar(String author_avatar) { this.author_avatar = author_avatar; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUpdatetime() { return updatetime; }
    public void setUpdatetime(String updatetime) { this.updatetime = updatetime; }

    public float getCoverAsp() { return coverAsp; }
    public int getCoverWidth() { return coverWidth; }
    public int getCoverHeight() { return coverHeight; }

    /** Cover aspect (width / height) and the cover size in pixels. */
    public void setCoverAsp(float coverAsp, int coverWidth, int coverHeight) {
        this.coverAsp = coverAsp;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public int getPicNum() { return picNum; }
    public int getTextNum() { return textNum; }
    public int getVideoNum() { return videoNum; }

    /** How many pictures, texts and videos the template needs, in that order. */
    public void setMediaNum(int picNum, int textNum, int videoNum) {
        this.picNum = picNum;
        this.textNum = textNum;
        this.videoNum = videoNum;
    }

    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }

    public String getShares() { return shares; }
    public void setShares(String shares) { this.shares = shares; }

    public String getFavourites() { return favourites; }
    public void setFavourites(String favourites) { this.favourites = favourites; }

    public String getServer_guid() { return server_guid; }
    public void setServer_guid(String server_guid) { this.server_guid = server_guid; }

    public String getIs_favourite() { return is_favourite; }
    public void setIs_favourite(String is_favourite) { this.is_favourite = is_favourite; }

    public boolean isFavourite() { return "1".equals(is_favourite); }

    public String getTpl_type() { return tpl_type; }
    public void setTpl_type(String tpl_type) { this.tpl_type = tpl_type; }

    public ArrayList<HomeItemBean.ServerEffectsBean> getServer_effects() { return server_effects; }
    public void setServer_effects(ArrayList<HomeItemBean.ServerEffectsBean> server_effects) { this.server_effects = server_effects; }

    public ArrayList<ArrayList<Long>> getImage_sizes() { return image_sizes; }
    public void setImage_sizes(ArrayList<ArrayList<Long>> image_sizes) { this.image_sizes = image_sizes; }

    public boolean isEnableRepeat() { return enableRepeat; }
    public void setEnableRepeat(boolean enableRepeat) { this.enableRepeat = enableRepeat; }

    public String getDataPath() { return dataPath; }
    public void setDataPath(String dataPath) { this.dataPath = dataPath; }

    /** The downloaded zip the template was unpacked from. */
    public String getZipFile() { return zipFile; }
    public void setZipFile(String zipFile) { this.zipFile = zipFile; }
}
