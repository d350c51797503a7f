/*
 * A second subscription request body signed through BaseRequest.build. It has the same top-level
 * fields as SubscribeRequestBean but its own nested types. Its Agreementinfo has no trial or
 * first-order-discount flags and renders only four keys, so the nested beans of the two classes
 * are separate types and cannot be swapped. As with the first bean, a null nested bean is dropped
 * from the signed map, a set one is kept, and every setter must run before build.
 */
package com.bravotra.loginandpaylib.entity.request;

public class SubscribeRequestBean2 extends BaseRequest{

    /**
     * 用户标识ID
     */
    private String account;

    /**
     * 用户标识ID类型
     */
    public int accounttype;

    /**
     * agreementinfo
     */
    private Agreementinfo agreementinfo;

    /**
     * Object fields such as devicetype and the nested beans stay out of the signed map while null,
     * and an empty devicetype string is also left out.
     */
    private String devicetype;
    private Ocpcpayload ocpcpayload;
    private Pointinfo pointinfo;
    /**
     * sellerversion, accounttype and servicetype are primitives, so they are signed even at 0.
     */
    public int sellerversion;
    private Sensorspayload sensorspayload;
    public int servicetype;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public void setAgreementinfo(Agreementinfo agreementinfo) {
        this.agreementinfo = agreementinfo;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setOcpcpayload(Ocpcpayload ocpcpayload) {
        this.ocpcpayload = ocpcpayload;
    }

    public void setPointinfo(Pointinfo pointinfo) {
        this.pointinfo = pointinfo;
    }

    public void setSellerversion(int sellerversion) {
        this.sellerversion = sellerversion;
    }

    public void setSensorspayload(Sensorspayload sensorspayload) {
        this.sensorspayload = sensorspayload;
    }

    public void setServicetype(int servicetype) {
        this.servicetype = servicetype;
    }

    /**
     * Terms with period and price data only. toString puts trial_period_days first.
     */
    public static class Agreementinfo {
        public String period_type;
        public int period_value;
        public float renew_price;
        public int trial_period_days;

        public void setPeriod_type(String period_type) {
            this.period_type = period_type;
        }

        public void setPeriod_value(int period_value) {
            this.period_value = period_value;
        }

        public void setRenew_price(float renew_price) {
            this.renew_price = renew_price;
        }

        public void setTrial_period_days(int trial_period_days) {
            this.trial_period_days = trial_period_days;
        }

        @Override
        public String toString() {
            // For example, 3 days, period_type "year", value 1 and price 98.0 give
            // {"trial_period_days":3,"period_type":"year","period_value":1,"renew_price":98.0}. A
            // null period_type appears as the quoted text "null".
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"trial_period_days\":").append(trial_period_days).append(",");
            sb.append("\"period_type\":\"").append(period_type).append("\",");
            sb.append("\"period_value\":").append(period_value).append(",");
            sb.append("\"renew_price\":").append(renew_price);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Has the same identifier fields and output format as SubscribeRequestBean.Ocpcpayload but is
     * a distinct type.
     */
    public static class Ocpcpayload {
        public String android_id;
        public String distinct_id;
        public String hd_app_store;
        public String hd_app_version;

        public String model;
        public String oaid;
        public String ua;
        public String version;

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setDistinct_id(String distinct_id) {
            this.distinct_id = distinct_id;
        }

        public void setHd_app_store(String hd_app_store) {
            this.hd_app_store = hd_app_store;
        }

        public void setHd_app_version(String hd_app_version) {
            this.hd_app_version = hd_app_version;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setVersion(String version) {
            this.version = version;
        }


        @Override
        public String toString() {
            // Every value is written inside quotes, and a null one as "null". Key order is fixed
            // and starts with hd_app_store, whatever the declaration order.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"hd_app_store\":\"").append(hd_app_store).append("\",");
            sb.append("\"hd_app_version\":\"").append(hd_app_version).append("\",");
            sb.append("\"distinct_id\":\"").append(distinct_id).append("\",");
            sb.append("\"ua\":\"").append(ua).append("\",");
            sb.append("\"oaid\":\"").append(oaid).append("\",");
            sb.append("\"android_id\":\"").append(android_id).append("\",");
            sb.append("\"model\":\"").append(model).append("\",");
            sb.append("\"version\":\"").append(version).append("\"");
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * App id, platform and os strings, emitted quoted in that order.
     */
    public static class Sensorspayload {
        public String hd_app_id;
        public String hd_app_platform;
        public String os;

        public void setHd_app_id(String hd_app_id) {
            this.hd_app_id = hd_app_id;
        }

        public void setHd_app_platform(String hd_app_platform) {
            this.hd_app_platform = hd_app_platform;
        }

        public void setOs(String os) {
            this.os = os;
        }

        @Override
        public String toString() {
            // For example, all three fields null give
            // {"hd_app_id":"null","hd_app_platform":"null","os":"null"}. This text is non-empty,
            // so a set Sensorspayload is always signed.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"hd_app_id\":\"").append(hd_app_id).append("\",");
            sb.append("\"hd_app_platform\":\"").append(hd_app_platform).append("\",");
            sb.append("\"os\":\"").append(os).append("\"");
            sb.append("}");
            return sb.toString();
        }
    }

}
