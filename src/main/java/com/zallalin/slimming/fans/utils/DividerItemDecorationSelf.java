/*
 * Reserves space beside each RecyclerView item in getItemOffsets and paints a filled rectangle of
 * that same size in onDraw, so the drawn line exactly fills the gap.
 */
package com.zallalin.slimming.fans.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线：orientation 为 RecyclerView.HORIZONTAL(0) 时每项下方画一条高 height 的横线，
 * RecyclerView.VERTICAL(1) 时每项右侧画一条宽 height 的竖线
 */
public class DividerItemDecorationSelf extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecorationSelf(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than RecyclerView.HORIZONTAL, not only VERTICAL, takes the else branch
        // and reserves space on the right.
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Item decorations draw before the item views, and only children currently attached are
        // visited; positions come from getLeft/getBottom, so view translation is not followed.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == RecyclerView.HORIZONTAL) {
                // Example: a child from left 0 to right 300 with bottom 100 and height 4 paints
                // the rect (0,100)-(300,104), which is the inset set in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHeight, child.getBottom(), mPaint);
            }
        }
    }
}
