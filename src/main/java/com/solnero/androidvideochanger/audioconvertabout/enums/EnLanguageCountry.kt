/*
 * Maps nineteen language and region tags to enum constants, each holding its tag string. toEnum
 * turns a tag back into a constant by case-insensitive comparison and falls back to ZH_CN.
 * toString returns the tag, so passing toString output to toEnum gives back the same constant.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

enum class EnLanguageCountry(val value: String) {
    DE_DE("de-DE"),
    RU_RU("ru-RU"),
    FR_FR("fr-FR"),
    KO_KR("ko-KR"),
    NL_NL("nl-NL"),
    PT_PT("pt-PT"),
    JA_JP("ja-JP"),
    ES_MX("es-MX"),
    EN_GB("en-GB"),
    IT_IT("it-IT"),
    VI_VN("vi-VN"),
    AR_EG("ar-EG"),
    ID_ID("id-ID"),
    HI_IN("hi-IN"),
    TH_TH("th-TH"),
    MS_MY("ms-MY"),
    ZH_HK("zh-HK"),
    ZH_CN("zh-CN"),
    ZH_TW("zh-TW"),
    ;

    companion object {
        fun toEnum(string: String): EnLanguageCountry {
            // Both the input and every candidate value are lowercased before matching, so "EN-gb"
            // and "en-GB" both give EN_GB, while underscore forms such as "en_GB" match nothing.
            when (string.lowercase()) {
                DE_DE.value.lowercase() -> {
                    return DE_DE
                }

                RU_RU.value.lowercase() -> {
                    return RU_RU
                }

                FR_FR.value.lowercase() -> {
                    return FR_FR
                }

                KO_KR.value.lowercase() -> {
                    return KO_KR
                }

                NL_NL.value.lowercase() -> {
                    return NL_NL
                }

                PT_PT.value.lowercase() -> {
                    return PT_PT
                }

                JA_JP.value.lowercase() -> {
                    return JA_JP
                }

                ES_MX.value.lowercase() -> {
                    return ES_MX
                }

                EN_GB.value.lowercase() -> {
                    return EN_GB
                }

                IT_IT.value.lowercase() -> {
                    return IT_IT
                }

                VI_VN.value.lowercase() -> {
                    return VI_VN
                }

                AR_EG.value.lowercase() -> {
                    return AR_EG
                }

                ID_ID.value.lowercase() -> {
                    return ID_ID
                }

                HI_IN.value.lowercase() -> {
                    return HI_IN
                }

                TH_TH.value.lowercase() -> {
                    return TH_TH
                }

                MS_MY.value.lowercase() -> {
                    return MS_MY
                }

                ZH_HK.value.lowercase() -> {
                    return ZH_HK
                }

                ZH_TW.value.lowercase() -> {
                    return ZH_TW
                }

                // ZH_CN is checked last here even though it is declared before ZH_TW; since every
                // value differs, branch order does not change the result.
                ZH_CN.value.lowercase() -> {
                    return ZH_CN
                }

            }

            // Any input that matches no tag, such as "en-US" or "zh", falls through to ZH_CN
            // instead of throwing.
            return ZH_CN
        }
    }

    override fun toString(): String {
        return this.value
    }
}
