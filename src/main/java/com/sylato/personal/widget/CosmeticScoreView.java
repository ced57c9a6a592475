/*
 * A custom view that paints a grey full-width track with a pink bar over it whose width follows
 * scorePercent. setScorePercent stores the value and schedules a redraw.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sylato.personal.R;

/**
 * A horizontal bar filled to the share (0 to 100) of ratings at one star level.
 */
public class CosmeticScoreView extends View {

    /**
     * One paint is reused for both rectangles; only its colour changes between them.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 until set, so a new view shows only the grey track.
     */
    private int scorePercent;

    public CosmeticScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScorePercent(int scorePercent) {
        this.scorePercent = scorePercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFEEEEEE);
        // Drawn first, so the pink bar then covers its left part.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.main_pink));
        // Float division keeps fractions: a width of 300 and 40 percent give a bar 120 pixels
        // wide.
        canvas.drawRect(0, 0, getWidth() * scorePercent / 100f, getHeight(), paint);
    }
}
