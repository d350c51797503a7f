/*
 * Carries point and package counts for a request. It has public int fields, plain setters and a
 * toString that renders them as a JSON object with a fixed key order.
 */
package com.bravotra.loginandpaylib.entity.request;

public class Pointinfo {
    /**
     * 积分叠加数量
     */
    public int extra_points;
    /**
     * 赠送积分
     */
    public int gift_points;
    /**
     * 套餐时长
     */
    public int package_expire_month_count;
    /**
     * 套餐类型type
     */
    public int package_type;

    public void setExtra_points(int extra_points) {
        this.extra_points = extra_points;
    }

    public void setGift_points(int gift_points) {
        this.gift_points = gift_points;
    }

    public void setPackage_expire_month_count(int package_expire_month_count) {
        this.package_expire_month_count = package_expire_month_count;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    @Override
    public String toString() {
        // For example, extra 2, gift 0, 12 months and type 1 give
        // {"extra_points":2,"gift_points":0,"package_expire_month_count":12,"package_type":1}. A
        // new field appears in the text only if an append is added here.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"extra_points\":").append(extra_points).append(",");
        sb.append("\"gift_points\":").append(gift_points).append(",");
        sb.append("\"package_expire_month_count\":").append(package_expire_month_count).append(",");
        sb.append("\"package_type\":").append(package_type);
        sb.append("}");
        return sb.toString();
    }
}
