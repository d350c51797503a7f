/*
 * Builds the parameter string a request signature is made from: entries are sorted by key, joined
 * as key=value pairs with '&', and a suffix is appended with no separator. The one-argument form
 * uses CHECK_CODE as the suffix; the two-argument map form sorts and then hands off to the list
 * form, which keeps whatever order it is given. No hashing happens here.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ReqUtil {

    private static final String CHECK_CODE = "YOUR_CHECK_CODE";

    private ReqUtil() {
    }

    /**
     * 对加密的字符串进行排序
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> requestBean) {
        // Keys compare with String.compareTo, so uppercase keys sort before lowercase ones; {b=2,
        // a=1} yields "a=1&b=2" followed directly by CHECK_CODE.
        ArrayList<Map.Entry<String, Object>> list = sortRequestBean(requestBean);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> beanEntry : list) {
            stringBuilder.append("&").append(beanEntry.getKey()).append("=").append(beanEntry.getValue());
        }
        stringBuilder.append(CHECK_CODE);
        String beanString = stringBuilder.toString();
        // Only the '&' written before the first pair is removed; an empty map leaves just the
        // suffix.
        if (beanString.startsWith("&")) {
            beanString = beanString.replaceFirst("&", "");
        }
        return beanString;
    }

    private static ArrayList<Map.Entry<String, Object>> sortRequestBean(Map<String, Object> parameters) {
        ArrayList<Map.Entry<String, Object>> list = new ArrayList<>(parameters.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return new ArrayList<>(list);
    }

    public static String appendArgumentMapToMd5String(Map<String, Object> beanMap, String value) {
        return appendArgumentMapToMd5String(sortRequestBean(beanMap), value);
    }

    /**
     * Entries are joined in the list's own order, and a null value is written as the text null.
     */
    public static String appendArgumentMapToMd5String(List<Map.Entry<String, Object>> list, String value) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> beanEntry : list) {
            stringBuilder.append("&").append(beanEntry.getKey()).append("=").append(beanEntry.getValue());
        }
        stringBuilder.append(value);
        String beanString = stringBuilder.toString();
        if (beanString.startsWith("&")) {
            beanString = beanString.replaceFirst("&", "");
        }
        return beanString;
    }

}
