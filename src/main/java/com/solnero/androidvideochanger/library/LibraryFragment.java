/*
 * Runs the library screen: a two-page ViewPager (audio/video files at page 0, drafts at page 1)
 * driven by a radio-group tab bar and a sliding indicator, plus a search bar, two sort dialogs and
 * a select/delete mode. Search text leaves the fragment only as TextHolder and Handle events on
 * EventBus2, and incoming EmptyMarker, Ref2 and Tag events adjust the toolbar. The static fields
 * listener and audioVideoFragment carry state into the static adapter, so onCreateView must set
 * listener before onViewCreated builds the pager and page 0 is created. Select, cancel and delete
 * taps act on whichever MyAudioVideoFragment the adapter last produced.
 */
package com.solnero.androidvideochanger.library;

import app.callback2.OnChangeListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.SensorsReporter;

import event.EventBus2;

import app.settings.FeatureFlags;

import app.ralletia.RouteNavigator;

import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentLibraryBinding;
import com.solnero.androidvideochanger.library.dialog.SortLibTypeOneSelectDiaLog;
import com.solnero.androidvideochanger.library.dialog.SortLibTypeTwoSelectDiaLog;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.ClearEditTextView;

import app.graphics.util.DensityUtils;
import app.toast.KeyboardUtils;
import app.toast.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import model.EmptyMarker;
import model.Handle;
import model.Ref2;
import model.Tag;
import model.TextHolder;

import app.user.UserHelper;

public class LibraryFragment extends Fragment implements OnChangeListener {

    /**
     * Inflated in onCreateView; initView and every handler read it, so none of them may run before
     * that.
     */
    private FragmentLibraryBinding binding;

    /**
     * Static so the static nested adapter can pass it to page 0; onDestroyView clears it only
     * while it still points at this instance, so a newer fragment's value survives an older one's
     * teardown.
     */
    private static OnChangeListener listener;

    /**
     * Made in onViewCreated and disposed in onDestroyView, giving one subscription per view.
     */
    private Disposable subscription;
    /**
     * Both dialogs are built on first tap and reused, so each callback is attached once.
     */
    private SortLibTypeOneSelectDiaLog sortTypeOneDialog;
    private SortLibTypeTwoSelectDiaLog sortTypeTwoDialog;
    /**
     * Non-null means the pager is wired for the current view; onDestroyView resets it so a
     * recreated view is wired again.
     */
    private LibraryPagerAdapter pagerAdapter;
    /**
     * Reassigned each time the adapter instantiates page 0. The select and delete handlers use this
     * instance.
     */
    private static MyAudioVideoFragment audioVideoFragment;

    /**
     * True from the imgSort tap until delete cancel or sure; while set, tab changes, VIP, search
     * and both sort buttons only report the click and return.
     */
    private boolean selectMode = false;

    //只允许输入字母、数字、下划线和短横线
    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                return "";
            }
        }
        return null;
    }

    /**
     * Writes the flag only when page 0 exists, the fragment is attached and the media permission
     * check reports not granted; otherwise nothing changes.
     */
    public void setAudioVideoFlag(Boolean flag) {
        Context context = getContext();
        if (audioVideoFragment != null) {
            if (context != null && !PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(context, "3")) {
                audioVideoFragment.permissionRetried = flag;
            }
        }
    }

    /**
     * Registered with page 0 through setChangeListener in the adapter; resets the second sort
     * label.
     */
    @Override
    public void onChange() {
        sortByModifiedTime();
    }

    @SensorsDataInstrumented
    private void onTabChecked(RadioGroup group, int checked) {
        if (selectMode) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checked);
            return;
        }
        if (checked != R.id.rb_convert) {
            binding.cslSearch.setVisibility(View.GONE);
            binding.imgSearch.setVisibility(View.VISIBLE);
            binding.imgSort.setVisibility(View.GONE);
            binding.ivVip.setVisibility(FeatureFlags.INSTANCE.isVip() ? View.GONE : View.VISIBLE);
            binding.tvTitle.setVisibility(View.VISIBLE);
            // onPageSelected will check rb_draft, which is already checked, so RadioGroup fires no
            // second change.
            binding.viewPager.setCurrentItem(1);
            // cslSearch was hidden just above, so the TextWatcher posts no TextHolder for this
            // clear.
            binding.searchEditText.setText("");
            binding.flTypeOne.setVisibility(View.INVISIBLE);
            sortByModifiedTime();
            KeyboardUtils.hideSoftInput(requireActivity());
        } else {
            binding.viewPager.setCurrentItem(0);
            binding.imgSearch.setVisibility(View.VISIBLE);
            binding.ivVip.setVisibility(FeatureFlags.INSTANCE.isVip() ? View.GONE : View.VISIBLE);
            binding.imgSort.setVisibility(View.VISIBLE);
            binding.flTypeOne.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checked);
    }

    /**
     * The once flag plus the null adapter check mean the listeners are attached only once per view.
     */
    protected void setupViewPager(boolean once) {
        // Passing false, or calling again while pagerAdapter is set, does nothing.
        if (once && pagerAdapter == null) {
            pagerAdapter = new LibraryPagerAdapter(getChildFragmentManager());
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Position is 0 for the whole scroll between the two pages, with
                    // positionOffset running from 0 to 1.
                    if (position == 0) {
                        int toltalWidth = binding.rgMenu.getWidth();
                        int indicatorWidth = binding.indicatorView.getWidth();
                        // Width is integer-divided before the float multiply. With rgMenu 400 px
                        // and indicator 40 px: offset 0 gives 100-20=80 (centre of left half), 0.5
                        // gives 100+100-20=180, 1 gives 280 (centre of right half).
                        int leftMargin = (int) (toltalWidth / 4 + toltalWidth / 2 * positionOffset - indicatorWidth / 2);//左边距
                        binding.flIndicatorContainer.setPadding(leftMargin, 0, 0, 0);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // check() on the already-checked id does nothing, so a tab tap that moved the
                    // page does not re-enter onTabChecked.
                    if (position != 0) {
                        binding.rgMenu.check(R.id.rb_draft);
                    } else {
                        binding.rgMenu.check(R.id.rb_convert);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {//滑动停止时按当前页校正指示器位置
                    super.onPageScrollStateChanged(state);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        int toltalWidth = binding.rgMenu.getWidth();
                        int indicatorWidth = binding.indicatorView.getWidth();
                        // Same formula with the page index as offset; with the widths above page 1
                        // gives 100+200-20=280.
                        int leftMargin = toltalWidth / 4 + toltalWidth / 2 * binding.viewPager.getCurrentItem() - indicatorWidth / 2;//终点位置
                        binding.flIndicatorContainer.setPadding(leftMargin, 0, 0, 0);
                    }
                }

            });
            // The listener is set before check(rb_convert) so that, if this check changes the
            // selection, onTabChecked runs and page 0's controls are shown.
            binding.rgMenu.setOnCheckedChangeListener(this::onTabChecked);
            binding.rgMenu.check(R.id.rb_convert);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the spacer to the status bar so content starts below it.
        binding.spaceStatusBar.getLayoutParams().height = StatusBarUtils.statusBarHeight;
        binding.spaceStatusBar.requestLayout();
        setupViewPager(true);
        // Here and in onEvent the VIP button follows UserHelper.isForeverVip, while onTabChecked
        // uses FeatureFlags.isVip.
        binding.ivVip.setVisibility(UserHelper.instance.isForeverVip() ? View.GONE : View.VISIBLE);
        // Subscribes to every event type; onEvent picks out the ones it handles.
        subscription = EventBus2.getDefault().subscribe(Object.class, this::onEvent);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SensorsReporter.trackPageView("文件库");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false);
        // Must run before onViewCreated creates the adapter, since page 0 receives this value when
        // it is instantiated.
        listener = this;
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Lets setupViewPager wire the next view's pager again.
        pagerAdapter = null;
        if (listener == this) {
            listener = null;
            audioVideoFragment = null;
        }
    }

    /**
     * EmptyMarker returns to page 0 with search closed and cleared; Ref2 or Tag only logs and
     * refreshes the VIP button; any other type is ignored. Moving to page 0 also checks rb_convert
     * through onPageSelected.
     */
    private void onEvent(Object event) throws Exception {
        if (event instanceof EmptyMarker) {
            binding.viewPager.setCurrentItem(0);
            binding.cslSearch.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.imgSearch.setVisibility(View.VISIBLE);
            binding.ivVip.setVisibility(UserHelper.instance.isForeverVip() ? View.GONE : View.VISIBLE);
            binding.imgSort.setVisibility(View.VISIBLE);
            // cslSearch is hidden first, so this clear posts no TextHolder.
            binding.searchEditText.setText("");
        } else if (event instanceof Ref2 || event instanceof Tag) {
            Log.e("LibraryFragment", event.toString());
            binding.ivVip.setVisibility(UserHelper.instance.isForeverVip() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * setCompoundDrawables draws with each drawable's current bounds, hence the setBounds calls; a
     * missing drawable leaves that side empty. The left arrow is down when FeatureFlags is enabled
     * and up otherwise; the right icon is always the open one.
     */
    private void updateDrawables() {
        Drawable drawableUp = ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.icon_subscr_up, null);
        Drawable drawableDown = ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.icon_subscr_down, null);
        Drawable drawableOpen = ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.icon_subscr_open, null);
        if (drawableUp != null) {
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        }
        if (drawableDown != null) {
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        }
        if (drawableOpen != null) {
            drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(), drawableOpen.getMinimumHeight());
        }
        if (FeatureFlags.INSTANCE.isEnabled()) {
            binding.tvTypeTwo.setCompoundDrawables(drawableDown, null, drawableOpen, null);
        } else {
            binding.tvTypeTwo.setCompoundDrawables(drawableUp, null, drawableOpen, null);
        }
        binding.tvTypeTwo.setCompoundDrawablePadding(DensityUtils.dp2px(requireContext(), 4.0F));
    }


    /**
     * Returning false leaves the view's default action handling in place after the keyboard is
     * hidden.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(requireActivity());
        }
        return false;
    }

    private void setSortLabel(String text) {
        binding.tvTypeOne.setText(text);
    }

    /**
     * The arrow is redrawn from FeatureFlags each time the dialog reports a new label.
     */
    private void applySortTwoLabel(String text) {
        binding.tvTypeTwo.setText(text);
        updateDrawables();
    }

    /**
     * These lifecycle overrides only forward to FragmentTrackHelper for page tracking.
     */
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Runs from onCreateView before the pager exists, so audioVideoFragment is only set once the
     * adapter creates page 0.
     */
    private void initView() {
        //搜索框类型
        binding.searchEditText.setType(ClearEditTextView.TYPE.LIBRARY);
        //输入内容变化监听
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //搜索框可见时发送当前搜索文字
                if (binding.cslSearch.getVisibility() == View.VISIBLE) {
                    // An empty or null string still posts, as an empty TextHolder.
                    if (!TextUtils.isEmpty(s)) {
                        EventBus2.getDefault().post(new TextHolder((s.toString())));
                    } else {
                        EventBus2.getDefault().post(new TextHolder(""));//搜索框清空
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //键盘搜索键收起键盘
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> LibraryFragment.this.onEditorAction(v, actionId, event));

        //顶部VIP按钮
        this.binding.ivVip.setOnClickListener(v -> {
            if (selectMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsReporter.trackClickEvent("文件库", "顶部VIP按钮", HdClickType.Button);
            RouteNavigator.openCashier(requireActivity(), "文件库_顶部VIP按钮","公共");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.imgSearch.setOnClickListener(v -> {
            if (selectMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Opening search hides the title and sort icon; cancel, a tab change or EmptyMarker
            // restores them.
            binding.cslSearch.setVisibility(View.VISIBLE);
            binding.searchEditText.setFocusable(true);
            binding.searchEditText.requestFocus();
            binding.searchEditText.setFocusableInTouchMode(true);
            KeyboardUtils.requestFocusAndShowKeyboard(binding.searchEditText);
            binding.tvTitle.setVisibility(View.GONE);
            binding.imgSort.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //搜索界面清空按钮
        binding.searchEditText.setClearDataInterface(() -> {
            EventBus2.getDefault().post(new TextHolder(""));//搜索文字置空
        });
        binding.searchEditText.setOnClickListener(v -> {
            binding.searchEditText.setClickable(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击取消键
        binding.tvCancel.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            binding.cslSearch.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.searchEditText.setText("");
            // Page 1 keeps the sort icon hidden, so it returns only on page 0.
            if (binding.viewPager.getCurrentItem() == 0) {
                binding.imgSort.setVisibility(View.VISIBLE);
            }
            // Because cslSearch is hidden before the text is cleared, the watcher stays silent and
            // Handle is the only event sent on cancel.
            EventBus2.getDefault().post(new Handle());//点击搜索框“取消”按钮
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.imgSort.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Unlike the other buttons this one does not check selectMode; it shows the delete
                // bar and switches page 0 into selection.
                selectMode = true;
                binding.ctlDeleteChoose.setVisibility(View.VISIBLE);
                LibraryFragment.audioVideoFragment.setSelectionMode(Boolean.TRUE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.tvDeleteCancel.setOnClickListener(v -> {
            selectMode = false;
            binding.ctlDeleteChoose.setVisibility(View.GONE);
            // Leaves select mode without deleting; the sure button below deletes the chosen items
            // instead.
            LibraryFragment.audioVideoFragment.clearSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.tvDeleteSure.setOnClickListener(v -> {
            selectMode = false;
            binding.ctlDeleteChoose.setVisibility(View.GONE);
            LibraryFragment.audioVideoFragment.onDeleteSelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.flTypeTwo.setOnClickListener(v -> {
            if (selectMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (sortTypeTwoDialog == null) {
                sortTypeTwoDialog = new SortLibTypeTwoSelectDiaLog(requireContext());
                sortTypeTwoDialog.setCallback(this::applySortTwoLabel);
            }
            sortTypeTwoDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.flTypeOne.setOnClickListener(v -> {
            if (selectMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (sortTypeOneDialog == null) {
                sortTypeOneDialog = new SortLibTypeOneSelectDiaLog(requireContext());
                sortTypeOneDialog.setCallback(this::setSortLabel);
            }
            sortTypeOneDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // setFilters replaces the view's whole filter array with this one filter.
        binding.searchEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)});
    }

    /**
     * Static, so it reaches only the outer class's static fields, which is why listener and
     * audioVideoFragment are static.
     */
    static class LibraryPagerAdapter extends FragmentPagerAdapter {

        public LibraryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    audioVideoFragment = new MyAudioVideoFragment();
                    LibraryFragment.audioVideoFragment.setChangeListener(LibraryFragment.listener);
                    fragment = audioVideoFragment;
                    break;
                default:
                    fragment = new DraftFragment();
                    break;
            }
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment restored by the FragmentManager without calling getItem,
            // so page 0's static reference and listener are refreshed here too.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof MyAudioVideoFragment) {
                audioVideoFragment = (MyAudioVideoFragment) item;
                audioVideoFragment.setChangeListener(LibraryFragment.listener);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tabs and the half-width indicator arithmetic.
            return 2;
        }

    }

    /**
     * Resets the second sort label to modified-time order and sets FeatureFlags enabled, which
     * makes updateDrawables show the down arrow.
     */
    public void sortByModifiedTime() {
        binding.tvTypeTwo.setText("按修改时间");
        FeatureFlags.INSTANCE.setEnabled(true);
        updateDrawables();
    }
}
