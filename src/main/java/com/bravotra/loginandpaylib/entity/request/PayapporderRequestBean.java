/*
 * Builds a payment order request whose fields are set one by one through the setters and then
 * signed. build gathers every non-empty field by reflection into a name-sorted map and stores the
 * md5 of SignUtils's sign string in datasign. Unlike BaseRequest subclasses, this class fills in
 * no device id or timestamp itself, so callers must set them before build.
 */
package com.bravotra.loginandpaylib.entity.request;

import android.text.TextUtils;

import com.bravotra.loginandpaylib.utils.SignUtils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class PayapporderRequestBean {
    /**
     * 用户标识ID
     */
    private String account;

    /**
     * 特征码
     */
    private String deviceid;
    /**
     * 操作系统
     */
    private String deviceos;
    private String devicetype;
    private String orderpackinfo;
    /**
     * 支付方式
     */
    private String paymethod;
    /**
     * 积分信息
     */
    private Pointinfo pointinfo;

    /**
     * sellerversion 商家对应版本
     */
    private int sellerversion;
    /**
     * 应用名
     */
    private String softname;
    /**
     * 当前版本
     */
    private String softversion;

    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 验签
     */
    private String datasign;


    /**
     * Removing any earlier datasign keeps a previous signature out of the new one.
     */
    public <T> T build() {
        Map<String, Object> params = getMap();
        params.remove("datasign");
        // This class does not extend BaseRequest, so getMap's walk continues into Object. On the
        // Android runtime, Object declares these two fields, and removing them keeps them out of
        // the signed string.
        params.remove("shadow$_klass_");
        params.remove("shadow$_monitor_");
        String signString = SignUtils.buildSignString(params);
        datasign = SignUtils.md5(signString);
        return (T) this;
    }

    protected Map<String, Object> getMap() {
        Map<String, Object> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        try {
            // The BaseRequest stop test never matches here, so the loop ends only when
            // getSuperclass returns null after Object.
            Class<?> clazz = getClass();
            do {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object o = field.get(this);
                    // sellerversion and timestamp are primitives, so they are signed even at 0. A
                    // non-null pointinfo is always kept because its toString is never empty.
                    if (o != null && !TextUtils.isEmpty(o.toString())) {
                        map.put(field.getName(), o);
                    }
                }
                if (clazz == BaseRequest.class) {
                    break;
                }
                clazz = clazz.getSuperclass();
            } while (clazz != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setPointinfo(Pointinfo pointinfo) {
        this.pointinfo = pointinfo;
    }

    public void setSellerversion(int sellerversion) {
        this.sellerversion = sellerversion;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
