/*
 * Renders the saved custom watermarks offscreen. The constructor sizes a canvas from the screen,
 * inflates a layout holding an AbsoluteLayout, and creates one watermark view per saved font and
 * image entry. Each watermark view joins the container only when it reports its size and position
 * through its listener, and later size or position reports replace its layout params. createBitmap
 * then measures and lays out this view at the canvas size and draws it into a new bitmap.
 */
package com.solnero.androidvideochanger.recorde.view;

import util.ScreenSize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.analytics.AppPreferences;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.recorde.entity.WaterFontEntity;
import com.solnero.recorder.view.WatermarkImageView;

import java.util.ArrayList;

public class CustWatermarkView extends FrameLayout {
    AbsoluteLayout container;
    private View contentView;

    private int canvasWidth = 1080;
    private int canvasHeight = 1920;
    private Context context;
    boolean adaptToScreen = true;

    public CustWatermarkView(@NonNull Context context, int canvasSize) {
        super(context);
        this.context = context;
        canvasWidth = ScreenSize.INSTANCE.getScreenWidth(context);
        canvasHeight = ScreenSize.INSTANCE.getScreenHeight(context);

        // adaptToScreen must be set before addWatermarks runs, because that method reads it to
        // decide on the swap and passes it to every setScale call; any value other than 1 turns it
        // off.
        if (canvasSize == 1) {
            adaptToScreen = true;
        } else {
            adaptToScreen = false;
        }

        addWatermarks();

    }


    private void addWatermarks() {
        contentView = View.inflate(getContext(), R.layout.view_custom_watermark, this);

        container = contentView.findViewById(R.id.abLayout);

        // getWaterCust is read twice, once for each list; either list may be null, and then that
        // kind of watermark is skipped.
        ArrayList<WaterFontEntity.Font> fonts = AppPreferences.INSTANCE.getWaterCust().getFonts();
        ArrayList<WaterFontEntity.Image> images = AppPreferences.INSTANCE.getWaterCust().getImages();

        // Swaps the screen dimensions, so a 1080 by 1920 screen yields a 1920 by 1080 canvas;
        // setScale and createBitmap both use the swapped size.
        if (adaptToScreen) {
            canvasWidth = ScreenSize.INSTANCE.getScreenHeight(context);
            canvasHeight = ScreenSize.INSTANCE.getScreenWidth(context);
        }

        if (fonts != null){
            for (int i = 0; i < fonts.size(); i++) {
                createFontView(fonts.get(i)).setScale(1.0f,canvasWidth, canvasHeight,adaptToScreen,true);
            }
        }

        if (images != null){
            for (int i = 0; i < images.size(); i++) {
                createImageView(images.get(i)).setScale(1.0f,canvasWidth, canvasHeight,adaptToScreen,true);
            }
        }
    }

    public WatermarkTextView createFontView(WaterFontEntity.Font font) {
        return new WatermarkTextView(context, font, new WatermarkTextView.OnWatermarkListener() {
            @Override
            public void onWatermarkCreated(@NonNull View view, int width, int height, int x, int y) {

                // The text view is added here, at the size and absolute position it reports,
                // rather than when it is constructed.
                container.addView(view, new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y));
            }

            // Selection and close events are ignored here.
            @Override
            public void onWatermarkSelected(@NonNull View view, @NonNull WaterFontEntity.Font font) {

            }

            @Override
            public void onCloseClicked(@NonNull View view) {

            }

            @Override
            public void onSizeChanged(@NonNull View view, int width, int height) {
                // Keeps the current x and y and applies the new size; the view must already have
                // been added with AbsoluteLayout params, or the cast fails.
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                int x = layoutParams.x;
                int y = layoutParams.y;
                AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y);
                container.updateViewLayout(view, newParams);
            }

            @Override
            public void onPositionChanged(@NonNull View view, int x, int y) {
                // Mirror of the size update: the width and height stay and only the position
                // changes.
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y);
                container.updateViewLayout(view, newParams);
            }
        });
    }

    /**
     * Exact measure specs force the canvas size whether or not this view is attached; the
     * ARGB_8888 bitmap uses four bytes per pixel, so 1920 by 1080 takes 8,294,400 bytes, and this
     * view does not keep it.
     */
    public Bitmap createBitmap() {
        measure(MeasureSpec.makeMeasureSpec(canvasWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(canvasHeight, MeasureSpec.EXACTLY));
        layout(0, 0, canvasWidth, canvasHeight);
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public WatermarkImageView createImageView(WaterFontEntity.Image image) {
        return new WatermarkImageView(context, image, new WatermarkImageView.WatermarkListener() {
            @Override
            public void onInitialized(@NonNull View view, int width, int height, int x, int y) {
                // Image watermarks follow the same placement rule as text, with the reported size
                // and position logged first.
                Log.e("自定义水印", "初始化图片：" + width + " " + height + " " + x + " " + y);
                container.addView(view, new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y
                ));
            }

            @Override
            public void onImageSelected(@NonNull View view, @NonNull WaterFontEntity.Image data) {

            }

            @Override
            public void onCloseClicked(@NonNull View view) {

            }

            @Override
            public void onSizeChanged(@NonNull View view, int width, int height) {
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                int x = layoutParams.x;
                int y = layoutParams.y;
                AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y);
                container.updateViewLayout(view, newParams);
            }

            @Override
            public void onPositionChanged(@NonNull View view, int x, int y) {
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
                        width,
                        height,
                        x,
                        y);
                container.updateViewLayout(view, newParams);
            }
        });
    }

}
