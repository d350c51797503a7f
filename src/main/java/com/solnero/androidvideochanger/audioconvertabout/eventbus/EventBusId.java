/*
 * Integer codes that identify bus events; a receiver can tell two events apart only when their
 * codes differ, and the private constructor keeps the class a pure constant holder.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus;

/**
 * @describe 事件ID
 */
public class EventBusId {

    private EventBusId() {
    }

    /**
     * 文件重命名或者删除
     */
    public static final int TMA_COLLAPSE_ALL_ITEM = 100;

    /**
     * 声音克隆适配器的点击事件
     */
    public static final int SSA_ADAPTER_CHANGE = 1002;

    /**
     * 声音克隆播放按钮的点击事件
     */
    public static final int SSA_PLAYER_BTN = 1003;

    /**
     * Same value as SSA_PLAYER_BTN, so a receiver comparing codes cannot tell these two events
     * apart, and a switch cannot list both as separate cases.
     */
    public static final int SPEAKER_PLAYER_BTN = 1003;

    /**
     * 翻译页面适配器的点击事件
     */
    public static final int IAA_ADAPTER_CHANGE = 1101;

    /**
     * 翻译页面适配器内播放控制事件
     */
    public static final int IAA_ADAPTER_PLAYING_PROGRESS = 1102;

    /**
     * 翻译页面 全局的播放按钮控制事件
     */
    public static final int IAA_PLAYER_BTN = 1100;

    /**
     * 音频转 mp3
     */
    public static final int IAA_AUDIO_TO_MP3 = 1104;

    public static final int FILE_SELECT_CLIP = 1105;
    public static final int FILE_SELECT_CHANGE = 1106;

    public static final int FILE_SELECT_AUDIO_CHANGE_VOICE = 1107;
    public static final int FILE_SELECT_AUDIO_MERGE = 1108;


    /**
     * 音频拼接
     */
    public static final int AUDIO_SPLICING = 1010;

    /**
     * 音频混合
     */
    public static final int AUDIO_MIXING = 1011;

    /**
     * 音频分割
     */
    public static final int AUDIO_SPLIT = 1012;

    /**
     * 音频变声
     */
    public static final int AUDIO_CHANGE_VOICE = 1013;

    /**
     * 音频环绕
     */
    public static final int AUDIO_SRROUND = 1014;

    /**
     * 人声,伴奏分离
     */
    public static final int HUMAN_VOICE = 1015;

    /**
     * 音频提取 导出
     */
    public static final int EXAT_APM = 1016;

    public static final int PLAY_BACK = 1017;

    public static final int LOCAL_MUSIC = 1018;
}
