/*
 * Image carousel: a FrameLayout that holds one ViewPager filled by an inner adapter from a list of
 * image resource IDs, and draws a page indicator row over it. With more than one image the adapter
 * reports Integer.MAX_VALUE pages and maps each position back with a modulo, so paging forward
 * keeps cycling through the list. A self-reposting Handler runnable moves one page ahead every 3
 * seconds. Touch handling, attach, detach and setImages all remove the pending runnable before
 * reposting it, so only one chain runs. setImages must be called before pages or the indicator
 * appear.
 */
package com.solnero.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 轮播图
 */
public class CarouselBanner extends FrameLayout {


    /**
     * Cleared while the user drags so a pending tick reposts without turning the page, and set
     * again on release or cancel.
     */
    private boolean autoPlay=true;
    /**
     * Null until setImages is called; dispatchDraw and onAttachedToWindow check for null, but the
     * adapter assumes a list is set.
     */
    private List<Integer> images;
    private Context context;
    private ViewPager viewPager;
    private Paint paint;
    private Handler handler=new Handler();
    /**
     * Reposts itself unconditionally, so once started it runs until removeCallbacks is called,
     * even while autoPlay is false.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 自动轮播逻辑在这里实现，例如每隔3秒切换一张图片
            if (autoPlay) {
                // With the MAX_VALUE page count, adding one always moves forward, and
                // instantiateItem wraps it to the right image.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // 递归调用再次发送延时消息
            handler.postDelayed(this, 3000); // 3秒后再次触发
        }
    };


    /**
     * All four sizes are raw pixels with no density conversion, so the indicator looks smaller on
     * denser screens.
     */
    private float indicatorWidth = 25f;
    private float selectedIndicatorWidth = 15f;
    private float indicatorHeight = 15f;
    private float indicatorMargin = 20f;


    public CarouselBanner(@NonNull Context context) {
        this(context,null);
    }

    public CarouselBanner(@NonNull Context context, @Nullable  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CarouselBanner(@NonNull Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // One Paint shared by every dot; dispatchDraw sets its colour before each shape, so this
        // initial white only matters until then.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFFFF"));
        // The pager is the only child and fills the frame, so the indicator drawn in dispatchDraw
        // sits on top of the images.
        viewPager=new ViewPager(context);
        addView(viewPager);
    }




    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the indicator is painted over the current page.
        super.dispatchDraw(canvas);
        if(images==null){
            return;
        }
        // The row's top sits three heights above the bottom, e.g. a 400 px tall view gives 355,
        // leaving 30 px under the 15 px row.
        float start_y=getHeight()-indicatorHeight*3f;
        // This centres the indicator row. The selected dot advances
        // selectedIndicatorWidth+indicatorMargin and each bar advances
        // indicatorWidth+indicatorMargin.
        // With 3 images the row takes 2*45+35 = 125, so on a 1080 wide view start_x = 540-62.5 =
        // 477.5.
        float start_x=getWidth()/2-((images.size()-1)*indicatorWidth/2f+(images.size())*indicatorMargin/2f+selectedIndicatorWidth/2f);
        // A single image gets no indicator.
        if(images.size()>1){
            for (int i = 0; i < images.size(); i++) {
                // The pager position is taken modulo the list size, e.g. item 7 with 3 images
                // highlights dot 1.
                if(viewPager.getCurrentItem()%images.size()==i){
                    paint.setColor(Color.parseColor("#ffffff"));
                    // The centre is the middle of a selectedIndicatorWidth by indicatorHeight slot,
                    // with radius half the height. The selected dot is a 15 circle among 25-wide
                    // bars.
                    canvas.drawCircle((start_x*2+selectedIndicatorWidth)/2,(start_y*2+indicatorHeight)/2,indicatorHeight/2,paint);
                    start_x+=selectedIndicatorWidth+indicatorMargin;
                }else{
                    // Unselected bars are translucent white rounded rectangles with 4 px corners.
                    paint.setColor(Color.parseColor("#66ffffff"));
                    canvas.drawRoundRect(start_x,start_y,start_x+indicatorWidth,start_y+indicatorHeight,4f,4f,paint);
                    start_x+=indicatorWidth+indicatorMargin;
                }
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the ViewPager consumes the gesture, so drags are seen here even when
        // onTouchEvent is never reached; release restarts a full 3 s wait.
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_MOVE:
                autoPlay=false;
                handler.removeCallbacks(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoPlay=true;
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 3000);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets only events no child consumed, and unlike dispatchTouchEvent does not handle
        // ACTION_CANCEL.
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                autoPlay=false;
                handler.removeCallbacks(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
                autoPlay=true;
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 3000);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the runnable, so autoplay resumes here, but only once images exist.
        if(images!=null){
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable,3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain while the view is off-window; onAttachedToWindow starts it again.
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Keeps a reference to the list and builds a new adapter each call, so later changes to the
     * list are not signalled to the pager. The first tick is scheduled 3 s later whether or not
     * the view is attached.
     */
    public void setImages(List<Integer> images){
        this.images=images;
        BannerPagerAdapter adapter=new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable,3000);
    }

    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one image gives an effectively endless forward range; one or zero images
            // give exactly that many pages, so nothing wraps.
            if(images.size()>1){
                return Integer.MAX_VALUE;
            }else {
                return images.size();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return view==object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual position to a list index, e.g. position 10 with 4 images gives 2.
            // The click listener captures this index, so callers get the image index, not the
            // pager position.
            final int truePosition=position%images.size();
            ImageView imageView=new ImageView(context);
            // Glide center-crops the image, then rounds its corners by 20 px.
            Glide.with(context).load(images.get(truePosition)).centerCrop()
                    .transform(new RoundedCorners(20)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no listener set, a click only reaches the analytics tracking call
                    // below.
                    if(listener!=null){
                        listener.onBannerClick(truePosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(imageView);
            return imageView;
        }

    }


    private OnBannerClickListener listener;
    public interface OnBannerClickListener{
        void onBannerClick(int position);
    }
    public void setOnCarouselBannerListener(OnBannerClickListener listener){
        this.listener=listener;
    }

}
