package com.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.edit.EditDragView;
import com.alvaza.base.lib.utils.InputUtls;

import java.util.ArrayList;

/**
 * Moves, turns and sizes the caption or sticker being edited with the drag box over the
 * preview. The box follows playback: it shows only while the item is on screen.
 */
public class EditDragHandler {

    /**
     * edit type: a sticker, by its index in the sticker list
     */
    public static final int TYPE_STICKER = 31;
    /**
     * edit type: a caption, by its index in the new caption list
     */
    public static final int TYPE_WORD = 3002;

    public interface OnEditFrameListener {
        /**
         * The box asks for the text to be typed (run true).
         */
        void onEdit(boolean run);

        void onDelete();

        void onKeyframe(boolean isAdd);

        void onClickPosition(float x, float y);

        /**
         * The edited item was saved.
         */
        void onFreshData();
    }

    private final Context mContext;
    private final VideoHandlerListener mListener;
    private final View mInputView;
    private final boolean mEnabledKeyframe;
    private final boolean mEnabledAlign;
    private EditDragView mDragView;
    private TextView mTvShow;
    private OnEditFrameListener mFrameListener;
    private boolean mIsPreview = false;

    public WordInfoExt mWordInfoExt;
    public StickerInfo mStickerInfo;

    private final PreviewPositionListener mPositionListener = this::onGetPosition;

    /**
     * @param enabledKeyframe a move of the box is reported as a keyframe added
     * @param enabledAlign    the box shows its align control
     */
    public EditDragHandler(Context context, VideoHandlerListener listener, View inputView,
                           boolean enabledKeyframe, boolean enabledAlign) {
        mContext = context;
        mListener = listener;
        mInputView = inputView;
        mEnabledKeyframe = enabledKeyframe;
        mEnabledAlign = enabledAlign;
    }

    /**
     * @param showView shows the caption's text while it is typed; may be null
     */
    public void setDragView(EditDragView dragView, View dblView, TextView showView) {
        mDragView = dragView;
        mTvShow = showView;
        mDragView.setListener(new EditDragView.OnDragListener() {

            @Override
            public float getWidth() {
                return getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return getContainer().getHeight();
            }

            @Override
            public void onEdit() {
                if (mWordInfoExt != null) {
                    if (mTvShow != null) {
                        mTvShow.setText(mWordInfoExt.getText());
                    }
                    if (mFrameListener != null) {
                        mFrameListener.onEdit(true);
                    }
                }
            }

            @Override
            public void onClick(boolean aligning, float px, float py) {
                if (aligning) {
                    onEdit();
                } else if (mFrameListener != null) {
                    mFrameListener.onClickPosition(px, py);
                }
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onClickOther(int index) {
            }

            @Override
            public void onAlign(int type) {
            }

            @Override
            public void onDelete() {
                if ((mWordInfoExt != null || mStickerInfo != null) && mFrameListener != null) {
                    mFrameListener.onDelete();
                }
            }

            @Override
            public boolean onRectChange(RectF showRect, float rotation) {
                float width = getWidth();
                float height = getHeight();
                if (width <= 0 || height <= 0) {
                    return false;
                }
                if (mWordInfoExt != null) {
                    // The caption keeps its box as 0..1 fractions of the preview.
                    mWordInfoExt.setAngle(rotation);
                    mWordInfoExt.refreshShow(new RectF(showRect.left / width, showRect.top / height,
                            showRect.right / width, showRect.bottom / height));
                    mWordInfoExt.refresh(false);
                } else if (mStickerInfo != null) {
                    // The sticker keeps its box in pixels and its centre as fractions.
                    mStickerInfo.setRectOriginal(new RectF(showRect));
                    mStickerInfo.setRotateAngle(rotation);
                    mStickerInfo.setCenterxy(new float[]{showRect.centerX() / width, showRect.centerY() / height});
                } else {
                    return false;
                }
                mListener.getEditor().refresh();
                if (mEnabledKeyframe && mFrameListener != null) {
                    mFrameListener.onKeyframe(true);
                }
                return true;
            }
        });
    }

    public void setFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }

    private FrameLayout getContainer() {
        return mListener.getContainer();
    }

    /**
     * Starts editing: a sticker by its index in the sticker list (TYPE_STICKER), or a caption by
     * its index in the new caption list (TYPE_WORD). Nothing is edited for an index out of range.
     */
    public void edit(int position, int type) {
        onSave();
        EditDataHandler handler = mListener.getParamHandler();
        if (type == TYPE_STICKER) {
            ArrayList<StickerInfo> list = handler.getStickerInfo();
            if (position < 0 || position >= list.size()) {
                return;
            }
            mStickerInfo = list.get(position);
            mDragView.setCtrEdit(false);
            mDragView.setEnabledProportion(true);
        } else if (type == TYPE_WORD) {
            ArrayList<WordInfoExt> list = handler.getWordNewList();
            if (position < 0 || position >= list.size()) {
                return;
            }
            mWordInfoExt = list.get(position);
            mDragView.setCtrEdit(true);
            mDragView.setEnabledProportion(false);
        } else {
            return;
        }
        mDragView.setCtrRotation(true);
        mDragView.setCtrDelete(true);
        mDragView.setCtrAlign(mEnabledAlign);
        mDragView.setControl(false);
        mDragView.setEnabledAngle(true);
        mDragView.setShowArea(mWordInfoExt != null);
        mListener.registerPositionListener(mPositionListener);
        onGetPosition(mListener.getCurrentPosition());
    }

    /**
     * Places the box for the play position (ms), hidden while the item is not on screen or while
     * a preview plays.
     */
    private void onGetPosition(int position) {
        if (mDragView == null) {
            return;
        }
        int start, end;
        if (mWordInfoExt != null) {
            start = mWordInfoExt.getStart();
            end = mWordInfoExt.getEnd();
        } else if (mStickerInfo != null) {
            start = mStickerInfo.getStart();
            end = mStickerInfo.getEnd();
        } else {
            return;
        }
        if (mIsPreview || position < start || position > end) {
            if (mDragView.getVisibility() == View.VISIBLE) {
                mDragView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (mDragView.getVisibility() != View.VISIBLE) {
            mDragView.setVisibility(View.VISIBLE);
        }
        if (mWordInfoExt != null) {
            float width = getContainer().getWidth();
            float height = getContainer().getHeight();
            RectF rect = mWordInfoExt.getShowRectF();
            mDragView.setData(new RectF(rect.left * width, rect.top * height,
                    rect.right * width, rect.bottom * height), mWordInfoExt.getAngle());
        } else {
            mDragView.setData(new RectF(mStickerInfo.getRectOriginal()), mStickerInfo.getRotateAngle());
        }
    }

    /**
     * Ends editing: the box and the input bar are hidden.
     */
    public void onSave() {
        boolean edited = mWordInfoExt != null || mStickerInfo != null;
        mListener.unregisterPositionListener(mPositionListener);
        mWordInfoExt = null;
        mStickerInfo = null;
        if (mDragView != null) {
            mDragView.setVisibility(View.GONE);
        }
        if (mInputView != null) {
            InputUtls.hideKeyboard(mInputView);
            mInputView.setVisibility(View.GONE);
        }
        if (mTvShow != null) {
            mTvShow.setVisibility(View.GONE);
        }
        if (edited && mFrameListener != null) {
            mFrameListener.onFreshData();
        }
    }

    /**
     * While a preview plays the box is hidden; afterwards it shows again.
     */
    public void onPreview(boolean isPreview) {
        mIsPreview = isPreview;
        onGetPosition(mListener.getCurrentPosition());
    }

    public void release() {
        mListener.unregisterPositionListener(mPositionListener);
        mFrameListener = null;
        mWordInfoExt = null;
        mStickerInfo = null;
    }
}
