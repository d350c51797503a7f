/*
 * ViewGroup that fills its measured space and places each VISIBLE child with its centre on a
 * circle around the layout's centre, spaced evenly by angle from a start angle. The radius
 * (default 250px) and the start angle (default 90) come from XML attributes. On each pass,
 * onLayout gathers the indices of visible children into a shared list and empties it when done.
 */
package com.solnero.androidvideochanger.recorde.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.solnero.androidvideochanger.R;

public class CircleLayout extends ViewGroup {
    private int radius = 250;
    private double startAngle = 90;//起始角度

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleLayout, defStyle, defStyle);

        radius = (int) a.getDimension(
                1, radius);
        startAngle = a.getFloat(0, 90f);

        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // 计算圆心坐标
        // 布局的中心点
        int x = getWidth() / 2;
        int y = getHeight() / 2;


        //找到含有VISIBLE视图的下标，存入list
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // INVISIBLE and GONE children are skipped here; they take no slot on the circle and
            // are not laid out.
            if (childAt.getVisibility() == VISIBLE) {
                visibleChildIndices.add(i);
            }
        }

        // 依次存放子View
        double angleDelay = 360.0D / visibleChildIndices.size();
        // Each visible child gets an equal share of 360 degrees, so four children sit 90 apart;
        // with none, the step above is Infinity, but this loop does not run and nothing is placed.
        for (int i = 0; i < visibleChildIndices.size(); i++) {
            View childAt = getChildAt(visibleChildIndices.get(i));
            // 计算每个子View偏移的角度
            double di = i * angleDelay;
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            // 计算子View中心点的X,Y坐标
            int cl = (int) (x - radius * Math.cos(Math.toRadians(startAngle + di)));
            int ct = (int) (y - radius * Math.sin(Math.toRadians(di + startAngle)));
            // 放置子View
            childAt.layout(cl - childWidth / 2, ct - childHeight / 2, cl + childWidth / 2, ct + childHeight / 2);

        }
        // The list is a field kept between passes; without this clear, the next layout would
        // append the same indices again.
        visibleChildIndices.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec)
        );

    }

    List<Integer> visibleChildIndices = new ArrayList<>();
}
