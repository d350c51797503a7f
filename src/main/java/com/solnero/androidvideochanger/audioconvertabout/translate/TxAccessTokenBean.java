/*
 * Parcelable model of a credential response: a result code and message, a nested Credentials
 * object with token, secret key and secret id, expiry held both as an int and a string, a request
 * id and an app id. Instances are built either from all seven values at once or from a Parcel, and
 * both the outer and nested class write and read their fields in one fixed order. The outer
 * writeToParcel hands the nested object to writeParcelable, so the receiving side rebuilds
 * Credentials through its own CREATOR.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import android.os.Parcel;
import android.os.Parcelable;

public class TxAccessTokenBean implements Parcelable {

    /**
     * Parcelable on its own, so it can also be passed without the outer bean.
     */
    public static class Credentials implements Parcelable {
        private String token;
        private String tmpsecretkey;
        private String tmpsecretid;

        /**
         * Reads token, then tmpsecretkey, then tmpsecretid, the same order writeToParcel below
         * writes them.
         */
        protected Credentials(Parcel in) {
            token = in.readString();
            tmpsecretkey = in.readString();
            tmpsecretid = in.readString();
        }

        /**
         * Found by Parcel.readParcelable in the outer constructor to rebuild this class.
         */
        public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
            @Override
            public Credentials createFromParcel(Parcel in) {
                return new Credentials(in);
            }

            @Override
            public Credentials[] newArray(int size) {
                return new Credentials[size];
            }
        };

        public Credentials(String token, String tmpsecretkey, String tmpsecretid) {
            this.token = token;
            this.tmpsecretkey = tmpsecretkey;
            this.tmpsecretid = tmpsecretid;
        }

        public String getTmpsecretid() {
            return tmpsecretid;
        }

        public String getTmpsecretkey() {
            return tmpsecretkey;
        }

        public String getToken() {
            return token;
        }

        public void setTmpsecretid(String tmpsecretid) {
            this.tmpsecretid = tmpsecretid;
        }

        public void setTmpsecretkey(String tmpsecretkey) {
            this.tmpsecretkey = tmpsecretkey;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here needs the same position in the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.token);
            parcel.writeString(this.tmpsecretkey);
            parcel.writeString(this.tmpsecretid);
        }
    }

    private int code;
    private String message;
    private Credentials credentials;
    private int expiredtime;
    private String expiration;
    private String requestid;
    private int appid;

    /**
     * Field order mirrors writeToParcel: code, message, credentials, expiredtime, expiration,
     * requestid, appid.
     */
    protected TxAccessTokenBean(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // Passing the class loader of Credentials lets the reader resolve the nested class name
        // written by writeParcelable; a null credentials written on the other side reads back as
        // null.
        credentials = in.readParcelable(Credentials.class.getClassLoader());
        expiredtime = in.readInt();
        expiration = in.readString();
        requestid = in.readString();
        appid = in.readInt();
    }

    public static final Creator<TxAccessTokenBean> CREATOR = new Creator<TxAccessTokenBean>() {
        @Override
        public TxAccessTokenBean createFromParcel(Parcel in) {
            return new TxAccessTokenBean(in);
        }

        @Override
        public TxAccessTokenBean[] newArray(int size) {
            return new TxAccessTokenBean[size];
        }
    };

    public int getAppid() {
        return appid;
    }

    public int getCode() {
        return code;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public String getExpiration() {
        return expiration;
    }

    public int getExpiredtime() {
        return expiredtime;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredtime(int expiredtime) {
        this.expiredtime = expiredtime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    /**
     * Sets all seven fields directly with no checks, so null credentials or message are accepted.
     */
    public TxAccessTokenBean(int code, String message, Credentials credentials, int expiredtime,
                             String expiration, String requestid, int appid) {
        this.code = code;
        this.message = message;
        this.credentials = credentials;
        this.expiredtime = expiredtime;
        this.expiration = expiration;
        this.requestid = requestid;
        this.appid = appid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        // Writes the nested class name and then its fields, passing the same flags through.
        parcel.writeParcelable(this.credentials, i);
        parcel.writeInt(this.expiredtime);
        parcel.writeString(this.expiration);
        parcel.writeString(this.requestid);
        parcel.writeInt(this.appid);
    }

}
