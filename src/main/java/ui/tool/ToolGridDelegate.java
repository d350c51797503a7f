package ui.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.home.ToolItem;
import com.telrolin.frame.adapter.BaseDbViewHolder;
import com.telrolin.frame.adapter.BaseViewHolder;
import com.telrolin.frame.adapter.Section;

import java.util.List;

/**
 * One row of the tool box: a layout of fixed tiles (frames). A tap on the tile at index i hands
 * the tool at index i of getTools() to the item listener.
 */
abstract class ToolGridDelegate<DB extends ViewDataBinding> extends Section<ToolItem> {

    private List<ToolItem> tools;

    /** The tiles of the row, in the order of getTools(). */
    protected abstract FrameLayout[] getFrames(DB binding);

    protected abstract List<ToolItem> createTools();

    protected abstract void setClickHandler(DB binding, View.OnClickListener clickHandler);

    private List<ToolItem> getTools() {
        if (tools == null) {
            tools = createTools();
        }
        return tools;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseDbViewHolder<ToolItem, DB>(createView(parent, viewType)) {
            @Override
            public void onBindItem(ToolItem data, int dataType, int position) {
                setClickHandler(binding, v -> onTileClick(binding, v));
            }
        };
    }

    private void onTileClick(DB binding, View tile) {
        FrameLayout[] frames = getFrames(binding);
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == tile && itemListener != null) {
                itemListener.onItemSelected(getTools().get(i), 0, i);
                return;
            }
        }
    }
}
