/*
 * Shows a list of audio, video and GIF files loaded from the app's music and DCIM folders, and
 * lets the user filter, search, sort, play, share, rename and delete them. Loading is chained: the
 * audio list, then the video list, then the GIFs are merged into loadedItems and copied into
 * visibleItems. allItems is then pointed at that same list, applyFilter may swap visibleItems for
 * a filtered copy, and refreshList hands the result to the adapter. Filter, search, sort, clear
 * and reset requests arrive as EventBus2 events subscribed in initView, gated by media permission
 * checks. Deletes remove items from allItems and visibleItems, and renames update the item
 * objects, without a reload.
 */
package com.solnero.androidvideochanger.library;

import app.callback2.FragmentFtpRunnable;
import app.callback2.FragmentMceRunnable;
import app.callback2.OnChangeListener;

import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.TimeFormat;
import pinyin.PinyinNames;
import app.graphics.util.DensityUtils;
import app.analytics.FileHelper;
import app.analytics.SensorsReporter;
import app.analytics.VideoShare;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.busdata.FilterDataBus;
import com.solnero.androidvideochanger.busdata.SortDataBus;
import com.solnero.androidvideochanger.convertchange.Audio;
import com.solnero.androidvideochanger.convertchange.FileLibraryAdapter;
import com.solnero.androidvideochanger.convertchange.FileLibrarySortHelper;
import com.solnero.androidvideochanger.convertchange.GifLoader;
import com.solnero.androidvideochanger.convertchange.Image;
import com.solnero.androidvideochanger.convertchange.MediaItem;
import com.solnero.androidvideochanger.convertchange.Video;
import com.solnero.androidvideochanger.library.dialog.DeleteCallback;
import com.solnero.androidvideochanger.library.dialog.DeleteLibChooseDiaLog;
import com.solnero.androidvideochanger.player.AuditionActivity;
import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.common.utils.FileDeleteUtil;
import com.solnero.common.utils.MediaFileHelper;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog3.BottomListDialog;

import app.toast.ToastUtils2;

import app.ralletia.RouteNavigator;

import event.EventBus2;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import model.EmptyMarker;
import model.Handle;
import model.TextHolder;

import route.Route;

/**
 * 文件库
 */
@Route(path = "/fragment/myaudiovideo")
public class MyAudioVideoFragment extends Fragment implements FileLibraryAdapter.OnItemActionListener {
    /**
     * Layout shown when a search leaves no rows; emptyView is the one shown for an empty list
     * otherwise, and updateEmptyState keeps exactly one of the three views visible.
     */
    private ConstraintLayout noDataLayout;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    // 过滤、搜索结果
    List<MediaItem> visibleItems=new ArrayList<>();

    // 所有音、视频文件
    List<MediaItem> allItems;
    /**
     * Audio list and video list from the most recent load, replaced on each load and merged with
     * the GIFs into loadedItems.
     */
    List<MediaItem> primaryItems;
    List<MediaItem> secondaryItems;
    /**
     * Merged raw result of the last load before keyword filtering; filterByKeyword returns this
     * list itself for an empty keyword, so callers copy its contents into visibleItems instead of
     * keeping the reference.
     */
    ArrayList<MediaItem> loadedItems=new ArrayList<>();
    private FileLibraryAdapter adapter;
    /**
     * Subscription to EventBus2, created in initView, disposed there before resubscribing and
     * again in onDestroy.
     */
    private Disposable disposable;
    /**
     * Current filter and sort, kept across reloads so SearchLoadCallback and initData can reapply
     * them; an EmptyMarker event resets them to ALL and TIME_SORT.
     */
    FilterDataBus.TYPE filterType=FilterDataBus.TYPE.ALL;
    SortDataBus.TYPE sortType=SortDataBus.TYPE.TIME_SORT;

    /**
     * Direction last requested for each sort kind, reused when a search reload reapplies the
     * stored sortType. For time and size, true puts the newest or largest item first (see
     * negateCompare); for name, true gives compareByName order.
     */
    boolean timeSortAscending=true;
    boolean sizeSortAscending=true;
    boolean nameSortAscending=true;


    /**
     * Items the user ticked in selection mode, in the order ticked; filled by onSelectionChanged
     * and emptied by clearSelection.
     */
    private ArrayList<MediaItem> selectedItems=new ArrayList<>();
    /**
     * Created on the first batch delete and reused, so its callback always reads the current
     * selectedItems field.
     */
    private DeleteLibChooseDiaLog deleteDialog;
    /**
     * Limits the permission request triggered by an event that arrives without media permission
     * "3" to one attempt per fragment instance.
     */
    boolean permissionRetried =false;
    /**
     * Notified only when an EmptyMarker event resets all state.
     */
    private OnChangeListener changeListener;

    /**
     * Recreated on each initData call and set to date order; its comparator orders every fresh
     * load.
     */
    private FileLibrarySortHelper sortHelper;
    /**
     * Adapter position of the row whose more menu was opened last; single-item deletes notify
     * removal at this position.
     */
    private int clickedPosition=-1;
    /**
     * Last search text, passed with the list to the adapter on each refresh.
     */
    private String searchKeyword;
    /**
     * True while a search is the latest list change, so an empty result shows noDataLayout instead
     * of emptyView; filter, sort, clear and reset events set it back to false.
     */
    private boolean searchActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_audio, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the EventBus2 subscription so no handler runs against a destroyed fragment; it is
        // still null if onViewCreated never ran.
        if(disposable !=null){
            disposable.dispose();
        }
    }

    /**
     * Toggles checkboxes on all rows at once; the adapter is created in initView, so this needs
     * onViewCreated to have run.
     */
    public void setSelectionMode(Boolean isSelectionMode){
        adapter.setSelectionModeEnabled(isSelectionMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends selection mode: clears selectedItems, unticks each item in visibleItems and redraws the
     * list. Both buttons of the batch delete dialog call it.
     */
    public void clearSelection(){
        adapter.setSelectionModeEnabled(false);
        selectedItems.clear();
        for (int i = 0; i < visibleItems.size(); i++) {
            visibleItems.get(i).setSelected(false);
        }
        refreshList();

    }


    /**
     * Uses getView(), so it runs from onViewCreated. It binds the adapter to the current
     * visibleItems list, subscribes to EventBus2 and finally requests media permission, whose
     * callbacks run initData for the first load.
     */
    private void initView(){
        noDataLayout=getView().findViewById(R.id.cl_no_data);
        recyclerView = getView().findViewById(R.id.rvMyAudio);
        emptyView = getView().findViewById(R.id.include_empty);
        // 禁用嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileLibraryAdapter(visibleItems, requireActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // 监听筛选、搜索、排序等事件
        if (disposable != null) disposable.dispose();
        // Events are tested in order: a FilterDataBus goes straight to a per-type permission
        // check; any other event is dropped unless permission "3" is granted, and the first such
        // drop also calls requestPermissions.
        disposable = EventBus2.getInstance().subscribe(Object.class, event -> {
            if(event instanceof FilterDataBus){
                searchActive = false;
                if(((FilterDataBus) event).filterType== FilterDataBus.TYPE.AUDIO){
                    // AUDIO checks permission "1"; ALL, VIDEO and IMAGE fall to the else branch
                    // and check "2". The runnable receives this fragment, the grant state read
                    // just before, and the event.
                    boolean isAudioPermisGranted = PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "1");
                    PermissionHelper.requestWithOptions(requireActivity(), true, false, false, "1",
                            new FragmentFtpRunnable(this, isAudioPermisGranted, event));
                }else {
                    boolean isVideoPermisGranted = PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "2");
                    PermissionHelper.requestWithOptions(requireActivity(), true, false, false, "2",
                            new FragmentMceRunnable(this, isVideoPermisGranted, event));
                }
            }else if(!PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "3")){
                if(!permissionRetried){
                    permissionRetried =true;
                    requestPermissions();
                }

            }else if(event instanceof TextHolder){
                searchActive = true;
                TextHolder textHolder=((TextHolder) event);
                // 根据文本改变过滤 重新加载
                if(TextUtils.isEmpty(textHolder.text)){
                    searchKeyword=applySearchKeyword("");
                }else{
                    searchKeyword=applySearchKeyword(textHolder.text);
                }

                // This redraws the current list at once; the reload started above finishes
                // asynchronously and redraws again through SearchLoadCallback.
                refreshList();
            } else if (event instanceof SortDataBus) {
                searchActive = false;
                // 重新排序
                sortType=((SortDataBus) event).sortType;
                if(sortType==SortDataBus.TYPE.NAME_SORT){
                    sortByName(((SortDataBus) event).ascending);
                    nameSortAscending=((SortDataBus) event).ascending;
                }else if (sortType==SortDataBus.TYPE.SIZE_SORT){
                    sortBySize(((SortDataBus) event).ascending);
                    sizeSortAscending=((SortDataBus) event).ascending;
                }else if (sortType==SortDataBus.TYPE.TIME_SORT){
                    sortByTime(((SortDataBus) event).ascending);
                    timeSortAscending=((SortDataBus) event).ascending;
                }
                refreshList();
            }else if(event instanceof Handle){
                // 清除搜索
                searchActive = false;
                // applySearchKeyword with "" reloads everything without a keyword; the list is
                // redrawn when that load completes.
                searchKeyword = "";
                applySearchKeyword("");
            }else if(event instanceof EmptyMarker){
                // 清空所有的状态
                searchKeyword = "";
                searchActive = false;
                filterType = FilterDataBus.TYPE.ALL;
                sortType = SortDataBus.TYPE.TIME_SORT;
                timeSortAscending = true;
                sizeSortAscending = true;
                nameSortAscending = true;
                // The listener is told first, then initData reloads with the reset filter.
                if(changeListener !=null){
                    changeListener.onChange();
                }

                initData();
            }

        });
        requestPermissions();
    }


    /**
     * Starts an asynchronous reload of audio, video and GIFs that ends in SearchLoadCallback with
     * this keyword, and returns the keyword unchanged so the caller can store it. If the fragment
     * is detached, no load starts.
     */
    private String applySearchKeyword(String keyword) {
        if (!isAdded()) {
            return keyword;
        }
        MediaFileHelper.loadAudioList(requireActivity(), FileHelper.getMusicAppPath(), new SearchLoadCallback(this, keyword));
        return keyword;
    }


    /**
     * Sets visibleItems from allItems for the given type, using media type codes 1, 2 and 3. ALL
     * makes visibleItems the very same list object as allItems; the other types build a new list
     * that keeps allItems' order. Below API 24 (N) the typed branches leave visibleItems
     * unchanged, as the stream API is unavailable there.
     */
    void applyFilter(FilterDataBus.TYPE type){
        if(type== FilterDataBus.TYPE.ALL){
            visibleItems = allItems;
        }else if(type== FilterDataBus.TYPE.AUDIO){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                visibleItems = allItems.stream()
                        .filter(item -> isAudio(item))
                        .collect(Collectors.toList());
            }
        }else if(type== FilterDataBus.TYPE.VIDEO) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                visibleItems=allItems.stream()
                        .filter(item -> isVideo(item))
                        .collect(Collectors.toList());
            }
        }else if(type== FilterDataBus.TYPE.IMAGE){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                visibleItems=allItems.stream()
                        .filter(item -> isImage(item))
                        .collect(Collectors.toList());
            }
        }
    }

    /**
     * Both steps read the current visibleItems field, which applyFilter may have replaced, so the
     * adapter receives the list that is meant to be on screen.
     */
    void refreshList() {
        updateEmptyState(visibleItems);
        adapter.updateData(visibleItems, searchKeyword);
    }


    /**
     * Keeps items whose display name contains the keyword, both lowercased with Locale.ROOT; for
     * example "Song" keeps "my_song.mp3". An empty or null keyword, or any keyword below API 24,
     * returns the loadedItems field itself, not a copy of the passed list.
     */
    final List<MediaItem> filterByKeyword(String keyword, List<MediaItem> items){
        if(!TextUtils.isEmpty(keyword)){
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
                String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
                return items.stream()
                        .filter(item -> matchesKeyword(lowerKeyword, item))
                        .collect(Collectors.toList());
            }


        }
        return loadedItems;
    }

    /**
     * Orders by last-modified time via compareByTime. With isTimeAscending true the newest item
     * comes first: for times 100 and 200 the difference is -100, negateCompare returns 1, so the
     * 200 item sorts ahead. Both lists are sorted; when they are the same object it is sorted
     * twice with the same result.
     */
    final void sortByTime(boolean isTimeAscending){
        Comparator<MediaItem> timeComparator = (item1, item2) -> compareByTime(isTimeAscending, item1, item2);

        // 对当前列表和全部列表都进行排序
        Collections.sort(visibleItems, timeComparator);
        Collections.sort(allItems, timeComparator);
    }


    /**
     * Each branch casts both items to the class matching their media type code before reading the
     * size; the final else covers two videos and any pair not listed. With isSizeAscending true
     * the larger file comes first: sizes 10 and 30 give -20, negateCompare returns 1, so 30 sorts
     * ahead.
     */
    final void sortBySize(boolean isSizeAscending){
        Comparator<MediaItem> sizeComparator = (item1, item2) -> {
            if(isSizeAscending) {
                if(item1.getMediaType()==1 && item2.getMediaType()==1){
                    return negateCompare(((Audio) item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==1 && item2.getMediaType()==2){
                    return negateCompare(((Audio) item1).getSize() - ((Video)item2).getSize());
                } else if(item1.getMediaType()==2 && item2.getMediaType()==1){
                    return negateCompare(((Video) item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==1 && item2.getMediaType()==3){
                    return negateCompare(((Audio) item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==2 && item2.getMediaType()==3){
                    return negateCompare(((Video) item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==3){
                    return negateCompare(((Image) item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==1){
                    return negateCompare(((Image) item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==2){
                    return negateCompare(((Image) item1).getSize() - ((Video)item2).getSize());
                }else {
                    return negateCompare(((Video) item1).getSize() - ((Video)item2).getSize());
                }
            }else {
                if(item1.getMediaType()==1 && item2.getMediaType()==1){
                    return compareLong(((Audio)item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==1 && item2.getMediaType()==2){
                    return compareLong(((Audio)item1).getSize() - ((Video)item2).getSize());
                } else if(item1.getMediaType()==2 && item2.getMediaType()==1){
                    return compareLong(((Video)item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==1 && item2.getMediaType()==3){
                    return compareLong(((Audio)item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==2 && item2.getMediaType()==3){
                    return compareLong(((Video)item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==3){
                    return compareLong(((Image)item1).getSize() - ((Image)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==1){
                    return compareLong(((Image)item1).getSize() - ((Audio)item2).getSize());
                } else if(item1.getMediaType()==3 && item2.getMediaType()==2){
                    return compareLong(((Image)item1).getSize() - ((Video)item2).getSize());
                }else {
                    return compareLong(((Video)item1).getSize() - ((Video)item2).getSize());
                }
            }

        };

        // 对当前列表和全部列表都进行排序
        Collections.sort(visibleItems, sizeComparator);
        Collections.sort(allItems, sizeComparator);
    }

    final void sortByName(boolean isNameAscending){
        // Unlike time and size, ascending here means plain compareByName order, with the '#' group
        // last; descending reverses the whole sorted list, which also moves the '#' group to the
        // front.
        Comparator<MediaItem> mComparator = (item1, item2) ->
                compareByName(item1, item2);

        // Name order is applied to visibleItems and, when it is a separate list, to allItems.
        // Descending order is produced by reversing the ascending result.
        Collections.sort(visibleItems, mComparator);
        if(!isNameAscending){
            Collections.reverse(visibleItems);
        }
        if(allItems != null && allItems != visibleItems){
            Collections.sort(allItems, mComparator);
            if(!isNameAscending){
                Collections.reverse(allItems);
            }
        }
    }

    /**
     * True maps to negateCompare (newest first), false to compareLong (oldest first).
     */
    private int compareByTime(boolean isTimeAscending, MediaItem item1, MediaItem item2) {
        return isTimeAscending
                ? negateCompare(item1.getLastModified() - item2.getLastModified())
                : compareLong(item1.getLastModified() - item2.getLastModified());
    }

    /**
     * Turns a difference into -1, 0 or 1 with the sign flipped, so a comparator built on item1
     * minus item2 sorts largest first; compareLong below keeps the sign and sorts smallest first.
     * Using only the sign avoids casting a large long difference to int.
     */
    private int negateCompare(long value) {
        return value < 0 ? 1 : (value > 0 ? -1 : 0);
    }

    private int compareLong(long value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    /**
     * Replaces only the last occurrence, so an earlier directory with the same name is left alone:
     * replaceLast("/a/x.mp4/x.mp4", "x.mp4", "y.mp4") gives "/a/x.mp4/y.mp4". If target does not
     * occur, text is returned unchanged.
     */
    private static String replaceLast(String text, String target, String replacement) {
        int index = text.lastIndexOf(target);
        return index == -1 ? text : text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    private void onFilterChanged(boolean rotateIcon, Object event) {
        // When the flag passed in is false, data is reloaded and the reload applies the filter.
        // applyFilter reads allItems, so allItems must already be non-null. With ALL, visibleItems
        // becomes allItems itself.
        FilterDataBus bus = (FilterDataBus) event;
        // filterType is stored before either path, so the reload in initData reapplies it too.
        filterType = bus.filterType;
        if (!rotateIcon) {
            initData();
            return;
        }
        applyFilter(bus.filterType);
        refreshList();
    }

    /**
     * Same steps as onFilterChanged: store the type, then either reload through initData when the
     * flag is false or filter the loaded list and redraw.
     */
    private void onFilterSelected(boolean rotateIcon, Object event) {
        FilterDataBus bus = (FilterDataBus) event;
        filterType = bus.filterType;
        if (!rotateIcon) {
            initData();
            return;
        }
        applyFilter(bus.filterType);
        refreshList();
    }

    /**
     * Static forwarders that reach the private handlers through an explicit fragment reference;
     * the handlers cast event to FilterDataBus, so any other object throws ClassCastException.
     */
    public static void notifyFilterChanged(MyAudioVideoFragment fragment, boolean granted, Object event) {
        fragment.onFilterChanged(granted, event);
    }

    public static void notifyFilterSelected(MyAudioVideoFragment fragment, boolean granted, Object event) {
        fragment.onFilterSelected(granted, event);
    }


    /**
     * Asks for media permission "3" with a rationale; initData runs both on grant and on the
     * rationale path, and it checks permissions "1" and "2" itself before loading anything.
     */
    public void requestPermissions(){
        PermissionHelper.requestWithRationale(requireActivity(), Boolean.TRUE, "3", new PermissionHelper.RationaleCallback() {
            @Override
            public void onPermissionGranted() {
                initData();
            }

            @Override
            public void onRationaleNeeded() {
                initData();
            }

        });
    }

    @Override
    public void onSelectionChanged(MediaItem item) {
        if(item.isSelected()){
            selectedItems.add(item);
        }else {
            selectedItems.remove(item);
        }
    }

    @Override
    public void onImageClicked(View view, int position) {
        if (TimeFormat.shouldRefresh()) {
            int id = view.getId();
            if(!visibleItems.isEmpty()){
                Image imageOption=((Image) visibleItems.get(position));
                if (id ==R.id.cl_root){
                    // 查看图片
                    if(imageOption==null){
                        ToastUtils2.showToast("没有可用的图片");
                        return;
                    }
                    // Opens the image's own Uri in any viewer app, granting it read access.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(imageOption.getUri(), "image/*");
                    requireActivity().startActivity(intent);
                }else if (id == R.id.btn_more) {
                    // 更多弹窗
                    clickedPosition=position;
                    showItemMenu(imageOption);
                }
            }else {
                ToastUtils2.showToast("没有可用的图片");
            }

        }

    }

    /**
     * Shows a toast when nothing is selected; otherwise opens the confirm dialog, whose delete
     * action runs deleteItem for each selected item and then clearSelection, and whose cancel
     * action only calls clearSelection.
     */
    public void onDeleteSelected(){
        if(selectedItems.size()<=0){
            ToastUtils2.showToast("请先选择要删除的文件");
        }else {
            if(deleteDialog == null){
                deleteDialog = new DeleteLibChooseDiaLog(requireContext());
                deleteDialog.setCallback(new DeleteCallback() {
                    @Override
                    public void onDelete() {
                        // deleteItem removes items only from allItems and visibleItems, never from
                        // selectedItems, so the index loop walks every selected item.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            deleteItem(selectedItems.get(i));
                        }
                        // 结束编辑模式
                        clearSelection();
                    }
                    @Override
                    public void onCancel() {
                        clearSelection();
                    }
                });
            }
            deleteDialog.show();
        }
    }

    /**
     * Expects lowerKeyword already lowercased with Locale.ROOT by filterByKeyword.
     */
    private static boolean matchesKeyword(String lowerKeyword, MediaItem item) {
        String displayName = item.getDisplayName().toLowerCase(Locale.ROOT);
        return displayName.contains(lowerKeyword);
    }

    // 媒体类型：1 音频，2 视频，3 图片
    private static boolean isAudio(MediaItem item) {
        return item.getMediaType() == 1;
    }

    private static boolean isVideo(MediaItem item) {
        return item.getMediaType() == 2;
    }

    private static boolean isImage(MediaItem item) {
        return item.getMediaType() == 3;
    }

    // 搜索时重新加载文件，并按当前排序、筛选刷新列表
    static class SearchLoadCallback implements MediaFileHelper.VideoListCallback {
        private final MyAudioVideoFragment fragment;
        private final String keyword;

        SearchLoadCallback(MyAudioVideoFragment fragment, String keyword) {
            this.fragment = fragment;
            this.keyword = keyword;
        }

        @Override
        public void onVideosLoaded(List<MediaItem> audios) {
            // requireActivity throws IllegalStateException if the fragment has been detached by
            // the time the audio list arrives, so the load stops here in that case.
            if (!fragment.isAdded()) return;
            // Stored on the fragment because the nested callback merges it with the videos.
            fragment.primaryItems = audios;
            MediaFileHelper.loadVideoList(fragment.requireActivity(), FileHelper.getDcimAppPath(),
                    new ListLoadedCallback(this));
        }

        private static class ListLoadedCallback implements MediaFileHelper.VideoListCallback {
            private final SearchLoadCallback searchCallback;

            ListLoadedCallback(SearchLoadCallback callback) {
                this.searchCallback = callback;
            }

            @Override
            public void onVideosLoaded(List<MediaItem> videos) {
                if (!searchCallback.fragment.isAdded()) return;
                searchCallback.fragment.secondaryItems = videos;
                List<MediaItem> gifList = GifLoader.listGifs(searchCallback.fragment.requireActivity(), FileHelper.getDcimAppPath());
                // Refilled audio first, then videos, then GIFs; the sort below decides the final
                // order.
                searchCallback.fragment.loadedItems.clear();
                searchCallback.fragment.loadedItems.addAll(searchCallback.fragment.primaryItems);
                searchCallback.fragment.loadedItems.addAll(searchCallback.fragment.secondaryItems);

                searchCallback.fragment.loadedItems.addAll(gifList);

                // Cleared in place; if visibleItems is still the same object as allItems, allItems
                // is emptied with it until the next lines re-point it.
                searchCallback.fragment.visibleItems.clear();
                searchCallback.fragment.visibleItems.addAll(searchCallback.fragment.filterByKeyword(searchCallback.keyword, searchCallback.fragment.loadedItems));

                searchCallback.fragment.allItems = searchCallback.fragment.visibleItems;

                // Sorting happens before applyFilter so a filtered copy inherits the sorted order
                // of allItems.
                if (searchCallback.fragment.sortType == SortDataBus.TYPE.TIME_SORT) {
                    searchCallback.fragment.sortByTime(searchCallback.fragment.timeSortAscending);
                } else if (searchCallback.fragment.sortType == SortDataBus.TYPE.SIZE_SORT) {
                    searchCallback.fragment.sortBySize(searchCallback.fragment.sizeSortAscending);
                } else if (searchCallback.fragment.sortType == SortDataBus.TYPE.NAME_SORT) {
                    searchCallback.fragment.sortByName(searchCallback.fragment.nameSortAscending);
                }

                searchCallback.fragment.applyFilter(searchCallback.fragment.filterType);
                // Runs after filtering so an item whose name without extension equals the keyword
                // lands in row 0 of what is shown.
                searchCallback.fragment.moveMatchingToFront(searchCallback.keyword);
                searchCallback.fragment.refreshList();
            }
        }
    }

    /**
     * From API 29 (Q) the delete goes through deleteFileWithPermission and finishes
     * asynchronously; below it, the file is deleted directly. The batch path passes false, so no
     * per-item adapter notification is sent and clearSelection's redraw updates the list.
     */
    private void deleteItem(MediaItem mediaItem) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            deleteFileWithPermission(mediaItem, false);
        }else {
            // FileHelper.deleteFile reports success as a boolean; only then is the item removed
            // from both lists and the empty state refreshed.
            boolean isSuccess = FileHelper.deleteFile(mediaItem.getFilePath());
            if(isSuccess){
                allItems.remove(mediaItem);
                visibleItems.remove(mediaItem);
                updateEmptyState(visibleItems);
            }else {
                ToastUtils2.showToast("删除失败");
            }
        }

        if(selectedItems.isEmpty()){
            ToastUtils2.showToast("删除成功");
        }
    }

    /**
     * 处理音频条目的点击事件
     */
    @Override
    public void onAudioClicked(View view, int position) {
        // position is used without a range check and the row is cast to Audio, so this path
        // expects an audio row.
        if(TimeFormat.shouldRefresh()){
            int id = view.getId();
            Audio mediaItemOption=((Audio) visibleItems.get(position));
            if (id ==R.id.cl_root){
                SensorsReporter.trackClickEvent("文件库",
                        "播放列表文件", HdClickType.Button);
                Intent intent=new Intent(requireActivity(),AuditionActivity.class);
                // The Audio item travels to AuditionActivity as an intent extra under the key
                // "MYAUDIO".
                intent.putExtra("MYAUDIO",mediaItemOption);
                startActivity(intent);
            }else if (id == R.id.btn_more) {
                // 更多弹窗
                clickedPosition=position;
                showItemMenu(mediaItemOption);
            }
        }

    }

    /**
     * The five labels are in the order onMoreMenuItemClicked switches on: 0 play, 1 share, 2
     * rename, 3 delete, 4 open in another app.
     */
    private void showItemMenu(MediaItem mediaItemOption) {
        BottomListDialog bottomListDialog = new BottomListDialog(requireActivity(),
                requireActivity().getString(R.string.play),
                requireActivity().getString(R.string.share),
                requireActivity().getString(R.string.rename),
                requireActivity().getString(R.string.delete),
                requireActivity().getString(R.string.open_in_other_applications));

        bottomListDialog.setTitleText(mediaItemOption.getDisplayName()).setListener((dialogInterface, i) -> onMoreMenuItemClicked(mediaItemOption, dialogInterface, i)).show();

    }

    @Override
    public void onVideoClicked(View view, int position) {
        if (TimeFormat.shouldRefresh()) {
            int id = view.getId();
            if(!visibleItems.isEmpty()){
                Video mediaItemOption=((Video) visibleItems.get(position));
                if (id ==R.id.cl_root){
                    // 播放
                    if(mediaItemOption==null){
                        ToastUtils2.showToast("没有可播放的视频");
                        return;
                    }
                    RouteNavigator.openPlayer(requireActivity(),mediaItemOption.getFilePath());
                }else if (id == R.id.btn_more) {
                    // 更多弹窗
                    clickedPosition=position;
                    showItemMenu(mediaItemOption);
                }
            }else {
                ToastUtils2.showToast("没有可播放的视频");
            }

        }
    }

    /**
     * Dismisses the menu first, then acts on the tapped index. Play picks by media type code: 2
     * opens the player, 3 an image viewer, 1 the audio screen; any other code does nothing.
     */
    private void onMoreMenuItemClicked(MediaItem item, BottomListDialog dialog, int position) {
        dialog.dismiss();
        switch (position) {
            case 0:
                if (item.getMediaType() == 2) {
                    RouteNavigator.openPlayer(requireActivity(), item.getFilePath());
                } else if (item.getMediaType() == 3) {
                    Intent imageIntent = new Intent(Intent.ACTION_VIEW);
                    imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(requireActivity(), "com.solnero.androidvideochanger.fileProvider", new File(item.getFilePath()))
                            : Uri.parse("file://" + item.getFilePath());
                    ClipData clipData = ClipData.newRawUri("", uri);
                    imageIntent.setClipData(clipData);
                    imageIntent.setDataAndType(uri, "image/*");
                    requireActivity().startActivity(imageIntent);
                } else if (item.getMediaType() == 1) {
                    Intent audioIntent = new Intent(requireActivity(), AuditionActivity.class);
                    audioIntent.putExtra("MYAUDIO", (Audio) item);
                    startActivity(audioIntent);
                }
                break;
            case 1:
                VideoShare.INSTANCE.share(requireActivity(),item.getFilePath());
                break;
            case 2:
                showRenameDialog(item);
                break;
            case 3:
                showDeleteConfirm(item);
                break;
            case 4:
                // MIME type follows the media type code; for any other code no data or type is set
                // before the activity starts.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri2;
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    uri2 = FileProvider.getUriForFile(requireActivity(), "com.solnero.androidvideochanger.fileProvider", new File(item.getFilePath()));
                }else {
                    uri2= Uri.parse("file://" + item.getFilePath());
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if(item.getMediaType()==2){
                    intent.setDataAndType(uri2, "video/*");
                }else if(item.getMediaType()==1){
                    intent.setDataAndType(uri2, "audio/*");
                }else if(item.getMediaType()==3){
                    intent.setDataAndType(uri2, "image/*");
                }
                requireActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Swaps into index 0 each visible item whose lowercased name before the last '.' equals the
     * lowercased target. For target "clip" and items [a.mp4, clip.mp4], the result is [clip.mp4,
     * a.mp4]. Names without a '.' never match, and with several matches the last one ends up
     * first.
     */
    void moveMatchingToFront(String target){
        for (int i = 0; i < visibleItems.size(); i++) {
            // 去掉扩展名后与关键字相同的条目移到最前
            String currentName = visibleItems.get(i).getDisplayName().toLowerCase(Locale.ROOT);
            if (!TextUtils.isEmpty(currentName)) {
                int lastDotIndex = currentName.lastIndexOf(".");
                if (lastDotIndex != -1 && currentName.substring(0, lastDotIndex).equals(target.toLowerCase(Locale.ROOT))) {
                    Collections.swap(visibleItems, 0, i);
                }
            }
        }
    }

    /**
     * Compares PinyinNames sort keys, grouped by first character: a key whose uppercased first
     * character the character class does not match, or an empty key, counts as '#', and '#' items
     * come after all others. Within one side, keys compare ignoring case, so "abc" sorts before
     * "ABD".
     */
    private static int compareByName(MediaItem mediaItem1,MediaItem mediaItem2){
        String firstName = PinyinNames.getInstance().toSortKey(mediaItem1.getDisplayName());
        // An empty sort key gives "", which falls into the "#" group.
        String firstChar = firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase();
        if (!firstChar.matches("[A-Z|0-9]")) {
            firstChar = "#";
        }
        String secondName = PinyinNames.getInstance().toSortKey(mediaItem2.getDisplayName());
        String secondChar = secondName.isEmpty() ? "" : secondName.substring(0, 1).toUpperCase();
        if (!secondChar.matches("[A-Z|0-9]")) {
            secondChar = "#";
        }

        if (firstChar.equals("#") && !secondChar.equals("#")) {
            return 1;
        }

        if (!firstChar.equals("#") && secondChar.equals("#")) {
            return -1;
        }
        return firstName.compareToIgnoreCase(secondName);
    }

    /**
     * Reloads from scratch according to media permissions "1" and "2": both load audio, video and
     * GIFs; audio alone loads audio; video alone loads video and GIFs; neither loads nothing and
     * leaves the list as it was. Each path sorts by date, copies into visibleItems, points
     * allItems at it, reapplies filterType and redraws; no search keyword is applied.
     */
    public void initData() {
        sortHelper = new FileLibrarySortHelper();
        sortHelper.setSortMethod(FileLibrarySortHelper.SortMethod.date);
        if(isAdded()){
            boolean audioPermisGranted=PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "1");
            boolean videoPermisGranted=PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(requireActivity(), "2");
            if(audioPermisGranted && videoPermisGranted){
                MediaFileHelper.loadAudioList(requireActivity(), FileHelper.getMusicAppPath(), new MediaFileHelper.VideoListCallback() {
                    @Override
                    public void onVideosLoaded(List<MediaItem> audios) {
                        if (!isAdded()) return; // the screen was closed while the list loaded
                        primaryItems = audios;
                        MediaFileHelper.loadVideoList(requireActivity(), FileHelper.getDcimAppPath(), new MediaFileHelper.VideoListCallback() {
                            @Override
                            public void onVideosLoaded(List<MediaItem> videos) {
                                if (!isAdded()) return; // the screen was closed while the list loaded
                                secondaryItems = videos;
                                List<MediaItem> gifList = GifLoader.listGifs(requireActivity(), FileHelper.getDcimAppPath());

                                loadedItems.clear();
                                loadedItems.addAll(primaryItems);
                                loadedItems.addAll(secondaryItems);

                                // gif
                                loadedItems.addAll(gifList);

                                // A fresh load is ordered by date through sortHelper, not by the
                                // stored sortType; filterType is reapplied once allItems is set.
                                Collections.sort(loadedItems, sortHelper.getComparator());
                                visibleItems.clear();
                                // filterByKeyword with "" returns loadedItems, so this copies the
                                // whole load into visibleItems.
                                visibleItems.addAll(filterByKeyword("", loadedItems));
                                // From here allItems and visibleItems are one list until
                                // applyFilter picks a type other than ALL.
                                allItems = visibleItems;
                                applyFilter(filterType);
                                refreshList();
                            }
                        });
                    }
                });
            }else if(audioPermisGranted){
                MediaFileHelper.loadAudioList(requireActivity(), FileHelper.getMusicAppPath(), new MediaFileHelper.VideoListCallback() {
                    @Override
                    public void onVideosLoaded(List<MediaItem> audios) {
                        primaryItems = audios;
                        loadedItems.clear();
                        loadedItems.addAll(primaryItems);
                        Collections.sort(loadedItems, sortHelper.getComparator());
                        visibleItems.clear();
                        visibleItems.addAll(filterByKeyword("", loadedItems));
                        allItems = visibleItems;
                        applyFilter(filterType);
                        refreshList();
                    }
                });
            }else if(videoPermisGranted){
                MediaFileHelper.loadVideoList(requireActivity(), FileHelper.getDcimAppPath(), new MediaFileHelper.VideoListCallback() {
                    @Override
                    public void onVideosLoaded(List<MediaItem> videos) {
                        if (!isAdded()) return; // the screen was closed while the list loaded
                        secondaryItems = videos;
                        List<MediaItem> gifList = GifLoader.listGifs(requireActivity(), FileHelper.getDcimAppPath());
                        loadedItems.clear();
                        loadedItems.addAll(secondaryItems);

                        // gif
                        loadedItems.addAll(gifList);
                        Collections.sort(loadedItems, sortHelper.getComparator());
                        visibleItems.clear();
                        visibleItems.addAll(filterByKeyword("", loadedItems));
                        allItems = visibleItems;
                        applyFilter(filterType);
                        refreshList();
                    }
                });
            }
        }


    }

    /**
     * Passes visibility changes on to the Sensors analytics helper after the framework has handled
     * them.
     */
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(MyAudioVideoFragment.this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView reads getView(), which is only available once onCreateView has returned, so it
        // runs here.
        super.onViewCreated(view, savedInstanceState);
        initView();
        FragmentTrackHelper.onFragmentViewCreated(MyAudioVideoFragment.this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(MyAudioVideoFragment.this, hidden);
    }

    /**
     * Pause and resume are reported to the analytics helper after the framework's own handling, as
     * with the other tracked callbacks.
     */
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(MyAudioVideoFragment.this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(MyAudioVideoFragment.this);
    }

    private void showRenameDialog(MediaItem mediaItem) {
        String originalName = mediaItem.getDisplayName();
        // Expects the display name to contain a '.'. The split uses the last one, so "a.b.mp4"
        // edits "a.b" and keeps ".mp4" as the extension.
        String nameWithoutExtension = originalName.substring(0, originalName.lastIndexOf('.'));
        String extension = originalName.substring(originalName.lastIndexOf('.'));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        AlertDialog alertDialog = builder
                .setTitle(R.string.rename)
                .setEditText(nameWithoutExtension,
                        "请输入文件名称")
                .setCancelButton()
                .setPositiveButton((dialog, id) -> {
                    // 重命名
                    EditText editText = ((AlertDialog) dialog).getEditText();
                    String newName = editText.getText().toString();
                    // Built before validation, but it only fires through performRename.
                    FileHelper.ResultCallback cp = isSuccess -> renameItem(mediaItem,newName,extension,dialog,isSuccess);
                    if(newName.isEmpty()){
                        Toast errorToast = Toast.makeText(requireActivity(), "名称不能为空", Toast.LENGTH_SHORT);
                        errorToast.setGravity(Gravity.CENTER, 0, 0);
                        errorToast.show();
                    }else if (!newName.equals(nameWithoutExtension) && !TextUtils.isEmpty(mediaItem.getFilePath())){
                        String path = new File(mediaItem.getFilePath()).getParent() + File.separator + newName + extension;
                        File newFile = new File(path);
                        if (newFile.exists()) {
                            ToastUtils2.showToast("文件名重复");

                        } else {
                            performRename(mediaItem, newName, extension, cp);
                        }
                    } else {
                        performRename(mediaItem, newName, extension, cp);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                }).show();
        // Preselects the whole name so typing replaces it, and focuses the field.
        if(alertDialog.getEditText()!=null){
            alertDialog.getEditText().setSelection(0,alertDialog.getEditText().getText().length());
            alertDialog.getEditText().requestFocus();
            alertDialog.getEditText().setFocusableInTouchMode(true);
            alertDialog.getEditText().setFocusable(true);

        }

        // Filters are installed after show() and only take effect if the dialog created an
        // EditText.
        setNameFilter(alertDialog.getEditText());
    }

    /**
     * Runs when the file rename reports back. On success it finds the item in visibleItems by
     * equals, rewrites its name and paths to the new name plus the kept extension, and redraws;
     * the dialog is dismissed only then. If the item is not in visibleItems, the row is left
     * unchanged and a toast asks the user to reopen the library.
     */
    private void renameItem(MediaItem mediaItem, String newName, String extension, DialogInterface dialog, boolean isSuccess) {
        if(isSuccess){
            int indexOfMp3 = visibleItems.indexOf(mediaItem);
            if (indexOfMp3 != -1) {
                if(visibleItems.get(indexOfMp3).getMediaType()==1){
                    Audio audioFile = (Audio) visibleItems.get(indexOfMp3);
                    // Only the last occurrence of the old name in the path is replaced. Audio uses
                    // getDisplayName as the old name; images and videos use getName.
                    String updatedPath = replaceLast(audioFile.getFilePath(), audioFile.getDisplayName(), newName + extension);
                    audioFile.setDisplayName(newName + extension);
                    audioFile.setFilePath(updatedPath);
                }else if(visibleItems.get(indexOfMp3).getMediaType()==3){
                    Image imageFile = (Image) visibleItems.get(indexOfMp3);
                    String updatedPath = replaceLast(imageFile.getPath(), imageFile.getName(), newName + extension);
                    String updatedFilePath = replaceLast(imageFile.getFilePath(), imageFile.getName(), newName + extension);
                    imageFile.setPath(updatedPath);
                    imageFile.setFilePath(updatedFilePath);
                    imageFile.setDisplayName(newName + extension);
                    imageFile.setName(newName + extension);
                }else {
                    Video videoFile = (Video) visibleItems.get(indexOfMp3);
                    String updatedPath = replaceLast(videoFile.getPath(), videoFile.getName(), newName + extension);
                    String updatedFilePath = replaceLast(videoFile.getFilePath(), videoFile.getName(), newName + extension);
                    videoFile.setPath(updatedPath);
                    videoFile.setFilePath(updatedFilePath);
                    videoFile.setDisplayName(newName + extension);
                    videoFile.setName(newName + extension);
                }
                visibleItems.get(indexOfMp3).setDisplayName(newName + extension);
                adapter.updateData(visibleItems,searchKeyword);
                dialog.dismiss();
            }else{
                ToastUtils2.showToast("刷新列表失败，请重新进入文件库刷新");
            }
        }else{
            ToastUtils2.showToast("重命名失败");
        }
    }

    /**
     * Rejects an insertion equal to a single space by returning "", while returning null keeps any
     * other input. LengthFilter caps the name at 50 characters.
     */
    private void setNameFilter(EditText editText) {
        InputFilter inputFilter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend){
                String speChat=" ";
                if(speChat.equals(charSequence.toString())){
                    return "";
                }
                return null;
            }
        };
        if(editText != null){
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(50)});
        }
    }

    /**
     * Audio and video go through renameFileAndScan with the bare new name; every other type goes
     * through renameMediaEntry with the extension appended. Both report through callback, which
     * leads to renameItem.
     */
    private void performRename(MediaItem mediaItem, String newName,String extension, FileHelper.ResultCallback callback) {
        if(mediaItem.getMediaType()==1){
            FileHelper.renameFileAndScan(requireActivity(), mediaItem.getFilePath(), newName, callback);
        }else if(mediaItem.getMediaType()==2){
            FileHelper.renameFileAndScan(requireActivity(), mediaItem.getFilePath(), newName, callback);
        }else{
            FileHelper.renameMediaEntry(requireActivity(), mediaItem.getFilePath(),newName+extension,callback);
        }
    }

    /**
     * Single-item delete confirmed by the user: below API 29 it deletes synchronously and notifies
     * the adapter at clickedPosition; from API 29 on it delegates to deleteFileWithPermission with
     * isFinish true. The dialog closes either way, even when the delete fails.
     */
    private void showDeleteConfirm(MediaItem mediaItem){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        Dialog dialog = builder.setTitle("确定要删除该文件吗")
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                dialog1.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog1, which);})
                .setPositiveButton(R.string.sure, (dialog1, id) -> {
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                        deleteFileWithPermission(mediaItem, true);
                    }else {
                        boolean isSuccess = FileHelper.deleteFile(mediaItem.getFilePath());
                        if(isSuccess){
                            allItems.remove(mediaItem);
                            visibleItems.remove(mediaItem);
                            adapter.notifyItemRemoved(clickedPosition);
                            updateEmptyState(visibleItems);
                        }else {
                            ToastUtils2.showToast("删除失败");
                        }
                    }

                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, id);
                }).show();

        // Needs the dialog layout to hold tv_title and fl_content with ConstraintLayout params;
        // their margins become 32dp top and 16dp bottom, converted to pixels for this screen.
        View tvTitle = dialog.findViewById(R.id.tv_title);
        ConstraintLayout.LayoutParams paramsTitle=((ConstraintLayout.LayoutParams) tvTitle.getLayoutParams());
        paramsTitle.topMargin= DensityUtils.dpToPx(requireActivity(),32.0F);
        tvTitle.requestLayout();

        View flContent = dialog.findViewById(R.id.fl_content);
        ConstraintLayout.LayoutParams paramsContent=((ConstraintLayout.LayoutParams) flContent.getLayoutParams());
        paramsContent.bottomMargin= DensityUtils.dpToPx(requireActivity(),16.0F);
        flContent.requestLayout();
    }

    /**
     * An empty list with searchActive shows noDataLayout, without it emptyView; a non-empty list
     * shows only the RecyclerView.
     */
    private void updateEmptyState(List<MediaItem> options) {
        if (options.isEmpty()) {
            if (searchActive) {
                noDataLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes through FileDeleteUtil and handles the result in its callback. isFinish is true for
     * the single-item menu delete, which also needs an adapter notification, and false for batch
     * delete.
     */
    private void deleteFileWithPermission(MediaItem audioOption, boolean isFinish) {
        FileDeleteUtil.INSTANCE.deleteImage(requireActivity(), "",audioOption.getFilePath(), delResult -> {
            switch (delResult){
                case FILE_DEL_FAIL:
                    // Asks for all-files access; on success the whole delete is retried, so each
                    // further failure asks again.
                    PermissionHelper.requestSimple(requireActivity(), "删除文件失败，是否开启所有文件访问权限强制删除", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onSuccess() {
                            deleteFileWithPermission(audioOption, isFinish);
                        }

                        @Override
                        public void onFinish() {
                            ToastUtils2.showToast("删除失败, 请手动删除");
                        }
                    });
                    break;
                case SUCCESS:{
                    // Removal goes by equals on both lists; when they are the same object, the
                    // second remove finds nothing.
                    allItems.remove(audioOption);
                    visibleItems.remove(audioOption);
                    if(isFinish){
                        adapter.notifyItemRemoved(clickedPosition);
                    }
                    updateEmptyState(visibleItems);
                    break;
                }
                default:{
                    ToastUtils2.showToast("删除失败, 请手动删除");
                    break;
                }
            }
        });
    }

    /**
     * Stores the listener called on an EmptyMarker reset; null turns the notification off.
     */
    public void setChangeListener( OnChangeListener onChangeListener){
        this.changeListener=onChangeListener;
    }
}
