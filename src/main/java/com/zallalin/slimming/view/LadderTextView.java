/*
 * A TextView that paints a trapezoid behind its text, white when selected and a different fill
 * otherwise, and switches the text colour to match. The selection lives in mSelected, which is
 * separate from View's own selected state. Only setMSelected changes it, updating both colours at
 * once.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 梯形标签: a tab drawn as a trapezoid, white with dark text when selected, grey otherwise.
 * isMSelected() and getSelected() read the same state.
 */
public class LadderTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean mSelected;

    public LadderTextView(Context context) {
        this(context, null);
    }

    public LadderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called at construction so the text colour matches the initial unselected state.
        setMSelected(false);
    }

    public boolean isMSelected() {
        return mSelected;
    }

    public void setMSelected(boolean selected) {
        mSelected = selected;
        setTextColor(selected ? Color.parseColor("#FF373D52") : Color.parseColor("#FF8B95A6"));
        invalidate();
    }

    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each sloped side spans half the height horizontally, so a 40 px tall tab has its top
        // corners inset 20 px from each side.
        float slope = getHeight() / 2f;
        path.reset();
        path.moveTo(0, getHeight());
        path.lineTo(slope, 0);
        path.lineTo(getWidth() - slope, 0);
        path.lineTo(getWidth(), getHeight());
        path.close();
        paint.setColor(mSelected ? Color.WHITE : Color.parseColor("#FFF0F2F5"));
        canvas.drawPath(path, paint);
        // The shape is painted first so that super.onDraw draws the text on top of it.
        super.onDraw(canvas);
    }
}
