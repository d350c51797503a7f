/*
 * Wraps a ListPopupWindow listing albums from a CursorAdapter and shows the chosen album's name in
 * a TextView label. setAdapter and setLabel must both be called before the label is clicked or
 * selectItem runs, because updateSelection reads both fields. A popup row click or a selectItem
 * call moves the adapter's cursor to that row, builds an Album from it and writes its display name
 * into the label. Only row clicks are forwarded to the caller's OnItemSelectedListener.
 */
package ui.album2;

import com.solnero.androidvideochanger.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.internal.entity.Album;

import util.AnimationConfig;

public class AlbumDropdown {
    private TextView label;
    private CursorAdapter adapter;
    private ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    public AlbumDropdown(@NonNull Context context) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled to pixels: at density 2.0 the popup is 432 px wide, shifted 32 px
        // right and 96 px up from the anchor.
        popupWindow.setContentWidth((int) (216.0f * density));
        popupWindow.setHorizontalOffset((int) (16.0f * density));
        popupWindow.setVerticalOffset((int) (-48.0f * density));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is updated before the listener runs, so the listener sees the new name
                // already shown.
                updateSelection(parent.getContext(), position);
                if (itemSelectedListener != null)
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Moves the adapter's shared cursor to pos, which must be a valid row, and leaves it there for
     * any other reader of that cursor.
     */
    private void updateSelection(Context context, int pos) {
        popupWindow.dismiss();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(pos);
        Album album = Album.valueOf(cursor);
        String displayName = album.getDisplayName(context);
        // setLabel hides the label, so the first selection is what reveals it; later selections
        // only change the text.
        if (label.getVisibility() == View.VISIBLE) {
            label.setText(displayName);
        } else {
            if (AnimationConfig.isEnabled()) {
                // Alpha is zeroed before the label becomes visible so the fade starts from
                // transparent.
                label.setAlpha(0f);
                label.setVisibility(View.VISIBLE);
                label.setText(displayName);
                label.animate().alpha(1f).setDuration(
                        context.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
            } else {
                label.setVisibility(View.VISIBLE);
                label.setText(displayName);
            }
        }
    }

    /**
     * Used for a programmatic choice; unlike a row click it does not notify itemSelectedListener.
     */
    public void selectItem(Context context, int position) {
        popupWindow.setSelection(position);
        updateSelection(context, position);
    }

    public void setAnchorView(View anchor) {
        popupWindow.setAnchorView(anchor);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setAdapter(CursorAdapter adapter) {
        // The same adapter backs the popup rows and the cursor lookup in updateSelection.
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setLabel(TextView label) {
        this.label = label;
        // Index 2 is the right-hand compound drawable; the label must have one, since it is tinted
        // without a null check.
        Drawable triangle = label.getCompoundDrawables()[2];
        TypedArray ta = label.getContext().getTheme().obtainStyledAttributes(new int[]{
                R.attr.album_element_color
        });
        // Falls back to 0, a transparent color, when the theme lacks album_element_color.
        int color = ta.getColor(0, 0);
        ta.recycle();
        triangle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        label.setVisibility(View.GONE);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With 10 albums and 80 px rows the height is 480 px; with 3 albums it is 240 px;
                // with none it is 0.
                int itemHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                // popup shows at most 6 rows
                popupWindow.setHeight(adapter.getCount() > 6 ? itemHeight * 6 : itemHeight * adapter.getCount());
                popupWindow.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Lets a press on the label that drags into the list open the popup and pick a row in one
        // gesture.
        label.setOnTouchListener(popupWindow.createDragToOpenListener(label));
    }
}
