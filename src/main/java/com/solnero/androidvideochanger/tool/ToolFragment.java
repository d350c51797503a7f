/*
 * Builds the toolbox screen: a four-column grid list fed by four section binders, a carousel
 * banner, four section tabs that scroll an enclosing scroll view, and VIP and customer-service
 * icons in the header. A tap on a grid item goes through onItemSelected and handleToolItem, which
 * gate it by login state, VIP state or a runtime permission request. Callback objects such as
 * ItemClickAction, VideoToolClickAction and ChangeVoiceAction then re-enter through the static
 * entry points, which reach the private start methods, runItemAction or handleVideoToolClick.
 * handleVideoToolClick matches the item title against string resources to choose the screen to
 * open. The tab highlight and scroll position both derive their offsets from quarters of the list
 * height, so scrollToPosition and onScrollChanged must change together.
 */
package com.solnero.androidvideochanger.tool;

import app.adapter.ItemBindListener;
import app.analytics.AppHelper;
import app.analytics.LoginManager;
import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import com.solnero.androidvideochanger.audioconvertabout.utils.GotoActivityUtilKt;
import app.toast.ClickGuard;
import app.dialog3.ContactServerDialog;
import BelvoLin.EditorLauncher;
import tracker.LiveDataBus2;
import app.ralletia.RouteNavigator;
import event.EventBus2;
import util.ScreenRecordLauncher;
import app.settings.FeatureFlags;
import app.user.UserHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.ToolItem;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.record.LbRecorderActivity;
import com.solnero.androidvideochanger.view.ObservableScrollView;
import com.solnero.common.base.ToolRefreshFragment;
import com.solnero.common.data.Data;
import com.solnero.common.view.CarouselBanner;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.dalrivio.publik.mvp.model.SubtitleFragmentModel;

import model.Ref2;
import model.Tag;

import ui.tool.AudioToolDelegate;
import ui.tool.BeautyToolDelegate;
import ui.tool.EditToolDelegate;
import ui.tool.HotToolDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the item listener for all four binders, so every grid tap from any section
 * arrives at onItemSelected.
 */
public class ToolFragment extends ToolRefreshFragment<Object, ToolHeaderVm> implements ItemBindListener<ToolItem> {
    // 图片列表
    private final List<Integer> bannerImages = new ArrayList<Integer>() {
    };

    /**
     * The four binders are handed to the adapter in this order, and initView gives each one the
     * same list and this fragment as listener.
     */
    private final HotToolDelegate hotToolBinder = new HotToolDelegate();
    private final EditToolDelegate videoToolBinder = new EditToolDelegate();
    private final BeautyToolDelegate audioToolBinder = new BeautyToolDelegate();
    private final AudioToolDelegate otherToolBinder = new AudioToolDelegate();
    private CarouselBanner banner;
    /**
     * These are the four section tabs: index 1 is hotLayout, 2 is videoProcessLayout, 3 is
     * videoGoodLayout and 4 is audioProcessLayout, both for scrolling and for highlighting.
     */
    private ConstraintLayout hotLayout, videoProcessLayout, videoGoodLayout, audioProcessLayout;
    private ObservableScrollView scrollView;
    /**
     * Hidden while the scroll offset is below 40 px and shown from 40 px on, see onScrollChanged.
     */
    private TextView placeholderText;
    /**
     * Assigned only in initView and disposed in onDestroyView, so it stays null if the view was
     * never initialised.
     */
    private io.reactivex.disposables.Disposable busDisposable;

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected ToolHeaderVm createViewModel() {
        return new ToolHeaderVm(activity);
    }

    @Override
    public void onItemSelected(ToolItem data, int position, int type) {
        // This check runs before anything else, so an item with an empty title triggers neither
        // the launcher nor any login or permission prompt.
        if (data.getTitle().isEmpty()) {
            return;
        }
        // Routing is not done inline; handleToolItem runs from the callback handed to
        // EditorLauncher.runWhenReady.
        EditorLauncher.runWhenReady(requireContext(), () -> handleToolItem(data));
    }

    /**
     * The order of checks decides routing: the icon check comes before the item's own action, and
     * an item with its own action skips every login check. Titles are matched against localised
     * strings, and all remaining titles fall to the last branch, which requires login and then a
     * permission request.
     */
    private void handleToolItem(ToolItem item) {
        if (item.getIconRes() == R.drawable.ico_meipai) {
            PermissionHelper.requestWithOptions(activity, true, true, true, "2", new ItemClickAction(this, item));
        } else if (item.getAction() != null) {
            item.getAction().onClick(requireContext());
        } else if (item.getTitle().equals(getString(R.string.tool_item_teleprompter))) {
            // The teleprompter check passes false, while the text-to-voice branch below passes
            // AppHelper.isHuaweiDevice().
            if (UserHelper.instance.needsLogin(false)) {
                LoginManager.getInstance().init(requireContext());
            } else {
                // Tracking and the nickname are set only on the logged-in path, just before the
                // screen opens.
                SensorsReporter.trackClickEvent("工具箱", item.getTitle(), HdClickType.Button);
                App.getInstance().setNickname(item.getTitle());
                // The host activity starts this screen, so the result is delivered to that
                // activity's onActivityResult under request code 2029, not to this fragment.
                requireActivity().startActivityForResult(new Intent(requireContext(), InscriptionMainActivity.class), 2029);
            }

        } else if (item.getTitle().equals(getString(R.string.home_item_audio_extra_textvoice))) {
            if (UserHelper.instance.needsLogin(AppHelper.isHuaweiDevice())) {
                LoginManager.getInstance().init(requireContext());
            } else {
                SensorsReporter.trackClickEvent("工具箱", item.getTitle(), HdClickType.Button);
                App.getInstance().setNickname(item.getTitle());
                GotoActivityUtilKt.gotoTextToVoiceActivity(activity, 0);
            }
        } else if (item.getTitle().equals(getString(R.string.tool_item_liveroom))) {
            // Tracking comes before the VIP check, so non-VIP taps that end at the cashier are
            // reported too. This branch has no login check.
            SensorsReporter.trackClickEvent("工具箱", item.getTitle(), HdClickType.Button);
            App.getInstance().setNickname(item.getTitle());
            if (UserHelper.instance.isVip()) {
                PermissionHelper.requestWithOptions(activity, true, true, true, item.getType(), new LiveRoomAction(this));
            } else {
                RouteNavigator.openCashier(getContext(), "智能直播间", "智能直播间");
            }
        } else {
            if (UserHelper.instance.needsLogin(false)) {
                LoginManager.getInstance().init(requireContext());
            } else {
                // On success, VideoToolClickAction calls openVideoTool, so every title not handled
                // above is resolved in handleVideoToolClick.
                PermissionHelper.requestWithOptions(activity, true, false, false, item.getType(), new VideoToolClickAction(this, item));

            }
        }
    }

    /**
     * Reached only through performItemAction; it passes the activity rather than requireContext(),
     * and an item without an action is a no-op.
     */
    private void runItemAction(ToolItem item) {
        if (item.getAction() != null) {
            item.getAction().onClick(activity);
        }
    }

    @Override
    protected RecyclerViewAdapter createAdapter(ToolHeaderVm viewModel) {
        return new RecyclerViewAdapter(viewModel, hotToolBinder, videoToolBinder, audioToolBinder, otherToolBinder);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SensorsReporter.trackPageView("工具箱");
        super.initView(savedInstanceState);

        bindViews();
        // bindViews must run before refreshBanner and setClickListeners, because both dereference
        // the banner and tab fields it assigns.
        refreshBanner();
        setClickListeners();
        titleView.setVisibility(View.VISIBLE);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setBackgroundColor(0);
        recyclerView.addItemDecoration(new ToolItemDecoration(requireContext()));
        // All four binders receive this same list instance, which holds a single ToolItem.
        List<ToolItem> dataList = new ArrayList<>();
        dataList.add(new ToolItem(R.string.home_tool_video_edit_1));
        hotToolBinder.setData(dataList);
        audioToolBinder.setData(dataList);
        videoToolBinder.setData(dataList);
        otherToolBinder.setData(dataList);
        hotToolBinder.setItemListener(this);
        videoToolBinder.setItemListener(this);
        audioToolBinder.setItemListener(this);
        otherToolBinder.setItemListener(this);
        // The initial visibility is based on isVip(), while later bus events in
        // updateVipVisibility use isForeverVip().
        vipIcon.setVisibility(UserHelper.instance.isVip() ? View.GONE : View.VISIBLE);
        // The subscription is for every Object posted on the bus, and updateVipVisibility filters
        // out all but Ref2 and Tag events.
        busDisposable = EventBus2.getDefault().subscribe(Object.class, user -> updateVipVisibility(user));
        vipIcon.setOnClickListener(v -> {
            // When ClickGuard rejects the tap, the click is still reported to the auto-track
            // helper before returning.
            if (!ClickGuard.isAllowed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The cashier opens, and the VIP click is tracked, only while
            // TimeFormat.shouldRefresh() is true; otherwise the tap only records the view click.
            if (TimeFormat.shouldRefresh()) {
                SensorsReporter.trackClickEvent("工具箱", "工具箱VIP", HdClickType.Button);
                RouteNavigator.openCashier(requireContext(), "工具箱VIP", "公共");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        customerAvatar.setOnClickListener(v -> {
            new ContactServerDialog(requireContext()).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Every value posted on this channel is reported as a subtitle recognition event by
        // trackSubtitleRecognition.
        LiveDataBus2.getChannel("AIZiMu").observe(data -> trackSubtitleRecognition(data));
    }

    private void bindViews() {
        banner = (CarouselBanner) findViewById(R.id.iv_banner);
        hotLayout = (ConstraintLayout) findViewById(R.id.ctl_hot);
        videoProcessLayout = (ConstraintLayout) findViewById(R.id.ctl_video_do);
        videoGoodLayout = (ConstraintLayout) findViewById(R.id.ctl_video_good);
        audioProcessLayout = (ConstraintLayout) findViewById(R.id.ctl_audio_do);
        scrollView = (ObservableScrollView) findViewById(R.id.observableScrollView);
        placeholderText = (TextView) findViewById(R.id.tv_zanwei);
    }

    private void setClickListeners() {
        hotLayout.setOnClickListener(this::onHotClick);
        videoProcessLayout.setOnClickListener(this::onVideoProcessClick);
        videoGoodLayout.setOnClickListener(this::onVideoBeautifyClick);
        audioProcessLayout.setOnClickListener(this::onAudioProcessClick);

        // Each scroll change updates the placeholder visibility and the tab highlight through
        // onScrollChanged.
        scrollView.setScrollViewListener((observableScrollView, x, y, oldX, oldY) ->
                onScrollChanged(observableScrollView, x, y, oldX, oldY));
    }

    @SensorsDataInstrumented
    private void onHotClick(View view) {
        // Each tab passes its index from 1 to 4, and scrollToPosition maps that index to both a
        // tracking label and a scroll offset.
        scrollToPosition(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onVideoProcessClick(View view) {
        scrollToPosition(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onVideoBeautifyClick(View view) {
        scrollToPosition(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAudioProcessClick(View view) {
        scrollToPosition(4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Index 1 and any value other than 2, 3 or 4 share the default label and offset. The offset is
     * a quarter of the list height times (index - 1), with index 2 pulled back by a twenty-fourth
     * of the height. For example, a height of 2400 gives 0, 500, 1200 and 1800 for indexes 1 to 4.
     * Integer division truncates each part.
     */
    private void scrollToPosition(int index) {
        String title;
        switch (index) {
            case 2:
                title = "视频处理";
                break;
            case 3:
                title = "视频美化";
                break;
            case 4:
                title = "音频处理";
                break;
            default:
                title = "热门工具";
                break;

        }
        SensorsReporter.trackClickEvent("工具箱", title, HdClickType.Button);
        // Only index 2 gets this correction; every other index uses an exact multiple of a quarter
        // height.
        int dist = index == 2 ? -recyclerView.getHeight() / 24 : 0;
        scrollView.setScrollY((recyclerView.getHeight() / 4) * (index - 1) + dist);
    }

    /**
     * Tab bands follow the list height. With a height of 2400, y up to 70 selects tab 1, up to 600
     * tab 2, up to 1200 tab 3, and anything beyond tab 4. The offsets set by scrollToPosition (0,
     * 500, 1200, 1800) therefore land in the bands of their own tabs.
     */
    private void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (y < 40) {
            placeholderText.setVisibility(View.GONE);
        } else {
            placeholderText.setVisibility(View.VISIBLE);
        }

        if (y <= 70) {
            updateTabBackground(1);
        } else if (y <= recyclerView.getHeight() / 4) {
            updateTabBackground(2);
        } else if (y <= recyclerView.getHeight() / 2) {
            updateTabBackground(3);
        } else {
            updateTabBackground(4);
        }
    }

    /**
     * All four tabs are reset to their normal drawable first, so exactly one selected background
     * remains for tabIndex 1 to 4, and none for any other value. New drawables are loaded on every
     * scroll callback.
     */
    private void updateTabBackground(int tabIndex) {
        Context context = requireContext();
        hotLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_hot));
        videoProcessLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_videodo));
        videoGoodLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_videogood));
        audioProcessLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_audiodo));
        switch (tabIndex) {
            case 1:
                hotLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_hot_select));
                break;
            case 2:
                videoProcessLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_videodo_select));
                break;
            case 3:
                videoGoodLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_videogood_select));
                break;
            case 4:
                audioProcessLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_app_tool_audiodo_select));
                break;
        }
    }

    private void refreshBanner() {
        // Clearing is required because this method runs from both initView and onResume; without
        // it, images would pile up on each resume.
        bannerImages.clear();

        // With the feature flag off, the list is [time, fun] and the click listener is registered.
        // With it on, the list is only [fun] and this method registers no listener.
        if (!FeatureFlags.INSTANCE.isFeatureThree()) {
            bannerImages.add(R.drawable.icon_banner_tool_time);
            banner.setOnCarouselBannerListener(index -> onBannerClick(index));
        }
        bannerImages.add(R.drawable.icon_banner_tool_fun);
        banner.setImages(bannerImages);
    }

    private void onBannerClick(int position) {
        if (position == 0) {
            // The flag is checked again at click time, so position 0 triggers the cashier only
            // while the time banner is actually first.
            if (!FeatureFlags.INSTANCE.isFeatureThree() && TimeFormat.shouldRefresh()) {
                SensorsReporter.trackClickEvent("工具箱", "工具箱Banner", HdClickType.Banner);
                RouteNavigator.openCashier(requireContext(), "工具箱Banner", "公共");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is rebuilt on every resume so that a change to the feature flag shows up
        // without recreating the view.
        refreshBanner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (busDisposable != null) {
            busDisposable.dispose();
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns per row in the grid list.
        return new GridLayoutManager(requireContext(), 4);
    }

    @Override
    protected io.reactivex.Flowable<Data<List<Object>>> fetchData() {
        // Emits one placeholder Object, which toDataList wraps in a one-element list marked as
        // success, so the base class always receives exactly one row.
        return io.reactivex.Flowable.just(new Object()).map(item -> toDataList(item));
    }

    /**
     * The throws clause matches the map function it is used in; the Data return type is raw.
     */
    private static Data toDataList(Object item) throws Exception {
        List<Object> dataList = new ArrayList<>();
        dataList.add(item);
        return Data.successData(dataList);
    }

    private void updateVipVisibility(Object user) throws Exception {
        // Only Ref2 and Tag events change the icon; any other event posted on the bus is ignored.
        if (user instanceof Ref2 || user instanceof Tag) {
            vipIcon.setVisibility(UserHelper.instance.isForeverVip() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reached through openVideoTool from VideoToolClickAction. Tracking and the nickname are
     * recorded before matching, and the first matching title wins. An item with no action and no
     * matching title is tracked but opens nothing.
     */
    private void handleVideoToolClick(ToolItem item) {
        SensorsReporter.trackClickEvent("工具箱", item.getTitle(), HdClickType.Button);
        App.getInstance().setNickname(item.getTitle());
        // Reset on every call so that only the AI subtitle branch below leaves the flag true.
        SubtitleFragmentModel.setBiaoBeiUse(false);
        if (item.getAction() != null) {
            item.getAction().onClick(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_transform))) { //视频转换
            RouteNavigator.openVideoSelect(activity, 0);
        } else if (item.getTitle().equals(getString(R.string.home_tool_video_compress))) { //视频压缩
            EditorLauncher.openFeature2017(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_voice_get))) { //提取音频
            EditorLauncher.openFeature2020(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_gif))) { //GIF
            EditorLauncher.openGifPicker(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_video_edit))) {   //视频剪辑
            EditorLauncher.selectMedia(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_clip))) {   //视频拆分
            EditorLauncher.openFeature2009(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_crop))) {   //视频裁剪
            EditorLauncher.openFeature2001(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_screen_recording))) {   //手机录屏
            // The intent targets RecordingScreenFragment and is passed to
            // ScreenRecordLauncher.start instead of being started here.
            Intent intent = new Intent(requireContext(), RecordingScreenFragment.class);
            ScreenRecordLauncher.start(requireContext(), intent);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_ai_zm))) {   //AI字幕
            // The flag is set before the feature check, so it stays true even when the cashier
            // opens instead of the subtitle tool.
            SubtitleFragmentModel.setBiaoBeiUse(true);
            if (FeatureFlags.INSTANCE.isFeatureThree()) {
                EditorLauncher.openFeature2010(activity);
            } else {
                RouteNavigator.openCashier(getContext(), "字幕", "字幕");
            }
        } else if (item.getTitle().equals(getString(R.string.home_item_video_water_mark))) {   //视频加水印
            EditorLauncher.openFeature2014(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_change_speed))) {   //变速
            EditorLauncher.openFeature2003(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_reverse))) {   //视频倒放
            EditorLauncher.openFeature2007(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_change_voice))) {   //视频变声
            // In this method, only the change-voice video tool checks login, using the
            // device-dependent flag.
            if (UserHelper.instance.needsLogin(AppHelper.isHuaweiDevice())) {
                LoginManager.getInstance().init(requireContext());
            } else {
                EditorLauncher.openFeature2004(activity);
            }
        } else if (item.getTitle().equals(getString(R.string.home_item_video_voice))) {   //音乐和音量
            EditorLauncher.openFeature2005(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_pic_in_pic))) {   //画中画
            EditorLauncher.openFeature2015(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_splice))) {   //视频拼接
            EditorLauncher.openLocalMusicAlbum(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_camera_short))) {
            EditorLauncher.openAlbumRecording(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_transation))) {   //视频转场
            EditorLauncher.openAlbumWithResources(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_effect))) {   //特效
            EditorLauncher.openFeature2013(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_graffiti))) {   //涂鸦
            EditorLauncher.openFeature2016(activity);
        } else if (item.getTitle().equals(getString(R.string.home_item_video_matting))) {   //视频抠像
            EditorLauncher.openSingleRecord(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_sticker))) {   //视频贴纸
            EditorLauncher.openFeature2011(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_change_color))) {   //视频调色
            EditorLauncher.openFeature2002(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_add_filter))) {   //添加滤镜
            EditorLauncher.openFeature2012Copy(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_start_end))) {   //首尾片头
            EditorLauncher.openFeature2008(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_modify_md5))) {   //修改MD5
            EditorLauncher.openFeature2026(activity);
        } else if (item.getTitle().equals(getString(R.string.home_tool_video_cover))) {   //视频封面
            EditorLauncher.openFeature2027(activity);
        } else if (item.getTitle().equals(getString(R.string.tool_item_liveroom))) {
            if (FeatureFlags.INSTANCE.isFeatureThree()) {
                EditorLauncher.openVirtualLiveRoom(activity);
            } else {
                RouteNavigator.openCashier(getContext(), "智能直播间", "智能直播间");
            }
        } else if (item.getTitle().equals(getString(R.string.tool_item_recorder))) {
            requireActivity().startActivity(new Intent(requireActivity(), LbRecorderActivity.class));
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_mix))) {   //混音
            // These audio tools open the import screen directly with an empty string and a
            // tool-specific string resource, without a further permission request.
            GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.audio_mixing);
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_extra_vocal))) {   //提取人声
            GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.audio_exat_human_voice);
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_extra_acco))) {   //提取伴奏
            GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.audio_exat_apm);
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_format))) {   //去共振峰
            GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.main_formant);
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_cut))) {   //音频剪辑
            PermissionHelper.requestWithFlag(activity, false, new AudioCutAction(this));
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_change_voice))) {   //变声
            // ChangeVoiceAction calls openChangeVoice on success, which reaches startChangeVoice
            // and the import screen.
            PermissionHelper.requestWithFlag(activity, false, new ChangeVoiceAction(this));
        } else if (item.getTitle().equals(getString(R.string.home_item_audio_merge))) { //音频合并
            PermissionHelper.requestWithFlag(activity, false, new AudioMergeAction(this));
        }
    }

    private static void trackSubtitleRecognition(Object data) {
        // The value is compared through toString(): "0" reports the Mandarin label, "1" the
        // English label, and any other value the Cantonese label. Null data would throw on
        // toString().
        boolean isMandarin = data.toString().equals("0") ? true : false;
        boolean isEnglish = data.toString().equals("1") ? true : false;
        SensorsReporter.trackClick("字幕", isMandarin ? "普通话" : (isEnglish ? "英语" : "粤语"),
                "开始识别", HdClickType.Button);
    }

    private void startLiveRoom() {
        EditorLauncher.openVirtualLiveRoom(activity);
    }

    private void startAudioCut() {
        // Each start method opens the same import screen, differing only in the string resource
        // passed.
        GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.home_item_audio_cut);
    }

    private void startChangeVoice() {
        GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.home_item_audio_change_voice);
    }

    private void startAudioMerge() {
        GotoActivityUtilKt.gotoImportAudioActivity(activity, "", R.string.home_item_audio_merge);
    }

    // Entry points used by the permission callbacks
    public static void openLiveRoom(ToolFragment fragment) {
        fragment.startLiveRoom();
    }

    public static void openAudioCut(ToolFragment fragment) {
        fragment.startAudioCut();
    }

    public static void openVideoTool(ToolFragment fragment, ToolItem item) {
        fragment.handleVideoToolClick(item);
    }

    public static void openAudioMerge(ToolFragment fragment) {
        fragment.startAudioMerge();
    }

    public static void openChangeVoice(ToolFragment fragment) {
        fragment.startChangeVoice();
    }

    /**
     * performItemAction is the entry used by ItemClickAction; it delegates to runItemAction, which
     * ignores items without an action.
     */
    public static void performItemAction(ToolFragment fragment, ToolItem item) {
        fragment.runItemAction(item);
    }
}
