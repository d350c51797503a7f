/*
 * Shows a popup with a four-column grid of the map's keys and a second grid of the strings mapped
 * to the selected key, returning both through the listener when tvName is clicked. The constructor
 * preselects the first key and its first value. A key click reloads the second grid and resets
 * selectedFormat, while a value click only changes selectedFormat. The divider view and the
 * tvCodec label are hidden whenever the selected key maps to null or an empty list.
 */
package app.dialog3;

import adapter.SelectListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogFormatLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.adapter.ItemBindListener;
import app.analytics.SensorsReporter;

public class FormatPopup extends BindingPopup<DialogFormatLayoutBinding> {

    private FormatAdapter keyAdapter;
    private FormatCodecItemAdapter formatAdapter;

    private List<String> keys = new ArrayList<>();

    private String selectedKey = "";
    private String selectedFormat = "";

    public FormatPopup(Context context, Map<String, List<String>> map, SelectListener<String> listener) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_format_layout, null));
        mDataBinding.videoRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.codecRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.videoRecycler.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.codecRecycler.addItemDecoration(new ConvertPopItemDecoration(context));


        mDataBinding.videoRecycler.setAdapter(new RecyclerViewAdapter(keyAdapter = new FormatAdapter()));
        mDataBinding.codecRecycler.setAdapter(new RecyclerViewAdapter(formatAdapter = new FormatCodecItemAdapter()));

        // Keys follow the map's iteration order, which decides the preselected key and what each
        // clicked position refers to.
        Iterator<String> iterator = map.keySet().iterator();
        keys.clear();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }

        keyAdapter.setData(keys);
        keyAdapter.setSelectedIndex(0);
        // An empty map makes keys.get(0) throw IndexOutOfBoundsException, so at least one key is
        // required.
        selectedKey = keys.get(0);
        mDataBinding.view.setVisibility(map.get(keys.get(0)) == null || map.get(keys.get(0)).isEmpty() ? View.GONE : View.VISIBLE);
        mDataBinding.tvCodec.setVisibility(map.get(keys.get(0)) == null || map.get(keys.get(0)).isEmpty() ? View.GONE : View.VISIBLE);

        // With no values the second grid stays empty and selectedFormat stays an empty string.
        if (!(map.get(keys.get(0)) == null || map.get(keys.get(0)).isEmpty())) {
            formatAdapter.setData(map.get(keys.get(0)));
            formatAdapter.setSelectedPosition(0);
            selectedFormat = map.get(keys.get(0)).get(0);
        }

        keyAdapter.setItemListener((item, position, type) -> onKeySelected(map, item, position, type));

        // selectedKey is not touched here, so confirm pairs the last clicked key with this value.
        formatAdapter.setItemListener(new ItemBindListener<String>() {
            @Override
            public void onItemSelected(String item, int position, int l) {
                formatAdapter.setSelectedPosition(position);
                selectedFormat = item;
                SensorsReporter.trackClick("\u89c6\u9891\u8f6c\u6362", "\u8f93\u51fa\u683c\u5f0f", "\u7f16\u7801", HdClickType.Button);
            }
        });

        // With a null listener the click is only tracked and the popup stays open.
        mDataBinding.tvName.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(selectedKey, selectedFormat);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void onKeySelected(Map map, String item, int position, int type) {
        keyAdapter.setSelectedIndex(position);
        // The raw Map returns Object, hence the casts; keys.get(position) matches item because
        // keys is the list keyAdapter shows.
        formatAdapter.setData((List<String>) map.get(keys.get(position)));
        // setSelectedPosition only acts when 0 is below size(), so it takes effect just when the
        // new list has an entry.
        formatAdapter.setSelectedPosition(0);
        selectedKey = item;
        List<String> codecs = (List<String>) map.get(keys.get(position));
        // For [x, y] selectedFormat becomes x; null or empty gives an empty string, dropping the
        // value picked under the previous key.
        selectedFormat = codecs == null || codecs.isEmpty() ? "" : codecs.get(0);
        SensorsReporter.trackClick("\u89c6\u9891\u8f6c\u6362", "\u8f93\u51fa\u683c\u5f0f", "\u89c6\u9891\u683c\u5f0f", HdClickType.Button);
        mDataBinding.view.setVisibility(map.get(keys.get(position)) == null || ((List<String>) map.get(keys.get(position))).isEmpty() ? View.GONE : View.VISIBLE);
        mDataBinding.tvCodec.setVisibility(map.get(keys.get(position)) == null || ((List<String>) map.get(keys.get(position))).isEmpty() ? View.GONE : View.VISIBLE);
    }
}
