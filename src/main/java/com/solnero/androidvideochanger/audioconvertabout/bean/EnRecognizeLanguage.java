/*
 * Language codes for recognition and translation. isChineseLanguage splits them into two groups.
 * toEnum turns a stored name back into a constant, without regard to case, and falls back to ZH.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public enum EnRecognizeLanguage {
    ZH,
    EN,
    JP,
    ES,
    ARA,
    KA,
    KOR,
    RU,
    FRA,
    VIE,
    FIL,
    ID,
    HI,
    TH,
    IT,
    DE,
    MS,
    YUE,
    SCH,
    HBFY,
    MNH,
    SHH,
    SXFY,
    HNFY,
    SXH,
    DBFY,
    TJFY,
    GSFY,
    GZFY,
    YNFY,
    JXFY,
    GXFY,
    NXFY,
    HNH,
    SDFY,
    SZFY,
    ZJFY,
    WWEY,
    AHFY;

    /**
     * Returns true for ZH and for every constant from YUE through AHFY, and false for the rest. A
     * null argument throws NullPointerException at the switch.
     */
    public static boolean isChineseLanguage(EnRecognizeLanguage enRecognizeLanguage) {
        switch (enRecognizeLanguage) {
            case ZH:
            case YUE:
            case SCH:
            case HBFY:
            case MNH:
            case SHH:
            case SXFY:
            case HNFY:
            case SXH:
            case DBFY:
            case TJFY:
            case GSFY:
            case GZFY:
            case YNFY:
            case JXFY:
            case GXFY:
            case NXFY:
            case HNH:
            case SDFY:
            case SZFY:
            case ZJFY:
            case WWEY:
            case AHFY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Locale.ROOT keeps upper-casing independent of the device locale. For example, "jp" becomes
     * JP, while "xx" or null returns ZH.
     */
    public static EnRecognizeLanguage toEnum(@NotNull String value) {
        try {
            return EnRecognizeLanguage.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            return ZH;
        }
    }
}
