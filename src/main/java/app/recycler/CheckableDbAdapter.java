/*
 * Adds a checkbox to each row. bindCheckBox shows or hides the box, restores its state from a set
 * of checked items, and installs a click handler. On each click the handler adds the item to that
 * set or removes it, then reports the click to the Sensors Data analytics helper. Set membership
 * relies on the item type's equals and hashCode.
 */
package app.recycler;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

public abstract class CheckableDbAdapter<T, DB extends ViewDataBinding> extends BaseDbAdapter<T, DB> {


    private boolean checkboxVisible = false;
    private Set<T> checkedItems = new HashSet<>();

    private boolean isChecked(T t) {
        return checkedItems.contains(t);
    }

    protected void bindCheckBox(CheckBox checkBox, T dataBean, int itemViewType) {
        // INVISIBLE rather than GONE keeps the box's space, so rows keep the same layout whether
        // boxes are shown or not.
        checkBox.setVisibility(checkboxVisible ? View.VISIBLE : View.INVISIBLE);
        checkBox.setChecked(isChecked(dataBean));
        checkBox.setOnClickListener(v -> onCheckChanged(checkBox, dataBean, v));
    }

    @SensorsDataInstrumented
    private void onCheckChanged(CheckBox checkBox, T bean, View checkBoxView) {

        // The box has already toggled when the click listener runs, so this reads the new state
        // and the set matches what the user sees.
        if (checkBox.isChecked()) {
            checkedItems.add(bean);
        } else {
            checkedItems.remove(bean);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(checkBoxView);
    }
}
