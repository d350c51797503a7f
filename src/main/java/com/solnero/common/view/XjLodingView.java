/*
 * Loading indicator implementing LoadingController. start shows a fixed loading label followed by
 * one to three dots, changing every 500 ms through a Flowable.interval subscription. stop disposes
 * that subscription, and detaching from the window calls stop.
 */
package com.solnero.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnero.androidvideochanger.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import state.LoadingController;
import rxutil.SchedulerUtils;

public class XjLodingView extends FrameLayout implements LoadingController {
    private TextView loadingText;
    private Disposable disposable;

    public XjLodingView(Context context) {
        super(context);
        initView(context);
    }

    public XjLodingView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XjLodingView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_xj_loding, this);
        loadingText = findViewById(R.id.loadingText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the timer once the view leaves the window.
        stop();
    }

    @Override
    public void start() {
        // Disposes any earlier subscription, so repeated start calls leave only one timer updating
        // the label.
        stop();
        // interval emits tick 0 at once and then one tick every 500 ms.
        disposable = Flowable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .map(XjLodingView::mapToDotCount)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(this::updateText, XjLodingView::onError);
    }

    @Override
    public void stop() {
        // disposable is null before the first start and after a stop, so stop is safe to call at
        // any time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private static Integer mapToDotCount(Long tick) throws Exception {
        // Ticks 0, 1, 2, 3, 4 give 1, 2, 3, 1, 2 dots, so the label cycles every 1.5 s.
        return (int) (tick % 3) + 1;
    }

    private void updateText(Integer dotCount) throws Exception {
        int count = dotCount;
        StringBuilder text = new StringBuilder("数据加载中");
        for (int i = 0; i < count; i++) {
            text.append(".");
        }
        loadingText.setText(text.toString());
    }

    /**
     * Errors are ignored; an error still ends the stream, so the label keeps its last text.
     */
    private static void onError(Throwable throwable) throws Exception {
    }
}
