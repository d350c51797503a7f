/*
 * Draws a 5dp rounded-rectangle outline along the view's bounds, with the corner radius set
 * through setRadius (0 gives square corners); the stroke paint is built lazily on the first onDraw
 * and then reused.
 */
package com.solnero.androidvideochanger.recorde.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.graphics.util.DensityUtils;

import com.solnero.androidvideochanger.main.App;

/**
 * 圆角边框视图
 */
public class RoundBorderView extends View {



    private Paint borderPaint;

    //圆角半径
    private int radius = 0;



    public RoundBorderView(Context context) {
        this(context,null);
    }

    public RoundBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The path lies exactly on the view's edges, and a stroke is centred on its path, so roughly
     * half of the 5dp width falls outside the bounds.
     */
    private void drawBorder(Canvas canvas,int strokeWidth) {
        if (canvas == null) {
            return;
        }
        //定制画笔
        borderPaint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        //绘制圆角的时候,需要的参数是宽和高上的圆角半径
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
        }
        drawBorder(canvas,DensityUtils.dip2px(App.getInstance(),5));
    }

    /**
     * 设置圆角半径
     */
    public void setRadius(int radius) {
        // The value is only stored; the change shows on the next onDraw, which this method does
        // not request.
        this.radius = radius;
    }
}
