/*
 * Flow layout of tag chips. addTags turns each Tag into a styled single-line TextView child and
 * records the Tag, and a click reports the Tag with its index in insertion order. onMeasure and
 * onLayout walk the children with the same wrapping rule, so lines break at the same chips in both
 * passes. mSpacing separates chips on a line and the lines themselves.
 */
package com.zallalin.slimming.view.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: one chip per Tag, laid out left to right and wrapped onto new lines.
 */
public class TagView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    /**
     * Parallel to the children: entry i is the Tag of child i while children are added only
     * through addTags and cleared through removeAllViews.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpacing;
    private OnTagClickListener mListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(8);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void addTags(List<Tag> tags) {
        for (Tag tag : tags) {
            // Taken before the add, so numbering continues across calls; a second call after three
            // tags starts at 3.
            final int position = mTags.size();
            mTags.add(tag);
            TextView tv = new TextView(getContext());
            tv.setText(tag.text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            tv.setTextColor(tag.tagTextColor);
            tv.setSingleLine(true);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(tag.layoutColor);
            bg.setCornerRadius(dp(tag.radius));
            tv.setBackground(bg);
            // The listener is read at click time, so setting it after addTags still takes effect.
            tv.setOnClickListener(v -> {
                if (mListener != null) mListener.onTagClick(tag, position);
            });
            addView(tv);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the list too makes a later addTags number its tags from 0 again.
        mTags.clear();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, and plus 0.5 it truncates to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A chip may be at most the content width wide; its height is left free because the
            // chip sizes itself.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // Wraps only a chip that is not first on its line, so an over-wide chip gets a line of
            // its own rather than an empty line before it. With maxWidth 300, spacing 20 and chips
            // 120 wide, x is 280 after two chips, and 280 + 120 > 300 wraps the third.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            // x carries a trailing spacing after each chip; subtracting it gives the row's real
            // right edge.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // An EXACTLY width is kept as given; otherwise the widest row plus horizontal padding is
        // used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // Height is the finished lines plus the last line; resolveSize then applies an EXACTLY or
        // AT_MOST limit from the parent.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes lines from the final width with the measure rule, so positions agree when
        // this width matches the one onMeasure used.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
