/*
 * Drop-down that lets the user pick a file sort order by time, size or name. Each of the three
 * buttons flips its own direction flag, rotates its arrow to show the direction and shows only
 * that arrow. It then reports the matching EnFileSortStyle to the listener, if one is set, and
 * closes the popup.
 */
package app.dialog3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VideoSortPopBinding;
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.toast.ClickGuard;

import org.jetbrains.annotations.Nullable;

public class VideoSortPopup extends BindingPopup<VideoSortPopBinding> implements View.OnClickListener {
    /**
     * One direction flag per sort key, each flipped on its button's click. Time starts descending,
     * so its first click reports ascending; size and name start false, so their first click
     * reports descending.
     */
    private boolean timeDesc = true;
    private boolean sizeDesc;
    private boolean nameDesc;
    /**
     * Optional; when it is null, clicks still update the arrows and close the popup.
     */
    @Nullable
    private FileSortListener listener;

    public VideoSortPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.video_sort_pop, null));
        EnFileSortStyle style = EnFileSortStyle.CREATE_TIME_DESC;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mDataBinding.setClickListener(this);
    }

    /**
     * Rotates about the view's centre, with width and height halved by a one-bit right shift (48
     * gives 24). 180 points the arrow the other way and 360 looks the same as 0.
     */
    private void imageRotate(int degrees, ImageView imageView) {
        imageView.setPivotX(imageView.getWidth() >> 1);
        imageView.setPivotY(imageView.getHeight() >> 1);
        imageView.setRotation(degrees);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isClickAllowed reports false, leaving flags and arrows
        // unchanged.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_time_sort:
                // For example, the first time click sets timeDesc false, rotates the arrow 180 and
                // reports CREATE_TIME_ASC; the next click restores 360 and CREATE_TIME_DESC.
                if (timeDesc) {
                    timeDesc = false;
                    imageRotate(180, mDataBinding.indicatorThird);
                } else {
                    timeDesc = true;
                    imageRotate(360, mDataBinding.indicatorThird);
                }
                mDataBinding.indicatorThird.setVisibility(View.VISIBLE);
                mDataBinding.indicatorFirst.setVisibility(View.GONE);
                mDataBinding.indicatorSecond.setVisibility(View.GONE);
                if (listener != null)
                    listener.onFileSortStyleSelect(timeDesc ? EnFileSortStyle.CREATE_TIME_DESC : EnFileSortStyle.CREATE_TIME_ASC);
                dismiss();
                break;
            case R.id.btn_size_sort:
                if (sizeDesc) {
                    sizeDesc = false;
                    imageRotate(180, mDataBinding.indicatorSecond);
                } else {
                    sizeDesc = true;
                    imageRotate(360, mDataBinding.indicatorSecond);
                }
                mDataBinding.indicatorSecond.setVisibility(View.VISIBLE);
                mDataBinding.indicatorFirst.setVisibility(View.GONE);
                mDataBinding.indicatorThird.setVisibility(View.GONE);
                if (listener != null)
                    listener.onFileSortStyleSelect(sizeDesc ? EnFileSortStyle.FILE_SIZE_DESC : EnFileSortStyle.FILE_SIZE_ASC);
                dismiss();
                break;
            case R.id.btn_name_sort:
                if (nameDesc) {
                    nameDesc = false;
                    imageRotate(180, mDataBinding.indicatorFirst);
                } else {
                    nameDesc = true;
                    imageRotate(360, mDataBinding.indicatorFirst);
                }
                mDataBinding.indicatorFirst.setVisibility(View.VISIBLE);
                mDataBinding.indicatorThird.setVisibility(View.GONE);
                mDataBinding.indicatorSecond.setVisibility(View.GONE);
                if (listener != null)
                    listener.onFileSortStyleSelect(nameDesc ? EnFileSortStyle.FILE_NAME_DESC : EnFileSortStyle.FILE_NAME_ASC);
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Dims the background to 0.6 alpha and anchors the popup below the view with no offset.
     */
    public void showDropDown(View anchor) {
        backgroundAlpha(0.6f);
        showAsDropDown(anchor, 0, 0);
    }

    /**
     * Pass null to stop reporting selections.
     */
    public void setListener(@Nullable FileSortListener listener) {
        this.listener = listener;
    }

    public void setSortStyle(EnFileSortStyle style) {

    }

    /**
     * Receives the chosen order once for each accepted sort-button click.
     */
    public interface FileSortListener {
        void onFileSortStyleSelect(EnFileSortStyle sortStyle);
    }
}
