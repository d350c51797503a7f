/*
 * Base for signed request beans. build stamps the hashed device id, the offset-adjusted time from
 * UserLiveData and the product info. getMap then gathers every non-empty field by reflection into
 * a name-sorted map, and build hashes that map into datasign. Subclass fields must therefore be
 * set before build is called.
 */
package com.bravotra.loginandpaylib.entity.request;

import android.text.TextUtils;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.utils.SignUtils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class BaseRequest {

    /**
     * 特征码
     */
    protected String deviceid;
    /**
     * 时间戳
     */
    protected long timestamp;

    /**
     * 验签
     */
    protected String datasign;
    protected String productinfo;

    public <T> T build() {
        String string = LoginManager.getInstance().getConfig().getProductInfo();
        productinfo = string;
        return build(string);
    }

    @SuppressWarnings("unchecked")
    public <T> T build(String productInfo) {
        // The raw device id is md5-hashed before it enters the signed map.
        deviceid = SignUtils.md5(LoginManager.getInstance().getConfig().getDeviceId());
        timestamp = LoginManager.getInstance().getUserLiveData().getUtime();
        productinfo = productInfo;
        Map<String, Object> map = getMap();
        // Drops a signature left by an earlier build, so a rebuild does not sign the old hash.
        map.remove("datasign");
        datasign = SignUtils.md5(SignUtils.buildSignString(map));
        // The cast is unchecked. A target type that does not match fails with ClassCastException
        // where the result is assigned.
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
            Class<?> clazz = getClass();
            // Walks from the runtime subclass up to BaseRequest. When a subclass field shares a
            // name with one here and both are non-empty, this class's value wins because it is put
            // last.
            do {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object o = field.get(this);
                    // Null fields and fields whose toString is empty are left out. Primitive zeros
                    // stay in, so timestamp 0 is kept as "0".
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
            // A reflection failure is only printed, and the map gathered so far is still signed.
            e.printStackTrace();
        }
        return map;
    }


}
