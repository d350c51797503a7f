/*
 * Reads a CollageInfo and a cover flag from the arguments in onCreate and copies the pip's
 * add-text entries. onCreateView then builds one EditText per copy in the same order, so mTextList
 * and mEditList match by index. On sure, the edited strings go into the copies. A pool thread then
 * decodes the pip's media file, paints each non-empty text into its fractional box, rotated by its
 * angle, and saves a PNG. The end callback passes the path and the copies to CoverCallback, or
 * shows a toast when drawing failed; without a callback set, sure does nothing.
 */
package com.pelvovik.fragment.pipText;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.WordInfoExt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 画中画文字: edits the texts of a pip's add-text list. "Sure" draws the texts into their boxes
 * over the pip's image, saves that as a new image and hands its path with the edited text list to
 * the host (CoverCallback).
 */
public class PipTextFragment extends BaseFragment {

    /**
     * Null when no arguments were given; onSure then returns at once.
     */
    private CollageInfo mCollageInfo;
    /**
     * Copies of the pip's texts; the pip's own list changes only when the host applies the result.
     */
    private final ArrayList<WordInfoExt> mTextList = new ArrayList<>();
    /**
     * Field i edits mTextList entry i; rebuilt in each onCreateView.
     */
    private final ArrayList<EditText> mEditList = new ArrayList<>();
    /**
     * Stays true when the arguments are missing or lack the key.
     */
    private boolean isShowCover = true;
    private CoverCallback mCoverCallback;

    /**
     * @param isShowCover true: the pip's image is shown above the texts
     */
    public static PipTextFragment newInstance(CollageInfo info, boolean isShowCover) {
        Bundle args = new Bundle();
        args.putParcelable("collage_info", info);
        args.putBoolean("show_cover", isShowCover);
        PipTextFragment fragment = new PipTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCollageInfo = args.getParcelable("collage_info");
            isShowCover = args.getBoolean("show_cover", true);
        }
        mTextList.clear();
        if (mCollageInfo != null) {
            for (WordInfoExt info : mCollageInfo.getAddTextList()) {
                mTextList.add(info.copy());
            }
        }
    }

    public void setCoverCallback(CoverCallback callback) {
        mCoverCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_pip_text, container, false);
        ImageView ivCover = $(R.id.iv_cover);
        // The cover shows only when the flag is set and a media object exists; otherwise GONE
        // removes it from the layout.
        if (isShowCover && mCollageInfo != null && mCollageInfo.getMediaObject() != null) {
            Glide.with(ivCover).load(mCollageInfo.getMediaObject().getMediaPath()).into(ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
        }
        LinearLayout llText = $(R.id.ll_text);
        // A second onCreateView on the same instance would otherwise keep the old fields and break
        // the index match with mTextList.
        mEditList.clear();
        for (WordInfoExt info : mTextList) {
            // Inflated without attaching, then added in list order; the item layout's root must be
            // an EditText or the cast throws.
            EditText editText = (EditText) inflater.inflate(R.layout.vemultitrack_item_pip_text, llText, false);
            editText.setText(info.getText());
            editText.setHint(info.getHintText());
            llText.addView(editText);
            mEditList.add(editText);
        }
        $(R.id.tv_sure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    private void onSure() {
        // Missing media or callback ends the tap silently, with no toast.
        if (mCollageInfo == null || mCollageInfo.getMediaObject() == null || mCoverCallback == null) {
            return;
        }
        // Copies field i into text i; both lists have equal size because onCreateView builds one
        // field per copy.
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).setText(mEditList.get(i).getText().toString());
        }
        // The path is read on the main thread, so the background step uses only this string and
        // mTextList.
        String mediaPath = mCollageInfo.getMediaObject().getMediaPath();
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Carries the result from onBackground to onEnd; stays null when drawing failed.
            String path = null;

            @Override
            public void onBackground() {
                path = drawText(mediaPath);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // If the fragment is detached when drawing ends, the result is dropped with no
                // toast or callback, though a written PNG stays on disk.
                if (!isAdded()) {
                    return;
                }
                if (path == null) {
                    onToast(R.string.vemultitrack_pip_text_failed);
                } else {
                    mCoverCallback.onCover(path, mTextList);
                }
            }
        });
    }

    /**
     * Draws every text centred in its box (fractions of the image) over the image; the saved
     * png's path, or null when the image cannot be read or written.
     */
    private String drawText(String mediaPath) {
        Bitmap source = BitmapFactory.decodeFile(mediaPath);
        if (source == null) {
            return null;
        }
        // Drawing needs a mutable bitmap, so a mutable ARGB_8888 copy is made and the decoded
        // source recycled at once to free its memory.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        for (WordInfoExt info : mTextList) {
            String text = info.getText();
            RectF rectF = info.getShowRectF();
            // Empty texts and null or empty boxes are skipped and leave the image unchanged there.
            if (TextUtils.isEmpty(text) || rectF == null || rectF.isEmpty()) {
                continue;
            }
            // Box fractions become pixels: a box width of 0.5 on a 1000-px image is 500 px.
            float width = rectF.width() * bitmap.getWidth();
            float height = rectF.height() * bitmap.getHeight();
            // The text fills the box's height and shrinks until it fits its width.
            paint.setTextSize(height * 0.8f);
            // Example: a 500x100 px box gives size 80; if the text then measures 800 px it drops
            // to 80*500/800 = 50, about 500 px wide, since width grows in step with size.
            float textWidth = paint.measureText(text);
            if (textWidth > width) {
                paint.setTextSize(paint.getTextSize() * width / textWidth);
            }
            canvas.save();
            // Rotating about the box centre in pixels turns the text in place; save and restore
            // keep each rotation from affecting the next text.
            canvas.rotate(info.getAngle(), rectF.centerX() * bitmap.getWidth(), rectF.centerY() * bitmap.getHeight());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // drawText takes the baseline as y; ascent is negative, so subtracting half of ascent
            // plus descent moves the glyphs' middle onto the box centre: ascent -40 and descent 10
            // put the baseline 15 px below it.
            canvas.drawText(text, rectF.centerX() * bitmap.getWidth(),
                    rectF.centerY() * bitmap.getHeight() - (metrics.ascent + metrics.descent) / 2, paint);
            canvas.restore();
        }
        String path = PathUtils.getTempFileNameForSdcard("pip_text", "png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A write error returns null, which onEnd turns into the failure toast.
            path = null;
        } finally {
            // The working bitmap is recycled on both success and failure.
            bitmap.recycle();
        }
        return path;
    }

    public interface CoverCallback {
        /**
         * @param text      the new image's path
         * @param rangeList the edited texts
         */
        void onCover(String text, ArrayList<WordInfoExt> rangeList);
    }
}
