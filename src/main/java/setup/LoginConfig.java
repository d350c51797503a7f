/*
 * Holds what the login library reads: four identity strings fixed in the constructor, three page
 * switches that stay false until set, and many look values exposed only through getters. No method
 * writes the look fields, so their getters always return the declared defaults. Third-party login
 * goes through two private helpers that turn a null or empty app id into null, and six public
 * getters share those helpers, three each.
 */
package setup;

/**
 * What the app gives the login library at LoginManager.init: its WeChat and QQ app ids (empty
 * turns that login off), the product info and device id that every request signs, and the
 * switches of the login pages.
 */
public class LoginConfig {

    /**
     * Set once in the constructor and never changed; it may be null or empty, and wxLoginOrNull
     * maps both of those to null.
     */
    private final String wxAppId;
    /**
     * Follows the same rule as wxAppId, but is read through qqLoginOrNull.
     */
    private final String qqAppId;
    /**
     * Passed through as given; the class neither checks nor changes it.
     */
    private final String productInfo;
    private final String deviceId;
    /**
     * All three switches default to false, so a config built with only the constructor has auto
     * login, one-key login and the phone privacy dialog off.
     */
    private boolean autoLogin;
    private boolean oneKeyEnabled;
    private boolean showPhonePrivacyDialog;

    /**
     * Stores the four values without any null or empty check. The app ids are only checked later,
     * when wxLoginOrNull and qqLoginOrNull read them.
     */
    public LoginConfig(String wxAppId, String qqAppId, String productInfo, String deviceId) {
        this.wxAppId = wxAppId;
        this.qqAppId = qqAppId;
        this.productInfo = productInfo;
        this.deviceId = deviceId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Plain setter with no side effect; no other field changes when a switch flips.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isOneKeyEnabled() {
        return oneKeyEnabled;
    }

    public void setOneKeyEnabled(boolean oneKeyEnabled) {
        this.oneKeyEnabled = oneKeyEnabled;
    }

    public boolean isShowPhonePrivacyDialog() {
        return showPhonePrivacyDialog;
    }

    public void setShowPhonePrivacyDialog(boolean showPhonePrivacyDialog) {
        this.showPhonePrivacyDialog = showPhonePrivacyDialog;
    }

    // Looks of the login pages (one-key, third-party and phone): colour and drawable resources,
    // texts and offsets in dp.
    private int accentColor = android.R.color.holo_blue_dark;
    /**
     * Like accentColor above it, each colour field holds a framework resource id from
     * android.R.color rather than an ARGB value. A reader must resolve it through a Context before
     * painting with it.
     */
    private int bindHintColor = android.R.color.darker_gray;
    private int dividerColor = android.R.color.darker_gray;
    private int hintColor = android.R.color.darker_gray;
    private int inputTextColor = android.R.color.black;
    private int lastLoginTextColor = android.R.color.white;
    private int linkColor = android.R.color.darker_gray;
    private int loginBtnTextColor = android.R.color.white;
    private int titleColor = android.R.color.black;
    private int agreementHighlightColor = android.R.color.holo_blue_dark;
    private int agreementNormalColor = android.R.color.darker_gray;
    private int loginButtonTextColor = android.R.color.white;
    private int otherLoginColor = android.R.color.darker_gray;
    private int nickNameColor = android.R.color.black;
    private int vipHintColor = android.R.color.holo_orange_dark;
    /**
     * Each ...Res colour field is separate from its similarly named partner above, such as
     * lastLoginTextColorRes and lastLoginTextColor, even though every pair starts with the same
     * colour.
     */
    private int contractColorRes = android.R.color.darker_gray;
    private int lastLoginTextColorRes = android.R.color.white;
    private int loginButtonTextColorRes = android.R.color.white;
    private int numberColorRes = android.R.color.black;
    private int otherLoginColorRes = android.R.color.darker_gray;
    private int privacyColorRes = android.R.color.holo_blue_dark;
    private int vipHintColorRes = android.R.color.holo_orange_dark;
    /**
     * The icon fields hold framework ids from android.R.drawable. closeIcon, closeIconRes and
     * quitIconRes start equal, but they are separate fields read by separate getters.
     */
    private int authCheckIcon = android.R.drawable.checkbox_off_background;
    private int checkBoxDrawableRes = android.R.drawable.checkbox_off_background;
    /**
     * This background uses a colour resource id; Android can also load a colour resource as a
     * drawable.
     */
    private int loginButtonBgRes = android.R.color.holo_blue_dark;
    private int pageBackgroundRes = android.R.color.white;
    private int logoRes = android.R.drawable.sym_def_app_icon;
    private int closeIcon = android.R.drawable.ic_menu_close_clear_cancel;
    private int closeIconRes = android.R.drawable.ic_menu_close_clear_cancel;
    private int quitIconRes = android.R.drawable.ic_menu_close_clear_cancel;
    /**
     * Android never assigns 0 as a resource id, so by default these three fields, and
     * backgroundRes below, name no resource.
     */
    private int lastLoginBg = 0;
    private int lastLoginBackgroundRes = 0;
    private int lastLoginBgRes = 0;
    private int loginBtnBg = android.R.color.holo_blue_dark;
    private int oneKeyButtonBackgroundRes = android.R.color.holo_blue_dark;
    private int pageBg = android.R.color.white;
    private int backgroundRes = 0;
    private int loginMethodIconPhone = android.R.drawable.sym_action_call;
    private int loginMethodIconQq = android.R.drawable.sym_def_app_icon;
    private int loginMethodIconWx = android.R.drawable.sym_def_app_icon;
    private int phoneLoginIcon = android.R.drawable.sym_action_call;
    private int qqLoginIcon = android.R.drawable.sym_def_app_icon;
    private int wxLoginIcon = android.R.drawable.sym_def_app_icon;
    private int phoneIconRes = android.R.drawable.sym_action_call;
    private int qqIconRes = android.R.drawable.sym_def_app_icon;
    private int wechatIconRes = android.R.drawable.sym_def_app_icon;
    private int headPlaceholderRes = android.R.drawable.sym_def_app_icon;
    /**
     * The text fields keep their declared values. The URL fields and the vip and auth texts start
     * empty, and no method in the class fills them.
     */
    private String agreementTitle = "用户协议";
    private String agreementUrl = "";
    private String userAgreement = "";
    private String privacyPolicy = "";
    private String userAgreementUrl = "";
    private String privacyPolicyUrl = "";
    private String bindHint = "绑定手机号";
    private String lastLoginTagText = "上次登录";
    private String lastLoginTag = "上次登录";
    private String vipHint = "";
    private String vipHintText = "";
    private String authSdkInfo = "";
    /**
     * A margin in dp, separate from the four Y offsets that follow it.
     */
    private int lastLoginMarginTop = 10;
    /**
     * The Y offsets rise in order: the logo at 80, the number field at 170 (90 lower), the button
     * at 230 (60 lower) and the privacy text at 300 (70 lower).
     */
    private int logoOffsetY = 80;
    private int numFieldOffsetY = 170;
    private int loginButtonOffsetY = 230;
    private int privacyOffsetY = 300;

    /**
     * Each look getter returns its field as stored. Since these fields have no setters, every call
     * gives the declared default.
     */
    public int getAccentColor() {
        return accentColor;
    }

    public int getBindHintColor() {
        return bindHintColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public int getLastLoginTextColor() {
        return lastLoginTextColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getAgreementHighlightColor() {
        return agreementHighlightColor;
    }

    public int getAgreementNormalColor() {
        return agreementNormalColor;
    }

    public int getLoginButtonTextColor() {
        return loginButtonTextColor;
    }

    public int getOtherLoginColor() {
        return otherLoginColor;
    }

    public int getNickNameColor() {
        return nickNameColor;
    }

    public int getVipHintColor() {
        return vipHintColor;
    }

    /**
     * Reads the ...Res field, not the similarly named field above, even though both start with the
     * same colour.
     */
    public int getContractColorRes() {
        return contractColorRes;
    }

    public int getLastLoginTextColorRes() {
        return lastLoginTextColorRes;
    }

    public int getLoginButtonTextColorRes() {
        return loginButtonTextColorRes;
    }

    public int getNumberColorRes() {
        return numberColorRes;
    }

    public int getOtherLoginColorRes() {
        return otherLoginColorRes;
    }

    public int getPrivacyColorRes() {
        return privacyColorRes;
    }

    public int getVipHintColorRes() {
        return vipHintColorRes;
    }

    public int getAuthCheckIcon() {
        return authCheckIcon;
    }

    public int getCheckBoxDrawableRes() {
        return checkBoxDrawableRes;
    }

    public int getLoginButtonBgRes() {
        return loginButtonBgRes;
    }

    public int getPageBackgroundRes() {
        return pageBackgroundRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public int getCloseIconRes() {
        return closeIconRes;
    }

    public int getQuitIconRes() {
        return quitIconRes;
    }

    /**
     * Returns 0 by default, as do getLastLoginBackgroundRes, getLastLoginBgRes and
     * getBackgroundRes, so a caller that loads the id has to handle 0.
     */
    public int getLastLoginBg() {
        return lastLoginBg;
    }

    public int getLastLoginBackgroundRes() {
        return lastLoginBackgroundRes;
    }

    public int getLastLoginBgRes() {
        return lastLoginBgRes;
    }

    public int getLoginBtnBg() {
        return loginBtnBg;
    }

    public int getOneKeyButtonBackgroundRes() {
        return oneKeyButtonBackgroundRes;
    }

    public int getPageBg() {
        return pageBg;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getLoginMethodIconPhone() {
        return loginMethodIconPhone;
    }

    public int getLoginMethodIconQq() {
        return loginMethodIconQq;
    }

    public int getLoginMethodIconWx() {
        return loginMethodIconWx;
    }

    public int getPhoneLoginIcon() {
        return phoneLoginIcon;
    }

    public int getQqLoginIcon() {
        return qqLoginIcon;
    }

    public int getWxLoginIcon() {
        return wxLoginIcon;
    }

    public int getPhoneIconRes() {
        return phoneIconRes;
    }

    public int getQqIconRes() {
        return qqIconRes;
    }

    public int getWechatIconRes() {
        return wechatIconRes;
    }

    public int getHeadPlaceholderRes() {
        return headPlaceholderRes;
    }

    /**
     * The text getters return the stored strings, which are never null, because every text field
     * is initialised.
     */
    public String getAgreementTitle() {
        return agreementTitle;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getBindHint() {
        return bindHint;
    }

    public String getLastLoginTagText() {
        return lastLoginTagText;
    }

    public String getLastLoginTag() {
        return lastLoginTag;
    }

    public String getVipHint() {
        return vipHint;
    }

    public String getVipHintText() {
        return vipHintText;
    }

    public String getAuthSdkInfo() {
        return authSdkInfo;
    }

    /**
     * Returns the margin in dp; the caller converts it to pixels.
     */
    public int getLastLoginMarginTop() {
        return lastLoginMarginTop;
    }

    /**
     * Like the three offset getters after it, this returns a dp value to be converted for the
     * screen density.
     */
    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getLoginButtonOffsetY() {
        return loginButtonOffsetY;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    /** The WeChat app id when WeChat login is on, else null. */
    private String wxLoginOrNull() {
        // Null and empty both count as off. For example, null or "" gives null, while "wx123"
        // comes back unchanged. isEmpty does not trim, so " " still counts as on.
        return wxAppId == null || wxAppId.isEmpty() ? null : wxAppId;
    }

    /** The QQ app id when QQ login is on, else null. */
    private String qqLoginOrNull() {
        // Uses the same rule as wxLoginOrNull, applied to qqAppId.
        return qqAppId == null || qqAppId.isEmpty() ? null : qqAppId;
    }

    /**
     * getWxLoginConfig, getWechatLoginItem and getWxBadge all delegate to wxLoginOrNull, so they
     * always agree, and a change there reaches all three.
     */
    public String getWxLoginConfig() {
        return wxLoginOrNull();
    }

    public String getWechatLoginItem() {
        return wxLoginOrNull();
    }

    public String getWxBadge() {
        return wxLoginOrNull();
    }

    /**
     * getQqLoginConfig, getQqLoginItem and getQqBadge all delegate to qqLoginOrNull, so they
     * always return the same value.
     */
    public String getQqLoginConfig() {
        return qqLoginOrNull();
    }

    public String getQqLoginItem() {
        return qqLoginOrNull();
    }

    public String getQqBadge() {
        return qqLoginOrNull();
    }

    /** Phone login is always offered. */
    public String getPhoneLoginConfig() {
        // Returns a fixed, non-null marker that depends on no field, unlike the other login
        // getters, so phone login never reads as off.
        return "phone";
    }
}
