/*
 * Builds an anchored popup offering two scope choices for a level edit: the selected item only, or
 * all tracks. getMode maps an IPip subtype to an integer code. show uses that code and the
 * selected item to label the "self" checkbox, preselects a box from the callback's getType, and on
 * a click dismisses the popup and passes the choice to onType.
 */
package com.pelvovik.utils.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LevelTypeHelper {

    /**
     * Codes returned by getMode and compared by equality in getSelfMsg; any other value yields a
     * label with an empty name.
     */
    private static final int LEVEL_TYPE_TEXT = 3;
    private static final int LEVEL_TYPE_WORD_TEMPLATE = 3001;
    private static final int LEVEL_TYPE_PIP = 5;
    private static final int LEVEL_TYPE_EXTEFFECT = 6;
    private static final int LEVEL_TYPE_FILTER = 7;
    private static final int LEVEL_TYPE_MOSAIC = 9;
    private static final int LEVEL_TYPE_DOODLE = 12;
    private static final int LEVEL_TYPE_PARTICLE = 16;

    /**
     * Source for the inflater and for every label string lookup.
     */
    private Context mContext;
    /**
     * Reassigned by every show call; the click handlers read it at click time.
     */
    private PopupWindow popupWindow;
    private CheckBox cbSelf;
    private CheckBox cbAllTrack;

    private float bgAlpha =1f;
    private boolean bright =false;
    private static final long DURATION = 500L;
    private static final float START_ALPHA = 0.6f;
    private static final float END_ALPHA = 0.8f;
    public LevelTypeHelper(Context context)
    {
        this.mContext  = context;
    }

    /**
     * onType(true) means the "self" option was picked and onType(false) means all-track; getType
     * is consulted once per show to decide which box starts checked.
     */
    public interface LevelTypCallback {
        void onType(boolean isSelf);
        boolean getType();
    }

    public void show(View anchor,int type,IPip selPip,LevelTypCallback callback)
    {

        final View view =  LayoutInflater.from(mContext).inflate(R.layout.vemultitrack_level_pop_layout,null);
        cbSelf = view.findViewById(R.id.cbTypeSelf);
        // popupWindow is still unassigned when this lambda is created, but it is assigned before
        // the popup becomes visible, so it is set when any click arrives.
        cbSelf.setOnClickListener(v -> {
            popupWindow.dismiss();
            callback.onType(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cbAllTrack = view.findViewById(R.id.cbTypeAllTrack);
        cbAllTrack.setOnClickListener(v -> {
            popupWindow.dismiss();
            callback.onType(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only type 12 looks at selPip; every other code is labelled from the type alone.
        cbSelf.setText(getSelfMsg(type,selPip));
        // Setting both boxes on each branch keeps exactly one of them checked, matching getType().
        if(callback.getType())
        {
            cbSelf.setChecked(true);
            cbAllTrack.setChecked(false);
        }else {
            cbSelf.setChecked(false);
            cbAllTrack.setChecked(true);
        }
        // The final true makes the window focusable; outside touch plus the transparent
        // ColorDrawable let a tap outside dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        int[] location = new int[2] ;
        anchor.getLocationInWindow(location);
        // Appears directly beneath the anchor, left-aligned, with no x or y offset.
        popupWindow.showAsDropDown(anchor , 0 , 0);

        // Fires on every dismissal, whether from an option click or from an outside tap.
        popupWindow.setOnDismissListener(() -> toggleBright());
        bright = false;
        toggleBright();
    }

    /**
     * 涂鸦类型特殊处理:GraffitiInfo 与其他涂鸦显示的名称不一样
     */
    public String getSelfMsg(int type,IPip selPip)
    {
        if(type == LEVEL_TYPE_DOODLE)
        {
            // The graffiti check needs selPip, which the private overload lacks; a null selPip
            // fails instanceof and falls back to vemultitrack_doodle.
            return  mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(selPip instanceof GraffitiInfo?R.string.edit_menu_doodle:R.string.vemultitrack_doodle));
        }
        return getSelfMsg(type);
    }
    /**
     * Maps each known code to a menu name inside the vemultitrack_level_type_self format; e.g. 5
     * gives the picture-in-picture name and 9 the mosaic name.
     */
    private String getSelfMsg(int type)
    {
        if(type == LEVEL_TYPE_TEXT)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.vemultitrack_level_type_text));
        }
        if(type == LEVEL_TYPE_WORD_TEMPLATE)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self, mContext.getString(R.string.edit_menu_subtitle_template));
        }
        if(type == LEVEL_TYPE_PIP)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.edit_menu_pip));
        }
        if(type == LEVEL_TYPE_EXTEFFECT)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.edit_menu_effect));
        }

        if(type == LEVEL_TYPE_FILTER)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.edit_menu_filter));
        }
        if(type == LEVEL_TYPE_DOODLE)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.edit_menu_doodle));
        }
        if(type == LEVEL_TYPE_MOSAIC)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,mContext.getString(R.string.edit_menu_mosaic));
        }
        if(type == LEVEL_TYPE_PARTICLE)
        {
            return mContext.getString(R.string.vemultitrack_level_type_self,
                    mContext.getString(R.string.edit_menu_particle));
        }
        // Default for codes not listed above, such as the -1 getMode returns for unmatched input.
        return mContext.getString(R.string.vemultitrack_level_type_self,"");
    }

    public void toggleBright() {
    }

    /**
     * The first instanceof that matches decides the code, so a null or unknown IPip leaves -1.
     * Text and sticker both map to 3, and doodle and graffiti both map to 12.
     */
    public static int getMode(IPip iPip)
    {
        int type = -1;
        if (iPip instanceof WordInfoExt || iPip instanceof StickerInfo) {
            type = LEVEL_TYPE_TEXT;
        } else if (iPip instanceof WordTemplateInfo) {
            type = LEVEL_TYPE_WORD_TEMPLATE;

        } else if (iPip instanceof CollageInfo) {
            type = LEVEL_TYPE_PIP;

        } else if (iPip instanceof ExtEffectInfo) {
            type = LEVEL_TYPE_EXTEFFECT;

        } else if (iPip instanceof FilterInfo) {
            type = LEVEL_TYPE_FILTER;

        } else if (iPip instanceof DoodleInfo || iPip instanceof GraffitiInfo) {
            type = LEVEL_TYPE_DOODLE;

        } else if (iPip instanceof MOInfo) {
            type = LEVEL_TYPE_MOSAIC;
        } else if (iPip instanceof ParticleInfo) {
            type = LEVEL_TYPE_PARTICLE;
        }
        return  type;
    }
}
