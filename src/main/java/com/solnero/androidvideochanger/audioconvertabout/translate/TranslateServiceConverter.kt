/*
 * Turns an EnLanguageCountry into the language code used by the fast-translation service and tags
 * it by whether that code is in a fixed supported set. getFastTranslateLanguageArg is the only
 * public entry point. It maps the country, checks supportSet, and packs the code with the tag's
 * integer value into a FastTranslateArg.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

import com.solnero.androidvideochanger.audioconvertabout.enums.EnLanguageCountry

class TranslateServiceConverter {

    /**
     * 支持的语言
     */
    private val supportSet = hashSetOf(
        "zh",
        "en",
        "yue",
        "wyw",
        "ja",
        "ko",
        "fr",
        "es",
        "th",
        "ar",
        "ru",
        "pt",
        "de",
        "it",
        "el",
        "nl",
        "pl",
        "bg",
        "et",
        "da",
        "fi",
        "cs",
        "ro",
        "sl",
        "sv",
        "hu",
        "cht",
        "vi"
    )

    // ---------- 各国语言对应服务中语言code------------
    private fun getFastTranslateLanguage(country: EnLanguageCountry): String {
        // Nineteen countries are mapped. hi, ms and id are produced here but are absent from
        // supportSet, so HI_IN, MS_MY and ID_ID yield a code with an UN_SET tag.
        val language: String = when (country) {
            EnLanguageCountry.ZH_CN -> "zh"
            EnLanguageCountry.EN_GB -> "en"
            EnLanguageCountry.DE_DE -> "de"
            EnLanguageCountry.IT_IT -> "it"
            EnLanguageCountry.JA_JP -> "ja"
            EnLanguageCountry.PT_PT -> "pt"
            EnLanguageCountry.RU_RU -> "ru"
            EnLanguageCountry.ES_MX -> "es"
            EnLanguageCountry.FR_FR -> "fr"
            EnLanguageCountry.ZH_TW -> "cht" // 台湾地区使用繁体和 香港地区的 "yue" 不同
            EnLanguageCountry.KO_KR -> "ko"
            EnLanguageCountry.AR_EG -> "ar"
            EnLanguageCountry.NL_NL -> "nl"
            EnLanguageCountry.TH_TH -> "th"
            EnLanguageCountry.HI_IN -> "hi"
            EnLanguageCountry.MS_MY -> "ms"
            EnLanguageCountry.ID_ID -> "id"
            EnLanguageCountry.VI_VN -> "vi"
            EnLanguageCountry.ZH_HK -> "yue" // 香港地区使用繁体和 台湾地区的 "cht"不同
            else -> {
                // Any other country throws a plain Exception that propagates out of
                // getFastTranslateLanguageArg, so each new country needs its own branch here.
                throw Exception("不支持该语言，请添加 完成对应国家的语言配置")

            }
        }
        return language
    }

    /**
     * 根据语言获取对应的语言参数:
     * 1. 语言支持标志位（支持则为 core1，否则为 un_set）
     * 2. 语言code
     */
    fun getFastTranslateLanguageArg(enLanguageCountry: EnLanguageCountry): FastTranslateArg {
        val languageStr = getFastTranslateLanguage(enLanguageCountry)
        // For example, ZH_TW gives cht, which is in the set, so the result is
        // FastTranslateArg("cht", 1). HI_IN gives hi, which is not, so the result is
        // FastTranslateArg("hi", 0).
        val coreTag = if (supportSet.contains(languageStr))
            FastTranslateCoreTag.CORE1
        else
            FastTranslateCoreTag.UN_SET
        return FastTranslateArg(languageStr, coreTag.value)
    }
}
