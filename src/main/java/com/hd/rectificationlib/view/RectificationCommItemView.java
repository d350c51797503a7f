/*
 * Settings-style row that inflates a fixed layout into itself and fills its icon, title,
 * right-hand text, trailing image and optional divider from XML attributes. After construction,
 * the title view and right text can be read or changed through the accessors.
 */
package com.hd.rectificationlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidvideochanger.R;
import app.rectification.RectificationResources;

public class RectificationCommItemView extends ConstraintLayout {
    private TextView titleText,rightText;
    public TextView getTitle_text() {
        return titleText;
    }
    public String getRightText(){
        // Returns the shown text as a String; when no right_text was set, TextView holds an empty
        // string.
        return rightText.getText().toString();
    }
    public void setItem_right(String str){
        rightText.setText(str);
    }


    /**
     * Inflates nothing, so titleText and rightText stay null on this path; only the attribute-set
     * constructor binds them.
     */
    public RectificationCommItemView(Context context) {
        super(context);
    }


    public RectificationCommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.rectification_comm_item_view,this);
        ImageView item_image = findViewById(R.id.item_image);
        ImageView img_nav = findViewById(R.id.img_nav);
        titleText = findViewById(R.id.item_title);
        rightText= findViewById(R.id.item_right);
        View cut_off_rule = findViewById(R.id.cut_off_rule);
        // Values come from the RectificationCommItemView styleable, and the TypedArray is recycled
        // at the end, once every value has been copied out.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RectificationCommItemView);
        String title_text = typedArray.getString(R.styleable.RectificationCommItemView_title_text);
        rightText.setText(typedArray.getString(R.styleable.RectificationCommItemView_right_text));
        boolean show_rule=typedArray.getBoolean(R.styleable.RectificationCommItemView_show_rule,false);
        Drawable right_icon = typedArray.getDrawable(R.styleable.RectificationCommItemView_right_icon);
        Drawable icon = typedArray.getDrawable(R.styleable.RectificationCommItemView_icon);
        // show_rule defaults to false, so the divider is hidden unless the XML sets it to true.
        if(show_rule) {
            cut_off_rule.setVisibility(VISIBLE);
        }else{
            cut_off_rule.setVisibility(GONE);
        }
        // Without a right_icon attribute, the trailing image falls back to the default drawable
        // from RectificationResources.
        if (right_icon != null) {
            img_nav.setBackground(right_icon);
        } else {
            img_nav.setBackgroundResource(RectificationResources.rectification_icon_youj);
        }
        // A missing icon attribute yields null, which leaves the leading image empty.
        item_image.setImageDrawable(icon);
        titleText.setText(title_text);
        typedArray.recycle();
    }
}
