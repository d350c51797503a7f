/*
 * Shows a list of labels in a dialog, marks one preselected entry with a check icon, and reports
 * the tapped position to a click listener after cancelling itself. The constructor only stores
 * state; onCreate builds the RecyclerView, sizes the window and installs the inner adapter, whose
 * click handlers read the dialog's selectedIndex and itemListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.dialog.RecycleViewDivider;
import com.alvaza.base.lib.utils.CoreUtils;

import com.solnero.androidvideochanger.R;

public class ListDialog extends Dialog {
    private DialogInterface.OnClickListener itemListener;
    /**
     * Position that receives the check icon; a value outside 0..items.length-1, such as -1, leaves
     * every row unmarked.
     */
    private int selectedIndex = 0;
    private CharSequence[] items;
    private boolean centered;

    public ListDialog(Context context, String title, CharSequence[] items, int selectedIndex, DialogInterface.OnClickListener listener) {
        // Uses the non-centered form, so the dialog takes the list style and sits at the bottom.
        this(context, title, items, listener, selectedIndex, false);
    }

    public ListDialog(Context context, String title, CharSequence[] items,
                      DialogInterface.OnClickListener listener, int selectedIndex, boolean centered) {
        // The centered flag picks the theme here and the window gravity in onCreate.
        super(context, centered ? R.style.sr_selectDialog : R.style.sr_listviewDialog);
        setCanceledOnTouchOutside(true);
        this.itemListener = listener;
        this.items = items;
        this.centered = centered;
        this.selectedIndex = selectedIndex;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.sr_dialog_listview, null);
        view.setMinimumWidth(10000);
        RecyclerView rv = view.findViewById(R.id.lvContent);
        // The array passed as items must really be a String[] at runtime, since any other
        // CharSequence[] makes this cast throw ClassCastException.
        ListAdapter adapter = new ListAdapter((String[]) items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        rv.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.sr_rv_divider));

        rv.setAdapter(adapter);

        setContentView(view);

        Window window = ListDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90 percent of the reported screen width, truncated: 1080 pixels gives 972.
        params.width = (int) (CoreUtils.getMetrics().widthPixels * 0.9);
        // Centered dialogs are placed in the vertical middle, others at the bottom edge.
        params.gravity = this.centered ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        window.setAttributes(params);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {
        String[] labels;
        private LayoutInflater inflater;

        public ListAdapter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            holder.label.setText(labels[position]);
            // 选中项在右侧显示勾选图标
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedIndex == position ? R.drawable.sr_selected : 0, 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Cancelling comes first, so the listener receives an already cancelled dialog
                    // together with the row's position.
                    ListDialog.this.cancel();
                    ListDialog.this.itemListener.onClick(ListDialog.this, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One inflater is cached for all holders, created from the first parent's context.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // Passing parent with attach false gives the row the parent's layout params without
            // adding it, as RecyclerView requires.
            View view = inflater.inflate(R.layout.sr_dialog_listview_item, parent, false);
            return new ItemHolder(view);
        }


        class ItemHolder extends RecyclerView.ViewHolder {
            TextView label;

            public ItemHolder(@NonNull View view) {
                super(view);
                label = view.findViewById(R.id.tvDialogItem);
            }
        }
    }
}
