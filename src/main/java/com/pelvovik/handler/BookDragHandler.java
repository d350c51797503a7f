package com.pelvovik.handler;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.edit.EditAllDragView;

import java.util.ArrayList;

/**
 * The book editor's page overview: the boxes of all captions on the current page are shown at
 * once, one of them checked. A tap goes to the frame listener, a double tap edits the checked
 * caption and a long press on it deletes it.
 */
public class BookDragHandler {

    /**
     * setCheckedIndex type: index in the template caption list
     */
    public static final int TYPE_TEMPLATE = 3001;
    /**
     * setCheckedIndex type: index in the new caption list
     */
    public static final int TYPE_WORD = 3002;

    public interface OnEditFrameListener {
        void onDelete(int id);

        void onEdit(int id);

        void onClickPosition(float x, float y);
    }

    private final VideoHandlerListener mListener;
    private final View mInputView;
    private EditAllDragView mDragView;
    private View mTouchView;
    private OnEditFrameListener mFrameListener;
    private final ArrayList<AreaInfo> mAreaList = new ArrayList<>();
    private final ArrayList<Integer> mIdList = new ArrayList<>();

    public BookDragHandler(VideoHandlerListener listener, View inputView) {
        mListener = listener;
        mInputView = inputView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setDragView(EditAllDragView dragView, View touchView) {
        mDragView = dragView;
        mTouchView = touchView;
        GestureDetector detector = new GestureDetector(touchView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mFrameListener != null) {
                    mFrameListener.onClickPosition(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int id = getCheckedId(e);
                if (id >= 0 && mFrameListener != null) {
                    mFrameListener.onEdit(id);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int id = getCheckedId(e);
                if (id >= 0 && mFrameListener != null) {
                    mFrameListener.onDelete(id);
                }
            }
        });
        mTouchView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    /**
     * The checked caption's id when the touch is inside its box, else -1.
     */
    private int getCheckedId(MotionEvent e) {
        int index = mIdList.indexOf(mDragView.wordId);
        if (index < 0) {
            return -1;
        }
        float width = mListener.getContainer().getWidth();
        float height = mListener.getContainer().getHeight();
        RectF rect = mAreaList.get(index).getRectF();
        if (rect.contains(e.getX() / width, e.getY() / height)) {
            return mDragView.wordId;
        }
        return -1;
    }

    public void setFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }

    /**
     * Shows the boxes of the captions starting in the page [startTime, endTime) (ms).
     */
    public void setData(int startTime, int endTime) {
        mAreaList.clear();
        mIdList.clear();
        EditDataHandler handler = mListener.getParamHandler();
        for (WordTemplateInfo info : handler.getWordTemplateList()) {
            if (info.getStart() >= startTime && info.getStart() < endTime) {
                mAreaList.add(new AreaInfo(new RectF(info.getShowRectF()), info.getAngle()));
                mIdList.add(info.getId());
            }
        }
        for (WordInfoExt info : handler.getWordNewList()) {
            if (info.getStart() >= startTime && info.getStart() < endTime) {
                mAreaList.add(new AreaInfo(new RectF(info.getShowRectF()), info.getAngle()));
                mIdList.add(info.getId());
            }
        }
        if (mInputView != null) {
            mInputView.setVisibility(View.GONE);
        }
        mDragView.setAreaList(mAreaList, mIdList);
    }

    /**
     * Checks the caption at this index of the template list (TYPE_TEMPLATE) or of the new caption
     * list (TYPE_WORD).
     */
    public void setCheckedIndex(int index, int type) {
        EditDataHandler handler = mListener.getParamHandler();
        int id = -1;
        if (type == TYPE_TEMPLATE && index >= 0 && index < handler.getWordTemplateList().size()) {
            id = handler.getWordTemplateList().get(index).getId();
        } else if (type == TYPE_WORD && index >= 0 && index < handler.getWordNewList().size()) {
            id = handler.getWordNewList().get(index).getId();
        }
        mDragView.wordId = id;
        mDragView.invalidate();
    }

    public void release() {
        if (mTouchView != null) {
            mTouchView.setOnTouchListener(null);
        }
        mFrameListener = null;
    }
}
