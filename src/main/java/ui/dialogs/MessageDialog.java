/*
 * Shows a confirm-style dialog with an optional title, an optional message and up to two buttons,
 * or a list of items in place of the buttons. Setters store their values in fields and touch views
 * only once those views exist. onCreate replays the stored values into the newly inflated layout,
 * so each setter works before or after the first show(). Button taps call the matching listener
 * and then cancel(), while item taps call the item listener and then dismiss().
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.solnero.androidvideochanger.R;

class MessageDialog extends Dialog {

    /**
     * Set at the end of onCreate. The button setters check it because their findViewById lookups
     * cannot find the buttons before the content view is set.
     */
    private boolean created = false;
    private TextView titleView;
    private TextView messageView;
    private String title;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private String message;
    private View contentView;
    private CharSequence[] items;
    private ListView listView;
    private DialogInterface.OnClickListener itemListener;

    /**
     * @see #MessageDialog(android.content.Context)
     * 初始化Dialog UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = inflater.inflate(R.layout.vepubtemprom_ve_alert_dialog,null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tvMessage);
        titleView = (TextView) contentView.findViewById(R.id.m_tvTitle);
        Button negativeButton = (Button) contentView.findViewById(R.id.btnNegative);
        // Replays the stored text; null or empty text hides the button.
        setNegativeText(negativeText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onButtonClick(BUTTON_NEGATIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button positiveButton = (Button) contentView.findViewById(R.id.btnPositive);
        setPositiveText(positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onButtonClick(BUTTON_POSITIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Title and message reach their views only from here on, because the views were just
        // found.
        setTitleText(title);
        setMessage(message);
        listView =  contentView.findViewById(R.id.lvItems);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs first, then dismiss(), so an OnCancelListener does not run for
                // item taps.
                if (itemListener != null) {
                    itemListener.onClick(MessageDialog.this, position);
                }
                MessageDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Items are applied only when both the items and a listener were given.
        if (items != null && itemListener!=null) {
            setItems(items,itemListener);
        }

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Applies the centered gravity to the window.
        this.onWindowAttributesChanged(wlp);

        hideIntervalIfSingleButton();//根据按钮状态，隐藏分割线
        created = true;
    }

    /**
     * 根据按钮状态，隐藏分割线
     */
    private void hideIntervalIfSingleButton(){
        // The divider is hidden when either button is gone, including when both are.
        Button button1 = (Button) findViewById(R.id.btnPositive);
        Button button2 = (Button) findViewById(R.id.btnNegative);
        if (button1.getVisibility() == View.GONE) {
            ImageView img = (ImageView)findViewById(R.id.ivInterval);
            img.setVisibility(View.GONE);
        }
        else if(button2.getVisibility() == View.GONE){
            ImageView img = (ImageView)findViewById(R.id.ivInterval);
            img.setVisibility(View.GONE);
        }
    }

    private void setPositiveText(String text) {
        Button button = (Button) findViewById(R.id.btnPositive);
        // Null or empty text hides the button instead of showing an empty one.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(String text,
                                  OnClickListener listener) {
        // The listener is stored at once. The text reaches the button now if the dialog is
        // created, otherwise in onCreate.
        positiveListener = listener;
        positiveText = text;
        if (created) {
            setPositiveText(text);
        }
    }

    private void setNegativeText(String text) {
        Button button = (Button) findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(String text,
                                  OnClickListener listener) {
        negativeListener = listener;
        negativeText = text;
        if (created) {
            setNegativeText(text);
        }
    }

    public MessageDialog(Context context) {
        super(context, R.style.dialog);
        // An outside touch cancels the dialog, which runs any OnCancelListener just as a button
        // tap does.
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }else{
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(String msg) {
        this.message = msg;
        if (messageView != null) {
            if(!TextUtils.isEmpty(msg)) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            }else{
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setItems(CharSequence[] items, OnClickListener listener) {
        // Before onCreate, listView is null, so this only stores the values, and onCreate calls
        // back here. Showing the list hides the whole button row.
        this.items = items;
        this.itemListener = listener;

        if (listView != null) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                    R.layout.vepubtemprom_alert_listview_dialog_item, R.id.tvDialogItem, items);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            View buttonsView = contentView.findViewById(R.id.llButtons);
            buttonsView.setVisibility(View.GONE);
        }
    }

    protected void onButtonClick(int buttonID) {

        // Both buttons run their listener and then cancel(). So an OnCancelListener set through
        // createMessageDialog also runs after either tap. Any other id does nothing.
        if (buttonID == BUTTON_POSITIVE){
            if(positiveListener != null)
                positiveListener.onClick(this, buttonID);
            cancel();
        }
        else if(buttonID == BUTTON_NEGATIVE)
        {
            if(negativeListener != null)
                negativeListener.onClick(this, buttonID);
            cancel();
        }
    }
}
