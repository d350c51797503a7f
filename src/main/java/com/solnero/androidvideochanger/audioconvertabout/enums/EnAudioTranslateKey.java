package com.solnero.androidvideochanger.audioconvertabout.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe 转写翻译功能的业务属性
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnAudioTranslateKey {

    /**
     * 翻译模式
     */
    String TRANSLATE = "fanyi";

    /**
     * 识别模式
     */
    String RECOGNIZE = "shibie";
}
