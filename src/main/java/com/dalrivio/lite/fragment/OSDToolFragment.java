package com.dalrivio.lite.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvaza.models.DewatermarkObject;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark (OSD) panel: the areas whose watermark is removed, each a box over the preview
 * (in the screen's caption layer) that is dragged, and resized from its bottom-right corner. A tap
 * selects a box, delete removes the selected one. Each change goes to TempVideoParams' mark list
 * and the preview is built again with it; the right button (export) keeps the areas and asks the
 * screen to export, the left one leaves (after asking, when areas were added).
 */
public class OSDToolFragment extends Fragment {

    private static final String PARAM_ADD_ON_START = "add_on_start";
    private static final String PARAM_EXPORT_ON_SURE = "export_on_sure";
    /**
     * A new area: the middle of the video, a third of its width and a fifth of its height.
     */
    private static final RectF DEFAULT_AREA = new RectF(1 / 3f, 0.4f, 2 / 3f, 0.6f);

    private ILiteVideoEditorHandler mEditorHandler;
    private IFragmentHandler mHandler;
    private RemovewatermarkActivity mRemovewatermarkActivity;
    private boolean mMosaic;
    private boolean mAddOnStart;
    private boolean mExportOnSure;
    private final List<DewatermarkObject> mMarkList = new ArrayList<>();
    private final List<View> mFrameList = new ArrayList<>();
    private int mSelected = -1;
    private TextView mBtnDelete;

    /**
     * @param addOnStart   the panel opens with one area placed when there is none yet
     * @param exportOnSure the right button exports; otherwise it only keeps the areas
     */
    public static OSDToolFragment newInstance(boolean addOnStart, boolean exportOnSure) {
        OSDToolFragment fragment = new OSDToolFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_ADD_ON_START, addOnStart);
        bundle.putBoolean(PARAM_EXPORT_ON_SURE, exportOnSure);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHandler(IFragmentHandler handler) {
        mHandler = handler;
    }

    /**
     * Mosaic mode names the panel "mosaic"; otherwise it is the watermark remover.
     */
    public void setMosaic(boolean mosaic) {
        mMosaic = mosaic;
    }

    /**
     * The screen whose first-use tips the first touch of the panel closes.
     */
    public void setRemovewatermarkActivity(RemovewatermarkActivity activity) {
        mRemovewatermarkActivity = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mEditorHandler = (ILiteVideoEditorHandler) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAddOnStart = getArguments().getBoolean(PARAM_ADD_ON_START);
            mExportOnSure = getArguments().getBoolean(PARAM_EXPORT_ON_SURE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.veliteuisdk_fragment_osd_tool, container, false);
        TextView title = root.findViewById(R.id.tvOSDTitle);
        title.setText(mMosaic ? R.string.edit_menu_mosaic : R.string.veliteuisdk_dewatermark);
        root.findViewById(R.id.btnAddOSD).setOnClickListener(v -> addArea());
        mBtnDelete = root.findViewById(R.id.btnDeleteOSD);
        mBtnDelete.setOnClickListener(v -> deleteSelected());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<DewatermarkObject> saved = TempVideoParams.getInstance().getMarkList();
        if (saved != null) {
            for (DewatermarkObject mark : saved) {
                addFrame(mark);
            }
        }
        if (mAddOnStart && mMarkList.isEmpty()) {
            addArea();
        }
        // The caption layer has its size once the preview is laid out.
        mEditorHandler.getSubEditorParent().post(this::layoutFrames);
    }

    @Override
    public void onDestroyView() {
        FrameLayout parent = mEditorHandler.getSubEditorParent();
        if (parent != null) {
            for (View frame : mFrameList) {
                parent.removeView(frame);
            }
        }
        mFrameList.clear();
        mMarkList.clear();
        mSelected = -1;
        super.onDestroyView();
    }

    /**
     * A touch at x, y (px of the preview) selects the top area there, or none.
     */
    public void OsdSelect(float x, float y) {
        closeTips();
        int hit = -1;
        for (int i = mFrameList.size() - 1; i >= 0; i--) {
            View frame = mFrameList.get(i);
            if (x >= frame.getLeft() && x <= frame.getRight() && y >= frame.getTop() && y <= frame.getBottom()) {
                hit = i;
                break;
            }
        }
        select(hit);
    }

    /**
     * A touch away from the video: no area is selected.
     */
    public void onNoneEditUI() {
        select(-1);
    }

    /**
     * The export button: the areas are kept for the export.
     */
    public void onRightClick() {
        select(-1);
        saveMarks();
        if (mExportOnSure) {
            mEditorHandler.onSure();
        }
    }

    /**
     * Back: leaves at once when no area was set, otherwise after the user confirms dropping them.
     */
    public void onLeftClick() {
        if (mMarkList.isEmpty()) {
            mEditorHandler.onBack();
            return;
        }
        SysAlertDialog.showAlertDialog(getContext(), "", getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel), null,
                getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    TempVideoParams.getInstance().setMarkList(null);
                    mEditorHandler.onBack();
                });
    }

    /**
     * The screen has its final size: the boxes are placed on the preview again.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            layoutFrames();
        }
    }

    private void closeTips() {
        if (mRemovewatermarkActivity != null && mRemovewatermarkActivity.popupDottedTips != null) {
            mRemovewatermarkActivity.popupDottedTips.dismissPopOSD();
        }
    }

    private void addArea() {
        closeTips();
        DewatermarkObject mark = new DewatermarkObject();
        mark.setShowRectF(DEFAULT_AREA);
        addFrame(mark);
        layoutFrames();
        select(mMarkList.size() - 1);
        onMarksChanged();
    }

    private void deleteSelected() {
        if (mSelected < 0 || mSelected >= mMarkList.size()) {
            return;
        }
        View frame = mFrameList.remove(mSelected);
        ((ViewGroup) frame.getParent()).removeView(frame);
        mMarkList.remove(mSelected);
        select(-1);
        onMarksChanged();
    }

    private void addFrame(DewatermarkObject mark) {
        FrameLayout parent = mEditorHandler.getSubEditorParent();
        View frame = new View(parent.getContext());
        frame.setOnTouchListener(new FrameTouchListener(frame));
        parent.addView(frame, new FrameLayout.LayoutParams(0, 0));
        mMarkList.add(mark);
        mFrameList.add(frame);
        styleFrame(frame, false);
    }

    /**
     * Places each box from its area (fractions of the caption layer's size).
     */
    private void layoutFrames() {
        FrameLayout parent = mEditorHandler.getSubEditorParent();
        if (parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        for (int i = 0; i < mFrameList.size(); i++) {
            RectF area = mMarkList.get(i).getShowRectF();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameList.get(i).getLayoutParams();
            params.leftMargin = (int) (area.left * parent.getWidth());
            params.topMargin = (int) (area.top * parent.getHeight());
            params.width = (int) (area.width() * parent.getWidth());
            params.height = (int) (area.height() * parent.getHeight());
            mFrameList.get(i).setLayoutParams(params);
        }
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mFrameList.size(); i++) {
            styleFrame(mFrameList.get(i), i == index);
        }
        if (mBtnDelete != null) {
            mBtnDelete.setEnabled(index >= 0);
        }
    }

    private void styleFrame(View frame, boolean selected) {
        if (selected) {
            frame.setBackgroundResource(R.drawable.veliteuisdk_osd_dotted_bg);
        } else {
            frame.setBackground(new ColorDrawable(Color.argb(0x44, 0xFF, 0xFF, 0xFF)));
        }
    }

    private void saveMarks() {
        TempVideoParams.getInstance().setMarkList(mMarkList.isEmpty() ? null : new ArrayList<>(mMarkList));
    }

    /**
     * The preview is built again with the areas, and the screen hears of the change.
     */
    private void onMarksChanged() {
        saveMarks();
        mEditorHandler.reload(false);
        if (mHandler != null) {
            mHandler.onChanged();
        }
    }

    /**
     * Drags its box; a press near the bottom-right corner resizes it instead. On release the area
     * takes the box's new place.
     */
    private class FrameTouchListener implements View.OnTouchListener {
        private final View mFrame;
        private float mLastX;
        private float mLastY;
        private boolean mResize;

        FrameTouchListener(View frame) {
            mFrame = frame;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View parent = (View) mFrame.getParent();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrame.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    closeTips();
                    select(mFrameList.indexOf(mFrame));
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    float corner = getResources().getDimension(R.dimen.dp_30);
                    mResize = event.getX() > mFrame.getWidth() - corner && event.getY() > mFrame.getHeight() - corner;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - mLastX);
                    int dy = (int) (event.getRawY() - mLastY);
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    int min = (int) getResources().getDimension(R.dimen.dp_30);
                    if (mResize) {
                        params.width = Math.max(min, Math.min(parent.getWidth() - params.leftMargin, params.width + dx));
                        params.height = Math.max(min, Math.min(parent.getHeight() - params.topMargin, params.height + dy));
                    } else {
                        params.leftMargin = Math.max(0, Math.min(parent.getWidth() - params.width, params.leftMargin + dx));
                        params.topMargin = Math.max(0, Math.min(parent.getHeight() - params.height, params.topMargin + dy));
                    }
                    mFrame.setLayoutParams(params);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int index = mFrameList.indexOf(mFrame);
                    if (index >= 0 && parent.getWidth() > 0 && parent.getHeight() > 0) {
                        mMarkList.get(index).setShowRectF(new RectF(
                                params.leftMargin / (float) parent.getWidth(),
                                params.topMargin / (float) parent.getHeight(),
                                (params.leftMargin + params.width) / (float) parent.getWidth(),
                                (params.topMargin + params.height) / (float) parent.getHeight()));
                        onMarksChanged();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
