/*
 * Shows template previews one per screen in a vertical pager, starting from the list and position
 * passed in by either newInstance method. The list feeds TemplateDetailAdapter, and LinearManager
 * page callbacks pause the player on the page being left and start the one now selected.
 * PageDataHandler watches scrolling and asks for more pages, which queryDataImp loads through
 * SortModel; onData then replaces or appends rows. Tapping an item first goes through a permission
 * request, then either downloads the template or loads it through TemplateManager and sends the
 * user to the media picker or straight to editing. The edit result is passed back to the caller,
 * and while the search layout is shown the main-list playback is stopped.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateDetailAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.TemplateEntry;
import com.pelvovik.fragment.TemplateExtSearchFragment;
import com.pelvovik.handler.SearchHelper;
import com.dalrivio.publik.listener.OnViewPagerListener;
import com.pelvovik.listener.SearchCallback;
import com.pelvovik.manager.TemplateManager;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.layoutmanager.LinearManager;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ClearEditText;
import com.pelvovik.utils.IntentUtils;
import com.pelvovik.utils.helper.PageDataHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackController;

/**
 * 短视频 模版 Detail详情
 *
 */
public class TemplateDetailActivity extends BaseActivity {

    /**
     * Intent extra keys written by newInstance and read in onCreate and initPage; each key must be
     * identical on both sides or the value reads back as its default.
     */
    public static final String PARAM_POSITION = "param_ae_position";
    public static final String PARAM_DATA = "param_data";
    public static final String DELUXE = "deluxe";
    public static final String PARAM_CURRENT_PAGE = "param_current_page";
    public static final String PARAM_LAST_PAGE = "param_last_page";
    public static final String PARAM_SEARCH_TEXT = "param_search_text";
    public static final String PARAM_CATEGORY_ID = "param_category_id";
    public static final String PARAM_DATA_URL = "param_data_url";
    public static final String PARAM_BOOK = "param_book";

    /**
     * Request codes told apart in onActivityResult. CODE_EDIT is used both for BookVideoActivity
     * and for TemplateEntry.useTemplate.
     */
    private static final int CODE_MEDIA_SELECT = 300;
    private static final int CODE_EDIT = 301;
    /**
     * Rows received through the intent; initPage hands this list to the adapter.
     */
    private final ArrayList<TemplateShowInfo> mAEInfoList = new ArrayList<>();
    /**
     * Replaceable slots of the template just loaded; onActivityResult treats its size as the
     * minimum number of picks the picker must return.
     */
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();
    TemplateDetailAdapter mDetailAdapter;
    private int mPosition;
    private LinearManager mLinearManager;
    private RecyclerView mRvDetail;
    private SearchHelper mSearchHelper;
    private ViewGroup mMainDataLayout, mSearchDataLayout;
    private View ivUpPage;
    private PageDataHandler mPageDataHandler;
    private SortModel mSortModel;
    private String mSearchText, mCategoryId, mDataUrl;
    private boolean mIsBook;

    /**
     * Masks out the screen-size bits of screenLayout, so a large or xlarge layout counts as a pad
     * and smaller sizes do not.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onResume() {
        // The orientation is locked before super.onResume: landscape on a pad, portrait otherwise.
        if (isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // The scroll listener is added here and removed in onPause, so further pages are requested
        // only while the screen is in the foreground.
        if (null != mPageDataHandler) {
            mPageDataHandler.addOnScrollListener(mRvDetail);
        }
        // Players resume only when the main list is showing; while the search layout covers it
        // they stay stopped.
        if (mMainDataLayout.getVisibility() == View.VISIBLE) {
            PlaybackController.resumeAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPageDataHandler) {
            mPageDataHandler.removeOnScrollListener(mRvDetail);
        }

        if (mMainDataLayout.getVisibility() == View.VISIBLE) {
            PlaybackController.stopAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared playback controller is released before the adapter releases its own
        // resources.
        PlaybackController.release();
        if (mDetailAdapter != null) {
            mDetailAdapter.release();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = CoreUtils.getMetrics(this);
        // The +0.0F forces a float division. Full screen is used only when width/height is at
        // least 0.5625 and CoreUtils reports a virtual bar. For example, 1080x1920 gives 0.5625
        // and qualifies, while 1080x2340 gives about 0.46 and does not.
        if (dm.widthPixels / (dm.heightPixels + 0.0F) >= 0.5625f && CoreUtils.checkDeviceVirtualBar(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_template_detail);
        Intent intent = getIntent();
        ArrayList<TemplateShowInfo> infoList = intent.getParcelableArrayListExtra(PARAM_DATA);
        mPosition = intent.getIntExtra(PARAM_POSITION, 0);
        // A missing or empty list closes the screen at once, and the return skips all the set-up
        // below.
        if (infoList == null || infoList.size() == 0) {
            finish();
            return;
        }
        // The up-page hint starts animating at once; the isLastItem callback in initPage later
        // hides it or restarts it.
        ivUpPage = $(R.id.ivUpPage);
        ivUpPage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vemultitrack_template_up_page));
        mAEInfoList.addAll(infoList);

        mSearchText = getIntent().getStringExtra(PARAM_SEARCH_TEXT);
        mCategoryId = getIntent().getStringExtra(PARAM_CATEGORY_ID);
        mDataUrl = getIntent().getStringExtra(PARAM_DATA_URL);
        mIsBook = getIntent().getBooleanExtra(PARAM_BOOK, false);

        // The order matters: initView creates mDetailAdapter, which initPage uses, and initSearch
        // assigns the two layouts that onResume, onPause and onBackPressed read.
        initView();
        initPage();
        initSearch();
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvCancel).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRvDetail = (RecyclerView) $(R.id.rv_detail);
        mLinearManager = new LinearManager(this, LinearLayoutManager.VERTICAL, false);

        // The isNext field shadows the callback parameter. onPageRelease sets it to true whatever
        // its argument is, so onPageSelected acts only after some page has been released. The
        // first page is started by the post at the end of initView.
        mLinearManager.setOnViewPagerListener(new OnViewPagerListener() {
            boolean isNext = false;

            @Override
            public void onPageRelease(boolean isNext, int position) {
                this.isNext = true;
                PlaybackController.getInstance().pause();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (isNext) {
                    // When a new position is selected, that item's player is started. When the
                    // position is the one the controller already holds, the paused player is
                    // started again instead.
                    if (position != PlaybackController.getInstance().getCurrentPosition()) {
                        View view = mLinearManager.findViewByPosition(position);
                        if (view != null) {
                            // The visible item view is wrapped in a fresh DetailHolder only to
                            // reach its mPlayerView.
                            TemplateDetailAdapter.DetailHolder detailHolder = new TemplateDetailAdapter.DetailHolder(
                                    view);
                            if (detailHolder.mPlayerView != null) {
                                detailHolder.mPlayerView.startPlayLogic();
                            }
                        }
                    } else {
                        PlaybackController.getInstance().start();
                    }
                    // The checked row is updated on the UI thread, and the flag is cleared so a
                    // later selection without a release does nothing.
                    runOnUiThread(() -> mDetailAdapter.setChecked(position));
                    this.isNext = false;
                }
            }
        });
        mRvDetail.setLayoutManager(mLinearManager);
        // Image loading is tied to this activity through Glide.with(this).
        mDetailAdapter = new TemplateDetailAdapter(this, Glide.with(this));
        mDetailAdapter.setListener(new TemplateDetailAdapter.OnDetailListener() {
            @Override
            public void onClickItem(int position, TemplateShowInfo info) {
                // The click is handled only from inside the PermissionHelper callback.
                PermissionHelper.requestWithOptions(TemplateDetailActivity.this, true, false, false, "2", () -> dispatchClickItem(info, position));
            }

            private void dispatchClickItem(TemplateShowInfo info, int position){
                // A template already on the device goes on to onSelectMedia; otherwise the adapter
                // starts downloading the one at this position.
                if (info.isExists()) {
                    onSelectMedia(info);
                } else {
                    mDetailAdapter.startDown(position);
                }
            }

            @Override
            public void onShare(String localPath) {
                // A path that begins with "content" is shared as a content Uri, any other path as
                // a File. An empty or null path only shows the loading_error toast.
                if (!TextUtils.isEmpty(localPath)) {
                    if (localPath.startsWith("content")) {
                        IntentUtils.shareVideo(TemplateDetailActivity.this, Uri.parse(localPath),
                                getString(R.string.app_name));
                    } else {
                        IntentUtils.shareVideo(TemplateDetailActivity.this, new File(localPath),
                                getString(R.string.app_name));
                    }
                } else {
                    onToast(getString(R.string.loading_error));
                }
            }
        });
        mRvDetail.setAdapter(mDetailAdapter);
        // The view is looked up in a post so that layout has run after scrollToPosition; run
        // directly, findViewByPosition could return null and nothing would play.
        mRvDetail.scrollToPosition(mPosition);
        mRvDetail.post(() -> {
            View view = mLinearManager.findViewByPosition(mPosition);
            if (view != null) {
                TemplateDetailAdapter.DetailHolder detailHolder = new TemplateDetailAdapter.DetailHolder(view);
                if (detailHolder.mPlayerView != null) {
                    detailHolder.mPlayerView.startPlayLogic();
                }
            }
        });
    }

    private void initPage() {
        // Both page numbers default to 1 when the intent does not carry them, as with the short
        // newInstance.
        int currentPage = getIntent().getIntExtra(PARAM_CURRENT_PAGE, 1);
        int lastPage = getIntent().getIntExtra(PARAM_LAST_PAGE, 1);
        mPageDataHandler = new PageDataHandler(mDetailAdapter, new PageDataHandler.Callback() {
            @Override
            public void isLastItem(boolean isLast) {
                // On the last item the hint is hidden and its animation cleared. On any other item
                // the animation restarts only if the hint was hidden, so repeated calls do not
                // restart it.
                if(isLast){
                    ivUpPage.clearAnimation();
                    ivUpPage.setVisibility(View.GONE);
                }else{
                    if(ivUpPage.getVisibility() != View.VISIBLE){
                        ivUpPage.setVisibility(View.VISIBLE);
                        ivUpPage.startAnimation(AnimationUtils.loadAnimation(TemplateDetailActivity.this, R.anim.vemultitrack_template_up_page));
                    }
                }
            }

            @Override
            public void queryData(int page) {
                queryDataImp(page);
            }
        });
        mPageDataHandler.setPage(currentPage, lastPage);
        // The footer state passed in comes from the PageDataHandler set up just above.
        mDetailAdapter.setList(mAEInfoList, mPageDataHandler.getLoading());

        mSortModel = new SortModel(this, null, mDataUrl,
                "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String keyCode, int currPage, int lastPage) {
                // The request is marked finished and the paging range updated before the rows
                // change. An empty list leaves the adapter untouched. Page 1 replaces every row
                // and later pages append.
                mPageDataHandler.onRequstCompleted();
                mPageDataHandler.setPage(currPage, lastPage);
                if (list.size() > 0) {
                    if (currPage == 1) {
						mDetailAdapter.setList(list, mPageDataHandler.getLoading());
					} else {
						mDetailAdapter.addList(list, mPageDataHandler.getLoading());
					}
                }
            }

            @Override
            public void onFailed(String msg) {
                // The footer is moved back from LOADING_ING, which queryDataImp sets, to LOADING.
                mPageDataHandler.onRequstCompleted();
                mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
    }

    private void initSearch() {
        $(R.id.tvSearch).setOnClickListener(v -> {
            onSearchImp();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMainDataLayout = (ViewGroup) $(R.id.mainDataLayout);
        mSearchDataLayout = (ViewGroup) $(R.id.searchDataLayout);
        ClearEditText etSearch = findViewById(R.id.etSearch);
        // Search results are placed in searchDataLayout through getContainerViewId. Both the
        // helper's own search trigger and tvSearch go through onSearchImp.
        mSearchHelper = new SearchHelper(etSearch, this, mDataUrl, 
                mIsBook, true, new SearchCallback() {
                    @Override
                    public int getContainerViewId() {
                        return R.id.searchDataLayout;
                    }

                    @Override
                    public void onSearch() {
                        onSearchImp();
                    }
                });
        // Each search text gets a TemplateExtSearchFragment built with the same book flag and data
        // URL as this screen.
        mSearchHelper.setCallback2(text -> TemplateExtSearchFragment.newInstance(text, mIsBook, mDataUrl));
    }

    @Override
    public void onBackPressed() {
        // While search is showing, back only closes it: the header buttons are restored, the
        // helper is reset, the main list is shown again and its playback resumes.
        if (mSearchDataLayout.getVisibility() == View.VISIBLE) {
            onSearchUI(false);
            mSearchHelper.reset();
            mSearchDataLayout.setVisibility(View.GONE);
            mMainDataLayout.setVisibility(View.VISIBLE);
            PlaybackController.resumeAll();
            return;
        }

        // PlaybackController is given the next chance to consume back before the default handling
        // finishes the activity.
        if (PlaybackController.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    public void onSelectMedia(TemplateShowInfo info) {
        if (info == null) {
            return;
        }

        // TemplateManager loads the template from its local path and reports success through the
        // callback, which continues in onSelectMediaResult.
        TemplateManager.getInstance().setLocalPath(info.getLocalPath(), result -> {
            onSelectMediaResult(result);
        });
    }

    private void onSelectMediaResult(boolean result) {
        if (result) {
            UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
            // On a pad UI configuration, deluxe is switched on before any editor screen is opened.
            if (uiConfig.isPad()) {
                uiConfig.setDeluxe(true);
            }

            // Book templates skip media picking and go to BookVideoActivity.
            if (TemplateManager.getInstance().isBook()) {
                BookVideoActivity.newInstance(this, CODE_EDIT);
            } else {
                //选择资源
                mReplaceMediaList.clear();
                // The slots are copied into mReplaceMediaList, which was cleared just before, so
                // slots from an earlier template never add up.
                List<ReplaceMedia> list = TemplateManager.getInstance().getReplaceMediaList();
                mReplaceMediaList.addAll(list);

                // Picker mode is 1 when every slot is video, 2 when every slot is an image, and 0
                // otherwise. For example, 2 video slots and 1 image slot give 0. A template with
                // no slots goes straight to onEdit.
                if (mReplaceMediaList.size() > 0) {
                    int videoNum = 0;
                    int imageNum = 0;
                    int otherNum = 0;
                    for (ReplaceMedia replaceMedia : mReplaceMediaList) {
                        LockingType type = replaceMedia.getLockingType();
                        if (type == LockingType.LockingImage) {
                            imageNum++;
                        } else if (type == LockingType.LockingVideo) {
                            videoNum++;
                        } else {
                            otherNum++;
                        }
                    }
                    //只出现了视频
                    if (videoNum > 0 && imageNum == 0 && otherNum == 0) {
                        SelectMediaActivity.templateEdit(this, 1, mReplaceMediaList,
                                CODE_MEDIA_SELECT);
                    } else if (videoNum == 0 && imageNum > 0 && otherNum == 0) {
                        //只出现了图片
                        SelectMediaActivity.templateEdit(this, 2, mReplaceMediaList,
                                CODE_MEDIA_SELECT);
                    } else {
                        //混合
                        SelectMediaActivity.templateEdit(this, 0, mReplaceMediaList,
                                CODE_MEDIA_SELECT);
                    }
                } else {
                    onEdit();
                }
            }
        } else {
            // A failed load only shows the error_parsing toast, and the user stays on this screen.
            onToast(getString(R.string.error_parsing));
        }
    }

    private void onEdit() {
        // The result of the editing screen comes back under CODE_EDIT.
        TemplateEntry.useTemplate(this, CODE_EDIT);
    }

    private void onSearchImp() {
        // The header switches to the cancel button even when search is already showing.
        onSearchUI(true);
        // Hides the main list and stops its playback. The search layout is shown whenever the main
        // list ends up not visible.
        if (mMainDataLayout.getVisibility() == View.VISIBLE) {
            PlaybackController.stopAll();
            mMainDataLayout.setVisibility(View.GONE);
        }
        if (mMainDataLayout.getVisibility() != View.VISIBLE)
            mSearchDataLayout.setVisibility(View.VISIBLE);
    }

    private void onSearchUI(boolean isShow) {
        // A true argument hides close and search and shows cancel; a false argument does the
        // reverse.
        $(R.id.btnClose).setVisibility(isShow ? View.GONE : View.VISIBLE);
        $(R.id.tvSearch).setVisibility(isShow ? View.GONE : View.VISIBLE);
        $(R.id.tvCancel).setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    private void queryDataImp(int currentPage) {
        // Non-empty search text is sent as a search; otherwise the category id is sent. For
        // example, empty text, category "12" and book off give getTemplate("12", "templateapi",
        // false, page).
        boolean search = !TextUtils.isEmpty(mSearchText);
        String idOrName = search ? mSearchText : mCategoryId;
        String type = mIsBook ? "templateapi_books" : "templateapi";
        mSortModel.getTemplate(idOrName, type, search, currentPage);
        // The footer shows LOADING_ING until onData or onFailed runs.
        mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_MEDIA_SELECT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<ReplaceMedia> mediaList = data.getParcelableArrayListExtra("extra_media_list");
                    if (mediaList != null) {
                        // The picker must return at least one item per slot. For example, 3 slots
                        // with 2 items returned is ignored, and the user stays on this screen.
                        if (mediaList.size() < mReplaceMediaList.size())
                            return;

                        TemplateManager.getInstance().setMediaList(mediaList);
                        onEdit();
                    }
                }
            }
        } else if (requestCode == CODE_EDIT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A finished edit is passed back to the caller with the same data, and the
                    // screen closes with a fade. Results that are not OK or have no data leave it
                    // open.
                    setResult(RESULT_OK, data);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    finish();
                }
            }
        }
    }

    /**
     * @param requestCode 请求码
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> aeInfoList, int posiion, boolean deluxe,
                                   int currentPage, int lastPage, String searchText, String categoryId, String dataUrl,
                                   boolean isBook, int requestCode) {
        // The context is cast to Activity, so it must be one. This variant sets every extra that
        // onCreate and initPage read.
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra(PARAM_POSITION, posiion);
        intent.putExtra(PARAM_DATA, aeInfoList);
        intent.putExtra(DELUXE, deluxe);
        intent.putExtra(PARAM_CURRENT_PAGE, currentPage);
        intent.putExtra(PARAM_LAST_PAGE, lastPage);
        intent.putExtra(PARAM_SEARCH_TEXT, searchText);
        intent.putExtra(PARAM_CATEGORY_ID, categoryId);
        intent.putExtra(PARAM_DATA_URL, dataUrl);
        intent.putExtra(PARAM_BOOK, isBook);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * @param requestCode 请求码
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> aeInfoList, int posiion, boolean deluxe,
                                   int requestCode) {
        // Only position, data and deluxe are set, so onCreate and initPage fall back to their
        // defaults: pages 1 and 1, null search text, category and data URL, and book off.
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra(PARAM_POSITION, posiion);
        intent.putExtra(PARAM_DATA, aeInfoList);
        intent.putExtra(DELUXE, deluxe);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
