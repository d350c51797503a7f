/*
 * Drives the home screen: a collapsing app bar with a banner and VIP entries, a set of tool
 * buttons that launch editors or pickers, and a tabbed pager of video-template categories fetched
 * from the network. onCreateView inflates the binding, onViewCreated wires the app bar, banner and
 * click handlers, and onResume starts the category request when nothing is loaded and no request
 * is pending. The response fills cutSameTypes. Work posted to mainHandler then builds the
 * ViewPager2 and its tab navigator from that same list, which the page callbacks keep reading. The
 * selected category id and name are broadcast on LiveDataBus2 keys, and onDestroy disposes the
 * subscriptions and drops pending posts.
 */
package com.solnero.androidvideochanger.home;

import BelvoLin.EditorLauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.LoginManager;
import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;

import com.elvivik.allcommon.utils.DailyLimiter;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentHomeBinding;
import com.solnero.androidvideochanger.home.m3u8.M3u8InputActivity;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.utils.ScaleTransitionPagerTitleView;
import com.solnero.androidvideochanger.videomodel.bean.HomeCutSameTypeBean;
import com.solnero.androidvideochanger.videomodel.bean.VideoModelBaseBean;
import com.solnero.androidvideochanger.videomodel.fragment.VideoModelItemFragment;
import com.solnero.common.retrofit.ApiClient;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import app.dialog3.ContactServerDialog;

import app.toast.ClickGuard;
import app.toast.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import model.Ref2;
import model.Tag;

import app.ralletia.RouteNavigator;
import app.settings.FeatureFlags;
import app.user.UserHelper;
import app.net.subscriber.StateListener2;

import util.ScreenRecordLauncher;

import event.EventBus2;
import tracker.LiveDataBus2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.toast.RequestSigner;
import com.solnero.androidvideochanger.record.utils.NetworkUtils;

/**
 * HomeFragment – 主页 Fragment
 */
public class HomeFragment extends Fragment {
    /**
     * Drawable ids shown by the banner. refreshBannerImages rebuilds the list from scratch each
     * time, so index 0 holds the VIP image only while feature three is off.
     */
    private final List<Integer> bannerImageIds = new ArrayList<Integer>();
    protected FragmentHomeBinding binding;
    /**
     * Set from outside through setOffsetCallback. The app bar listener reports expanded (TRUE) or
     * collapsed (FALSE) to it, and skips that work and the title changes while it is null.
     */
    private StateListener2 offsetCallback;
    /**
     * Name of the last launched tool, reported to analytics and stored through App.setNickname. It
     * keeps its previous value when a click matches no branch in onToolClick.
     */
    private String currentItemName = "";
    AssetStreamLoader watermarkAssetLoader;
    AssetStreamLoader bannerAssetLoader;
    /**
     * Scroll distance over which the toolbar fades in. It is recomputed on every app bar offset
     * change from the current banner and toolbar heights.
     */
    private float collapseDistance;
    AssetStreamLoader moreAssetLoader;
    AssetStreamLoader guideAssetLoader;

    /**
     * Stored in initView and used by the tool launchers and the permission request, so those must
     * run after onViewCreated.
     */
    private FragmentActivity activity;
    AssetStreamLoader vipAssetLoader;
    APNGDrawable vipAnimDrawable;
    APNGDrawable emptyStateDrawable;
    /**
     * Subscription of the category request. onResume treats a non-null value that is not yet
     * disposed as a request in flight and does not start another.
     */
    private Disposable requestDisposable;
    private Disposable vipEventDisposable;
    APNGDrawable loadingAnimDrawable;
    APNGDrawable retryAnimDrawable;
    APNGDrawable placeholderAnimDrawable;
    /**
     * Categories shown as tabs and pages, with "限免" entries filtered out. The adapter, navigator
     * and page callback all index into this list. It is appended to only by onCutSameDataResponse,
     * which runs only after onResume found the list empty.
     */
    private final List<HomeCutSameTypeBean> cutSameTypes = new ArrayList<>();

    /**
     * Main-looper handler that moves response handling onto the UI thread. onDestroy removes
     * everything still queued on it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Name of the category last scrolled to or tapped, also posted on "cutSameDataName".
     */
    String selectedTypeName = "";
    /**
     * Page index from the last onPageSelected call, used by scrollToTop to find the page fragment
     * to scroll.
     */
    private int currentPageIndex = 0;
    /**
     * Page fragments by position, padded with nulls for positions ViewPager2 has not created yet.
     */
    private final List<VideoModelItemFragment> pageFragments = new ArrayList<>();

    /**
     * Opens the contact dialog, the same action as the anonymous customerImage listener. The click
     * is reported to the auto-tracker afterwards.
     */
    @SensorsDataInstrumented
    private void showProgressDialog(View view) {
        new ContactServerDialog(requireContext()).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Click on the alternate VIP entry. A click rejected by ClickGuard is still reported to the
     * auto-tracker before returning. The cashier opens with source "首页VIP" only when
     * TimeFormat.shouldRefresh() is true.
     */
    @SensorsDataInstrumented
    private void onVipEntryClick(View view) {
        if (!ClickGuard.canClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (TimeFormat.shouldRefresh()) {
            SensorsReporter.trackClickEvent("首页", "首页VIP", HdClickType.Button);
            RouteNavigator.openCashier(requireContext(), "首页VIP", "公共");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 初始化点击监听
     */
    private void initClickListeners() {
        // vipAnimation and vipAnimationAlt get handlers with identical bodies, and customerImage
        // and customerImageAlt both open the contact dialog.
        binding.vipAnimation.setOnClickListener(this::onVipBannerClick);
        binding.vipAnimationAlt.setOnClickListener(this::onVipEntryClick);
        binding.customerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                new ContactServerDialog(requireContext()).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.customerImageAlt.setOnClickListener(this::showProgressDialog);
        binding.goMoreText.setOnClickListener(this::onMoreClick);
    }

    /**
     * Leaves only the no-data layout visible by hiding the spinner and pager. It is posted to
     * mainHandler after an empty or failed response.
     */
    private void showEmptyState() {
        binding.noDataLayout.setVisibility(View.VISIBLE);
        binding.loadingProgress.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    /**
     * Maps the clicked tool view id to a display name and a launcher. The analytics event and
     * App.setNickname run after the chain for every id, using whatever currentItemName then holds.
     */
    private void onToolClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.hmcj) {
            currentItemName = getString(R.string.home_item_video_crop);
            EditorLauncher.openFeature2001(activity);
        } else if (viewId == R.id.spbj) {
            currentItemName = getString(R.string.home_tool_video_edit);
            EditorLauncher.selectMedia(activity);
        } else if (viewId == R.id.rel_compress) {
            currentItemName = getString(R.string.home_tool_video_compress);
            EditorLauncher.openFeature2017(activity);
        } else if (viewId == R.id.rel_resolution) {
            currentItemName = getString(R.string.home_item_video_transform);
            // The same video selector serves rel_resolution with mode 0 and rel_voice with mode 1.
            RouteNavigator.openVideoSelect(activity, 0);
        } else if (viewId == R.id.rel_gif) {
            currentItemName = getString(R.string.home_item_video_gif);
            EditorLauncher.openGifPicker(activity);
        } else if (viewId == R.id.rel_voice) {
            currentItemName = getString(R.string.home_item_video_voice_get);
            RouteNavigator.openVideoSelect(activity, 1);
        } else if (viewId == R.id.spjj) {
            currentItemName = getString(R.string.home_item_video_clip);
            EditorLauncher.openFeature2009(activity);
        } else if (viewId == R.id.spqsy) {
            currentItemName = getString(R.string.home_item_video_water_mark);
            EditorLauncher.openFeature2014(activity);
        } else if (viewId == R.id.rel_screen_recording) {
            currentItemName = getString(R.string.home_tool_screen_recording);
            // The Intent targets RecordingScreenFragment and is handed to ScreenRecordLauncher
            // rather than started here.
            Intent intent = new Intent(requireContext(), RecordingScreenFragment.class);
            ScreenRecordLauncher.launch(requireContext(), intent);
        }
        SensorsReporter.trackClickEvent("首页", currentItemName, HdClickType.Button);
        App.getInstance().setNickname(currentItemName);
    }

    /**
     * 刷新 banner，并根据 isFeatureTwo() 设置 vip_animation 的可见性
     */
    private void setupBannerAndVipState() {

        // onVipStateEvent repeats this refresh and the two visibility lines below, so a later Ref2
        // or Tag event reapplies the same state.
        refreshBannerImages();

        // 根据 isFeatureTwo() 控制 vip_animation 的可见性
        binding.vipAnimation.setVisibility(
                FeatureFlags.INSTANCE.isFeatureTwo() ? View.GONE : View.VISIBLE);
        binding.vipAnimationAlt.setVisibility(
                FeatureFlags.INSTANCE.isFeatureTwo() ? View.GONE : View.VISIBLE);
        // 订阅事件，收到 Ref2 / Tag 时刷新 banner 与 VIP 入口
        vipEventDisposable = EventBus2.getInstance().subscribe(Object.class, this::onVipStateEvent);
    }

    /**
     * Runs on the main thread through mainHandler after categories were added. It hides the
     * spinner and builds the pager and tabs from cutSameTypes.
     */
    private void onCutSameDataLoaded() {
        binding.loadingProgress.setVisibility(View.GONE);
        initViewPager();
    }

    /**
     * Error consumer for the category request. It is declared to throw Exception to match the
     * RxJava consumer that calls it, and it only logs under tag "DevLog".
     */
    private static void logError(Throwable e) throws Exception {
        Log.e("DevLog", "accept: " + e.toString());
    }

    /**
     * 收到 Ref2 或 Tag 事件后刷新 banner 图片和 vip_animation 的可见性。
     */
    private void onVipStateEvent(Object event) throws Exception {
        // Every event type on the bus arrives here because the subscription is for Object.class.
        // All events except Ref2 and Tag are ignored.
        if (event instanceof Ref2 || event instanceof Tag) {
            refreshBannerImages();
            binding.vipAnimation.setVisibility(
                    FeatureFlags.INSTANCE.isFeatureTwo() ? View.GONE : View.VISIBLE);
            binding.vipAnimationAlt.setVisibility(
                    FeatureFlags.INSTANCE.isFeatureTwo() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same guard and cashier flow as onVipEntryClick, wired to the main vipAnimation view.
     */
    @SensorsDataInstrumented
    private void onVipBannerClick(View view) {
        if (!ClickGuard.canClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (TimeFormat.shouldRefresh()) {
            SensorsReporter.trackClickEvent("首页", "首页VIP", HdClickType.Button);
            RouteNavigator.openCashier(requireContext(), "首页VIP", "公共");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After the ClickGuard check, it reports "更多" and opens the home route at position 2.
     */
    @SensorsDataInstrumented
    private void onMoreClick(View view) {
        if (!ClickGuard.canClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorsReporter.trackClickEvent("首页", "更多", HdClickType.Button);
        RouteNavigator.openHomeWithPosition(requireContext(), 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // 有数据时跳过刷新
        if ((cutSameTypes == null || cutSameTypes.size() <= 0)
                && (requestDisposable == null || requestDisposable.isDisposed())) {
            // With no network, the tabs, pager and no-data layout are all made visible and nothing
            // is requested. The next onResume tries again because the list is still empty.
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                // The spinner shown here is hidden again by onCutSameDataLoaded or showEmptyState.
                binding.loadingProgress.setVisibility(View.VISIBLE);
                requestCutSameData();
            } else {
                binding.tabIndicator.setVisibility(View.VISIBLE);
                binding.viewPager.setVisibility(View.VISIBLE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView uses the binding created in onCreateView, which the framework calls before
        // onViewCreated.
        initView(savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(@Nullable Bundle savedInstanceState) {
        // Stored first because the tool launchers and the permission request read this field.
        activity = requireActivity();
        //页面埋点
        SensorsReporter.trackPageView("首页");
        // Sets the itemLayout height to the status bar height. requestLayout applies the change to
        // params that are already attached.
        binding.itemLayout.getLayoutParams().height = StatusBarUtils.statusBarHeight;
        binding.itemLayout.requestLayout();
        // The app bar listener reads the banner and toolbar heights each time it fires, so it
        // needs no banner state from the next call.
        setupAppBarListener();
        setupBannerAndVipState();
        initClickListeners();
    }

    private void initViewPager() {
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // With no categories, for example when every returned entry was "限免", the tabs and pager
        // are hidden and only the no-data layout remains.
        if (cutSameTypes.isEmpty()) {
            binding.tabIndicator.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        binding.tabIndicator.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.noDataLayout.setVisibility(View.GONE);
        pageFragments.clear();
        // FragmentStateAdapter(this) hosts the pages as child fragments of this fragment. The page
        // count and the tab count both come from cutSameTypes.size().
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Each page is created without arguments. The category id and name are published
                // separately on the "cutSameDataID" and "cutSameDataName" keys.
                VideoModelItemFragment fragment = new VideoModelItemFragment();
                // Fragments are stored at their page position as the adapter creates them, which
                // ViewPager2 does on demand. The list is cleared above before a new adapter is set.
                while (pageFragments.size() <= position) {
                    // Example: if position 3 is created first on an empty list, four nulls are
                    // added and slot 3 is then replaced, giving [null, null, null, fragment].
                    pageFragments.add(null);
                }
                pageFragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return cutSameTypes.size();
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        // Adds 13.33dp of padding on the left and right of the tab strip.
        commonNavigator.setPadding(CoreUtils.dip2px(requireContext(), 13.33f), 0, CoreUtils.dip2px(requireContext(), 13.33f), 0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return cutSameTypes.size();
            }

            @Nullable
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(CoreUtils.dip2px(requireContext(), 16f));
                indicator.setLineHeight(CoreUtils.dip2px(requireContext(), 3f));
                indicator.setRoundRadius(CoreUtils.dip2px(requireContext(), 1.5f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#175FF1"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The tab text is the category name, drawn gray when unselected and black when
                // selected at size 22.
                simplePagerTitleView.setText(cutSameTypes.get(index).getName());
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setTextSize(22.0f);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping a tab switches the page. When the index is still in range, it
                        // also publishes that category's id and name.
                        binding.viewPager.setCurrentItem(index);
                        if (index < cutSameTypes.size()) {
                            LiveDataBus2.with("cutSameDataID").post(cutSameTypes.get(index).getId());
                            selectedTypeName = cutSameTypes.get(index).getName();
                            LiveDataBus2.with("cutSameDataName").post(selectedTypeName);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }

                });
                return simplePagerTitleView;
            }
        });
        binding.tabIndicator.setNavigator(commonNavigator);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Position from the most recent onPageScrolled call.
            private int currentPosition = 0;
            // Position at the last idle state that passed the check in onPageScrollStateChanged.
            private int lastSettledPosition = 0;
            private int scrollState = ViewPager2.SCROLL_STATE_IDLE;
            // positionOffsetPixels values recorded only while dragging, and cleared at each
            // accepted idle state.
            private List<Integer> pageOffsets = new ArrayList<>();

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                scrollState = state;
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Takes the early-exit path only when the gesture ended on the last page, that
                    // page was also the last settled one, and at least two dragged offsets exist.
                    if (currentPosition == lastSettledPosition
                            && currentPosition == binding.viewPager.getAdapter().getItemCount() - 1
                            && pageOffsets.size() > 1) {
                        // Example: offsets [300, 120] give 120 - 300 = -180. The idle state is
                        // then not forwarded to the indicator and not reported, and the offsets
                        // and lastSettledPosition carry over to the next gesture. Offsets [120,
                        // 300] give 180 and fall through.
                        int totalOffset = pageOffsets.get(pageOffsets.size() - 1) - pageOffsets.get(0);
                        if (totalOffset < 0) {
                            return;
                        }
                    }
                    // Otherwise the indicator receives the idle state and the position counts as
                    // settled. A "视频模板" event is then reported with the category name plus
                    // "_视频模板".
                    binding.tabIndicator.onPageScrollStateChanged(state);
                    lastSettledPosition = currentPosition;
                    pageOffsets.clear();
                    if (currentPosition < cutSameTypes.size()) {
                        SensorsReporter.trackClickEvent("视频模板",
                                cutSameTypes.get(currentPosition).getName() + "_视频模板",
                                HdClickType.Button);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                currentPosition = position;
                // Posts on every scroll frame, not only on page change. ViewPager2 passes the
                // leftmost visible page here, so during a swipe toward the next page the posts
                // keep naming the current page until it settles.
                LiveDataBus2.with("cutSameDataID").post(cutSameTypes.get(currentPosition).getId());
                selectedTypeName = cutSameTypes.get(currentPosition).getName();
                LiveDataBus2.with("cutSameDataName").post(selectedTypeName);
                if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Only dragging frames are recorded; settling frames are left out of the
                    // offset check.
                    pageOffsets.add(positionOffsetPixels);
                }
                binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored for scrollToTop, which scrolls the fragment at this index.
                currentPageIndex = position;
                binding.tabIndicator.onPageSelected(position);
            }
        });
    }

    /**
     * Replaces any previous listener. Passing null makes the app bar listener skip its
     * notifications and title changes.
     */
    public void setOffsetCallback(StateListener2 callback) {
        this.offsetCallback = callback;
    }

    private void onToolClickWithPermission(View view) {
        // onToolClick runs only from the callback of runWhenReady, not directly from the
        // click.
        EditorLauncher.runWhenReady(requireContext(), () -> onToolClick(view));
    }

    // 静态入口，转发到 onToolClickWithPermission
    public static void handleToolClick(HomeFragment fragment, View view) {
        // Gives callers outside the class a way to reach the private tool-click handler that first
        // waits on EditorLauncher.runWhenReady.
        fragment.onToolClickWithPermission(view);
    }

    private void setupAppBarListener() {
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: banner 600px, toolbar 168px and 16dp = 48px at density 3 give 480. An
                // offset of -240 then gives alpha 240 / 480 = 0.5.
                collapseDistance = binding.banner.getHeight() - binding.toolbar.getHeight()
                        + CoreUtils.dip2px(requireContext(), 16f);
                // The 1.0 used at offset 0 is never applied, because that branch sets the toolbar
                // alpha to 0.
                float fadePercent = verticalOffset != 0
                        ? (float) Math.abs(verticalOffset) / collapseDistance
                        : 1.0f;
                // Fully expanded: the toolbar is hidden. With a callback present, the expanded
                // state is reported, the board flag is turned on and the title is shown.
                if (verticalOffset == 0) {
                    binding.toolbar.setAlpha(0f);
                    if (offsetCallback != null) {
                        offsetCallback.onVisibilityChanged(Boolean.TRUE);
                        DailyLimiter.INSTANCE.setBoardEnabled(true);
                        binding.titleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The DailyLimiter board flag limits the collapsed report to once per
                    // collapse. The first nonzero offset turns it off, and later frames skip this
                    // block until offset 0 turns it back on.
                    if (offsetCallback != null && DailyLimiter.INSTANCE.isBoardEnabled()) {
                        offsetCallback.onVisibilityChanged(Boolean.FALSE);
                        DailyLimiter.INSTANCE.setBoardEnabled(false);
                        binding.titleLayout.setVisibility(View.GONE);
                    }
                    binding.toolbar.setAlpha(fadePercent);
                }
            }
        });
        // Animates the bar to expanded at setup, so the listener starts from offset 0.
        binding.appBar.setExpanded(true, true);
    }

    private void requestCutSameData() {
        // Every value is sent as a string, including the page limit of 10000.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "videoae");
        params.put("appver", "6.1.0");
        params.put("page_limit", "10000");
        params.put("os", "android");

        // The parameter map is passed through RequestSigner.signWithDeviceId, and the result is sent as a JSON
        // body with Gson.
        String signedResult = new Gson().toJson(RequestSigner.INSTANCE.signWithDeviceId(params));
        // 转化为 RequestBody
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                signedResult
        );
        // 调用 API
        requestDisposable = ApiClient.getBackupApi()
                .fetchCutSameList(body)
                .subscribe(videoModelBaseBean -> {
                    onCutSameDataResponse(videoModelBaseBean);
                }, throwable -> {
                    logError(throwable);
                    // The error path only logs and posts the empty state. onResume requests again
                    // only if requestDisposable then reports disposed and the list is still empty.
                    mainHandler.post(this::showEmptyState);
                });
    }

    /**
     * Adds entries to cutSameTypes in place and posts the UI work to mainHandler. Example: names
     * [A, 限免, B] leave [A, B]. A null response or an empty data list shows the empty state
     * instead.
     */
    private void onCutSameDataResponse(VideoModelBaseBean data) throws Exception {
        if (data == null || data.getData().isEmpty()) {
            mainHandler.post(this::showEmptyState);
        } else {
            // 过滤掉“限免”分类
            for (HomeCutSameTypeBean bean : data.getData()) {
                if (!bean.getName().equals("限免")) {
                    cutSameTypes.add(bean);
                }
            }
            mainHandler.post(this::onCutSameDataLoaded);
        }
    }

    /**
     * Only banner index 0 opens the cashier, and only while feature three is off, which is exactly
     * when refreshBannerImages puts the VIP image at index 0. With the list [vip, home], tapping
     * index 1 does nothing here.
     */
    private void onBannerClick(int index) {
        if (index == 0
                && !FeatureFlags.INSTANCE.isFeatureThree()
                && TimeFormat.shouldRefresh()) {
            SensorsReporter.trackClickEvent("首页", "首页Banner", HdClickType.Banner);
            RouteNavigator.openCashier(requireActivity(), "首页Banner", "公共");
        }
    }

    /**
     * With feature three off, the list becomes [icon_banner_home_vip, icon_banner_home] and the
     * click listener is set. With it on, the list is just [icon_banner_home] and this call sets no
     * listener.
     */
    private void refreshBannerImages() {
        bannerImageIds.clear();
        if (!FeatureFlags.INSTANCE.isFeatureThree()) {
            bannerImageIds.add(R.drawable.icon_banner_home_vip);
            binding.banner.setOnCarouselBannerListener(this::onBannerClick);
        }
        bannerImageIds.add(R.drawable.icon_banner_home);
        binding.banner.setImages(bannerImageIds);
    }

    /**
     * Expands the app bar by resetting its behavior's offset to 0, then installs a drag callback
     * that always allows dragging. If the behavior is not an AppBarLayout.Behavior, only the page
     * scroll runs.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            appBarBehavior.setTopAndBottomOffset(0);
            appBarBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
        if (currentPageIndex < pageFragments.size() && pageFragments.get(currentPageIndex) != null) {
            // Only a fragment created for the current page position is scrolled.
            pageFragments.get(currentPageIndex).scolltop();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onHomeItemClick(View view) {
        // A user who needs to log in gets LoginManager initialization, and the click ends there
        // before any branch.
        if (UserHelper.instance.needsLogin(false)) {
            LoginManager.getInstance().init(requireContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The m3u8 and screen recording items open directly without a permission request. Each
        // reports its name and stores it through App.setNickname.
        if (view.getId() == R.id.rl_m3u8Tomp4) {
            currentItemName = getString(R.string.home_item_video_m3u8_mp4);
            requireActivity().startActivity(new Intent(requireActivity(), M3u8InputActivity.class));
            SensorsReporter.trackClickEvent("首页", currentItemName, HdClickType.Button);
            App.getInstance().setNickname(currentItemName);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.rel_screen_recording) {
            currentItemName = getString(R.string.home_tool_screen_recording);
            Intent intent = new Intent(requireContext(), RecordingScreenFragment.class);
            ScreenRecordLauncher.launch(requireContext(), intent);
            SensorsReporter.trackClickEvent("首页", currentItemName, HdClickType.Button);
            App.getInstance().setNickname(currentItemName);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String requestCode;
        // Every other id goes through PermissionHelper with a code: "3" for rel_voice, "1" for
        // tv_recorder and "2" otherwise. FragmentViewAction receives this fragment and the clicked
        // view.
        if (view.getId() == R.id.rel_voice) {
            requestCode = "3";
        } else if (view.getId() == R.id.tv_recorder) {
            requestCode = "1";
        } else {
            requestCode = "2";
        }
        PermissionHelper.requestWithOptions(activity, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, requestCode, new FragmentViewAction(this, view));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setClickListener routes the layout's bound click handler to onHomeItemClick. The binding
        // must exist before onViewCreated runs initView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.setClickListener(this::onHomeItemClick);
        return binding.getRoot();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to the Sensors fragment tracker after the framework has
        // handled it.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the request first keeps a late response from queuing UI work.
        // removeCallbacksAndMessages(null) then drops anything already posted to mainHandler.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        if (vipEventDisposable != null) {
            vipEventDisposable.dispose();
        }
        mainHandler.removeCallbacksAndMessages(null);
        //动画资源释放
        if (watermarkAssetLoader != null) {
            watermarkAssetLoader = null;
        }

        if (moreAssetLoader != null) {
            moreAssetLoader = null;
        }

        if (guideAssetLoader != null) {
            guideAssetLoader = null;
        }

        if (bannerAssetLoader != null) {
            bannerAssetLoader = null;
        }

        if (vipAssetLoader != null) {
            vipAssetLoader = null;
        }

        // Each animation drawable is reset and stopped before its reference is cleared.
        if (vipAnimDrawable != null) {
            vipAnimDrawable.reset();
            vipAnimDrawable.stop();
            vipAnimDrawable = null;
        }

        if (emptyStateDrawable != null) {
            emptyStateDrawable.reset();
            emptyStateDrawable.stop();
            emptyStateDrawable = null;
        }
        if (loadingAnimDrawable != null) {
            loadingAnimDrawable.reset();
            loadingAnimDrawable.stop();
            loadingAnimDrawable = null;
        }
        if (retryAnimDrawable != null) {
            retryAnimDrawable.reset();
            retryAnimDrawable.stop();
            retryAnimDrawable = null;
        }
        if (placeholderAnimDrawable != null) {
            placeholderAnimDrawable.reset();
            placeholderAnimDrawable.stop();
            placeholderAnimDrawable = null;
        }
    }
}
