/*
 * Builds a title bar entirely in code. A vertical LinearLayout holds a 48 dp RelativeLayout row,
 * with a 48 dp wide image at the left and a title centred in the row, and a thin divider below.
 * The colour fields mirror the colours last applied, so the getters can report them; each setter
 * updates both the field and the view.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: a left image button, a centred title and a divider line below, all set from code.
 */
public class TitleBar extends LinearLayout {
    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final View mDivider;
    private int mTitleColor = Color.BLACK;
    private int mDividerColor = Color.TRANSPARENT;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout bar = new RelativeLayout(context);
        mLeftImage = new ImageView(context);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        // The image fills the row's height and is 48 dp wide; ScaleType CENTER leaves the drawable
        // unscaled in that area.
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT);
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(mLeftImage, leftLp);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(mTitleColor);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the full row width, not on the space right of the image.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTitle, titleLp);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mDivider = new View(context);
        // Transparent by default, so the divider takes up its height but shows nothing until
        // setDividerColor.
        mDivider.setBackgroundColor(mDividerColor);
        // Half a dp but never below 1 px. At density 1, 0.5 truncates to 0 and max lifts it to 1;
        // at density 3, 1.5 truncates to 1.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
        mTitle.setTextColor(titleColor);
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        mDivider.setBackgroundColor(dividerColor);
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }
}
