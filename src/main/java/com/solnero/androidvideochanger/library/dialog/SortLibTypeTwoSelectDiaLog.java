/*
 * Dialog offering three library sort keys: modification time, file name and file size. Each key
 * keeps its own SortDataBus event, created on first tap and then reused, and its own boolean that
 * flips on every tap, so repeated taps on one key alternate the value sent. A tap writes that
 * value to FeatureFlags and to the event's setAscending, posts the event on EventBus2, passes a
 * label to the SortSelectCallback and closes the dialog. show() checks the icon of the last key
 * chosen.
 */
package com.solnero.androidvideochanger.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.graphics.util.DensityUtils;
import app.toast.StatusBarUtils;

import app.settings.FeatureFlags;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.dialog.BaseDialog;
import com.solnero.androidvideochanger.busdata.SortDataBus;
import com.solnero.androidvideochanger.databinding.DialogSortLibtypetwoSelectBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.EventBus2;

import org.jetbrains.annotations.Nullable;

public class SortLibTypeTwoSelectDiaLog extends BaseDialog {
    private DialogSortLibtypetwoSelectBinding mBinding;
    /**
     * Eight styles are defined, but this dialog only ever stores CREATE_TIME_DESC, FILE_NAME_DESC
     * and FILE_SIZE_DESC; getEnum maps an int code back to its constant.
     */
    public enum EnFileSortStyle {
        CREATE_TIME_ASC(1),// 时间升序
        CREATE_TIME_DESC(2),// 时间降序

        AUDIO_LENGTH_ASC(3), // 音频时长升序
        AUDIO_LENGTH_DESC(4), // 音频时长降序

        FILE_SIZE_ASC(5), // 文件大小升序
        FILE_SIZE_DESC(6), // 文件大小降序

        FILE_NAME_ASC(7), // 文件名升序
        FILE_NAME_DESC(8); // 文件名降序

        private final int value;

        EnFileSortStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Tests the codes 1 to 8 in turn; any other number, such as 0 or 9, falls back to
         * CREATE_TIME_DESC, the same default mSortStyle uses.
         */
        public static EnFileSortStyle getEnum(int value) {
            if (value == CREATE_TIME_ASC.getValue())
                return CREATE_TIME_ASC;

            if (value == CREATE_TIME_DESC.getValue())
                return CREATE_TIME_DESC;

            if (value == AUDIO_LENGTH_ASC.getValue())
                return AUDIO_LENGTH_ASC;

            if (value == AUDIO_LENGTH_DESC.getValue())
                return AUDIO_LENGTH_DESC;

            if (value == FILE_SIZE_ASC.getValue())
                return FILE_SIZE_ASC;

            if (value == FILE_SIZE_DESC.getValue())
                return FILE_SIZE_DESC;

            if (value == FILE_NAME_ASC.getValue())
                return FILE_NAME_ASC;

            if (value == FILE_NAME_DESC.getValue())
                return FILE_NAME_DESC;

            return CREATE_TIME_DESC;

        }
    }

    /**
     * Each is created lazily on its key's first tap; later taps change and repost the same object
     * rather than a new one.
     */
    private SortDataBus sortDataBus = null ;
    private SortDataBus sortDataBusSize = null ;
    private SortDataBus sortDataBusName = null ;
    /**
     * Each starts true, so the first tap on a key sends false and the second sends true.
     */
    private boolean isDescTime = true;
    private boolean isDescName = true;
    private boolean isDescSize = true;


    private EnFileSortStyle mSortStyle = EnFileSortStyle.CREATE_TIME_DESC;

    private SortSelectCallback mCallback;


    public SortLibTypeTwoSelectDiaLog(Context context) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(StatusBarUtils.screenWidth - DensityUtils.dip2px(mContext, 24.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setDefaultDialogAnim();
        mBinding = DialogSortLibtypetwoSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        this.setBottomDialog();

        initClickListener();
    }

    private void initClickListener() {
        mBinding.createTimeDescButton.setOnClickListener(this::onClickCreateTimeDescBtn);
        mBinding.fileNameAscButton.setOnClickListener(this::onClickFileNameAscBtn);
        mBinding.fileSizeDescButton.setOnClickListener(this::onClickFileSizeDescBtn);
        // Closing with the icon changes no toggle and posts nothing.
        mBinding.closeIcon.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * FeatureFlags holds one value shared by all three keys and reflects whichever key was tapped
     * last; e.g. tapping time once and then name once leaves it false from the name key's own
     * toggle.
     */
    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View v) {
        mSortStyle = EnFileSortStyle.CREATE_TIME_DESC;
        if (sortDataBus == null){
            sortDataBus = new SortDataBus(SortDataBus.TYPE.TIME_SORT);
        }
        isDescTime = !isDescTime;
        FeatureFlags.INSTANCE.setEnabled(isDescTime);
        sortDataBus.setAscending(isDescTime);
        EventBus2.getInstance().post(sortDataBus);
        mCallback.onSortSelected("按修改时间");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    void onClickFileNameAscBtn(View v) {
        // The stored style is FILE_NAME_DESC whatever direction the toggle gives, since show()
        // marks the key, not the direction.
        mSortStyle = EnFileSortStyle.FILE_NAME_DESC;
        if (sortDataBusName == null){
            sortDataBusName = new SortDataBus(SortDataBus.TYPE.NAME_SORT);
        }
        isDescName = !isDescName;
        FeatureFlags.INSTANCE.setEnabled(isDescName);
        sortDataBusName.setAscending(isDescName);
        EventBus2.getInstance().post(sortDataBusName);
        mCallback.onSortSelected("按文件名");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View v) {
        // Same sequence as the other keys, with its own event and toggle, so the size direction is
        // independent of time and name.
        mSortStyle = EnFileSortStyle.FILE_SIZE_DESC;
        if (sortDataBusSize == null){
            sortDataBusSize = new SortDataBus(SortDataBus.TYPE.SIZE_SORT);
        }
        isDescSize = !isDescSize;
        FeatureFlags.INSTANCE.setEnabled(isDescSize);
        sortDataBusSize.setAscending(isDescSize);
        EventBus2.getInstance().post(sortDataBusSize);
        mCallback.onSortSelected("按文件大小");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallback(SortSelectCallback callback) {
        mCallback = callback;
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it triggers onCreate, which creates
        // mBinding.
        super.show();
        mBinding.createTimeIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        mBinding.fileNameIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        mBinding.fileSizeIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        // Only name and size have explicit cases; CREATE_TIME_DESC and any other style fall to
        // default and check the time icon.
        switch (mSortStyle) {
            case FILE_NAME_DESC:
            {
                mBinding.fileNameIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
            case FILE_SIZE_DESC:
            {
                mBinding.fileSizeIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
            default:
            {
                mBinding.createTimeIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
        }
    }
}
