/*
 * Edits one on-screen caption at a time, either a WordInfoExt or a WordTemplateInfo, through a
 * draggable frame over the video container and a text box shown above the soft keyboard.
 * editWordExt or editWordTemplate picks the target, clears the other one and positions the frame
 * for the current playback time. A global layout listener detects when the keyboard opens or
 * closes, places the input panel, and on close commits the edit through onSuccess. Text typed in
 * the box is written into the caption live, while drag and rotate gestures are stored back as
 * rectangles relative to the container. mIsChangedByInputManager stops the text watchers from
 * reacting when the code itself fills the box.
 */
package com.pelvovik.model.template;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.SubtitleListAdapter;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.edit.EditDragView;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 识别字幕操作
 */
public class EditWordHandler {

    private final Context mContext;
    private final OnWordListener mListener;
    private TextView mTvShow;
    private View mLlWordEdit;
    private View mTreeView;
    private EditText mEtInput;
    /**
     * Height of one text line in pixels, 20dp, used as the unit when setInputHeight sizes the box
     * and places the panel.
     */
    private final int mInputHeight;
    private RecyclerView mRvSubtitle;
    private OnEditFrameListener mFrameListener;
    private EditDragView mDragView;
    private SubtitleListAdapter mListAdapter;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private TextWatcher mTextWatcher;
    /**
     * Set to false around each setText call made by the code, so the watchers treat only typed
     * changes as edits and skip setInputHeight.
     */
    private boolean mIsChangedByInputManager = true;

    /**
     * A null view leaves every view field null and sets only the line height, so onGetPosition
     * returns early and no panel can open. A real view must hold the input panel, subtitle list
     * and drag frame ids.
     */
    public EditWordHandler(Activity context, View view, OnWordListener listener) {
        mContext = context;
        mListener = listener;
        if (view == null) {
            mInputHeight = CoreUtils.dip2px(context, 20);
            return;
        }
        mTreeView = context.findViewById(android.R.id.content);
        mTvShow = context.findViewById(R.id.tv_word);
        mLlWordEdit = view.findViewById(R.id.ll_input);
        mEtInput = view.findViewById(R.id.et_subtitle);
        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(v -> {
            mEtInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View inputSave = view.findViewById(R.id.input_save);
        inputSave.setOnClickListener(v -> {
            onSuccess();
            hideKeyboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRvSubtitle = view.findViewById(R.id.rv_subtitle);
        mListAdapter = new SubtitleListAdapter();
        mRvSubtitle.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        mRvSubtitle.setAdapter(mListAdapter);
        // Picking a caption in the subtitle list makes it the active caption and loads its text
        // into the box and the preview without the template watcher firing.
        mListAdapter.setOnItemClickListener((index, data) -> {

            if (mTemplateInfo != null) {
                mTemplateInfo.getCaption().setIndex(index);
                mDragView.setOtherIndex(mTemplateInfo.getCaption().getIndex());
                mIsChangedByInputManager = false;
                String nText = mTemplateInfo.getCaption().getText();//template:模板对象的方法
                mEtInput.setText(nText);
                if (!TextUtils.isEmpty(nText)) {
                    mEtInput.setSelection(nText.length());
                }
                mTvShow.setText(nText);
                mIsChangedByInputManager = true;
            }
        });
        mDragView = view.findViewById(R.id.drag);
        mDragView.setListener(new EditDragView.OnDragListener() {
            final int TOLERANCE_PIXEL = CoreUtils.dpToPixel(5);
            final int TOLERANCE_TIME = 1300;
            final RectF mShowRectF = new RectF();
            long mHorTime = 0, mVerTime = 0;
            boolean mDrawHor = false, mDrawVer = false;

            @Override
            public float getWidth() {
                return mListener.getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return mListener.getContainer().getHeight();
            }

            // Opens the keyboard editor for whichever target is set. It then turns off the frame's
            // edit control, because the text is now edited in the box.
            @Override
            public void onEdit() {
                if (mWordInfoExt != null) {
                    keyboardListener();
                } else if (mTemplateInfo != null) {
                    tempKeyboardListener();
                }
                mDragView.setCtrEdit(false);
            }

            @Override
            public void onClick(boolean aligning, float px, float py) {
                if (aligning) {
                    onEdit();
                } else {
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
                if (mTemplateInfo == null) {
                    return;
                }
                mTemplateInfo.getCaption().setIndex(index);
                String hintText = mTemplateInfo.getHintText();
                if (hintText == null) {
                    mEtInput.setHint(mContext.getString(R.string.please_sub_hint));
                } else {
                    mEtInput.setHint(hintText);
                }

                if (mListAdapter == null || mRvSubtitle.getVisibility() != View.VISIBLE) {
                    mDragView.setOtherIndex(-1);
                } else {
                    mListAdapter.setChecked(index);
                    mIsChangedByInputManager = false;
                    String text = mTemplateInfo.getCaption().getText();
                    mEtInput.setText(text);
                    if (!TextUtils.isEmpty(text)) {
                        mEtInput.setSelection(text.length());
                    }
                    mIsChangedByInputManager = true;
                    mDragView.setOtherIndex(index);
                }
            }

            @Override
            public void onAlign(int type) {
            }

            @Override
            public void onDelete() {
                if (mWordInfoExt != null || mTemplateInfo != null) {
                    mFrameListener.onDelete(mWordInfoExt, mTemplateInfo);
                    onSuccess();
                }
            }

            @Override
            public boolean onRectChange(RectF showRect, float rotation) {
                mShowRectF.set((showRect.left / getWidth()), (showRect.top / getHeight()),
                        (showRect.right / getWidth()), (showRect.bottom / getHeight()));
                if (mTemplateInfo != null) {
                    mTemplateInfo.setAngle(rotation);
                    mTemplateInfo.refreshShow(mShowRectF);
                    List<AnimationObject> list = mTemplateInfo.getCaption().getKeyFrameAnimateList();
                    if (list != null && list.size() > 0) {
                        addKeyframe();
                    } else {
                        // 普通的改变属性、位置 结束之后refresh用于应用模板或修改属性
                        mTemplateInfo.refresh();
                    }
                } else if (mWordInfoExt != null) {
                    mWordInfoExt.setAngle(rotation);
                    mWordInfoExt.refreshShow(mShowRectF);
                    // A manual drag on a tracked caption turns tracking off and drops all its
                    // keyframes, so the list read on the next line is then usually empty and the
                    // plain refresh runs.
                    if(mWordInfoExt.isEnableTracking()){
                        mWordInfoExt.setEnableTracking(false);
                        mWordInfoExt.clearAllKeyFrame();
                    }
                    List<AnimationObject> list = mWordInfoExt.getCaption().getKeyFrameAnimateList();
                    if (list != null && list.size() > 0) {
                        addKeyframe();
                    } else {
                        // 普通的改变属性、位置 结束之后refresh用于应用模板或修改属性
                        mWordInfoExt.refresh(false);
                    }
                }
                return true;
            }
        });
        mInputHeight = CoreUtils.dip2px(context, 20);
    }

    public interface OnWordListener {
        FrameLayout getContainer();

        int getPosition();

        VirtualVideoView getEditor();

        void changedText(String identifier, String text);
    }

    /**
     * True while the keyboard is counted as closed. It makes the open and close branches in
     * possiblyResizeChildOfContent run once per change instead of on every layout pass.
     */
    private boolean mIsHide = true;
    private final Rect mTreeRect = new Rect();
    /**
     * Screen y of the keyboard's top edge, taken when it opens; setInputHeight places the panel
     * from it.
     */
    private int mTy;

    /**
     * 控制键盘布局位置
     */
    private void controlKeyboardLayout() {
        // Removing the old listener first keeps a single one on the tree and resets mIsHide, so
        // the next layout pass with the keyboard up runs the open branch again.
        removeInputListener();
        if (mTreeView == null || mLlWordEdit == null)
            return;
        mGlobalLayoutListener = () -> {
            // After onSuccess clears both targets, later layout passes keep the preview text and
            // the panel hidden.
            if (mWordInfoExt == null && mTemplateInfo == null) {
                mTvShow.setVisibility(View.GONE);
                mLlWordEdit.setVisibility(View.GONE);
            } else {
                possiblyResizeChildOfContent();
            }
        };
        mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * 获取三大金刚的高度
     */
    private int getVirtualBarHeight() {
        // Returns the real display height minus the height the app can use, which covers the
        // navigation bar. It gives 0 when the reflective getRealMetrics call fails.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int navigationBarHeight = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            navigationBarHeight = outMetrics.heightPixels - display.getHeight();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    private void setInputHeight() {
        // Posted so that getLineCount reflects the text after layout. The box grows by one line
        // height per line up to four lines.
        mEtInput.post(() -> {
            int lineCount = mEtInput.getLineCount();
            final int ey = CoreUtils.dip2px(mContext, 10);
            int height;
            if (lineCount > 4) {
                height = mInputHeight * 4;
            } else if (lineCount > 1) {
                height = mInputHeight * lineCount;
            } else {
                height = mInputHeight;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEtInput.getLayoutParams();
            params.height = (height + ey);
            mEtInput.setLayoutParams(params);
            // With a density of 3, a 60px line, 30px padding, two lines and the keyboard top at
            // 1500, this gives 1500-120-120-30 plus the navigation bar height. Another 50dp is
            // taken off when the subtitle strip is shown above the box.
            int bottom = (mTy - height - mInputHeight * 2) - ey + getVirtualBarHeight();

            if (mRvSubtitle.getVisibility() == View.VISIBLE) {
                int ty = CoreUtils.dip2px(mContext, 50);
                bottom -= ty;
            }
            mLlWordEdit.setY(bottom);

        });
    }

    /**
     * Reused buffer of labels for the subtitle strip, cleared before each fill.
     */
    private final ArrayList<String> mStringList = new ArrayList<>();

    private void possiblyResizeChildOfContent() {
        View contentView = mTreeView;
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int nScreenHeight = contentView.getRootView().getHeight();
        // 输入法的高度
        int heightDifference = nScreenHeight - r.height();
        // 一般超过200都认为是键盘弹起
        if (heightDifference > 200) {
            if (mIsHide) {
                mIsHide = false;
                contentView.getGlobalVisibleRect(mTreeRect);
                mTy = mTreeRect.bottom - heightDifference;
                mLlWordEdit.setVisibility(View.VISIBLE);
                setInputHeight();
                // The subtitle strip appears only for a template with more than one caption. Empty
                // caption text is shown by its hint instead.
                if (mTemplateInfo != null && mTemplateInfo.getCaption().getCaptionAll().size() > 1) {
                    mRvSubtitle.setVisibility(View.VISIBLE);
                    mDragView.setOtherIndex(mTemplateInfo.getCaption().getIndex());
                    mStringList.clear();
                    for (CaptionItem item : mTemplateInfo.getCaption().getCaptionAll()) {
                        String text = item.getTextContent();
                        if (TextUtils.isEmpty(text)) {
                            text = item.getHintContent();
                        }
                        mStringList.add(text);
                    }
                    mListAdapter.addAll(mStringList);
                    mListAdapter.setChecked(mTemplateInfo.getCaption().getIndex());
                } else {
                    mRvSubtitle.setVisibility(View.GONE);
                }
            }
        } else {
            // When the keyboard goes away after it was open, the edit is committed and the strip
            // hidden. Closing the keyboard therefore has the same effect as the save button.
            if (!mIsHide) {
                onSuccess();
                mIsHide = true;
                mRvSubtitle.setVisibility(View.GONE);
            }
        }
        contentView.requestLayout();
    }

    private String identifier;

    /**
     * 弹出软键盘编辑---模板对象
     */
    private void tempKeyboardListener() {
        // Installs the layout listener before showing the keyboard, so the keyboard's own layout
        // pass finds the template already set. The box is filled with the flag off, so the new
        // watcher does not write the text back.
        controlKeyboardLayout();
        InputUtls.showInput(mEtInput);
        mIsChangedByInputManager = false;
        String nText = mTemplateInfo.getCaption().getText();
        mEtInput.setText(nText);
        if (!TextUtils.isEmpty(nText)) {
            mEtInput.setSelection(nText.length());
        }
        mEtInput.removeTextChangedListener(mTextWatcher);
        mEtInput.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTemplateInfo != null && mIsChangedByInputManager) {
                    // Clearing the box writes the hint text into the caption, so the caption is
                    // never left empty. getMaxLines is used as a character limit here: with max 3,
                    // "hello" is stored as "hel".
                    boolean isEmpty = s.length() <= 0;
                    if (isEmpty) {
                        mTemplateInfo.setText(mEtInput.getHint().toString());
                    } else {
                        String ret = s.toString();
                        int max = mEtInput.getMaxLines();
                        if (max > 0 && ret.length() > max) {
                            mTemplateInfo.setText(ret.substring(0, max));
                        } else {
                            mTemplateInfo.setText(ret);
                        }
                    }
                    mTemplateInfo.refresh();
                    String text = mTemplateInfo.getCaption().getText();
                    mTvShow.setText(text);
                    if (mRvSubtitle.getVisibility() == View.VISIBLE) {
                        // Keeps the label of the active caption in the subtitle strip in step with
                        // the typed text.
                        mListAdapter.modifyName(text);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsChangedByInputManager) {
                    setInputHeight();
                }
            }
        });
        mIsChangedByInputManager = true;

        // Only captions that are not auto-sized get a receiver for label size updates.
        registeredCaption();
    }

    /**
     * 弹出软键盘编辑----WordInfoExt
     */
    private void keyboardListener() {
        controlKeyboardLayout();
        InputUtls.showInput(mEtInput);
        mIsChangedByInputManager = false;
        String nText = mWordInfoExt.getCaption().getText();
        mEtInput.setText(nText);
        if (!TextUtils.isEmpty(nText)) {
            mEtInput.setSelection(nText.length());
        }
        // identifier and nLastText are set on every opening.
        // onSuccess compares the final text against nLastText.
        identifier = mWordInfoExt.getIdentifier();
        nLastText = nText;
        mEtInput.removeTextChangedListener(mTextWatcher);
        mEtInput.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWordInfoExt != null && mIsChangedByInputManager) {
                	// Marks a typed change so that onSuccess may report it. Only this watcher sets
                	// it; template edits never do.
                	bChanged = true;
                    boolean isEmpty = s.length() <= 0;
                    if (isEmpty) {
                        mWordInfoExt.setText(mEtInput.getHint().toString());
                    } else {
                        String ret = s.toString();
                        int max = mEtInput.getMaxLines();
                        if (max > 0 && ret.length() > max) {
                            mWordInfoExt.setText(ret.substring(0, max));
                        } else {
                            mWordInfoExt.setText(ret);
                        }
                    }
                    // Unlike the template path, this refreshes only the measurement of the word
                    // and leaves the full refresh to onSuccess, which calls the editor's refresh.
                    mWordInfoExt.refreshMeasuring();
                    String text = mWordInfoExt.getCaption().getText();
                    mTvShow.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsChangedByInputManager) {
                    setInputHeight();
                }
            }
        });
        mIsChangedByInputManager = true;
        registeredCaption();
    }

    private WordInfoExt mWordInfoExt;
    private WordTemplateInfo mTemplateInfo;
    private String nLastText;
    /**
     * Cleared only when onSuccess reports a change, so a typed edit that ends equal to the
     * starting text leaves it set.
     */
    private boolean bChanged = false;

    /**
     * Clears the template target first so that every later branch sees only the word. The frame is
     * configured before any keyboard opens. With isEdit false the keyboard opens at once; with
     * true the user must press the frame's edit control.
     */
    public void editWordExt(WordInfoExt ext, boolean isEdit) {
        mTemplateInfo = null;
        if (ext == null) {
            return;
        }
        mWordInfoExt = ext;
        mDragView.setCtrRotation(true);
        mDragView.setCtrDelete(true);
        mDragView.setCtrAlign(false);
        mDragView.setCtrEdit(isEdit);
        mDragView.setControl(false);
        mDragView.setEnabledAngle(true);
        mDragView.setEnabledProportion(false);
        mDragView.setShowArea(true);
        if (!isEdit) {
            keyboardListener();
        }
        int position = mListener.getPosition();
        // The frame is shown only while the playback position lies inside the word's start and
        // end, both ends included.
        if (mWordInfoExt.getStart() <= position && mWordInfoExt.getEnd() >= position) {
            if (mDragView.getVisibility() != View.VISIBLE) {
                mDragView.setVisibility(View.VISIBLE);
            }
            setWordExtProgress(position, mDragView, mWordInfoExt);
        } else {
            if (mDragView.getVisibility() == View.VISIBLE) {
                mDragView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 编辑模板对象
     */
    public void editWordTemplate(WordTemplateInfo info, boolean isEdit) {
        mWordInfoExt = null;
        if (info == null) {
            return;
        }
        mTemplateInfo = info;
        // Here the keyboard is opened before the frame controls are configured, the reverse of the
        // word path.
        if (!isEdit) {
            tempKeyboardListener();//字幕模版内容编辑(不配置)
        }

        mDragView.setCtrRotation(true);
        mDragView.setCtrDelete(true);
        mDragView.setCtrAlign(false);
        mDragView.setCtrEdit(isEdit);
        mDragView.setControl(false);
        mDragView.setEnabledAngle(true);
        mDragView.setEnabledProportion(false);
        mDragView.setShowArea(true);
        int position = mListener.getPosition();
        if (mTemplateInfo.getStart() <= position && mTemplateInfo.getEnd() >= position) {
            if (mDragView.getVisibility() != View.VISIBLE) {
                mDragView.setVisibility(View.VISIBLE);
            }
            setWordTemplateProgress(position, mDragView, mTemplateInfo);
        } else {
            if (mDragView.getVisibility() == View.VISIBLE) {
                mDragView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideKeyboard() {
        InputUtls.hideKeyboard(mEtInput);
    }

    /**
     * 移除监听器
     */
    private void removeInputListener() {
        // Marks the keyboard as closed, so the next listener treats the first layout with the
        // keyboard up as an opening.
        mIsHide = true;
        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    /**
     * 保存
     */
    public void onSuccess() {
        // The text is read before the targets are cleared. Unregistering also has to come before
        // the targets are nulled, since the receiver is found through the target's caption.
        String newText = mEtInput.getText().toString();
        unRegisteredCaption();//注销字幕状态监听
        mDragView.setOtherIndex(-1);
        mDragView.setVisibility(View.GONE);
        mRvSubtitle.setVisibility(View.GONE);
        mListener.getEditor().refresh();
        mLlWordEdit.setVisibility(View.GONE);
        mTvShow.setVisibility(View.GONE);
        mWordInfoExt = null;
        mTemplateInfo = null;
        mReceiver = null;
        // A change is reported only after a typed WordInfoExt edit whose final text differs from
        // the text at opening. The identifier comes from the last keyboardListener call.
        if (bChanged && mListener != null && !TextUtils.equals(newText,nLastText)) {
        	bChanged = false;
            mListener.changedText(identifier, newText);
        }
    }

    class CaptionBroadcastReceiver extends BroadcastReceiver {
        String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // On a label status update the target's size is reloaded and the frame is moved to
            // match the current position.
            if (intent instanceof LabelStatusUpdatedIntent) {
                //需要重新加载
                if (mWordInfoExt != null) {
                    mWordInfoExt.refreshSize();
                } else if (mTemplateInfo != null) {
                    mTemplateInfo.refreshSize();
                }
                onGetPosition(mListener.getPosition());
            }
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    private CaptionBroadcastReceiver mReceiver;

    /**
     * Which caption the receiver is removed from depends on which target is still set; mReceiver
     * is cleared in every case.
     */
    private void unRegisteredCaption() {
        if (mReceiver != null) {
            if (mWordInfoExt != null) {
                mWordInfoExt.getCaption().unRegistered(mReceiver);
            } else if (mTemplateInfo != null) {
                mTemplateInfo.getCaption().unRegistered(mReceiver);
            }
        }
        mReceiver = null;
    }

    private void registeredCaption() {
        // The word takes precedence over the template; an auto-sized caption leaves mReceiver
        // null.
        if (mWordInfoExt != null && !mWordInfoExt.getCaption().isAutoSize()) {
            mReceiver = new CaptionBroadcastReceiver();
            String action = mWordInfoExt.getCaption().registered(mReceiver);
            mReceiver.setAction(action);
        } else if (mTemplateInfo != null && !mTemplateInfo.getCaption().isAutoSize()) {
            mReceiver = new CaptionBroadcastReceiver();
            String action = mTemplateInfo.getCaption().registered(mReceiver);
            mReceiver.setAction(action);
        }
    }

    // 动态过渡
    public void addKeyframe() {
        // Re-applies the target after a keyframe change and moves the frame for the current
        // position; with no target it does nothing.
        if (mWordInfoExt != null) {
            freshWordExt(mWordInfoExt);
            onGetPosition(mListener.getPosition());
        } else if (mTemplateInfo != null) {
            freshWordTemplate(mTemplateInfo);
            onGetPosition(mListener.getPosition());
        }

    }

    public void freshWordExt(WordInfoExt ext) {
        if (ext == null) {
            return;
        }
        ext.refresh(false);
    }

    public void freshWordTemplate(WordTemplateInfo info) {
        if (info == null) {
            return;
        }
        info.refresh();
    }

    /**
     * Called as playback moves: the frame is shown and placed while the position is inside the
     * active target's range and hidden otherwise. The template is checked before the word.
     */
    public void onGetPosition(int position) {
        if (mDragView == null) {
            return;
        }
        if (mTemplateInfo != null) {
            if (mTemplateInfo.getStart() <= position && mTemplateInfo.getEnd() >= position) {
                if (mDragView.getVisibility() != View.VISIBLE) {
                    mDragView.setVisibility(View.VISIBLE);
                }
                setWordTemplateProgress(position, mDragView, mTemplateInfo);
            } else {
                if (mDragView.getVisibility() == View.VISIBLE) {
                    mDragView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (mWordInfoExt != null) {
            if (mWordInfoExt.getStart() <= position && mWordInfoExt.getEnd() >= position) {
                if (mDragView.getVisibility() != View.VISIBLE) {
                    mDragView.setVisibility(View.VISIBLE);
                }
                setWordExtProgress(position, mDragView, mWordInfoExt);
            } else {
                if (mDragView.getVisibility() == View.VISIBLE) {
                    mDragView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setWordExtProgress(int nTime, EditDragView dragView, WordInfoExt word) {
        if (mListener == null || word == null || dragView == null) {
            return;
        }
        // Positions outside the word's range leave the frame as it was.
        if (nTime < word.getStart() || nTime > word.getEnd())
            return;
        int boardW = mListener.getContainer().getWidth();
        int boardH = mListener.getContainer().getHeight();
        // For a caption-lite caption with more than one item, the outlines of every item are
        // passed to the frame as other areas.
        if (word.getCaption().isCaptionLite()) {
            ArrayList<CaptionItem> list = word.getCaption().getCaptionAll();
            if (list != null && list.size() > 1) {
                ArrayList<AreaInfo> infos = new ArrayList<>();
                for (CaptionItem item : list) {
                    infos.add(new AreaInfo(item.getShowRect(), item.getAngle()));
                }
                dragView.setOtherAreaList(infos);
                dragView.setOtherShow(true);
            } else {
                dragView.setOtherShow(false);
            }
        } else {
            dragView.setOtherShow(false);
        }
        List<AnimationObject> mKeyframeList = word.getCaption().getKeyFrameAnimateList();
        if (mKeyframeList != null && mKeyframeList.size() > 0) {
            AnimationObject startFrame = null;
            AnimationObject endFrame = null;
            for (int i = 0; i < mKeyframeList.size(); i++) {
                // Keyframe times are offsets from the word start; adding the start turns them into
                // timeline times. A keyframe within 50 units of the position, converted back with
                // s2ms, snaps the frame to it exactly, without writing to the word.
                float time = mKeyframeList.get(i).getAtTime() + Utils.ms2s(word.getStart());
                if (Math.abs(Utils.s2ms(time) - nTime) < 50) {
                    AnimationObject keyframe = mKeyframeList.get(i);
                    RectF mRectF = new RectF();
                    mRectF.left = keyframe.getRectPosition().left * boardW;
                    mRectF.right = keyframe.getRectPosition().right * boardW;
                    mRectF.top = keyframe.getRectPosition().top * boardH;
                    mRectF.bottom = keyframe.getRectPosition().bottom * boardH;
                    dragView.setData(mRectF, keyframe.getRotate());
                    return;
                } else {
                    // The loop keeps the last keyframe at or before the position as startFrame and
                    // stops at the first one after it as endFrame. The list is therefore read as
                    // sorted by time. Before the first or after the last keyframe one of them
                    // stays null and nothing is set.
                    if (Utils.ms2s(nTime) < time) {
                        endFrame = mKeyframeList.get(i);
                        break;
                    } else {
                        startFrame = mKeyframeList.get(i);
                    }
                }
            }
            if (startFrame != null && endFrame != null) {
                RectF startRect = startFrame.getRectPosition();
                RectF endRect = endFrame.getRectPosition();
                // Fraction of the way between the two keyframes: with frames at offsets 0 and 2
                // and an elapsed time of 1, record is 0.5 and every edge and the angle lie
                // halfway.
                float record = (Utils.ms2s(nTime - word.getStart()) - startFrame.getAtTime()) / (endFrame.getAtTime() - startFrame.getAtTime());
                RectF rectF = new RectF();
                rectF.left = (startRect.left + ((endRect.left - startRect.left) * record)) * boardW;
                rectF.right = (startRect.right + ((endRect.right - startRect.right) * record)) * boardW;
                rectF.top = (startRect.top + ((endRect.top - startRect.top) * record)) * boardH;
                rectF.bottom = (startRect.bottom + ((endRect.bottom - startRect.bottom) * record)) * boardH;
                float rotate = startFrame.getRotate() + ((endFrame.getRotate() - startFrame.getRotate()) * record);
                dragView.setData(rectF, rotate);

                // The interpolated place is saved on the word as fractions of the container, along
                // with the caption's rotation.
                word.setShowRectF(new RectF(rectF.left / boardW, rectF.top / boardH, rectF.right / boardW, rectF.bottom / boardH));
                word.getCaption().setRotateCaption(rotate);
            }
        } else {
            // 没有关键帧 设置默认位置以及角度
            RectF pRect = word.getShowRectF();
            // Without keyframes the stored fractional rectangle is scaled to pixels for the frame
            // and then saved back as fractions, with the word's own angle.
            RectF mRectF = new RectF(pRect.left * boardW, pRect.top * boardH, pRect.right * boardW, pRect.bottom * boardH);
            dragView.setData(mRectF, word.getAngle());
            word.setShowRectF(new RectF(mRectF.left / boardW, mRectF.top / boardH, mRectF.right / boardW, mRectF.bottom / boardH));
            word.getCaption().setRotateCaption(word.getAngle());
        }
    }

    /**
     * 设置模板框体
     */
    public void setWordTemplateProgress(int nTime, EditDragView dragView, WordTemplateInfo info) {
        if (mListener == null || info == null || dragView == null) {
            return;
        }
        if (nTime < info.getStart() || nTime > info.getEnd())
            return;
        int boardW = mListener.getContainer().getWidth();
        int boardH = mListener.getContainer().getHeight();
        // Unlike the word version, any non-null item list is shown as other areas, even a list
        // with a single caption.
        if (info.getCaption().isCaptionLite()) {
            ArrayList<CaptionItem> list = info.getCaption().getCaptionAll();
            if (list != null) {
                ArrayList<AreaInfo> infos = new ArrayList<>();
                for (CaptionItem item : list) {
                    infos.add(new AreaInfo(item.getShowRect(), item.getAngle()));
                }
                dragView.setOtherAreaList(infos);
                dragView.setOtherShow(true);
            } else {
                dragView.setOtherShow(false);
            }
        } else {
            dragView.setOtherShow(false);
        }
        List<AnimationObject> mKeyframeList = info.getCaption().getKeyFrameAnimateList();
        if (mKeyframeList != null && mKeyframeList.size() > 0) {
            AnimationObject startFrame = null;
            AnimationObject endFrame = null;
            for (int i = 0; i < mKeyframeList.size(); i++) {
                float time = mKeyframeList.get(i).getAtTime() + Utils.ms2s(info.getStart());
                // Same snapping as for words: a keyframe within 50 units of the position is
                // applied directly, with no write-back.
                if (Math.abs(Utils.s2ms(time) - nTime) < 50) {
                    AnimationObject keyframe = mKeyframeList.get(i);
                    RectF mRectF = new RectF();
                    mRectF.left = keyframe.getRectPosition().left * boardW;
                    mRectF.right = keyframe.getRectPosition().right * boardW;
                    mRectF.top = keyframe.getRectPosition().top * boardH;
                    mRectF.bottom = keyframe.getRectPosition().bottom * boardH;
                    dragView.setData(mRectF, keyframe.getRotate());
                    return;
                } else {
                    if (Utils.ms2s(nTime) < time) {
                        endFrame = mKeyframeList.get(i);
                        break;
                    } else {
                        startFrame = mKeyframeList.get(i);
                    }
                }
            }
            if (startFrame != null && endFrame != null) {
                RectF startRect = startFrame.getRectPosition();
                RectF endRect = endFrame.getRectPosition();
                // Same halfway rule as the word version, with times measured from the template's
                // start.
                float record = (Utils.ms2s(nTime - info.getStart()) - startFrame.getAtTime()) / (endFrame.getAtTime() - startFrame.getAtTime());
                RectF rectF = new RectF();
                rectF.left = (startRect.left + ((endRect.left - startRect.left) * record)) * boardW;
                rectF.right = (startRect.right + ((endRect.right - startRect.right) * record)) * boardW;
                rectF.top = (startRect.top + ((endRect.top - startRect.top) * record)) * boardH;
                rectF.bottom = (startRect.bottom + ((endRect.bottom - startRect.bottom) * record)) * boardH;
                float rotate = startFrame.getRotate() + ((endFrame.getRotate() - startFrame.getRotate()) * record);
                dragView.setData(rectF, rotate);
                info.setShowRectF(new RectF(rectF.left / boardW, rectF.top / boardH, rectF.right / boardW, rectF.bottom / boardH));
                info.getCaption().setRotateCaption(rotate);
            }
        } else {
            // 没有关键帧 设置默认位置以及角度
            RectF pRect = info.getShowRectF();
            RectF mRectF = new RectF(pRect.left * boardW, pRect.top * boardH, pRect.right * boardW, pRect.bottom * boardH);
            dragView.setData(mRectF, info.getAngle());
            info.setShowRectF(new RectF(mRectF.left / boardW, mRectF.top / boardH, mRectF.right / boardW, mRectF.bottom / boardH));
            info.getCaption().setRotateCaption(info.getAngle());
        }

    }

    /**
     * Receives taps outside aligning mode and delete requests. onDelete gets both targets, one of
     * which is null.
     */
    public interface OnEditFrameListener {

        void onClickPosition(float px, float py);

        void onDelete(WordInfoExt pWordExt, WordTemplateInfo tempInfo);

    }

    /**
     * Must be called before the drag frame takes taps or deletes, since those callbacks use this
     * listener directly.
     */
    public void setOnEditFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }
}
