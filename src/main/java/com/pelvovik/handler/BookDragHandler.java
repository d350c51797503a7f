package com.pelvovik.handler;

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
 * once, one of them checked; taps beside them and the checked caption's delete and edit handles
 * go to the frame listener.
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
        /**
         * The checked caption (by id) is to be deleted.
         */
        void onDelete(int id);

        /**
         * The checked new caption, by its index in the new caption list, is to be edited; -1 for
         * a template caption.
         */
        void onEdit(int position);

        void onClickPosition(float x, float y);
    }

    private final VideoHandlerListener mListener;
    private final View mInputView;
    private EditAllDragView mDragView;
    private OnEditFrameListener mFrameListener;

    public BookDragHandler(VideoHandlerListener listener, View inputView) {
        mListener = listener;
        mInputView = inputView;
    }

    /**
     * The overview's taps go to the frame listener: a tap beside the boxes, and the checked
     * caption's delete and edit handles.
     */
    public void setDragView(EditAllDragView dragView, View touchView) {
        mDragView = dragView;
        mDragView.setListener(new EditAllDragView.OnDragListener() {
            @Override
            public void onClickPosition(float x, float y) {
                if (mFrameListener != null) {
                    mFrameListener.onClickPosition(x, y);
                }
            }

            @Override
            public void onDelete(int id) {
                if (mFrameListener != null) {
                    mFrameListener.onDelete(id);
                }
            }

            @Override
            public void onEdit(int id) {
                if (mFrameListener != null) {
                    mFrameListener.onEdit(getWordIndex(id));
                }
            }
        });
    }

    /**
     * Index in the new caption list of the caption with this id, -1 when it is not a new caption
     * (template captions are not edited through the drag box).
     */
    private int getWordIndex(int id) {
        ArrayList<WordInfoExt> list = mListener.getParamHandler().getWordNewList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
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
        ArrayList<AreaInfo> areaList = new ArrayList<>();
        ArrayList<Integer> idList = new ArrayList<>();
        EditDataHandler handler = mListener.getParamHandler();
        for (WordTemplateInfo info : handler.getWordTemplateList()) {
            if (info.getStart() >= startTime && info.getStart() < endTime) {
                areaList.add(new AreaInfo(info.getShowRectF(), info.getAngle()));
                idList.add(info.getId());
            }
        }
        for (WordInfoExt info : handler.getWordNewList()) {
            if (info.getStart() >= startTime && info.getStart() < endTime) {
                areaList.add(new AreaInfo(info.getShowRectF(), info.getAngle()));
                idList.add(info.getId());
            }
        }
        if (mInputView != null) {
            mInputView.setVisibility(View.GONE);
        }
        mDragView.setData(idList, areaList);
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
        mDragView.setChecked(id);
    }

    public void release() {
        if (mDragView != null) {
            mDragView.setListener(null);
        }
        mFrameListener = null;
    }
}
