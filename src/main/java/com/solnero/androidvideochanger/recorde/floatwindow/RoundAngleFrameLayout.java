/*
 * Rounds the corners of what a RelativeLayout's children draw. The children draw into an offscreen
 * layer, then a DST_OUT paint fills a small wedge at each corner whose radius is above zero, which
 * clears those pixels before the layer is composited back. The four radii come from XML attributes
 * in the three-argument constructor, and each corner falls back to one shared value. The two
 * paints are also built there and reused on every draw. Only what dispatchDraw renders is cut; the
 * layout's own background is drawn earlier by View.draw and keeps square corners.
 */
package com.solnero.androidvideochanger.recorde.floatwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solnero.androidvideochanger.R;

/**
 * 圆角布局
 */
public class RoundAngleFrameLayout extends RelativeLayout {


    //左上圆角半径,右上圆角半径,左下圆角半径,右下圆角半径
    private float topLeftRadius,topRightRadius,bottomLeftRadius,bottomRightRadius;
    //画笔,用DST_OUT模式把四个角擦除
    private Paint paint;
    //专门为canvas画图层准备一个画笔
    private Paint layerPaint;

    public RoundAngleFrameLayout(Context context) {
        this(context,null);
    }

    /**
     * 绘制左上角圆角
     */
    private void drawTopLeftCorner(Canvas canvas){
        // The path runs down the left edge and along the top edge, then follows an arc of an oval
        // 1.4 times the radius across, so the cleared curve has 0.7 times the configured radius;
        // for 20px the arc meets each edge 14px from the corner.
        if (topLeftRadius>0){
            Path path=new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0,0);
            path.lineTo(topLeftRadius,0);
            //参数对应的是圆角的宽和高
            path.arcTo(new RectF(0, 0,topLeftRadius*1.4f, topLeftRadius * 1.4f), -90, -90);
            path.close();
            canvas.drawPath(path,paint);
        }
    }

    /**
     * 绘制左下角圆角
     */
    private void drawBottomLeftCorner(Canvas canvas){
        if (bottomLeftRadius>0){
            int height=getHeight();
            Path path=new Path();
            path.moveTo(0, height-bottomLeftRadius);
            path.lineTo(0,height);
            path.lineTo(bottomLeftRadius,height);
            //参数对应的是圆角的宽和高
            path.arcTo(new RectF(0, height-bottomLeftRadius*1.4f,bottomLeftRadius*1.4f, height), 90, 90);
            path.close();
            canvas.drawPath(path,paint);
        }
    }

    /**
     * 绘制右下角圆角
     */
    private void drawBottomRightCorner(Canvas canvas){
        if (bottomRightRadius>0){
            int height = getHeight();
            int width=getWidth();
            Path path=new Path();
            path.moveTo(width-bottomRightRadius,height);
            path.lineTo(width,height);
            path.lineTo(width,height-bottomRightRadius);
            //参数对应的是圆角的宽和高
            path.arcTo(new RectF(width-bottomRightRadius*1.4f, height-bottomRightRadius*1.4f, width, height), 0, 90);
            path.close();
            canvas.drawPath(path,paint);
        }
    }

    /**
     * 绘制右上角圆角
     */
    private void drawTopRightCorner(Canvas canvas){
        if (topRightRadius>0){
            int width = getWidth();
            Path path=new Path();
            path.moveTo(width-topRightRadius,0);
            path.lineTo(width,0);
            path.lineTo(width,topRightRadius);
            //参数对应的是圆角的宽和高
            path.arcTo(new RectF(width-topRightRadius*1.4f,0, width, topRightRadius * 1.4f), 0, -90);
            path.close();
            canvas.drawPath(path,paint);
        }
    }

    /**
     * Children must be drawn first and inside the saved layer, so that DST_OUT removes only layer
     * pixels and restore composites transparent corners; clearing the corners before
     * super.dispatchDraw would let the children paint over them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        //准备新的画图层
        canvas.saveLayer(new RectF(0 , 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        //在四个角进行绘制圆角
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no attributes every radius stays 0, so each corner method draws nothing and the
        // layout is not rounded.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            //先获取4个角共用的圆角半径
            float defRadius=typedArray.getDimension(2,0);
            //如果某个角单独设置了半径,则进行更正
            topLeftRadius=typedArray.getDimension(3,defRadius);
            topRightRadius=typedArray.getDimension(4,defRadius);
            bottomLeftRadius=typedArray.getDimension(0,defRadius);
            bottomRightRadius=typedArray.getDimension(1,defRadius);
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where this paint is transparent, so the opaque white
        // fill erases and its colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //不需要设置图层的混合模式
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

}
