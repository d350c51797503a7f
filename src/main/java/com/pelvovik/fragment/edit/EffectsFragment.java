/*
 * Lets the user pick a video effect from categories fetched over the network, apply it to the
 * editor timeline and tune its parameters. onAttach reads the two URLs and minimum version from
 * the arguments and casts the host context to VideoHandlerListener. onCreateView inflates the
 * layout, then init starts the category request. Its onSort callback filters the categories and
 * calls initPager, whose page callbacks call restoreSelect and onSelectedEffect. The sort strip,
 * the pager and the page adapter are kept in step through mCurFragmentItem, mCurrentID, mCheckID
 * and mCheckPosition. mEffectInfo is the effect being added or replaced, and onBackPressed or
 * onNone clears it.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.AdjustFragment;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.AdjustMenu;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.helper.EffectTagHelper;
import com.alvaza.models.UniformParam;
import com.dalrivio.api.manager.ChangeLanguageHelper;
import com.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

import java.util.ArrayList;

public class EffectsFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private final static String TYPE_URL = "type_url";// 请求分类接口
    private final static String DATA_URL = "data_url";// 获取素材接口
    private static final String MIN_VER = "param_min_ver";// 资源最小的版本号
    private RecyclerView mRvSort;// 分类列表
    /**
     * Filled with the same filtered categories as mISortApiList in onSort. This list feeds the
     * sort strip, and the other feeds the pager pages and the lookups from page index to category
     * id.
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private SortAdapter mSortAdapter;// 分类适配器
    private FrameLayout mFlFragment;// 多级调节界面
    private EditDataPageAdapter mPageAdapter;// 分页适配器

    private ExtEffectInfo mEffectInfo;//当前特效
    private ViewPager2 mViewPager;// 素材分页
    /**
     * Page index shared by the sort strip, the ViewPager2 and the page adapter. Every click or
     * swipe handler updates it after passing its old value on where needed.
     */
    private int mCurFragmentItem = 0;// 当前所在页
    private String mCurrentID;// 当前所在Id
    private String mCheckID;// 已选Id
    /**
     * Item index inside the current page; -1 means no item is selected.
     */
    private int mCheckPosition = -1;// 已选中素材位置
    private String mTypeUrl;// 请求分类
    private String mDataUrl;// 请求素材
    private int mMinVer;// 资源最小版本号
    protected ImageView ivNone; // 取消按钮
    private VideoHandlerListener mListener;
    private CustomLoadingView mLoadingView;// 加载进度
    /**
     * Filter id of an effect restored from its tag in restoreSelect, otherwise -1. onSave compares
     * it with the current filter id to tell whether a replacement changed anything.
     */
    private int mId = -1;//原特效编号
    private SortModelEx mModel;
    /**
     * Set only through setEffectInfo. When true, onSelectedEffect keeps the existing effect's time
     * range instead of computing a new one.
     */
    private boolean mIsReplace = false;// 是否为替换

    private EffectFilterInfo mEffectFilterInfo;// 当前特效数据
    private boolean isPad = false;// 是否为pad

    public EffectsFragment() {
    }

    /**
     * The URLs and version only reach the fragment through these arguments, so an instance built
     * any other way shows the "url null" error in init.
     */
    public static EffectsFragment newInstance(String typeUrl, String dataUrl, int minVer) {
        EffectsFragment fragment = new EffectsFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putInt(MIN_VER, minVer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param info 替换的特效
     */
    public void setEffectInfo(ExtEffectInfo info) {
        // A non-null info switches the fragment into replace mode; null switches it back to adding
        // a new effect.
        mEffectInfo = info;
        mIsReplace = info != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The UI config decides between the pad and phone layouts. The same flag also changes the
        // layout manager and skips the time check in onBackPressed.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_effects, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_effects, container, false);
        }
        // The cancel button removes the current effect through onNone.
        ivNone = $(R.id.sort_none);
        ivNone.setOnClickListener(v -> {
            onNone();
        });
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_picture_effects);
        // initView must run first because init uses the views it looks up.
        initView();
        init();
        return mRoot;
    }

    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mFlFragment = $(R.id.fragment);
        mLoadingView = $(R.id.loading);

        // A retry only works once a SortModelEx exists, which happens only when both URLs were
        // non-empty. Otherwise reloadLoading reports false.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (mModel != null) {
                    mModel.getApiSort(mMinVer);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
    }

    private void init() {
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false, isPad));
        mRvSort.setAdapter(mSortAdapter);

        // Tapping a category scrolls the strip and moves the pager to it. setChecked gets the
        // previous page index before mCurFragmentItem is overwritten, so the old page can be
        // unchecked.
        mSortAdapter.setOnItemClickListener((position, item) -> {
            mRvSort.smoothScrollToPosition(position);

            mCurrentID = item;
            if (mViewPager.getCurrentItem() != position)
                mViewPager.setCurrentItem(position, true);
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);//重置位置,展开页为0
            }
            mCurFragmentItem = position;
        });

        // Binds the strip to the still-empty list so it has data before the request returns.
        mSortAdapter.addAll(mSortList, 0);

        // Without both URLs no request is made and the loading view only shows the error.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "specialeffects", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(msg);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortApiList) {
                    // Both lists are cleared first, so a reload that calls onSort again does not
                    // add duplicate categories.
                    mSortList.clear();
                    mISortApiList.clear();
                    if (sortApiList != null && sortApiList.size() > 0) {
                        for (int i = 0; i < sortApiList.size(); i++) {
                            ISortApi iSortApi = sortApiList.get(i);
                            //  去掉这两个特效
                            if (!"Freeze-Frame".equals(iSortApi.getName().trim())
                                    && !"定格".equals(iSortApi.getName().trim())) {
                                mISortApiList.add(iSortApi);
                                mSortList.add(iSortApi);
                            }

                        }
                    }
                    mSortAdapter.addAll(mSortList, 0);
                    // An empty response, or one whose categories were all filtered out, is
                    // reported through onFailed with the "data null" message.
                    if (mISortApiList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            mModel.getApiSort(mMinVer);
        }

    }

    private void initPager() {
        // A reload builds a new adapter, so the old one is recycled first.
        if (mPageAdapter != null)
            mPageAdapter.recycler();

        mCurFragmentItem = 0;
        // In replace mode the pager opens on the category stored in the effect's tag. If the strip
        // cannot find that category, getChecked stays negative and page 0 is used.
        if (null != mEffectInfo) {
            EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
            if (null != effectsTag && !TextUtils.isEmpty(effectsTag.getCategory())) {
                mCheckID = effectsTag.getCategory();
                mSortAdapter.setCurrent(mCheckID);
                if (mSortAdapter.getChecked() >= 0) {
                    mCurFragmentItem = mSortAdapter.getChecked();
                    mRvSort.scrollToPosition(mCurFragmentItem);
                }
            }
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, "specialeffects", false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList data) {
                // Only the data load of the visible page hides the loading view and restores the
                // selection. Pages loaded offscreen are ignored here.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApiList.get(position).getId();
                    restoreSelect();
                }
            }

            @Override
            public void onItemClick(int position, Object object, ISortApi sortApi) {
                // When the host refuses an effect at the current playhead, the tap only clears the
                // item's selection by passing -1.
                if (mListener.isCanAdd(mListener.getCurrentPosition())) {
                    // A second tap on the already-applied item, in the same category and at the
                    // same position, opens the adjust panel when the effect is adjustable. Any
                    // other tap applies the item.
                    if (sortApi.getId().equals(mCurrentID) && mCheckPosition == position && mEffectInfo != null && mEffectInfo.isAdjust()) {
                        //二次点击当前素材,打开调节面板
                        mListener.onVideoPause();
                        if (mFlFragment.getVisibility() == View.GONE) {
                            AdjustFragment menuFragment = AdjustFragment.newInstance();
                            menuFragment.setListener(new AdjustFragment.OnAdjustListener() {
                                @Override
                                public void onChange(AdjustMenu model, boolean isUp) {
                                    mListener.onVideoPause();
                                    Log.e(TAG, "onChange: " + isUp + " " + model);
                                    if (mEffectInfo != null) {
                                        // Mark "0" is the speed entry built in getMenuList. Any
                                        // other mark is matched against a uniform parameter.
                                        if (!"0".equals(model.getMark())) {
                                            for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                                ArrayList<UniformParam.Frame> frames = param.getFrameArray();
                                                // A parameter with one frame is matched by its own
                                                // mark. A parameter with two frames is matched by
                                                // its mark plus "1" or "2". For example, parameter
                                                // mark "a" with two frames produces menu marks "a1"
                                                // and "a2", and a change tagged "a2" writes
                                                // frames[1].
                                                if (frames.size() == 1) {
                                                    if (model.getMark().equals(param.getMark())) {
                                                        frames.get(0).value = model.getValue();
                                                        break;
                                                    }
                                                } else if (frames.size() == 2) {
                                                    if (model.getMark().equals(param.getMark() + "1")) {
                                                        frames.get(0).value = model.getValue();
                                                        break;
                                                    }
                                                    if (model.getMark().equals(param.getMark() + "2")) {
                                                        frames.get(1).value = model.getValue();
                                                    }
                                                }
                                            }
                                        } else {
                                            mEffectInfo.setSpeed(model.getValue());
                                        }
                                    } else {
                                        return;
                                    }
                                    // When the control is released (isUp), the effect is replayed
                                    // from its start. While dragging, only the pip is updated in
                                    // place.
                                    if (isUp) {
                                        previewEffect();
                                    } else {
                                        mListener.getEditorVideo().updatePip(mEffectInfo);
                                    }
                                }

                                @Override
                                public void onSure() {
                                    hideFragment();
                                }

                                @Override
                                public void onReset() {
                                    // Reset sets speed back to 1 and resets every uniform
                                    // parameter, then replays the effect.
                                    if (mEffectInfo != null) {
                                        mEffectInfo.setSpeed(1);
                                        for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                            param.onReset();
                                        }
                                        previewEffect();
                                    }
                                }

                                @Override
                                public ArrayList<AdjustMenu> getMenuList() {
                                    ArrayList<AdjustMenu> menuList = new ArrayList<>();
                                    if (mEffectInfo != null) {

                                        // The speed entry is offered only for effects whose
                                        // duration is positive.
                                        if (mEffectInfo.getDuration() > 0) {
                                            menuList.add(new AdjustMenu("0", getString(R.string.vemultitrack_single_time), mEffectInfo.getSpeed()));
                                        }

                                        for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                            ArrayList<UniformParam.Frame> frames = param.getFrameArray();
                                            // getShowName receives whether the app language code
                                            // equals 2.
                                            String name = EffectManager.getInstance().getShowName(param.getParamName(), ChangeLanguageHelper.getAppLanguage(mContext) == 2);
                                            if (frames.size() == 1) {// 只有一个值
                                                menuList.add(new AdjustMenu(param.getMark(), name, frames.get(0).value));
                                                continue;
                                            }
                                            if (frames.size() == 2) {
                                                // The two frames of "adjustShift" are labelled -X
                                                // and -Y. Other two-frame parameters get suffixes 1
                                                // and 2. Parameters with any other frame count get
                                                // no menu entry.
                                                if ("adjustShift".equals(param.getParamName())) {
                                                    menuList.add(new AdjustMenu(param.getMark() + "1", name + "-X", frames.get(0).value));
                                                    menuList.add(new AdjustMenu(param.getMark() + "2", name + "-Y", frames.get(1).value));
                                                } else {
                                                    menuList.add(new AdjustMenu(param.getMark() + "1", name + "1", frames.get(0).value));
                                                    menuList.add(new AdjustMenu(param.getMark() + "2", name + "2", frames.get(1).value));
                                                }
                                            }
                                        }
                                    }
                                    return menuList;
                                }
                            });
                            changeFragment(menuFragment);
                        }

                    } else {
                        // Applying an item closes any open adjust panel and records the item as
                        // both current and checked, before onSelectedEffect reads it back from the
                        // adapter.
                        hideFragment();
                        mPageAdapter.setPosition(sortApi.getId(), position);
                        mCurrentID = sortApi.getId();
                        mCheckID = mCurrentID;
                        mCheckPosition = position;
                        onSelectedEffect();
                    }
                } else {
                    mPageAdapter.setPosition(sortApi.getId(), -1);
                }
            }
        });
        mPageAdapter.setVideo(mListener.getEditor(), mListener.getEditorVideo());
        mViewPager.setAdapter(mPageAdapter);
        // Keeping every category page alive lets a page's data callback and selection survive
        // swiping away.
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        mViewPager.setOffscreenPageLimit(mISortApiList.size());
        // A swipe keeps the sort strip and mCurrentID in step with the visible page.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvSort.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * 切换多级调节面板
     */
    private void changeFragment(BaseFragment fragment) {
        // A null fragment leaves the panel unchanged. The transaction uses
        // commitAllowingStateLoss, so it can still be committed after the state is saved.
        if (fragment == null) return;
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
        mFlFragment.setVisibility(View.VISIBLE);
    }

    private void hideFragment() {
        mFlFragment.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posting to the pager runs restoreSelect after pending layout, when the shown fragment's
        // views are ready.
        if (!hidden) {
            //显示时重选一遍
            if (mPageAdapter != null) {
                mViewPager.post(EffectsFragment.this::restoreSelect);
            }
        }
    }

    @Override
    public int onBackPressed() {
        // Back first closes the adjust panel and stays in this fragment.
        if (mFlFragment.getVisibility() == View.VISIBLE) {
            hideFragment();
            return -1;
        }
        // On phones, a chosen effect is committed only if at least 0.2 s remain before the theme
        // tail. Example: duration 10000 ms, theme tail 0 and playhead 9900 ms give 10.0 - 9.9 =
        // 0.1 s, so the add fails and a toast is shown.
        if (mEffectFilterInfo != null && !isPad) {
            float current = Utils.ms2s(mListener.getCurrentPosition());
            float duration = Utils.ms2s(mListener.getDuration() - mListener.getParamHandler().getThemeLast());

            if (duration - current < 0.2f) {
                onToast(getString(R.string.add_failed));
                mListener.onSure(false);
                return -1;
            }
            if (mEffectInfo != null)
                mListener.updateName(mEffectInfo.getFilterId(), mEffectFilterInfo.getName());
            mListener.onSure(false);

            if (mEffectInfo != null) {
                EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                if (null != tag && !isPad) {
                    mListener.onSelectData(tag.getNId());
                }
            }
        } else {
            mListener.onSure(false);
        }
        // The playhead is moved to the effect's start; the start time is in seconds and is
        // converted to ms.
        if (mEffectInfo != null)
            mListener.onSeekTo((int) (mEffectInfo.getStartTime() * 1000), true);
        // The fields are reset so the next time the panel opens it starts in add mode with nothing
        // selected.
        mIsReplace = false;
        mEffectInfo = null;
        mEffectFilterInfo = null;
        return -1;
    }

    /**
     * 选择特效
     */
    private void onSelectedEffect() {
        mSortAdapter.setCurrent(mCurrentID);
        // The effect data is taken from the adapter at the current page and checked position, so
        // both must be set before this call.
        mEffectFilterInfo = (EffectFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (mEffectFilterInfo != null && isRunning) {
            // A registered id of 0 means the effect file is not available yet. Only the
            // "downloading" toast is shown and nothing is applied.
            int filterID = EffectManager.getInstance().getRegistered(mEffectFilterInfo.getFile());
            if (filterID != 0) {
                // 初始化时间
                float current;
                float end;
                // A replacement keeps the original range. A new effect starts at the playhead and
                // is clamped to the playable length.
                if (mIsReplace) {
                    current = mEffectInfo.getStartTime();
                    end = mEffectInfo.getEndTime();
                } else {
                    current = Utils.ms2s(mListener.getCurrentPosition());
                    float duration = Utils.ms2s(mListener.getDuration() - mListener.getParamHandler().getThemeLast());
                    // Example: playable length 10 s and playhead at 10 s give a start of 9.8 s. An
                    // effect with duration 0 gets 3 s, so end = 12.8 s, and min() caps it at 10 s.
                    if (current >= duration) {
                        current = duration - 0.2f;
                    }
                    end = current + mEffectFilterInfo.getDuration();
                    if (mEffectFilterInfo.getDuration() <= 0) {
                        end += Utils.ms2s(3000);
                    }
                    end = Math.min(end, duration);
                }

                Log.e(TAG, "onSelectedEffect: " + mIsReplace + " mEffectInfo:" + mEffectInfo);
                // A new ExtEffectInfo gets the computed range. An existing one only has its filter
                // id swapped, so its range and identity in the pip list stay the same.
                if (mEffectInfo == null) {
                    mEffectInfo = new ExtEffectInfo(filterID);
                    mEffectInfo.setTimelineRange(current, end);
                } else {
                    mEffectInfo.setFilterId(filterID);
                }
                mEffectInfo.setDuration(mEffectFilterInfo.getDuration());
                mEffectInfo.setUniformParamList(mEffectFilterInfo.getParamList());
                mListener.onVideoPause();
                // The tag stores the category id and effect data. initPager and restoreSelect read
                // the category back from it.
                EffectTagHelper.initEffectTag(mEffectInfo, mCheckID, mEffectFilterInfo);
                Log.e(TAG, "onSelectedEffect: before " + mListener.getParamHandler().getPipSortList().size());
                // An effect already in the pip list is updated in place. Otherwise it is added to
                // the param handler first, and the returned pip, if any, is passed on to the
                // video.
                if (mListener.getParamHandler().getPipSortList().contains(mEffectInfo)) {
                    Log.e(TAG, "onSelectedEffect: update: " + mEffectInfo);
                    mListener.getEditorVideo().updatePip(mEffectInfo, true);
                } else {
                    IPip pip = mListener.getParamHandler().addEffect2(mEffectInfo, true);
                    Log.e(TAG, "onSelectedEffect: add:  " + mEffectInfo);
                    mListener.getEditorVideo().addPip(mEffectInfo, pip != null ? pip.getPip() : null);
                }
                Log.e(TAG, "onSelectedEffect: after : " + mListener.getParamHandler().getPipSortList().size());
                int position = (int) (mListener.getCurrentPosition());
                // Preview plays from the current playhead over the effect's range. Both range ends
                // are converted from seconds to ms.
                mListener.onPreview(position, Utils.s2ms(current), Utils.s2ms(mEffectInfo.getEndTime()));
                ivNone.setEnabled(true);
            } else {
                onToast(getString(R.string.dialog_download_ing));
            }
        }
    }

    /**
     * 预览特效
     */
    private void previewEffect() {
        // Replays the effect from its own start time, converted to ms. It does nothing when no
        // effect is set.
        if (mEffectInfo != null)
            mListener.onEffect(mEffectInfo, null, Utils.s2ms(mEffectInfo.getStartTime()));
    }

    /**
     * 取消选择
     */
    private void onNone() {
        // Clears the item selection on the current page and removes the applied effect from the
        // param handler, leaving add mode.
        if (mPageAdapter != null) {
            mPageAdapter.setPosition(mCurrentID, -1);
        }
        mEffectFilterInfo = null;
        if (mEffectInfo != null) {
            mListener.getParamHandler().deleteEffect(mEffectInfo, false);
            mEffectInfo = null;
            mIsReplace = false;
        }
        ivNone.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the category request model, if one was created.
        if (mModel != null)
            mModel.recycle();
    }

    /**
     * 特效替换
     */
    public void onSave() {
        // If a replacement ended with the same filter id it started with, one undo step is
        // removed. The tag is then rebuilt from the current effect data.
        if (mIsReplace) {
            if (mEffectInfo.getFilterId() == mId) {
                //如果编号不变,则去除一个撤销步骤
                mListener.getParamHandler().onDeleteStep();
            }
            EffectTagHelper.initEffectTag(mEffectInfo, mEffectFilterInfo);
        }
    }

    /**
     * 恢复选中
     */
    private void restoreSelect() {
        // With a tagged effect, this selects its category, page and resource item and records its
        // filter id in mId. Without an effect, it selects the first category and no item.
        mId = -1;
        if (null != mEffectInfo) {
            EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
            if (null != effectsTag && !TextUtils.isEmpty(effectsTag.getCategory())) {
                mId = mEffectInfo.getFilterId();
                mCheckID = effectsTag.getCategory();
                mSortAdapter.setCurrent(mCheckID);
                mCurFragmentItem = -1;
                if (mSortAdapter.getChecked() >= 0) {
                    mCurFragmentItem = mSortAdapter.getChecked();
                    mCurFragmentItem = mCurFragmentItem < 0 ? 0 : mCurFragmentItem;
                    // Highlights the page of the effect's category in the page adapter.
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    mRvSort.scrollToPosition(mCurFragmentItem);
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);
                // Looks up the item index of the tagged resource within that page, and selects
                // that index in the effect's category.
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, effectsTag.getResourceId());
                mPageAdapter.setPosition(effectsTag.getCategory(), mCheckPosition);
                ivNone.setEnabled(true);
            } else {
                ivNone.setEnabled(false);
            }
        } else {
            ivNone.setEnabled(false);
            //进行默认选中
            mSortAdapter.setLastCheck(0);
            mRvSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);//重置位置
            mCurFragmentItem = 0;
        }
    }
}
