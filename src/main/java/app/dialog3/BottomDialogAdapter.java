/*
 * Adapts a list of strings to the item_bottom_dialog layout, writing each string into the row's
 * root view.
 */
package app.dialog3;

import android.content.Context;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.common.base.ViewHolderListAdapter;

import java.util.List;

public class BottomDialogAdapter extends ViewHolderListAdapter<String> {

    public BottomDialogAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_bottom_dialog);
    }

    @Override
    public void bindView(ViewHolder2 holder, String item, int position) {
        // The layout root has to be a TextView, or this cast throws.
        TextView textView = (TextView) holder.getRootView();
        textView.setText(item);
    }

}
