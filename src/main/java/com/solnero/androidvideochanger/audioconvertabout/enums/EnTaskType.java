package com.solnero.androidvideochanger.audioconvertabout.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe 创建任务类型的枚举
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnTaskType {

    /**
     * word转文本
     */
    String WORD_2_TEXT = "word2txt";

    /**
     * PDF转文本
     */
    String PDF_2_TEXT = "pdf2txt";


    /**
     * EB转文本
     */
    String EB_2_TEXT = "eb2txt";

    /**
     * 文本转语音
     */
    String TEXT_TO_VOICE = "text2voice";

    /**
     * 文本转混合语音
     */
    String TEXT_2_MIX_AUDIO = "text2mixaudio";

    /**
     * 语音转文本
     */
    String VOICE_2_TEXT = "voice2text";

    /**
     * 语音翻译
     */
    String VOICE_TRANSLATE = "voicefanyi";
}
