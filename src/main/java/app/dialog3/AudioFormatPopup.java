/*
 * Shows a popup with two four-column grids, one listing the keys of the given map and one listing
 * the strings mapped to the selected key, and hands the chosen pair to the listener on confirm.
 * The constructor copies the keys into keys, preselects the first key and its first value, and
 * wires three handlers. Picking a key reloads the second grid from the same map and resets
 * selectedCodec to the new first entry or to an empty string. It also hides the divider and label
 * when that list is null or empty. Picking a value only changes selectedCodec; confirming reads
 * both fields and dismisses.
 */
package app.dialog3;

import adapter.SelectListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogAudioFormatLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.SensorsReporter;

/**
 * 音频格式选择弹窗
 * 用于选择音频格式和编码
 */
public class AudioFormatPopup extends BindingPopup<DialogAudioFormatLayoutBinding> {

    /**
     * 音频格式列表适配器
     */
    private AudioFormatAdapter keyAdapter;

    /**
     * 音频编码列表适配器
     */
    private AudioFormatAdapter2 codecAdapter;

    /**
     * 格式键值列表
     */
    private List<String> keys = new ArrayList<>();

    /**
     * 当前选中的格式键值
     */
    private String selectedKey = "";

    /**
     * 当前选中的编码
     */
    private String selectedCodec = "";

    /**
     * 构造函数
     * 初始化音频格式选择弹窗
     *
     * @param context 上下文
     * @param formats 格式映射表，键为格式名称，值为对应的编码列表
     * @param listener 格式选择监听器
     */
    public AudioFormatPopup(Context context, Map<String, List<String>> formats, SelectListener<String> listener) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_audio_format_layout, null));

        // 初始化格式列表
        mDataBinding.audioRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // 初始化编码列表
        mDataBinding.audioCodecRecycler.setLayoutManager(new GridLayoutManager(context, 4));

        mDataBinding.audioRecycler.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.audioCodecRecycler.addItemDecoration(new ConvertPopItemDecoration(context));

        // The assignments inside the calls keep the inner adapters, which the handlers below
        // update, while the views hold the RecyclerViewAdapter wrappers.
        mDataBinding.audioRecycler.setAdapter(new RecyclerViewAdapter(keyAdapter = new AudioFormatAdapter()));
        mDataBinding.audioCodecRecycler.setAdapter(new RecyclerViewAdapter(codecAdapter = new AudioFormatAdapter2()));

        // Keys follow the map's iteration order, so which key is preselected depends on the map
        // type passed in; a HashMap gives no fixed order.
        Iterator<String> iterator = formats.keySet().iterator();
        keys.clear();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        keyAdapter.setData(keys);
        keyAdapter.setSelectedIndex(0);
        // The map needs at least one key: an empty map makes keys.get(0) throw
        // IndexOutOfBoundsException.
        selectedKey = keys.get(0);
        // For {A=[], B=[x]} the popup opens on A with divider and label GONE; the same
        // null-or-empty test guards the block below.
        mDataBinding.divider.setVisibility(formats.get(keys.get(0)) == null || formats.get(keys.get(0)).isEmpty() ? View.GONE : View.VISIBLE);
        mDataBinding.codecText.setVisibility(formats.get(keys.get(0)) == null || formats.get(keys.get(0)).isEmpty() ? View.GONE : View.VISIBLE);

        // If this block is skipped, the codec grid gets no data and selectedCodec stays an empty
        // string.
        if (!(formats.get(keys.get(0)) == null || formats.get(keys.get(0)).isEmpty())) {
            codecAdapter.setData(formats.get(keys.get(0)));
            codecAdapter.setSelectedPosition(0);
            selectedCodec = formats.get(keys.get(0)).get(0);
        }
        // The lambda keeps the map, but positions go through keys, which is filled only here, so
        // keys added to the map later are never shown.
        keyAdapter.setItemListener((item, position, type) -> onKeySelectedWithFormats(formats, item, position, type));
        codecAdapter.setItemListener((item, position, type) -> onCodecSelected(item, position, type));
        mDataBinding.confirmText.setOnClickListener(v -> onConfirmClick(listener, v));

    }

    /**
     * 格式选择回调
     * 当用户选择格式时，同步更新编码列表
     *
     * @param formats 格式映射表
     * @param item 选中的格式项
     * @param position 选中的位置
     * @param type 未使用
     */
    private void onKeySelectedWithFormats(Map formats, String item, int position, int type) {
        keyAdapter.setSelectedIndex(position);
        codecAdapter.setData((List<String>) formats.get(keys.get(position)));
        codecAdapter.setSelectedPosition(0);
        selectedKey = item;
        // Clicking key B with [x, y] sets selectedCodec to x; a null or empty list sets it to an
        // empty string, so no value from the previous key carries over.
        selectedCodec = formats.get(keys.get(position)) == null || ((List<String>) formats.get(keys.get(position))).isEmpty() ? "" : ((List<String>) formats.get(keys.get(position))).get(0);

        mDataBinding.divider.setVisibility(formats.get(keys.get(position)) == null || ((List<String>) formats.get(keys.get(position))).isEmpty() ? View.GONE : View.VISIBLE);
        mDataBinding.codecText.setVisibility(formats.get(keys.get(position)) == null || ((List<String>) formats.get(keys.get(position))).isEmpty() ? View.GONE : View.VISIBLE);

        SensorsReporter.trackClick("\u89c6\u9891\u8f6c\u6362", "\u8f93\u51fa\u683c\u5f0f", "\u97f3\u9891\u683c\u5f0f", HdClickType.Button);

    }

    /**
     * 编码选择回调
     * @param item     选中的编码
     * @param position 选中的位置
     * @param type     未使用
     */
    private void onCodecSelected(String item, int position, int type) {
        // selectedKey is left as is, so confirm sends the last clicked key with this codec.
        codecAdapter.setSelectedPosition(position);

        selectedCodec = item;
        SensorsReporter.trackClick("\u89c6\u9891\u8f6c\u6362", "\u8f93\u51fa\u683c\u5f0f", "\u7f16\u7801", HdClickType.Button);
    }
    /**
     * 确认按钮点击事件
     * 当用户点击确认按钮时，返回选中的格式和编码
     * @param listener 格式选择监听器
     * @param v 确认按钮视图
     */
    @SensorsDataInstrumented
    private void onConfirmClick(SelectListener<String> listener, View v) {
        // Without a listener the popup stays open and only the tracking call below runs.
        if (listener != null) {
            listener.onSelected(selectedKey, selectedCodec);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
