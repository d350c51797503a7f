/*
 * Image view that clips its drawing to a rounded rectangle whose corner radius comes from the
 * first attribute of the RoundImageView styleable. onLayout caches the current width and height,
 * and onDraw uses them to build the clip path before the normal image drawing.
 */
package com.solnero.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidvideochanger.R;

public class RoundImageView extends AppCompatImageView {

        /**
         * In pixels, since getDimension converts the attribute's unit; 0 when the attribute is
         * absent.
         */
        private float cornerRadius;

        public RoundImageView(Context context, AttributeSet attrs) {
            super(context, attrs);

            // 获取自定义属性值
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            cornerRadius = typedArray.getDimension(0, 0f); // 获取圆角半径
            typedArray.recycle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 创建路径，实现圆角效果
            if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
                Path path = new Path();
                // 上边和右上角圆角
                path.moveTo(cornerRadius, 0);
                path.lineTo(viewWidth - cornerRadius, 0);
                // Each corner is a quadratic curve whose control point is the corner itself, which
                // only approximates a circular arc.
                path.quadTo(viewWidth, 0, viewWidth, cornerRadius);

                // 右边和右下角圆角
                path.lineTo(viewWidth, viewHeight - cornerRadius);
                path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);

                // 下边和左下角圆角
                path.lineTo(cornerRadius, viewHeight);
                path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);

                // 左边和左上角圆角
                path.lineTo(0, cornerRadius);
                path.quadTo(0, 0, cornerRadius, 0);
                canvas.clipPath(path);
            }

            // 绘制图像
            super.onDraw(canvas);
        }
    /**
     * Set in onLayout, so onDraw always uses the size from the most recent layout pass.
     */
    private float viewWidth;
    private float viewHeight;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

         viewWidth = getWidth();
         viewHeight = getHeight();
    }
}
