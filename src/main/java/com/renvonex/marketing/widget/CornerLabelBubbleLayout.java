/*
 * A LinearLayout that paints a speech-bubble background: a rounded body with a pointed tail at its
 * bottom-left or bottom-right corner, filled with a solid colour or an angled gradient.
 * initAttributes reads the side, colours, angle and radius from XML and grows the bottom padding
 * by the radius so children sit above the tail strip. drawBubble runs after the layout's own
 * drawing on every onDraw. Working in an offscreen layer, it first builds the bubble shape and
 * then fills it with colour through SRC_IN.
 */
package com.renvonex.marketing.widget;

import app.graphics.util.DensityUtils;
import com.solnero.androidvideochanger.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import gradient.GradientShader;

public class CornerLabelBubbleLayout extends LinearLayout {

    private int startColor = Color.BLACK, endColor = Color.BLACK, angle = 90;
    private float radius = 30.0F;
    /**
     * True when the marketing_horizontalPosition attribute is 0 or absent; any other value puts
     * the tail on the right.
     */
    private boolean leftAligned = true;
    private Paint paint = null;


    public CornerLabelBubbleLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CornerLabelBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CornerLabelBubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBubble(canvas);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // A radius of 7 dp is both the default and the fallback passed to the XML lookup below.
        radius = DensityUtils.dpToPx(context, 7.0F);
        if (attributeSet != null) {

            TypedArray attrsArray = context
                    .obtainStyledAttributes(attributeSet, R.styleable.CornerLabelBubbleLayout);
            leftAligned = attrsArray
                    .getInt(R.styleable.CornerLabelBubbleLayout_marketing_horizontalPosition,
                            0) == 0;

            int defaultColor = attrsArray
                    .getColor(R.styleable.CornerLabelBubbleLayout_marketing_color,
                            Color.BLACK);

            // Both ends fall back to marketing_color, so setting only that attribute gives a solid
            // fill.
            startColor = attrsArray
                    .getColor(R.styleable.CornerLabelBubbleLayout_marketing_startColor,
                            defaultColor);
            endColor = attrsArray
                    .getColor(R.styleable.CornerLabelBubbleLayout_marketing_endColor,
                            defaultColor);

            angle = attrsArray.getInt(R.styleable.CornerLabelBubbleLayout_marketing_angle, 90);



            radius = attrsArray
                    .getDimension(R.styleable.CornerLabelBubbleLayout_marketing_radius,
                            radius); // default equivalent to 7 dps
            attrsArray.recycle();

        }

        // calculate padding to allow for radius
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                (int) (getPaddingBottom() + radius));

        // A ViewGroup with no background normally skips onDraw. A transparent background makes the
        // bubble drawing run.
        if (getBackground() == null) {
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void drawBubble(Canvas canvas) {
        // The paint is created once and reused. Its xfermode is reset before each use below.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
        }

        final int canvasWidth = getWidth();
        final int canvasHeight = getHeight();

        // Drawing into a separate layer makes CLEAR and SRC_IN act only on the bubble pixels, not
        // on whatever lies beneath the view.
        final int saveCount = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, null);

        paint.setColor(startColor);
        paint.setXfermode(null);
        canvas.drawRoundRect(0, 0, canvasWidth, canvasHeight - radius, radius, radius, paint);

        if (leftAligned) {

            // Fills a square of side radius from the body's lower corner down to the bottom edge.
            // The cleared rounded rectangle below then cuts a curve into it, leaving a pointed
            // tail.
            canvas.drawRect(0, canvasHeight - radius * 2, radius, canvasHeight, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Erases the bottom strip of the left half with a rounded top-left corner. Only the
            // part of the square outside that arc survives as the tail.
            canvas.drawRoundRect(0, canvasHeight - radius, canvasWidth / 2.0F, canvasHeight + radius,
                    radius, radius, paint);
        } else {

            canvas.drawRect(canvasWidth - radius, canvasHeight - radius * 2, canvasWidth,
                    canvasHeight, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(canvasWidth / 2.0F, canvasHeight - radius, canvasWidth,
                    canvasHeight + radius, radius, radius, paint);
        }

        paint.setXfermode(null);
        // With equal colours no shader is set, and the fill uses startColor from the earlier
        // setColor.
        if (startColor != endColor) {
            Shader shader = new GradientShader(angle, startColor, endColor, canvasWidth, canvasHeight);
            paint.setShader(shader);
        }
        // SRC_IN paints the colour or gradient only where the layer already holds the bubble
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);

        canvas.restoreToCount(saveCount);

    }
}
