/*
 * Holds static tables of media formats and codec choices, built once in the static initializer.
 * The codec maps pair each extension with the codec list at the same index, so the arrays and the
 * add calls must stay in matching order. fillAudioDate fills a QualityData from the probe JSON
 * returned by FfmpegConverter. When that JSON has no "streams" key, it reads from
 * MediaMetadataRetriever instead.
 */
package app.convert;

import android.media.MediaMetadataRetriever;

import com.solnero.androidvideochanger.data.QualityData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MediaFormats {
    /**
     * Video extensions, in the order that indexes videoCodecs.
     */
    public static List<String> videoExtensions = new ArrayList();

    /**
     * One codec list per video extension, in the same order. Each non-empty list starts with the
     * same first entry.
     */
    public static List<List<String>> videoCodecs = new ArrayList();
    public static Map<String, List<String>> videoCodecsByExtension = new LinkedHashMap<String, List<String>>();
    public static List<List<String>> audioCodecs = new ArrayList();
    /**
     * Display labels. There are six entries, so they do not line up by index with the ten
     * videoExtensions.
     */
    public static List<String> videoFormatLabels = new ArrayList();
    public static Map<String, List<String>> audioCodecsByExtension = new LinkedHashMap<String, List<String>>();

    static {
        String[] videoFormats = new String[] {
                "mp4", "avi", "mov", "m4v", "wmv",
                "mkv", "flv", "mpg", "gif", "f4v"};
        String[] audioFormats = new String[] {
                "mp3", "wav", "flac", "m4a", "wma", "aac", "ac3"
        };

        // All seven audio codec arrays are empty, so every value in audioCodecsByExtension is an
        // empty list.
        String[] mp3Codecs = new String[] {
        };
        String[] wavCodecs = new String[] {
        };
        String[] flacCodecs = new String[] {
        };
        String[] m4aCodecs = new String[] {
        };
        String[] wmaCodecs = new String[] {
        };
        String[] aacCodecs = new String[] {
        };
        String[] ac3Codecs = new String[] {
        };

        String[] mp4VideoCodecs = new String[] {
                "自动", "h264(avc)", "mpeg-1",
                "mpeg-2", "mpeg-4"
        };

        String[] aviVideoCodecs = new String[] {
                "自动", "mpeg-4", "h264(avc)", "mpeg-1", "mpeg-2",
                "mjpeg", "huffyuv", "flv", "wmv1", "wmv2"
        };
        String[] movVideoCodecs = new String[] {
                "自动", "h264(avc)", "mpeg-1",
                "mpeg-2", "mpeg-4", "mjpeg", "huffyuv", "flv", "wmv1", "wmv2"
        };
        String[] m4vVideoCodecs = new String[] {
                "自动", "h264(avc)", "mpeg-4"
        };
        String[] wmvVideoCodecs = new String[] {
                "自动", "wmv1", "wmv2", "h264(avc)"
        };
        String[] mkvVideoCodecs = new String[] {
                "自动", "h264(avc)", "mpeg-1",
                "mpeg-2", "mpeg-4", "mjpeg", "huffyuv", "flv", "wmv1", "wmv2"
        };
        String[] flvVideoCodecs = new String[] {
                "自动", "flv", "h264(avc)"
        };
        // gif and f4v map to empty codec lists.
        String[] gifVideoCodecs = new String[] {
        };
        String[] mpgVideoCodecs = new String[] {
                "自动", "mpeg-1", "mpeg-2"
        };
        String[] f4vVideoCodecs = new String[] {
        };
        String[] videoFormatLabelItems = new String[] {
                "MP4(.mp4视频)", "AVI(.avi视频)",
                "MOV(.mov视频)", "M4V(.m4v视频)",
                "FLV(.flv视频)", "F4V(.f4v视频)"
        };
        videoFormatLabels.addAll(Arrays.asList(videoFormatLabelItems));
        videoExtensions.addAll(Arrays.asList(videoFormats));
        // These adds follow the order of videoFormats: mp4, avi, mov, m4v, wmv, mkv, flv, mpg,
        // gif, f4v. mpg comes before gif in both places.
        videoCodecs.add(Arrays.asList(mp4VideoCodecs));
        videoCodecs.add(Arrays.asList(aviVideoCodecs));
        videoCodecs.add(Arrays.asList(movVideoCodecs));
        videoCodecs.add(Arrays.asList(m4vVideoCodecs));
        videoCodecs.add(Arrays.asList(wmvVideoCodecs));
        videoCodecs.add(Arrays.asList(mkvVideoCodecs));
        videoCodecs.add(Arrays.asList(flvVideoCodecs));
        videoCodecs.add(Arrays.asList(mpgVideoCodecs));
        videoCodecs.add(Arrays.asList(gifVideoCodecs));
        videoCodecs.add(Arrays.asList(f4vVideoCodecs));

        audioCodecs.add(Arrays.asList(mp3Codecs));
        audioCodecs.add(Arrays.asList(wavCodecs));
        audioCodecs.add(Arrays.asList(flacCodecs));
        audioCodecs.add(Arrays.asList(m4aCodecs));
        audioCodecs.add(Arrays.asList(wmaCodecs));
        audioCodecs.add(Arrays.asList(aacCodecs));
        audioCodecs.add(Arrays.asList(ac3Codecs));
        // Pairs entries by index. For example, videoExtensions.get(7) is "mpg" and
        // videoCodecs.get(7) is the mpg list. LinkedHashMap keeps this insertion order when
        // iterating.
        for (int i = 0; i < videoExtensions.size(); i++) {
            videoCodecsByExtension.put(videoExtensions.get(i), videoCodecs.get(i));
        }
        // The bound 7 equals the length of audioFormats and the number of audioCodecs entries.
        // Adding an audio format means changing all three together.
        for (int j = 0; j < 7; j++) {
            audioCodecsByExtension.put(audioFormats[j], audioCodecs.get(j));
        }
    }

    /**
     * Returns a new ArrayList on each call, so callers can change it without affecting later
     * calls. The rates run from highest to lowest.
     */
    public static List<String> getAudioBitrates() {
        return new ArrayList(
            Arrays.asList(new String[] {
                "320 Kbps", "256 Kbps",
                "224 Kbps", "192 Kbps", "160 Kbps", "156 Kbps", "128 Kbps", "96 Kbps", "80 Kbps",
                "64 Kbps", "32 Kbps"
        }));
    }

    public static List<String> getSampleRates() {
        return new ArrayList(
            Arrays.asList(new String[] {
                "48000 Hz", "44100 Hz", "32000 Hz",
                "24000 Hz", "22050 Hz", "16000 Hz", "12000 Hz", "11025 Hz", "8000 Hz"
        }));
    }

    /**
     * The first three entries of getSampleRates.
     */
    public static List<String> getCommonSampleRates() {
        return new ArrayList(Arrays.asList(new String[] {
                "48000 Hz", "44100 Hz", "32000 Hz"
        }));
    }

    /**
     * Fills quality in place and returns the same object. Any exception is swallowed, so after a
     * failure quality keeps only the fields set before it.
     */
    public static QualityData fillAudioDate(String filePath,
                                               QualityData quality) {
        try {
            String probeResult = FfmpegConverter.getInstance().probeInfo(filePath);
            JSONObject probeJson = new JSONObject(probeResult);
            // Without "streams", the retriever reads the file directly. The values under keys 20
            // and 38 are stored as bit rate and sampling, and channel is fixed at "2".
            if (!probeJson.has("streams")) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                mediaMetadataRetriever.setDataSource(filePath);
                String bitRate = mediaMetadataRetriever.extractMetadata(20);
                String sampleRate = mediaMetadataRetriever.extractMetadata(38);
                quality.setBitRate(bitRate);
                // The raw bit rate is stored first and then capped. For example, "448000" parses
                // to 448000, which is over 320000, so it becomes "320000". A null or non-numeric
                // value throws here, which keeps the raw string and leaves sampling and channel
                // unset.
                if (Integer.parseInt(bitRate) > 320000)
                    quality.setBitRate("320000");
                quality.setSampling(sampleRate);
                quality.setChannel("2");
                } finally {
                    mediaMetadataRetriever.release();
                }
            } else if (probeJson.has("format")) {
                // The "format" value is read as a string and parsed again into its own JSONObject.
                String format = probeJson.getString("format");
                JSONObject formatJson = new JSONObject(format);
                if (formatJson.has("bit_rate")) {
                    String bitRate = formatJson.getString("bit_rate");
                    quality.setBitRate(bitRate);
                    // A parse failure here skips the channels and sample_rate reads below.
                    if (Integer.parseInt(bitRate) > 320000)
                        quality.setBitRate("320000");
                }
                // Each key is optional. A missing key leaves the field of quality as it was.
                if (formatJson.has("channels"))
                    quality.setChannel(formatJson.getString("channels"));
                if (formatJson.has("sample_rate"))
                    quality.setSampling(formatJson.getString("sample_rate"));
            }
        } catch (Exception exception) {}
        return quality;
    }
}
