/*
 * Integer request codes, one per feature flow: audio and video conversion and proofreading use
 * 10111 to 10116, and text material and speaker settings use 11000 to 11004. All eleven values are
 * distinct.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs;

public class RequestId {
	// 音频转换的请求id
	public static final int AUDIO_CONVERSION_REQUEST = 10113;
	public static final int AUDIO_IMAGE_TO_TEXT = 10114;
	public static final int AUDIO_IMAGE_TO_AUDIO = 10115;
	// 音频纠错的请求id
	public static final int PROOF_EDIT = 10116;
	// 视频成音频的请求id
	public static final int VIDEO_TO_AUDIO_REQUEST = 10111;
	// 视频转换文字的请求id
	public static final int VIDEO_TO_TEXT_REQUEST = 10112;

	// 文本素材请求id
	public static final int TEXT_MATERIAL_REQUEST = 11000;
	// 文本配音请求id
	public static final int TEXT_SPEAKER_SET_REQUEST = 11001;
	// 文本配音添加背景音乐请求id
	public static final int TEXT_SPEAKER_SET_BG_AUDIO = 11002;
	// 多音字请求id
	public static final int POLYPHONIC = 11003;
	// 设置音效请求id
	public static final int TEXT_SPEAKER_SET_SOUND_EFFECT = 11004;

	/**
	 * Constants only; no instances.
	 */
	private RequestId() {
	}
}
