/*
 * Wrap-content tip popup that closes on outside touch and is placed above an anchor view by
 * offsetting a drop-down.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solnero.androidvideochanger.R;
import com.alvaza.base.lib.utils.CoreUtils;

public class PolicyNoticePopup extends PopupWindow {
    private Context context;
    private final View contentView;

    public PolicyNoticePopup(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.popup_policy_check_notice, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void showAbove(View anchor){
        // Measuring with unspecified specs gives real sizes before the popup is shown, which the
        // offsets below need.
        contentView.measure(0, 0);

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int contentHeight = contentView.getMeasuredHeight();
        int cursorWidth = contentView.findViewById(com.pelvovik.R.id.iv_cursor).getMeasuredWidth();

        // 水平偏移：anchor中点左移15dp，再减去光标宽度的一半
        int offsetX = anchorWidth / 2 - CoreUtils.dip2px(context, 15) - cursorWidth / 2;
        // 向上移动，y偏移为负值，大小为内容高度加上anchor高度
        int offsetY = -contentHeight - anchorHeight;
        // Example: anchor 200x60px, 15dp = 30px, cursor 20px, content 100px gives offsetX
        // 100-30-10 = 60 and offsetY -160, lifting the popup from below the anchor to just above
        // it.
        showAsDropDown(anchor, offsetX, offsetY);
    }

}
