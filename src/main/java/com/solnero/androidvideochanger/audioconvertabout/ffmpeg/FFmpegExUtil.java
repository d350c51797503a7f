/*
 * Builds ffmpeg argument arrays, each starting with "ffmpeg", for format conversion, audio
 * extraction, cutting, raw PCM to MP3, concatenation, waveform images and still-image videos;
 * nothing is executed here. Options placed before an -i apply to that input and those after the
 * last input apply to the output, so the order of adds matters.
 */
package com.solnero.androidvideochanger.audioconvertabout.ffmpeg;

import android.util.Log;

import com.solnero.androidvideochanger.record.enums.AudioFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 自定义FFmpeg命令类
 **/
public class FFmpegExUtil {

    private static final String TAG = "FFmpegExUtil";

    /**
     * 转换音频格式
     *
     * @param originPath origin audio
     * @param targetPath target audio
     * @return cmd
     */
    public static String[] transformAudio(String originPath, String targetPath) {
        List<String> commandList = new ArrayList<>();
        // Only the target path is lowercased for the suffix test; when it ends with the AAC format
        // string no codec is named and ffmpeg picks one from the extension, otherwise libmp3lame
        // is forced whatever the extension.
        if (targetPath.toLowerCase(Locale.ROOT).endsWith(AudioFormat.AAC.getFormat())) {
            commandList.add("ffmpeg");
            commandList.add("-i");
            commandList.add(originPath);
            // Both branches drop any video stream and resample to 16000 Hz.
            commandList.add("-vn");
            commandList.add("-ar");
            commandList.add("16000");
            commandList.add(targetPath);
        } else {
            commandList.add("ffmpeg");
            commandList.add("-i");
            commandList.add(originPath);
            commandList.add("-vn");
            commandList.add("-ar");
            commandList.add("16000");
            commandList.add("-acodec");
            commandList.add("libmp3lame");
            commandList.add(targetPath);
        }
        return commandList.toArray(new String[0]);
    }

    /**
     * 提取音频
     *
     * @param originVideoPath origin video
     * @param tempAudioPath   audio temp path
     * @return cmd
     */
    public static String[] translateVideoToAudio(String originVideoPath, String tempAudioPath, AudioFormat format) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(originVideoPath);
        //format 音频格式
        commandList.add("-f");
        // Placed after the input, -f forces the output container to this format instead of
        // guessing it from tempAudioPath; a null format throws here.
        commandList.add(format.getFormat());
        //默认比特率
        commandList.add("-ab");
        commandList.add("128k");
        //ignore video
        commandList.add("-vn");
        commandList.add(tempAudioPath);
        return commandList.toArray(new String[0]);
    }

    /**
     * 进行格式转换 并截取对应长度的音频
     *
     * @param inputFile    输入文件
     * @param outPath      输出路径
     */
    public static String[] splitAudioAndConversion2(String inputFile, String outPath, long startCutTimeMillis, long endCutTimeMillis) {
        // Both strings come from getTime: start 1500 and end 4000 give "00:00:01.500" and
        // "00:00:02.500"; an end before the start gives a negative value that formats as a time
        // just before midnight.
        String strStartTime = getTime(startCutTimeMillis);
        String strDuration = getTime(endCutTimeMillis - startCutTimeMillis);
        Log.d("", "分割音频并进行格式转换 strStartTime：" + strStartTime + " strDuration:" + strDuration);
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(inputFile);
        // With -ss after -i the seek applies to the output, so ffmpeg decodes from the beginning
        // and discards audio up to the start point.
        commandList.add("-ss");
        commandList.add(strStartTime);
        commandList.add("-t");
        commandList.add(strDuration);
        commandList.add("-ar");
        commandList.add("16000");
        commandList.add("-ab");
        commandList.add("128k");
        commandList.add("-ac");
        commandList.add("2");
        commandList.add("-vn");
        commandList.add(outPath);
        return commandList.toArray(new String[0]);
    }


    public static String[] mergePcmToMp3(String inputFile, String outFile) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        // -y overwrites outFile without asking, and everything up to -i describes the headerless
        // raw input (signed 16-bit little-endian, 16000 Hz, one channel), with -guess_layout_max 0
        // stopping ffmpeg from guessing a channel layout.
        commandList.add("-y");
        commandList.add("-guess_layout_max");
        commandList.add("0");
        commandList.add("-ar");
        commandList.add("16000");
        commandList.add("-ac");
        commandList.add("1");
        commandList.add("-f");
        commandList.add("s16le");
        commandList.add("-i");
        commandList.add(inputFile);
        commandList.add("-codec:a");
        commandList.add("libmp3lame");
        commandList.add(outFile);
        return commandList.toArray(new String[0]);
    }

    // 拼接
//    ffmpeg  -i /sdcard/test/abc.pcm -i /sdcard/test/bbb.pcm -i /sdcard/test/ddd.pcm -filter_complex '[0:0] [1:0] [2:0] concat=n=3:v=0:a=1 [a]' -map '[a]' /sdcard/test/audio_original12.pcm
    public static String[] concatAudio(List<String> mediaPaths, String outFile) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        // Each path becomes its own -i, so input index i in the filter is the i-th list entry.
        for (String f : mediaPaths) {
            commandList.add("-i");
            commandList.add(f);
        }
        commandList.add("-filter_complex");
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // [i:0] takes stream 0 of each input, so every file's first stream must be audio; three
        // paths give "[0:0] [1:0] [2:0] concat=n=3:v=0:a=1 [a]", and an empty list gives n=0 with
        // no inputs.
        for (int i = 0; i < mediaPaths.size(); i++) {
            sb.append(String.format(Locale.ROOT, "[%d:0] ", i));
        }
        sb.append(String.format(Locale.ROOT, "concat=n=%d:v=0:a=1 [a]", mediaPaths.size()));
        sb.append("");
        String command = sb.substring(0, sb.length());
        Log.d(TAG, " :" + command);
        commandList.add(command);
        commandList.add("-map");
        commandList.add("[a]");
        commandList.add(outFile);
        return commandList.toArray(new String[0]);
    }

    /**
     * 获取录音波形数据
     *
     * @param waveWidth 绘制图的宽度
     */
    public static String[] getAudioWave(String mediaPath, String outPath, long waveWidth) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(mediaPath);
        commandList.add("-filter_complex");
        // Downmixes to mono, lowers the gain by 6 dB through compand and draws the waveform as one
        // image waveWidth pixels wide and 240 high.
        commandList.add(String.format(Locale.ROOT, "aformat=channel_layouts=mono,compand=gain=-6,showwavespic=s=%d*240:colors=0x6292FF", waveWidth));
        commandList.add("-frames:v");
        commandList.add("1");
        commandList.add(outPath);
        return commandList.toArray(new String[0]);
    }


    public static String getTime(long timeMillis) {
        // Formats the millis as a UTC time of day, so 61234 gives "00:01:01.234"; hours wrap past
        // 24, so 90000000 (25 h) gives "01:00:00.000".
        String DATEFORMAT = "HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT, Locale.ROOT);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 添加背景
     */
    public static String[] mergeAudioToVideo(String imagePath, String pcmPath, String strTime, String newFile) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        // -loop 1 repeats the still image as endless video input, so -t strTime is what ends the
        // output; strTime must be a duration ffmpeg accepts, such as a getTime string.
        commandList.add("-loop");
        commandList.add("1");
        commandList.add("-y");
        commandList.add("-i");
        commandList.add(imagePath);
        commandList.add("-i");
        commandList.add(pcmPath);
        commandList.add("-r");
        commandList.add("10");
        commandList.add("-s");
        commandList.add("376x210");
        commandList.add("-t");
        commandList.add(strTime);
        commandList.add("-vcodec");
        commandList.add("libx264");
        commandList.add("-acodec");
        commandList.add("aac");
        // -strict -2 permits the AAC encoder on builds that still mark it experimental; keyint=1
        // with scenecut=0 makes every frame a keyframe, and yuv420p keeps the video playable by
        // common decoders.
        commandList.add("-strict");
        commandList.add("-2");
        commandList.add("-x264-params");
        commandList.add("keyint=1:scenecut=0");
        commandList.add("-ab");
        commandList.add("32k");
        commandList.add("-pix_fmt");
        commandList.add("yuv420p");
        commandList.add(newFile);
        return commandList.toArray(new String[0]);
    }

}
