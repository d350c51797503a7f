/*
 * Builds a fresh three-item PopupMenu each time show is called. A tap stores the chosen item's id
 * as the orientation, then notifies the listener if one was given.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import app.recorder.RecorderConfig2;

import com.solnero.androidvideochanger.R;

/**
 * Popup under an anchor that lets the user pick the recording orientation: 0 auto, 1 landscape,
 * 2 portrait.
 */
public class OrientationSelector {
    private final Context context;
    private final SelectionListener listener;

    public OrientationSelector(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        // Each item's id is the value passed to RecorderConfig2.setOrientation, so the ids
        // themselves are the orientation codes.
        menu.getMenu().add(0, 0, 0, R.string.sr_orientation_auto);
        menu.getMenu().add(0, 1, 1, R.string.sr_orientation_landscape);
        menu.getMenu().add(0, 2, 2, R.string.sr_orientation_portrait);
        menu.setOnMenuItemClickListener(item -> {
            RecorderConfig2.setOrientation(item.getItemId());
            if (listener != null) {
                listener.onChanged();
            }
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }
}
