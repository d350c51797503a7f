/*
 * Shows the SDK's video drafts in a swipeable list, lets the user reopen one in the editor, and
 * reacts to bus events that filter or sort that list. Tapping an item stores it as pendingItem and
 * launches the editor through a headless result fragment with request code 500. The returned file
 * is scanned into the media store, and a dialog then offers to share it or delete the draft; both
 * choices clear pendingItem. Search text and sort choices arrive on EventBus2, rewrite draftList
 * and push it to the adapter, while the base class loads the list through fetchData.
 */
package com.solnero.androidvideochanger.library;

import BelvoLin.ShareLauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import event.EventBus2;
import pinyin.PinyinNames;
import app.toast.ToastUtils2;

import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.busdata.SortDataBus;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.common.base.CommonRefreshFragment;
import com.solnero.common.data.Data;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.SwipeItemLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import util.MediaUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import model.Handle;
import model.TextHolder;

/**
 * 草稿箱
 */
public class DraftFragment extends CommonRefreshFragment<IShortVideoInfo, DraftListAdapter> implements DraftListAdapter.DraftActionListener {

    /**
     * Working copy of the drafts that filter and sort events rewrite in place before handing it to
     * the adapter; it may hold a filtered subset rather than every draft.
     */
    private List<IShortVideoInfo> draftList = null;
    /**
     * Set when an item is opened for editing and cleared once the result dialog is answered or the
     * launch fails, so the delete choice knows which draft and position to remove.
     */
    private DraftItem pendingItem;
    /**
     * Bus subscription opened in initView and disposed in onDestroy so that events stop reaching a
     * destroyed fragment.
     */
    private io.reactivex.disposables.Disposable subscription;

    @Override
    protected DraftListAdapter createViewModel() {
        return new DraftListAdapter(this, activity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Lets list rows slide open to reveal their swipe actions.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setBackgroundColor(Color.parseColor("#f4f5f8"));
        int padding = CoreUtils.dip2px(requireContext(), 12f);
        recyclerView.setPadding(0, 0, 0, padding);
        // Loads drafts here so filter and sort events have a list to work on even before the first
        // fetch finishes.
        draftList = SdkEntry.getDraftList(activity);
        // Listens to every event type; onBusEvent acts only on TextHolder and SortDataBus and
        // ignores all others.
        subscription = EventBus2.getInstance().subscribe(Object.class, event -> onBusEvent(event));
    }

    @Override
    public void execute() {
        showContent();
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful editor result (request 500) that carries data; anything else
        // is ignored.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK && data != null) {
            // Without a pending draft there is nothing to delete, so no dialog is shown.
            if (null == pendingItem) {
                return;
            }

            // Path of the edited video; an empty or missing value means there is no file to scan
            // or share.
            final String ret = data.getStringExtra("edit_result");
            if (TextUtils.isEmpty(ret)) {
                return;
            }
            // Registers the new file with the media store so that it shows up in galleries.
            MediaUtils.INSTANCE.scanVideoFile(App.getInstance(), ret);

            // Negative button shares the edited file; positive button deletes the pending draft.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.draft_dialog_title_release)
                    .setNegativeButton(R.string.share, (dialog, which) -> onReleaseConfirmed(ret, dialog, which))
                    .setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .show();
        }
    }

    @Override
    public void refresh() {
        autoRefresh();
    }

    @Override
    public void onItemAction(IShortVideoInfo info, final int position) {
        // Records the draft before launching, because the editor's result arrives later in
        // onActivityResult with only a request code.
        pendingItem = new DraftItem(info, position);
        try {
            App.getInstance().setNickname("视频编辑");
            // The editor opens from a headless fragment, so its result (request 500) comes back
            // here rather than to the host activity's own result handling.
            ActivityResultFragment.attachTo(activity, new ActivityResultFragment.ResultListener() {
                @Override
                public void onFragmentReady(ActivityResultFragment fragment) {
                    // Starts the editor only once the headless fragment is attached, so the result
                    // is routed back to it.
                    SdkEntry.onEditDraft(fragment, info, 500);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    DraftFragment.this.onActivityResult(requestCode, resultCode, data);
                }
            });
        } catch (Exception e) {
            // If the editor cannot be opened, the draft is treated as gone: a warning is shown and
            // the row is removed.
            e.printStackTrace();
            ToastUtils2.showWarningToastRes(R.string.somethingNotExits);
            viewModel.deleteDraft(info, position);
            pendingItem = null;
        }
    }

    @Override
    protected String getTitle() {
        return "草稿箱";
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isRequestIgnored() {
        return false;
    }

    @Override
    protected io.reactivex.Flowable<Data<List<IShortVideoInfo>>> fetchData() {
        // After 500 ms a Handle event goes out on the bus; this fragment's own handler does
        // nothing with it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(new Handle());

            }
        }, 500);
        // Emits one placeholder item that is mapped to a fresh draft list from the SDK.
        return io.reactivex.Flowable.just("")
                .map(aVoid -> loadDrafts(aVoid));
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            // Closes any open item popup when the page is hidden, so it does not stay over other
            // content.
            viewModel.dismissPopup();
        }
    }

    /**
     * The argument is the placeholder from fetchData and is not read.
     */
    private Data loadDrafts(String path) throws Exception {
        return Data.successData(SdkEntry.getDraftList(activity));
    }

    @SensorsDataInstrumented
    private void onReleaseConfirmed(String ret, DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareLauncher.shareFile(activity, ret);
        // Clears the pending draft, so a later result without a fresh tap shows no dialog.
        pendingItem = null;
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Needs pendingItem to be non-null; the dialog closes, so no second tap reaches here.
        dialog.dismiss();
        // Removes the draft at the position recorded when the editor was opened.
        viewModel.deleteDraft(pendingItem.info, pendingItem.position);
        pendingItem = null;
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Pairs a draft with its adapter position for the span between launching the editor and
     * handling its result.
     */
    static class DraftItem {
        IShortVideoInfo info;
        int position;

        public DraftItem(IShortVideoInfo info, int position) {
            this.info = info;
            this.position = position;
        }
    }

    private void onBusEvent(Object event) throws Exception {
        try {
            // Search and sort changes take effect only while media permission is granted.
            if (PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "2")) {
                if (event instanceof TextHolder) {
                    // An empty search text restores the full SDK list; otherwise the current
                    // draftList is narrowed further.
                    if (TextUtils.isEmpty(((TextHolder) event).text)) {
                        draftList = SdkEntry.getDraftList(activity);
                    } else {
                        draftList = filterByName(((TextHolder) event).text);
                    }
                    viewModel.setData(draftList);
                } else if (event instanceof SortDataBus) {
                    // Each sort starts from a fresh SDK list, which drops any active text filter.
                    draftList = SdkEntry.getDraftList(activity);
                    if (((SortDataBus) event).sortType == SortDataBus.TYPE.NAME_SORT) {
                        sortByName(((SortDataBus) event).ascending);
                    } else if (((SortDataBus) event).sortType == SortDataBus.TYPE.SIZE_SORT) {
                        sortBySize(((SortDataBus) event).ascending);

                    } else if (((SortDataBus) event).sortType == SortDataBus.TYPE.TIME_SORT) {
                        sortByTime(((SortDataBus) event).ascending);
                    }

                    viewModel.setData(draftList);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Keeps drafts whose name contains the text, case-sensitively; below API 24 the list comes
     * back unfiltered.
     */
    private List<IShortVideoInfo> filterByName(String text) {
        if (!TextUtils.isEmpty(text)) {
            //只在24以上系统生效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return draftList.stream().filter(iShortVideoInfo -> iShortVideoInfo.getName().contains(text)).collect(Collectors.toList());
            } else {
                return draftList;
            }
        } else {
            return draftList;
        }
    }

    /**
     * 姓名排序函数（==从A-Z字典排序==）
     * 拼音首字母不是字母或数字的名字（记为#）排在后面。
     */
    private static int compareByName(IShortVideoInfo a, IShortVideoInfo b) {
        //获取a的拼音首字母
        String a_Name = PinyinNames.getInstance().toPinyin(a.getName());
        // An empty pinyin gives an empty first letter, which fails the pattern below and becomes
        // "#".
        String a_First = a_Name.isEmpty() ? "" : a_Name.substring(0, 1).toUpperCase();
        // The character class accepts a letter, a digit or '|'; anything else, such as a symbol,
        // is grouped as "#".
        if (!a_First.matches("[A-Z|0-9]")) {
            a_First = "#";
        }
        String b_Name = PinyinNames.getInstance().toPinyin(b.getName());
        String b_First = b_Name.isEmpty() ? "" : b_Name.substring(0, 1).toUpperCase();
        if (!b_First.matches("[A-Z|0-9]")) {
            b_First = "#";
        }
        //if开始比较a，b的拼音首字母
        if (a_First.equals("#") && !b_First.equals("#")) {//a B
            return 1;//a》B，a调换到b的后面
        } else if (!a_First.equals("#") && b_First.equals("#")) {//A b
            return -1;//a《b，a在b的前面
        }

        //compareToIgnoreCase(){ return a-b}  B a == A b
        return a_Name.compareToIgnoreCase(b_Name);
    }


    /**
     * Sorts names A to Z with "#" names last, then reverses the whole list for descending order,
     * which puts "#" names first.
     */
    private void sortByName(boolean ascending) {
        Comparator<IShortVideoInfo> comparator = (a, b) -> compareByName(a, b);
        Collections.sort(draftList, comparator);
        if (!ascending) {
            Collections.reverse(draftList);
        }
    }

    /**
     * The flag is applied inside the comparator, not by reversing afterwards, as compareByTime
     * shows.
     */
    private void sortByTime(boolean ascending) {
        Comparator<IShortVideoInfo> comparator = (a, b) -> {
            return compareByTime(ascending, a, b);
        };
        Collections.sort(draftList, comparator);
    }

    private void sortBySize(boolean ascending) {
        Comparator<IShortVideoInfo> comparator = (a, b) -> {
            return compareBySize(ascending, a, b);
        };
        Collections.sort(draftList, comparator);
    }

    /**
     * With ascending true the result is negated: a created at 200 and b at 100 give 100, then -1,
     * so the newer draft comes first. With false, older drafts come first.
     */
    private int compareByTime(boolean ascending, IShortVideoInfo a, IShortVideoInfo b) {
        if (ascending) {
            return descendingSign(a.getCreateTime() - b.getCreateTime());
        } else {
            return ascendingSign(a.getCreateTime() - b.getCreateTime());
        }
    }

    /**
     * Follows the same rule as compareByTime: ascending true puts larger drafts first, for example
     * sizes 5 and 3 give 2, then -1.
     */
    private int compareBySize(boolean ascending, IShortVideoInfo a, IShortVideoInfo b) {
        if (ascending) {
            return descendingSign(a.getDraftSize() - b.getDraftSize());
        } else {
            return ascendingSign(a.getDraftSize() - b.getDraftSize());
        }
    }

    /**
     * Maps a difference to the reverse of its sign: -7 gives 1, 7 gives -1 and 0 stays 0.
     */
    private int descendingSign(long value) {
        return value < 0 ? 1 : value > 0 ? -1 : 0;
    }

    /**
     * Maps a difference to its sign, so a long difference becomes a valid comparator int of -1, 0
     * or 1.
     */
    private int ascendingSign(long value) {
        return value < 0 ? -1 : value > 0 ? 1 : 0;
    }

}
