/*
 * Draws a filled disc centred inside a larger disc of border colour, with the gap between them set
 * by the padding. Colours and sizes come from styled attributes or defaults in the constructor.
 * init() turns radius and padding into the two drawing rectangles, and onDraw paints the outer one
 * before the inner one. Changing radius or padding rebuilds the rectangles and redraws.
 */
package com.solrotec.mbyy.im.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrotec.mbyy.R;

/**
 * 空心环装球View
 */
public class SolidCircleView extends View {

    // View的边框颜色
    private int viewBorderColor;

    // View实心填充颜色
    private int viewSolidColor;

    // View实心填充半径
    private int viewSolidRadius;

    // 中心与外环空隙
    private int viewPadding;

    // 实心圆的画笔
    private Paint solidPaint;

    // 边框画笔
    private Paint borderPaint;

    // 外层矩形
    private RectF outRectF;

    // 内层矩形
    private RectF inRectF;

    /**
     * Fallback values used when the layout gives no attribute; the two sizes are taken as raw
     * pixels.
     */
    private final static int DEFAULT_VIEW_BORDER_COLOR = Color.WHITE;

    private final static int DEFAULT_VIEW_SOLID_COLOR = Color.parseColor("#85b760");

    private final static int DEFAULT_VIEW_SOLID_RADIUS = 22;

    private final static int DEFAULT_VIEW_PADDING = 8;

    public SolidCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in this styleable array: index 0 padding, 1 solid size, 2
        // border colour, 3 solid colour.
        TypedArray mTyped = getContext()
                .obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);

        viewBorderColor = mTyped.getColor(2, DEFAULT_VIEW_BORDER_COLOR);
        viewPadding = mTyped.getDimensionPixelSize(0, DEFAULT_VIEW_PADDING);
        viewSolidColor = mTyped.getColor(3, DEFAULT_VIEW_SOLID_COLOR);
        viewSolidRadius = mTyped.getDimensionPixelSize(1, DEFAULT_VIEW_SOLID_RADIUS);
        mTyped.recycle();
        init();
    }

    public SolidCircleView(Context context) {
        // Without attributes every value takes its default.
        this(context, null);
    }

    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Outer square starts at the view origin with side solid size plus padding on both sides;
        // defaults give 22 + 2*8 = 38 px.
        outRectF = new RectF(0, 0, viewSolidRadius + viewPadding * 2, viewSolidRadius + viewPadding * 2);
        // Inner square is inset by the padding on each side, so with defaults it spans 8 to 30 px
        // and leaves an 8 px ring.
        inRectF = new RectF(viewPadding, viewPadding, viewSolidRadius + viewPadding, viewSolidRadius + viewPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画边框
        borderPaint.setColor(viewBorderColor);
        // Corner radii equal to the whole side round the square into a circle; drawing it first
        // lets the inner disc cover its centre.
        canvas.drawRoundRect(outRectF, viewSolidRadius + viewPadding * 2, viewSolidRadius + viewPadding * 2, borderPaint);

        // 画实心圆
        solidPaint.setColor(viewSolidColor);
        canvas.drawRoundRect(inRectF, viewSolidRadius, viewSolidRadius, solidPaint);
    }

    public void setViewBorderColor(int viewBorderColor) {
        this.viewBorderColor = viewBorderColor;
    }

    public void setViewPadding(int viewPadding) {
        this.viewPadding = viewPadding;
        // Rebuilds the rectangles from the new value, since onDraw only reads the stored ones.
        init();
        invalidate();
    }

    public void setViewSolidColor(int viewSolidColor) {
        this.viewSolidColor = viewSolidColor;
    }

    public void setViewSolidRadius(int viewSolidRadius) {
        this.viewSolidRadius = viewSolidRadius;
        init();
        invalidate();
    }
}
