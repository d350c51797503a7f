/*
 * Carries a signed-in user's account data: token, names, avatar, bindings, login times, flags,
 * uid, account type and a list of VipBean entries. It can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel stores no field names. CREATOR is the hook the framework uses to rebuild an
 * instance, and toString prints only a subset of the fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserinfoBean implements Parcelable {

    private String usertoken;
    private String nickname;
    private String head_portrait;
    private String username;
    private int nowtime;
    private String lastloginip;
    private int lastlogintime;
    private int createtime;
    private String bindmobile;
    private String bindemail;
    private int ispwd;
    private int uid;
    private int accounttype;
    /**
     * Starts as an empty list, but setVip and the Parcel constructor both replace it, so it can
     * become null. getVip returns this live list, not a copy.
     */
    private List<VipBean> vip = new ArrayList<>();

    public UserinfoBean() {
    }

    public int getAccounttype() {
        return accounttype;
    }

    public String getBindemail() {
        return bindemail;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public int getIspwd() {
        return ispwd;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public int getLastlogintime() {
        return lastlogintime;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNowtime() {
        return nowtime;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public void setBindemail(String bindemail) {
        this.bindemail = bindemail;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setIspwd(int ispwd) {
        this.ispwd = ispwd;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public void setLastlogintime(int lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "usertoken=" + usertoken +
                " \nnickname=" + nickname +
                " \nhead_portrait=" + head_portrait +
                " \nusername=" + username +
                " \nbindmobile=" + bindmobile +
                " \nuid=" + uid;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: strings and ints interleave, and vip comes between ispwd and
     * uid. A new field must be added at the matching position in the Parcel constructor, or every
     * later read picks up the wrong value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(usertoken);
        parcel.writeString(nickname);
        parcel.writeString(head_portrait);
        parcel.writeString(username);
        parcel.writeInt(nowtime);
        parcel.writeString(lastloginip);
        parcel.writeInt(lastlogintime);
        parcel.writeInt(createtime);
        parcel.writeString(bindmobile);
        parcel.writeString(bindemail);
        parcel.writeInt(ispwd);
        // writeTypedList writes the element count and then each VipBean through its own
        // writeToParcel; a null list is written as a count of -1.
        parcel.writeTypedList(vip);
        parcel.writeInt(uid);
        parcel.writeInt(accounttype);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A vip that was null
     * when written comes back as null here, not as an empty list.
     */
    protected UserinfoBean(Parcel in) {
        usertoken = in.readString();
        nickname = in.readString();
        head_portrait = in.readString();
        username = in.readString();
        nowtime = in.readInt();
        lastloginip = in.readString();
        lastlogintime = in.readInt();
        createtime = in.readInt();
        bindmobile = in.readString();
        bindemail = in.readString();
        ispwd = in.readInt();
        // VipBean.CREATOR is needed to rebuild each element of the list.
        vip = in.createTypedArrayList(VipBean.CREATOR);
        uid = in.readInt();
        accounttype = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling; newArray only allocates an
     * array filled with nulls.
     */
    public static final Creator<UserinfoBean> CREATOR = new Creator<UserinfoBean>() {
        @Override
        public UserinfoBean createFromParcel(Parcel in) {
            return new UserinfoBean(in);
        }

        @Override
        public UserinfoBean[] newArray(int size) {
            return new UserinfoBean[size];
        }
    };
}
