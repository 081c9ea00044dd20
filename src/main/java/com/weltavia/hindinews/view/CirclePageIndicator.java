/*
 * Draws one circle per page in a centred row and repaints when the attached pager selects a page.
 * The size is measured from count, radius and stroke width, so attachToPager and setRadius request
 * a new layout, while colour and stroke changes only redraw. The indicator registers itself on the
 * pager and forwards every page event to one optional listener.
 */
package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of a ViewPager, the current page filled. The radius is given in
 * dp and the stroke width in pixels. Page changes are passed on to the listener set on it.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; both the constructor and setRadius convert from dp by screen density.
     */
    private float radius;
    private int count;
    /**
     * Index of the filled circle; a value outside 0 to count-1 leaves every circle unfilled.
     */
    private int current;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius of 3 dp, which is 6 px on a density-2 screen.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Unselected pages are transparent by default, so only their outline shows, and only if a
        // stroke width is set.
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Paint's stroke width starts at 0, and onDraw skips outlines at 0, so the grey stroke
        // shows only after setStrokeWidth with a positive value.
        strokePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The size depends on the radius, so a new measure is asked for rather than just a redraw.
     */
    public void setRadius(float radiusDp) {
        radius = radiusDp * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Shows count circles for the pager and follows its page changes. */
    public void attachToPager(int count, ViewPager viewPager) {
        // Unregisters from the previous pager first, so its page changes no longer move this
        // indicator.
        if (pager != null) pager.removeOnPageChangeListener(this);
        this.count = count;
        pager = viewPager;
        // A null pager clears the link and puts the fill on the first circle.
        current = viewPager != null ? viewPager.getCurrentItem() : 0;
        if (viewPager != null) viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float stroke = strokePaint.getStrokeWidth();
        // Diameter per circle, one radius gap between neighbours and the stroke on both sides: 3
        // circles of radius 6 with stroke 2 give 36 + 12 + 4 = 52, plus 1 for the truncating cast,
        // so 53 px before padding. Math.max keeps a count of 0 from giving a negative gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + stroke * 2) + 1;
        // One diameter plus the stroke on both sides: radius 6 and stroke 2 give 12 + 4 + 1 = 17
        // px before padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke * 2) + 1;
        // resolveSize keeps to an exact or at-most size given by the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn.
        if (count <= 0) return;
        // Centres are one diameter plus a one-radius gap apart.
        float step = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // Centre of the first circle, so the row sits in the middle of the padded area: a 100 px
        // wide view with 3 circles of radius 6 has a row 48 px wide, so startX is 26 + 6 = 32 and
        // the circles sit at 32, 50 and 68.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * step;
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
            // The outline is drawn over the fill of every circle, the current one included.
            if (strokePaint.getStrokeWidth() > 0) canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The fill moves and a redraw is queued before the listener hears of the new page.
        current = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
