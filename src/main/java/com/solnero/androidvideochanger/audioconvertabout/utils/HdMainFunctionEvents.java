/*
 * Holds fixed Chinese label strings, one per app feature, grouped by comments into startup, image,
 * audio, video and text entries. The private constructor blocks instantiation, so the labels are
 * used only as static constants. Changing a string's text changes the value every user of that
 * constant receives.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

public class HdMainFunctionEvents {
    // 启动、主功能
    public static final String MAIN_START_TIME = "应用程序启动时间";

    public static final String MAIN_FUNCTION_IMG_TO_VOICE = "主功能_图片转语音";

    // 音频相关
    public static final String MAIN_FUNCTION_AUDIO_CHANGE_VOICE = "主功能_变声变调";
    public static final String MAIN_FUNCTION_AUDIO_TO_TEXT = "主功能_音频转文字";
    /**
     * This value, the three stereo values below and MAIN_START_TIME lack the 主功能_ prefix that
     * every other value here carries. Anything grouping labels by that prefix would therefore skip
     * them.
     */
    public static final String MAIN_FUNCTION_AUDIO_PLAYBACK = "音频倒放";
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_HUMAN_VOICE = "主功能_人声提取";
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_APM = "主功能_伴奏提取";
    public static final String MAIN_FUNCTION_AUDIO_CUT = "主功能_音频剪辑";
    public static final String MAIN_FUNCTION_AUDIO_MIXING = "主功能_音频混合";
    public static final String MAIN_FUNCTION_AUDIO_CONVERSION = "主功能_音频格式转换";
    public static final String MAIN_FUNCTION_AUDIO_MERGE = "主功能_音频合并";
    public static final String MAIN_FUNCTION_AUDIO_SPLIT = "主功能_音频分割";
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SEPARATION = "立体声分离";
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SYNTHESIS = "立体声合成";
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SURROUND = "立体声环绕";

    // 视频相关
    public static final String MAIN_FUNCTION_VIDEO_TO_TEXT = "主功能_视频转文字";
    public static final String MAIN_FUNCTION_VIDEO_TO_AUDIO = "主功能_视频提取音频";

    // 文字内容相关
    public static final String MAIN_FUNCTION_TEXT_TO_VOICE = "主功能_文字转语音";
    public static final String MAIN_FUNCTION_TEXT_TRANSLATE = "主功能_文本翻译";
    public static final String MAIN_FUNCTION_RECORDING_AND_TRANSLATING = "主功能_实时录音转文字";
    public static final String MAIN_FUNCTION_VOICE_TRANSLATE = "主功能_语音翻译";

    private HdMainFunctionEvents() {

    }
}
