/*
 * Shows a new three-item PopupMenu on each show call. A tap saves the item's id as the quality,
 * then calls the listener if one was given.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import app.recorder.RecorderConfig2;

import com.solnero.androidvideochanger.R;

/**
 * Popup under an anchor that lets the user pick the recording quality (0, 1 or 2).
 */
public class QualitySelector {
    private final Context context;
    private final SelectionListener listener;

    public QualitySelector(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 0, 0, R.string.select_sr_size_h);
        menu.getMenu().add(0, 1, 1, R.string.select_sr_size_x);
        menu.getMenu().add(0, 2, 2, R.string.select_sr_size_xx);
        menu.setOnMenuItemClickListener(item -> {
            // The setting is saved before the listener runs, so onChanged can already read the new
            // quality.
            RecorderConfig2.setQuality(item.getItemId());
            if (listener != null) {
                listener.onChanged();
            }
            return true;
        });
        menu.show();
    }
}
