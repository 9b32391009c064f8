/*
 * Title bar that inflates view_dltitlebar into itself and configures it from SmtTitleBar
 * attributes read by index. init binds the child views and shows each optional part only if its
 * attribute was given. It applies the colours and forwards back-button clicks to an
 * OnBackLinstener when one is set. The only constructor takes an AttributeSet, so the bar is built
 * from XML or with explicit attributes.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalin.slimming.R;

public class SmtTitleBar extends LinearLayout {
    /**
     * These are public, so callers attach click listeners to the menu icons directly.
     */
    public ImageView ivMenu1, ivMenu2, ivMenu3;
    private ImageView ivBack;
    private TextView tvTitle, tvMenuTitle;


    private Drawable backDrawable;
    private String mTitle;
    private String mMenuTitle;
    private Drawable menu1;
    private Drawable menu2;
    private Drawable menu3;
    /**
     * For these colour fields, 0 (fully transparent) means "not set", and init leaves the matching
     * view as laid out.
     */
    private int mMenuTitleColor;
    private int vLineColor;
    private OnBackLinstener onBackLinstener;
    private int vbgColor;
    private int vTitleColor;
    private View vLine;
    public RelativeLayout base_layout;

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Only the field is replaced. The new view is not added to the layout, and the click listener
     * from init stays on the view found there.
     */
    public void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    /**
     * The click handler reads this field when a click happens, so a listener set after
     * construction still works.
     */
    public void setOnBackLinstener(OnBackLinstener onBackLinstener) {
        this.onBackLinstener = onBackLinstener;
    }

    public SmtTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before init, whose findViewById calls need the children.
        inflate(getContext(), R.layout.view_dltitlebar, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmtTitleBar, 0, 0);
        try {
            backDrawable = ta.getDrawable(0);
            mTitle = ta.getString(1);
            mMenuTitle = ta.getString(6);
            menu1 = ta.getDrawable(3);

            menu2 = ta.getDrawable(4);
            menu3 = ta.getDrawable(5);
            // The transparent default equals 0, so a missing menu title colour keeps the layout's
            // own text colour.
            mMenuTitleColor = ta.getColor(7, Color.argb(0, 0, 0, 0));
            vLineColor = ta.getColor(2, Color.argb(0, 0, 0, 0));
            // Background and title colours default to the white and color_333333 resources rather
            // than to 0.
            vbgColor = ta.getColor(9, getResources().getColor(R.color.white));
            vTitleColor = ta.getColor(8, getResources().getColor(R.color.color_333333));

            // init runs inside try, so the TypedArray is recycled even if init throws. It must
            // follow the reads above, because it uses those fields.
            init();
        } finally {
            ta.recycle();
        }

    }

    public void init() {
        base_layout = findViewById(R.id.base_layout);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivMenu1 = findViewById(R.id.menu1);
        ivMenu2 = findViewById(R.id.menu2);
        ivMenu3 = findViewById(R.id.menu3);
        tvMenuTitle = findViewById(R.id.tvMenu);
        vLine = findViewById(R.id.vLine);
        // The divider shows only when its colour is non-zero. An explicit #00000000 equals 0, so
        // it hides the line too.
        vLine.setVisibility(vLineColor == 0 ? GONE : VISIBLE);

        ivBack.setVisibility(backDrawable == null ? GONE : VISIBLE);
        tvTitle.setVisibility(mTitle == null ? GONE : VISIBLE);

        ivMenu1.setVisibility(menu1 == null ? GONE : VISIBLE);
        ivMenu2.setVisibility(menu2 == null ? GONE : VISIBLE);
        ivMenu3.setVisibility(menu3 == null ? GONE : VISIBLE);
        tvMenuTitle.setVisibility(mMenuTitle == null ? GONE : VISIBLE);

        if (mMenuTitleColor != 0) {

            tvMenuTitle.setTextColor(mMenuTitleColor);

        }

        if (mMenuTitle != null) {

            tvMenuTitle.setText(mMenuTitle);
        }
        if (backDrawable != null) {
            ivBack.setImageDrawable(backDrawable);
        }

        if (mTitle != null) {

            tvTitle.setText(mTitle);
        }

        if (menu1 != null) {
            ivMenu1.setImageDrawable(menu1);
        }

        if (menu2 != null) {

            ivMenu2.setImageDrawable(menu2);
        }

        if (menu3 != null) {

            ivMenu3.setImageDrawable(menu3);
        }

        if (vLineColor != 0) {

            vLine.setBackgroundColor(vLineColor);
        }
        // vbgColor is 0 only when the attribute is set to fully transparent. In that case the
        // layout's own background is kept.
        if (vbgColor != 0) {
            base_layout.setBackgroundColor(vbgColor);
        }

        if (vTitleColor != 0) {
            tvTitle.setTextColor(vTitleColor);
        }

        // A new listener is set on each init call and replaces the previous one.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackLinstener != null) {
                    onBackLinstener.setOnBack(v);
                }
            }
        });

    }


    public interface OnBackLinstener {
        void setOnBack(View view);
    }

    //  设置主标题内容
    public void setTitle(String title) {
        // Only the text changes. If the title attribute was absent, init left tvTitle GONE and it
        // stays hidden.
        tvTitle.setText(title);
    }

    public TextView getTvMenuTitle() {
        return tvMenuTitle;
    }

    /**
     * Only the reference is replaced. The view shown in the bar and the value returned by
     * getTvMenuTitle no longer match.
     */
    public void setTvMenuTitle(TextView tvMenuTitle) {
        this.tvMenuTitle = tvMenuTitle;
    }
}
