/*
 * Bottom-sheet dialog that lets the user pick one of eight file sort orders and passes the choice
 * to a callback. Each sort button and the cancel button calls the optional
 * FileSortStyleSelectCallback, dismisses the dialog and records the click for analytics. The
 * caller sets mSortStyle through setmSortStyle, and show() reveals the matching icon.
 * EnFileSortStyle pairs each order with an int code.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogSortStyleSelectBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.Nullable;

public class SortStyleSelectDiaLog extends BaseDialog {

    /**
     * Each constant carries a fixed int code from 1 to 8, and getEnum turns a code back into a
     * constant.
     */
    public enum EnFileSortStyle {
        CREATE_TIME_ASC(1),
        CREATE_TIME_DESC(2),
        AUDIO_LENGTH_ASC(3),
        AUDIO_LENGTH_DESC(4),
        FILE_SIZE_ASC(5),
        FILE_SIZE_DESC(6),
        FILE_NAME_ASC(7),
        FILE_NAME_DESC(8),
        ;

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Matches the code against each constant in turn; anything outside 1 to 8, for example 0
         * or 9, returns CREATE_TIME_DESC, the same value mSortStyle starts with.
         */
        public static EnFileSortStyle getEnum(int value) {
            if (value == CREATE_TIME_ASC.value) {
                return CREATE_TIME_ASC;
            } else if (value == CREATE_TIME_DESC.value) {
                return CREATE_TIME_DESC;
            } else if (value == AUDIO_LENGTH_ASC.value) {
                return AUDIO_LENGTH_ASC;
            } else if (value == AUDIO_LENGTH_DESC.value) {
                return AUDIO_LENGTH_DESC;
            } else if (value == FILE_SIZE_ASC.value) {
                return FILE_SIZE_ASC;
            } else if (value == FILE_SIZE_DESC.value) {
                return FILE_SIZE_DESC;
            } else if (value == FILE_NAME_ASC.value) {
                return FILE_NAME_ASC;
            } else if (value == FILE_NAME_DESC.value) {
                return FILE_NAME_DESC;
            }

            return CREATE_TIME_DESC;
        }

        EnFileSortStyle(int value) {
            this.value = value;
        }
    }

    /**
     * Each sort button press calls onFileSortStyleSelect and the cancel press calls
     * onCancelSelect, in both cases only when a callback has been set.
     */
    public interface FileSortStyleSelectCallback {
        void onFileSortStyleSelect(EnFileSortStyle style);
        void onCancelSelect();
    }

    private DialogSortStyleSelectBinding mBinding;
    @Nullable
    private FileSortStyleSelectCallback mCallback;
    /**
     * Decides which icon show() reveals; button clicks do not change it, only setmSortStyle does.
     */
    private EnFileSortStyle mSortStyle = EnFileSortStyle.CREATE_TIME_DESC;

    public SortStyleSelectDiaLog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Called from onCreate after the binding is inflated, since every button is reached through
     * mBinding.
     */
    private void initClickListener() {
        mBinding.createTimeAscButton.setOnClickListener(this::onClickCreateTimeAscBtn);
        mBinding.createTimeDescButton.setOnClickListener(this::onClickCreateTimeDescBtn);
        mBinding.audioLengthAscButton.setOnClickListener(this::onClickAudioLengthAscBtn);
        mBinding.audioLengthDescButton.setOnClickListener(this::onClickAudioLengthDescBtn);
        mBinding.fileSizeAscButton.setOnClickListener(this::onClickFileSizeAscBtn);
        mBinding.fileSizeDescButton.setOnClickListener(this::onClickFileSizeDescBtn);
        mBinding.fileNameAscButton.setOnClickListener(this::onClickFileNameAscBtn);
        mBinding.fileNameDescButton.setOnClickListener(this::onClickFileNameDescBtn);
        mBinding.cancelButton.setOnClickListener(this::onClickCancelBtn);
    }

    // 按钮响应函数
    @SensorsDataInstrumented
    void onClickCreateTimeAscBtn(View view) {
        // Label flags and the callback are touched only when a callback is present; this order
        // marks sortLabel2.
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(false);
            mBinding.sortLabel2.setSelected(true);
            mBinding.sortLabel3.setSelected(false);
            mBinding.sortLabel4.setSelected(false);
            mBinding.sortLabel5.setSelected(false);
            mBinding.sortLabel6.setSelected(false);

            mCallback.onFileSortStyleSelect(EnFileSortStyle.CREATE_TIME_ASC);
        }
        // Dismissal runs whether or not a callback exists, so every press closes the sheet.
        dismiss();
        // Records the click with the Sensors analytics SDK, which the @SensorsDataInstrumented
        // annotation also marks the method for.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View view) {
        // Descending creation time, the default order, marks sortLabel1.
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(true);
            mBinding.sortLabel2.setSelected(false);
            mBinding.sortLabel3.setSelected(false);
            mBinding.sortLabel4.setSelected(false);
            mBinding.sortLabel5.setSelected(false);
            mBinding.sortLabel6.setSelected(false);

            mCallback.onFileSortStyleSelect(EnFileSortStyle.CREATE_TIME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthAscBtn(View view) {
        // Both audio-length orders leave every sortLabel flag as it was and only notify the
        // callback.
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(EnFileSortStyle.AUDIO_LENGTH_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(EnFileSortStyle.AUDIO_LENGTH_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeAscBtn(View view) {
        // File-size ascending marks sortLabel4 and descending marks sortLabel3, so the label
        // numbering does not follow the enum codes.
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(false);
            mBinding.sortLabel2.setSelected(false);
            mBinding.sortLabel3.setSelected(false);
            mBinding.sortLabel4.setSelected(true);
            mBinding.sortLabel5.setSelected(false);
            mBinding.sortLabel6.setSelected(false);

            mCallback.onFileSortStyleSelect(EnFileSortStyle.FILE_SIZE_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View view) {
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(false);
            mBinding.sortLabel2.setSelected(false);
            mBinding.sortLabel3.setSelected(true);
            mBinding.sortLabel4.setSelected(false);
            mBinding.sortLabel5.setSelected(false);
            mBinding.sortLabel6.setSelected(false);

            mCallback.onFileSortStyleSelect(EnFileSortStyle.FILE_SIZE_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileNameAscBtn(View view) {
        // File-name orders mark sortLabel5 for ascending and sortLabel6 for descending.
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(false);
            mBinding.sortLabel2.setSelected(false);
            mBinding.sortLabel3.setSelected(false);
            mBinding.sortLabel4.setSelected(false);
            mBinding.sortLabel5.setSelected(true);
            mBinding.sortLabel6.setSelected(false);

            mCallback.onFileSortStyleSelect(EnFileSortStyle.FILE_NAME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileNameDescBtn(View view) {
        if (mCallback != null) {
            mBinding.sortLabel1.setSelected(false);
            mBinding.sortLabel2.setSelected(false);
            mBinding.sortLabel3.setSelected(false);
            mBinding.sortLabel4.setSelected(false);
            mBinding.sortLabel5.setSelected(false);
            mBinding.sortLabel6.setSelected(true);


            mCallback.onFileSortStyleSelect(EnFileSortStyle.FILE_NAME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCancelBtn(View view) {
        // Cancel reports through onCancelSelect rather than a sort style, so the caller keeps its
        // current order.
        if (mCallback != null) {
            mCallback.onCancelSelect();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullWidthScreen();
        setDefaultDialogAnim();

        // The binding has to be inflated and set as content before initClickListener runs, because
        // the listeners are attached through mBinding.
        mBinding = DialogSortStyleSelectBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());
        setBottomDialog();

        initClickListener();
    }

    /**
     * May be null; the handlers then skip notification and label updates but still dismiss.
     */
    public void setCallback(@Nullable FileSortStyleSelectCallback callback) {
        mCallback = callback;
    }

    /**
     * Takes effect at the next show(), which reads mSortStyle each time it runs.
     */
    public void setmSortStyle(EnFileSortStyle style) {
        mSortStyle = style;
    }

    @Override
    public void show() {
        // super.show() comes first because Dialog runs onCreate, and so fills mBinding, during the
        // first show; the icons are touched only afterwards.
        super.show();

        // All six icons are hidden first so that exactly one of them is visible after the switch,
        // even when the dialog is shown again with a different style.
        mBinding.createTimeAscIcon.setVisibility(View.INVISIBLE);
        mBinding.createTimeDescIcon.setVisibility(View.INVISIBLE);
        mBinding.fileSizeAscIcon.setVisibility(View.INVISIBLE);
        mBinding.fileSizeDescIcon.setVisibility(View.INVISIBLE);
        mBinding.fileNameAscIcon.setVisibility(View.INVISIBLE);
        mBinding.fileNameDescIcon.setVisibility(View.INVISIBLE);

        switch (mSortStyle) {
            case CREATE_TIME_ASC: {
                mBinding.createTimeAscIcon.setVisibility(View.VISIBLE);
            }
            break;
            case CREATE_TIME_DESC: {
                mBinding.createTimeDescIcon.setVisibility(View.VISIBLE);
            }
            break;
            case FILE_SIZE_ASC: {
                mBinding.fileSizeAscIcon.setVisibility(View.VISIBLE);
            }
            break;
            case FILE_SIZE_DESC: {
                mBinding.fileSizeDescIcon.setVisibility(View.VISIBLE);
            }
            break;
            case FILE_NAME_ASC: {
                mBinding.fileNameAscIcon.setVisibility(View.VISIBLE);
            }
            break;
            case FILE_NAME_DESC: {
                mBinding.fileNameDescIcon.setVisibility(View.VISIBLE);
            }
            break;

            // AUDIO_LENGTH_ASC and AUDIO_LENGTH_DESC have no icon among these six and land here,
            // showing the descending creation-time icon.
            default: {
                mBinding.createTimeDescIcon.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
