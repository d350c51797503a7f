/*
 * Screen that sets up and starts a batch conversion of the videos passed in its arguments, in one
 * of three modes chosen by "changeType": video format change, audio extraction or m3u8 to MP4.
 * Taps and settings screens write their choices onto videoData, the first video of the batch.
 * startConvert copies those choices to every video, queues each with ConvertVideoManager and shows
 * ConvertProgressPopup. Bus events bring back custom ClarityData and QualityData and per-video
 * progress; progress drives analytics, the media scan of finished files and the one-use trial
 * flags. initView must run first, since it fills videos, videoData and the default settings that
 * later handlers read.
 */
package com.solnero.androidvideochanger.convert;

import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import app.ralletia.RouteNavigator;
import event.EventBus2;
import app.dialog3.AudioFormatPopup;
import app.dialog3.ConvertProgressPopup;
import app.dialog3.FormatPopup;
import app.model.AudioConfig2;
import app.settings.FeatureFlags;
import app.toast.PrefsStore;
import app.toast.StatusBarUtils;
import app.toast.ToastUtils2;

import com.elvivik.allcommon.utils.TeleprompterPrefs;
import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.VipType;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.ClarityData;
import com.solnero.androidvideochanger.data.QualityData;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.databinding.FragmentVideoConvert2Binding;
import com.solnero.androidvideochanger.library.DialogHelper;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.videoselect.adapter.SelectAudioAdapter;
import com.solnero.common.base.CommonDbFragment;
import com.solnero.common.utils.MediaFileHelper;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdIO;
import com.solnero.sensors.bean.HdTaskResult;
import com.telrolin.frame.widget.title.TitleItem;

import route.Route;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers the fragment under this route path so it can be opened by path.
 */
@Route(path = "/fragment/convertVideo")
public class VideoConvertFragment2 extends CommonDbFragment<FragmentVideoConvert2Binding> implements ConvertMarker {

    /**
     * The batch from the "data" argument with null entries removed; startConvert copies
     * videoData's settings onto each entry and queues it.
     */
    private List<VideoData> videos;
    /**
     * Holder for the settings the page edits. When the batch is not empty it is the same object as
     * videos.get(0), so edits reach the first task directly.
     */
    private VideoData videoData;

    /**
     * Created on the first tap of the video format row and reused afterwards.
     */
    private FormatPopup videoFormatPopup;
    /**
     * Created on the first tap of the audio format row and reused afterwards.
     */
    private AudioFormatPopup audioFormatPopup;
    /**
     * Set by startConvert; the back handler and the progress events check whether it is showing.
     */
    private ConvertProgressPopup convertTask;
    /**
     * Analytics task label, rebuilt as sourceFormat + "_to_" + targetFormat whenever either side
     * changes.
     */
    private String taskName = "MP4_to_MP4";
    private String sourceFormat = "MP4";
    private String targetFormat = "MP4";
    /**
     * Fixed labels for the second task event sent on failure, cancel and success.
     */
    private String clarityTitle = "视频转换分辨率_与原视频一致";
    private String resolutionTitle = "分辨率转换";
    /**
     * Stays 0 when sourceResolution is empty.
     */
    private int sourceWidth = 0;
    /**
     * Parsed together with sourceWidth from the same "W*H" string.
     */
    private int sourceHeight = 0;
    /**
     * Replaced in initView according to the mode; it prefixes analytics names and is the fallback
     * page title.
     */
    private String titleName = "视频格式转换";

    // 事件总线订阅
    private Disposable disposable;
    /**
     * Filled only in audio extraction mode; initView reads entry 0 as the default target format.
     */
    private ArrayList<AudioConfig2.AudioContent2> audioFormats = new ArrayList<>();
    /**
     * Last custom audio settings: empty after initView, replaced by QualityData bus events, passed
     * to the quality screen and applied by the custom audio option.
     */
    private QualityData qualityData;
    /**
     * Last custom video settings: empty after initView, replaced by ClarityData bus events, passed
     * to the clarity screen and applied by the custom clarity option.
     */
    private ClarityData clarityData;
    /**
     * From the arguments: 1 selects audio extraction, 2 selects m3u8, and any other value the
     * video mode.
     */
    private int changeType = 0;
    /**
     * false-转视频模式，true-转音频模式
     */
    private boolean audioExtractMode = false;
    /**
     * True when changeType is 2; format switching is ignored and the resolution check in
     * startConvert is skipped.
     */
    private boolean m3u8Mode = false;
    private SelectAudioAdapter audioAdapter;
    /**
     * Holds the connection of the most recent scan.
     */
    MediaScannerConnection mediaScanner;


    /**
     * 显示试用提示弹窗并埋点，根据选择继续试用或打开开通页。
     */
    private void showTrialDialog() {
        // Reports the prompt view before it shows, so the view is counted even if the user
        // dismisses it.
        SensorsReporter.trackView("试用提示框", titleName + "_编辑页", titleName + "_试用提示弹窗");
        // The left button uses the free trial and converts at "superfast"; the right button opens
        // the payment page. The trial flag is not set here but only when a task completes.
        DialogHelper.INSTANCE.showPromptDialog(requireContext(), 0, "免费试用(1次)", "开通VIP无限次", new DialogHelper.DialogItemClickListener() {
            @Override
            public void onLeft() {
                SensorsReporter.trackClick(titleName + "_编辑页","试用提示框", "继续试用", HdClickType.Button);
                startConvert("superfast");
            }

            @Override
            public void onRight() {
                RouteNavigator.openCashier(requireContext(), titleName + "_试用提示弹窗", titleName);
            }
        });
    }

    /**
     * Checks that there is something to convert, copies the shared settings to the whole batch,
     * queues every video and opens the progress popup. audioSetting is the speed setting from the
     * button or trial prompt.
     */
    private void startConvert(String audioSetting) {
        // videoData is null only when the fragment was created without arguments, because initView
        // then skips its setup.
        if (videoData == null) {
            ToastUtils2.showWarningToast("请选择转换视频");
            return;
        }

        // sourceResolution and outputResolution hold "W*H" strings, and "0*0" means no size was read.
        // m3u8 mode skips this check because its sources carry no resolution.
        if ((TextUtils.isEmpty(videoData.getOutputResolution()) || TextUtils.isEmpty(videoData.getSourceResolution())
                || videoData.getSourceResolution().equals("0*0") || videoData.getOutputResolution().equals("0*0")) && !m3u8Mode) {
            // Only a toast; nothing is queued and no popup opens.
            ToastUtils2.showToast("没有获取到原视频分辨率，该视频无法转换");
        } else {
            // outputResolution is deliberately not copied: the clarity handlers set it per video,
            // so each video can keep its own source size under "same as source".
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setAudioSampleRate(videoData.getAudioSampleRate());
                videos.get(i).setQuality(videoData.getQuality());
                videos.get(i).setAudioChannels(videoData.getAudioChannels());
                videos.get(i).setDirectionType(videoData.getDirectionType());
                videos.get(i).setCategory(videoData.getCategory());
                videos.get(i).setFormat(videoData.getFormat());
                videos.get(i).setConvertOption(videoData.getConvertOption());
                videos.get(i).setAudioBitrate(videoData.getAudioBitrate());
                videos.get(i).setTargetShortSide(videoData.getTargetShortSide());
                videos.get(i).setOutputFrameRate(videoData.getOutputFrameRate());
                videos.get(i).setCodec(videoData.getCodec());
                videos.get(i).setAudioSetting(audioSetting);
            }
            // Also set on videoData because it is not part of the list when the batch was empty.
            videoData.setAudioSetting(audioSetting);
            // Tasks are queued in list order, after all of them carry the settings.
            for (int i = 0; i < videos.size(); i++) {
                ConvertVideoManager.addTask(videos.get(i));
            }
            // The popup gets the same list it tracks and this fragment as its ConvertMarker.
            convertTask = new ConvertProgressPopup(activity, videos, VideoConvertFragment2.this);
            // 1 means audio extraction, 2 means m3u8 and 0 means video conversion, the same
            // mapping initView uses for directionType.
            convertTask.mode = audioExtractMode ? 1 : (m3u8Mode ? 2 : 0);
            convertTask.showPopup();
        }
    }

    /**
     * Builds the seven audio output choices with only mp3 flagged true, shows them in a
     * three-column grid and routes taps to onAudioFormatClick. It must run before initView reads
     * audioFormats.get(0).
     */
    private void initAudioFormats() {
        audioFormats.add(new AudioConfig2.AudioContent2("mp3", true));
        audioFormats.add(new AudioConfig2.AudioContent2("wav", false));
        audioFormats.add(new AudioConfig2.AudioContent2("flac", false));
        audioFormats.add(new AudioConfig2.AudioContent2("m4a", false));
        audioFormats.add(new AudioConfig2.AudioContent2("wma", false));
        audioFormats.add(new AudioConfig2.AudioContent2("aac", false));
        audioFormats.add(new AudioConfig2.AudioContent2("ac3", false));
        audioAdapter = new SelectAudioAdapter(requireContext(), audioFormats);
        binding.contentRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.contentRecycler.setAdapter(audioAdapter);
        audioAdapter.setItemClickListener(position -> onAudioFormatClick(position));
    }

    /**
     * Popup callback. It stores the chosen codec and rebuilds taskName, for example
     * "MP4_to_mp3".
     */
    private void applyAudioFormat(String item, String key) {
        binding.textViewOne.setText(item);
        videoData.setFormat(item);
        videoData.setCodec(key);
        // targetFormat keeps the case used by the popup, so taskName can mix cases, for example
        // "MOV_to_mp3".
        targetFormat = item;
        taskName = sourceFormat + "_to_" + targetFormat;
    }

    /**
     * Hands a finished output file to the media scanner so it is added to the device media store.
     * Each call opens its own connection, which closes itself when the scan ends.
     */
    private void scanConvertedFile(VideoData video) {
        // Nothing to scan for a missing video or an empty output path.
        if (video == null || TextUtils.isEmpty(video.getOutputPath())) {
            return;
        }
        // Missing or zero-length output files are not scanned.
        File outputFile = new File(video.getOutputPath());
        if (!outputFile.exists() || outputFile.length() <= 0) {
            Log.e("ConvertFragment2", "scan converted file failed, file not exists: " + video.getOutputPath());
            return;
        }
        // The callback reaches its own connection through a local holder. Each call replaces the field
        // with a new connection.
        final MediaScannerConnection[] connection = new MediaScannerConnection[1];
        connection[0] = mediaScanner = new MediaScannerConnection(requireContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // When MimeTypeMap finds no extension in the path, the text after the last dot is
                // used; for example "/x/clip.mkv" gives "mkv". A path that ends in a dot gives no
                // extension.
                String extension = MimeTypeMap.getFileExtensionFromUrl(video.getOutputPath());
                if (TextUtils.isEmpty(extension)) {
                    int index = video.getOutputPath().lastIndexOf(".");
                    if (index >= 0 && index < video.getOutputPath().length() - 1) {
                        extension = video.getOutputPath().substring(index + 1);
                    }
                }
                // The lookup can fail for formats the platform map lacks, so FLV gets its MIME
                // type set by hand; other unknown types are scanned without one.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (TextUtils.isEmpty(mimeType) && "flv".equalsIgnoreCase(extension)) {
                    mimeType = "video/x-flv";
                }
                connection[0].scanFile(video.getOutputPath(), mimeType);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // The scan runs in the background: the connection is closed once it has ended.
                connection[0].disconnect();
            }
        });
        // connect() returns at once; the scan starts only in onMediaScannerConnected.
        mediaScanner.connect();
    }

    /**
     * Handles every bus event by type: ClarityData and QualityData from the settings screens,
     * VideoData for task progress; any other type is ignored. It declares Exception so the RxJava
     * subscriber lambda can call it directly.
     */
    private void onEventReceived(Object event) throws Exception {
        if (event instanceof ClarityData) {
            clarityData = (ClarityData) event;
            // The bitrate and its unit are joined, so "4" and "m" give "4m", the same form the
            // presets write.
            videoData.setQuality(clarityData.getBitRate() + clarityData.getBitRateUnit());
            videoData.setCategory(clarityData.getConvertType());
            // An empty custom resolution means "same as source". Each video then falls back to its
            // own sourceResolution, and the label shows "同源文件".
            videoData.setOutputResolution(TextUtils.isEmpty(clarityData.getResolution()) ? videoData.getSourceResolution() : clarityData.getResolution());
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setOutputResolution(TextUtils.isEmpty(clarityData.getResolution()) ? videos.get(i).getSourceResolution() : clarityData.getResolution());
            }

            // An empty frame rate stays empty, which the presets also use for "same as source".
            videoData.setOutputFrameRate(clarityData.getFrameRate());
            binding.textViewThree.setText(TextUtils.isEmpty(clarityData.getResolution()) ? "同源文件" : videoData.getOutputResolution());


        } else if (event instanceof QualityData) {
            qualityData = (QualityData) event;
            // An empty bitrate stays empty, meaning same as source. Otherwise "128" becomes
            // "128k".
            videoData.setAudioBitrate(TextUtils.isEmpty(qualityData.getBitRate()) ? "" : qualityData.getBitRate() + "k");
            videoData.setAudioChannels(qualityData.getChannel());
            videoData.setAudioSampleRate(qualityData.getSampling());

            binding.textViewTwo.setText(TextUtils.isEmpty(videoData.getAudioBitrate()) ? "同源文件" : qualityData.getBitRate() + " Kbps");

        } else if (event instanceof VideoData) {
            // Progress is forwarded to the popup only while it is on screen.
            if (convertTask != null && convertTask.isShowing())
                convertTask.setCurrentVideo((VideoData) event);

            // Each status reports two task events and an output file event. These use videoData's
            // size and duration and the parsed source size, not those of the video in the event.
            // Success reports targetFormat; failure and cancel report sourceFormat.
            VideoData video = (VideoData) event;
            if (video.getStatus() == 7) {//失败
                SensorsReporter.trackTask(titleName, taskName, videoData.getConvertOption(), HdTaskResult.Fail);
                SensorsReporter.trackTask(resolutionTitle, clarityTitle, videoData.getConvertOption(), HdTaskResult.Fail);
                SensorsReporter.trackFileDetails(App.getInstance().getCategoryName(), titleName, HdIO.Output, sourceFormat, videoData.getSize(), (int) videoData.getDuration(), 0f , 0f, sourceWidth, sourceHeight, 0, HdTaskResult.Fail);
            }
            if (video.getStatus() == 5) {//取消
                SensorsReporter.trackTask(titleName, taskName, videoData.getConvertOption(), HdTaskResult.Cancelled);
                SensorsReporter.trackTask(resolutionTitle, clarityTitle, videoData.getConvertOption(), HdTaskResult.Cancelled);
                SensorsReporter.trackFileDetails(App.getInstance().getCategoryName(), titleName, HdIO.Output, sourceFormat, videoData.getSize(), (int) videoData.getDuration(), 0f , 0f, sourceWidth, sourceHeight, 0, HdTaskResult.Cancelled);
            }
            if (video.getStatus() == 4) {//完成
                SensorsReporter.trackTask(titleName, taskName, videoData.getConvertOption(), HdTaskResult.Success);
                SensorsReporter.trackTask(resolutionTitle, clarityTitle, videoData.getConvertOption(), HdTaskResult.Success);
                SensorsReporter.trackFileDetails(App.getInstance().getCategoryName(), titleName, HdIO.Output, targetFormat, videoData.getSize(), (int) videoData.getDuration(), 0f , 0f, sourceWidth, sourceHeight, 0, HdTaskResult.Success);
                // Only a completed video is scanned, using the video from the event, whose output
                // path belongs to that task.
                scanConvertedFile(video);
                // Marks this mode's free trial as used. These keys match the ones onViewClick
                // checks, so each mode's trial is used up by its first completed task. Every
                // further completed video writes the same true value again.
                if (m3u8Mode) {
                    PrefsStore.putBoolean("ONLY_USE_ONCE_M3U8ToMP4", true);
                } else if (audioExtractMode) {
                    PrefsStore.putBoolean("ONLY_USE_ONCE_AUDIO_EXTRACT", true);
                } else {
                    // In video mode, picking an audio output (directionType 1) uses up the audio
                    // extraction trial rather than the video one.
                    if (videoData.getDirectionType() == 1) {
                        PrefsStore.putBoolean("ONLY_USE_ONCE_AUDIO_EXTRACT", true);
                    } else {
                        PrefsStore.putBoolean("ONLY_USE_ONCE", true);
                    }
                }
            }

        }

    }

    /**
     * Callback of the video format popup; it works like applyAudioFormat but updates the video
     * format label.
     */
    private void applyVideoFormat(String item, String key) {
        binding.textViewFour.setText(item);
        videoData.setFormat(item);
        videoData.setCodec(key);
        targetFormat = item;
        taskName = sourceFormat + "_to_" + targetFormat;
    }

    /**
     * Audio grid taps change the target format only in audio extraction mode; the grid is only set
     * up in that mode.
     */
    private void onAudioFormatClick(int position) {
        if (audioExtractMode) {
            videoData.setFormat(audioFormats.get(position).getValue());
            targetFormat = audioFormats.get(position).getValue();
            SensorsReporter.trackClick("音频提取", "输出格式", targetFormat, HdClickType.Button);
        }
    }

    @Override
    protected String getPageTitle() {
        // A non-empty stored "convertTitle" overrides the mode title.
        return TeleprompterPrefs.getString2(requireContext(), "convertTitle").isEmpty() ? titleName : TeleprompterPrefs.getString2(requireContext(), "convertTitle");
    }

    @Override
    protected TitleItem createTitleConfig() {
        return TitleItem.newBuilder().withText(getPageTitle()).build();
    }

    @Override
    protected int getLayoutId() {
        // Layout behind FragmentVideoConvert2Binding.
        return R.layout.fragment_video_convert2;
    }

    /**
     * 初始化 views。
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.setClickListener(this);
        binding.textViewFour.setSelected(true);
        binding.checkBoxEight.setChecked(true);
        binding.checkBoxTen.setChecked(true);
        binding.checkBoxSix.setChecked(true);
        // All setup below depends on the arguments. Without them videos, videoData, clarityData
        // and qualityData stay null, and only the bus subscription is made.
        if (getArguments() != null) {
            // A missing "changeType" gives 0, the video conversion mode.
            changeType = getArguments().getInt("changeType", 0);
            audioExtractMode = changeType == 1;
            m3u8Mode = changeType == 2;
            videos = getArguments().getParcelableArrayList("data");
            if (videos == null) {
                videos = new ArrayList<>();
            }
            if (!videos.isEmpty()) {
                // Removes null entries in place; i-- re-checks the index the next element shifted
                // into.
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i) == null) {
                        videos.remove(i);
                        i--;
                    }
                }
                if (!videos.isEmpty()) {
                    // The first remaining video becomes the settings holder, so it and the batch
                    // share this object.
                    videoData = videos.get(0);
                }
            }
            if (videoData == null) {
                // Blank holder for an empty batch, so the handlers still have an object to write
                // to.
                videoData = new VideoData();
            }
            Log.e("DevLog", "时长00 = " + videoData.getConvertOption()+"");
            // Each mode sets its title and shows only the relevant option sections.
            if (audioExtractMode) {
                titleName = "音频提取";
                initAudioFormats();
                binding.formatLayout.setVisibility(View.GONE);
                binding.optionLayout.setVisibility(View.GONE);
                binding.audioLayout.setVisibility(View.VISIBLE);
            } else if (m3u8Mode) {
                titleName = "m3u8转MP4";
                binding.audioLayout.setVisibility(View.GONE);
                binding.checkBoxTwo.setVisibility(View.GONE);
                binding.textViewOne.setVisibility(View.GONE);
                binding.formatLayout.setVisibility(View.VISIBLE);
                binding.optionLayout.setVisibility(View.VISIBLE);
                // m3u8 mode clears every video and audio option to empty strings, the values the
                // other handlers use for "same as source".
                videoData.setTargetShortSide("");
                videoData.setQuality("");
                videoData.setOutputFrameRate("");
                videoData.setAudioChannels("");
                videoData.setAudioSampleRate("");
                videoData.setAudioBitrate("");
            } else {
                titleName = "视频格式转换";
                binding.audioLayout.setVisibility(View.GONE);
                binding.formatLayout.setVisibility(View.VISIBLE);
                binding.optionLayout.setVisibility(View.VISIBLE);
            }
            SensorsReporter.trackPageView(titleName + "_编辑页");
            // The default target is entry 0 of the audio list ("mp3") in audio mode, "mp4" in m3u8
            // mode, and otherwise the text of the video format label from the layout.
            targetFormat = audioExtractMode ? audioFormats.get(0).getValue() : (m3u8Mode ? "mp4" : binding.textViewFour.getText().toString());
            // The incoming format is read before it is replaced by the target, because
            // sourceFormat is derived from it.
            String originalFormat = videoData.getFormat();
            videoData.setFormat(targetFormat);
            // Output resolution starts equal to the source for the holder and for each video.
            videoData.setOutputResolution(videoData.getSourceResolution());
            videoData.setDirectionType(audioExtractMode ? 1 : (m3u8Mode ? 2 : 0));
            for (int t = 0; t < videos.size(); t++) {
                videos.get(t).setOutputResolution(videos.get(t).getSourceResolution());
            }
            // The source format is upper-cased, so "mov" becomes "MOV" and, with a target of
            // "MP4", taskName is "MOV_to_MP4". A null format falls back to the target, and m3u8
            // mode always uses lowercase "m3u8".
            sourceFormat = m3u8Mode ? "m3u8" : (originalFormat == null ? targetFormat : originalFormat).toUpperCase(Locale.ROOT);
            taskName = sourceFormat + "_to_" + targetFormat;
            if (!TextUtils.isEmpty(videoData.getSourceResolution())) {
                // sourceResolution holds the source size as "width*height". The '*' becomes '-' before
                // splitting, so "1920*1080" becomes "1920-1080" and gives width 1920 and height
                // 1080.
                sourceWidth = Integer.parseInt(videoData.getSourceResolution().replace("*", "-").split("-")[0]);
                sourceHeight = Integer.parseInt(videoData.getSourceResolution().replace("*", "-").split("-")[1]);
            }
            // Input file analytics are sent once each time the view is set up.
            SensorsReporter.trackFileDetails(App.getInstance().getCategoryName(), titleName, HdIO.Input, sourceFormat, videoData.getSize(), (int) videoData.getDuration(), 0f , 0f, sourceWidth, sourceHeight, 0, HdTaskResult.Success);
            // Custom settings start empty with convert type 1, the category the presets use. They
            // are what the settings screens receive first and what the custom options apply before
            // any screen has returned a value.
            qualityData = new QualityData();
            clarityData = new ClarityData();
            clarityData.setResolution("");
            clarityData.setFrameRate("");
            clarityData.setBitRate("");
            clarityData.setConvertType(1);
            clarityData.setBitRateUnit("");
            qualityData.setSampling("");
            qualityData.setChannel("");
            qualityData.setBitRate("");
        }
        // Receives every bus event as Object, on the main thread (the converter posts from its
        // worker threads). onEventReceived ignores all types it does not handle, and the
        // subscription is disposed in onDestroyView.
        disposable = EventBus2.getInstance().toObservable(Object.class).observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext()))).subscribe(o -> {
            onEventReceived(o);
        });
    }

    /**
     * 转换弹窗显示时拦截返回键。
     */
    @Override
    protected boolean onBackPressed() {
        // Consuming back while the progress popup is showing keeps the page open during
        // conversion.
        if (convertTask != null && convertTask.isShowing()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light grey page background.
        setBackgroundColor(Color.parseColor("#F4F5F8"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops bus events from reaching this fragment's views after they are destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 页面恢复运行时刷新 VIP 标识。
     */
    @Override
    public void onResume() {
        super.onResume();
        // The VIP badge is hidden for any VIP type other than NONE and shown when no user is
        // loaded.
        binding.vipIcon.setVisibility(LoginManager.getInstance().getUserLiveData().getValue() != null
                && LoginManager.getInstance().getUserLiveData().getValue().getVipType() != VipType.NONE ? View.GONE : View.VISIBLE);
    }

    /**
     * 处理页面控件的点击事件。
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // Normal speed button. Conversion, the trial prompt or the payment page are reached only
        // when TimeFormat.shouldRefresh() returns true, but the click is reported in either case.
        if (id == R.id.lin_normal_change) {
            if (TimeFormat.shouldRefresh()) {
                // This feature flag starts the conversion at once, without the trial or payment
                // checks.
                if (FeatureFlags.INSTANCE.isFeatureThree()) {
                    startConvert("superfast");
                } else if (m3u8Mode) {
                    // Until a first m3u8 task completes the trial prompt is offered; after that
                    // the payment page opens.
                    if (!PrefsStore.getBoolean("ONLY_USE_ONCE_M3U8ToMP4")) {
                        showTrialDialog();
                    } else {
                        RouteNavigator.openCashier(requireContext(), titleName + "_限制弹窗", titleName);
                    }
                } else if (audioExtractMode) {
                    if (!PrefsStore.getBoolean("ONLY_USE_ONCE_AUDIO_EXTRACT")) {
                        showTrialDialog();
                    } else {
                        RouteNavigator.openCashier(requireContext(), titleName + "_限制弹窗", titleName);
                    }
                } else {
                    // In video mode the flag checked follows the chosen output: directionType 1
                    // checks the audio extraction flag, 0 checks the video flag, and any other
                    // value goes to the payment page.
                    if (videoData.getDirectionType() == 1 && !PrefsStore.getBoolean("ONLY_USE_ONCE_AUDIO_EXTRACT")) {
                        showTrialDialog();
                    } else if (videoData.getDirectionType() == 0 && !PrefsStore.getBoolean("ONLY_USE_ONCE")) {
                        showTrialDialog();
                    } else {
                        RouteNavigator.openCashier(requireContext(), titleName + "_限制弹窗", titleName);
                    }
                }
            }
            SensorsReporter.trackClickEvent(titleName, "原速转换", HdClickType.Button);
            return;
        }
        // Fast button: any VIP type other than NONE converts at "ultrafast"; anyone else goes to
        // the payment page, with no trial. Here the click is reported only inside the
        // shouldRefresh() gate.
        if (id == R.id.lin_fast_change) {
            if (TimeFormat.shouldRefresh()) {
                // 点击闪电模式时，默认为普通VIP也能直接转换
                if (LoginManager.getInstance().getUserLiveData().getValue() != null &&
                        LoginManager.getInstance().getUserLiveData().getValue().getVipType() != VipType.NONE) {
                    startConvert("ultrafast");
                } else {
                    RouteNavigator.openCashier(requireContext(), titleName + "_闪电模式", titleName);
                }
                SensorsReporter.trackClickEvent(titleName, "闪电转换", HdClickType.Button);
            }
            return;
        }
        if (id == R.id.checkbox_video_hd) {
            // The five clarity boxes form one group kept exclusive by hand: Nine is HD, Twelve
            // ultra HD, Eleven SD, Ten same as source, Seven custom. Each branch checks its own
            // box and clears the others.
            binding.checkBoxTen.setChecked(false);
            binding.checkBoxTwelve.setChecked(false);
            binding.checkBoxNine.setChecked(true);
            binding.checkBoxEleven.setChecked(false);
            binding.checkBoxSeven.setChecked(false);
            binding.textViewThree.setSelected(false);
            // Each preset writes fixed strings, here "720", "4m" and "30", into targetShortSide,
            // quality and outputFrameRate.
            videoData.setTargetShortSide("720");
            videoData.setCategory(1);
            videoData.setQuality("4m");
            videoData.setOutputFrameRate("30");
            SensorsReporter.trackClick(titleName, "清晰度", "高清", HdClickType.Button);
        } else if (id == R.id.checkbox_video_uitra) {
            binding.checkBoxTen.setChecked(false);
            binding.checkBoxTwelve.setChecked(true);
            binding.checkBoxNine.setChecked(false);
            binding.checkBoxEleven.setChecked(false);
            binding.checkBoxSeven.setChecked(false);
            binding.textViewThree.setSelected(false);
            videoData.setTargetShortSide("1080");
            videoData.setCategory(1);
            videoData.setQuality("6m");
            videoData.setOutputFrameRate("50");
            SensorsReporter.trackClick(titleName, "清晰度", "超清", HdClickType.Button);
        } else if (id == R.id.checkbox_video_sd) {
            binding.checkBoxTen.setChecked(false);
            binding.checkBoxTwelve.setChecked(false);
            binding.checkBoxNine.setChecked(false);
            binding.checkBoxEleven.setChecked(true);
            binding.checkBoxSeven.setChecked(false);
            binding.textViewThree.setSelected(false);
            videoData.setTargetShortSide("480");
            videoData.setCategory(1);
            videoData.setQuality("2m");
            videoData.setOutputFrameRate("20");
            SensorsReporter.trackClick(titleName, "清晰度", "标清", HdClickType.Button);
        } else if (id == R.id.checkbox_video_homology) {
            binding.checkBoxTen.setChecked(true);
            binding.checkBoxTwelve.setChecked(false);
            binding.checkBoxNine.setChecked(false);
            binding.checkBoxEleven.setChecked(false);
            binding.checkBoxSeven.setChecked(false);
            binding.textViewThree.setSelected(false);
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setOutputResolution(videos.get(i).getSourceResolution());
            }
            videoData.setOutputResolution(videoData.getSourceResolution());
            videoData.setCategory(1);
            videoData.setQuality("");
            videoData.setOutputFrameRate("");
            SensorsReporter.trackClick(titleName, "清晰度", "同原文件", HdClickType.Button);
        } else if (id == R.id.checkbox_video_customize) {
            binding.checkBoxTen.setChecked(false);
            binding.checkBoxTwelve.setChecked(false);
            binding.checkBoxNine.setChecked(false);
            binding.checkBoxEleven.setChecked(false);
            binding.checkBoxSeven.setChecked(true);
            binding.textViewThree.setSelected(true);
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setOutputResolution(clarityData.getResolution());
            }
            videoData.setOutputResolution(clarityData.getResolution());
            videoData.setCategory(clarityData.getConvertType());
            videoData.setQuality(clarityData.getBitRate() + clarityData.getBitRateUnit());
            videoData.setOutputFrameRate(clarityData.getFrameRate());
            SensorsReporter.trackClick(titleName, "清晰度", "自定义", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_quality) {
            // The five audio quality boxes form another exclusive group: Six is same as source,
            // Three high, Five standard, Four low, One custom. Empty strings keep the source
            // values.
            binding.checkBoxSix.setChecked(true);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFive.setChecked(false);
            binding.checkBoxFour.setChecked(false);
            binding.checkBoxOne.setChecked(false);
            binding.textViewTwo.setSelected(false);
            videoData.setAudioChannels("");
            videoData.setAudioSampleRate("");
            videoData.setAudioBitrate("");
            SensorsReporter.trackClick(titleName, "输出音质", "同原文件", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_high) {
            binding.checkBoxSix.setChecked(false);
            // The preset audio levels differ only in bitrate: 256k, 156k or 96k, each at 44100 Hz
            // with the channel count left unchanged.
            binding.checkBoxThree.setChecked(true);
            binding.checkBoxFive.setChecked(false);
            binding.checkBoxFour.setChecked(false);
            binding.checkBoxOne.setChecked(false);
            binding.textViewTwo.setSelected(false);
            videoData.setAudioChannels("");
            videoData.setAudioSampleRate("44100");
            videoData.setAudioBitrate("256k");
            SensorsReporter.trackClick(titleName, "输出音质", "高", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_normal) {
            binding.checkBoxSix.setChecked(false);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFive.setChecked(true);
            binding.checkBoxFour.setChecked(false);
            binding.checkBoxOne.setChecked(false);
            binding.textViewTwo.setSelected(false);
            videoData.setAudioChannels("");
            videoData.setAudioSampleRate("44100");
            videoData.setAudioBitrate("156k");
            SensorsReporter.trackClick(titleName, "输出音质", "标准", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_low) {
            binding.checkBoxSix.setChecked(false);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFive.setChecked(false);
            binding.checkBoxFour.setChecked(true);
            binding.checkBoxOne.setChecked(false);
            binding.textViewTwo.setSelected(false);
            videoData.setAudioChannels("");
            videoData.setAudioSampleRate("44100");
            videoData.setAudioBitrate("96k");
            SensorsReporter.trackClick(titleName, "输出音质", "低", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_customize) {
            binding.checkBoxSix.setChecked(false);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFive.setChecked(false);
            binding.checkBoxFour.setChecked(false);
            binding.checkBoxOne.setChecked(true);
            binding.textViewTwo.setSelected(true);
            videoData.setAudioChannels(qualityData.getChannel());
            videoData.setAudioSampleRate(qualityData.getSampling());
            videoData.setAudioBitrate(!TextUtils.isEmpty(qualityData.getBitRate()) ? qualityData.getBitRate() + "k" : "");
            SensorsReporter.trackClick(titleName, "输出音质", "自定义", HdClickType.Button);
        } else if (id == R.id.checkbox_audio_format) {
            // m3u8 mode always outputs video, so switching to an audio format is ignored.
            if (m3u8Mode) return;
            binding.checkBoxEight.setChecked(false);
            binding.checkBoxTwo.setChecked(true);
            binding.textViewFour.setSelected(false);
            binding.textViewOne.setSelected(true);
            // The video options section is hidden while an audio format is the output and shown
            // again for a video format.
            binding.optionLayout.setVisibility(View.GONE);
            videoData.setDirectionType(1);
            videoData.setFormat(binding.textViewOne.getText().toString());
            SensorsReporter.trackClick(titleName, "输出格式", "音频格式", HdClickType.Button);
        } else if (id == R.id.checkbox_video_format) {
            if (m3u8Mode) return;
            binding.checkBoxEight.setChecked(true);
            binding.checkBoxTwo.setChecked(false);
            binding.textViewFour.setSelected(true);
            binding.textViewOne.setSelected(false);
            binding.optionLayout.setVisibility(View.VISIBLE);
            videoData.setDirectionType(0);
            videoData.setFormat(binding.textViewFour.getText().toString());
            SensorsReporter.trackClick(titleName, "输出格式", "视频格式", HdClickType.Button);
        } else if (id == R.id.tv_video_clarity) {
            binding.checkBoxTen.setChecked(false);
            binding.checkBoxTwelve.setChecked(false);
            binding.checkBoxNine.setChecked(false);
            binding.checkBoxEleven.setChecked(false);
            binding.checkBoxSeven.setChecked(true);
            binding.textViewThree.setSelected(true);
            RouteNavigator.openClarity(requireContext(), changeType, clarityData);
        } else if (id == R.id.tv_audio_quality) {
            binding.checkBoxSix.setChecked(false);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFive.setChecked(false);
            binding.checkBoxFour.setChecked(false);
            binding.checkBoxOne.setChecked(true);
            binding.textViewTwo.setSelected(true);
            // The quality screen gets the selected output format: the audio label when
            // directionType is 1, otherwise the video label.
            String format = videoData.getDirectionType() == 1 ? binding.textViewOne.getText().toString() : binding.textViewFour.getText().toString();
            RouteNavigator.openQuality(requireContext(), changeType, format, qualityData);
        } else if (id == R.id.tv_video_format) {
            if (m3u8Mode) return;
            if (videoFormatPopup == null) {
                videoFormatPopup = new FormatPopup(activity, MediaFileHelper.getCodecOptionsByFormat(), this::applyVideoFormat);
            }
            // Width is seven eighths of the screen with integer division first, so 1080 pixels
            // gives 1080 / 8 * 7 = 945; a height of -2 is WRAP_CONTENT.
            videoFormatPopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
            videoFormatPopup.setHeight(-2);
            videoFormatPopup.showCenter();
            // The video output is selected as soon as the popup opens, using the current label;
            // applyVideoFormat later replaces the format and codec if the user picks one.
            binding.checkBoxTwo.setChecked(false);
            binding.checkBoxEight.setChecked(true);
            binding.optionLayout.setVisibility(View.VISIBLE);
            binding.textViewOne.setSelected(false);
            binding.textViewFour.setSelected(true);
            videoData.setDirectionType(0);
            videoData.setFormat(binding.textViewFour.getText().toString());

        } else if (id == R.id.tv_audio_format) {
            if (m3u8Mode) return;
            if (audioFormatPopup == null) {
                audioFormatPopup = new AudioFormatPopup(activity, MediaFileHelper.getAudioSettingsMap(), this::applyAudioFormat);
            }
            audioFormatPopup.setWidth(StatusBarUtils.screenWidth / 8 * 7);
            audioFormatPopup.setHeight(-2);
            audioFormatPopup.showCenter();
            // The audio output is selected as soon as the popup opens, using the current label;
            // applyAudioFormat later replaces the format and codec if the user picks one.
            binding.checkBoxTwo.setChecked(true);
            binding.checkBoxEight.setChecked(false);
            binding.optionLayout.setVisibility(View.GONE);
            binding.textViewOne.setSelected(true);
            binding.textViewFour.setSelected(false);
            videoData.setDirectionType(1);
            videoData.setFormat(binding.textViewOne.getText().toString());

        }
    }

}
