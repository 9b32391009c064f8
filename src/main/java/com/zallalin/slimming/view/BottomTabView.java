/*
 * Builds a row of equal-width tabs from parallel title and icon arrays. Call setTextStyle and
 * setDataSource first, then initDatas, which rebuilds every child from the stored values. Later
 * style or data changes have no effect until initDatas runs again. A click only reports the tab's
 * index. The owner then calls setSelectStyle, which sets the selected state that drives each
 * icon's selector and recolours the titles.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 底部导航栏: equal-width tabs, each an icon (a selector drawable) over a title. A click only
 * reports the index; setSelectStyle marks the selected tab.
 */
public class BottomTabView extends LinearLayout {

    public interface OnItemOnclickListener {
        void onItemClick(int index);
    }

    private int mTextSize = 12;
    private int mNormalColor = Color.GRAY;
    private int mSelectColor = Color.BLACK;
    /**
     * The empty arrays let initDatas run before setDataSource, which simply produces no tabs.
     */
    private String[] mTitles = new String[0];
    private int[] mIcons = new int[0];
    private int mSelectIndex;
    private OnItemOnclickListener mListener;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * textSize in sp; the colours are colour resource ids.
     */
    public void setTextStyle(int textSize, int normalColorRes, int selectColorRes) {
        mTextSize = textSize;
        // Colours are resolved here right away, but tabs already built keep their old title
        // colours until setSelectStyle or initDatas runs.
        mNormalColor = ContextCompat.getColor(getContext(), normalColorRes);
        mSelectColor = ContextCompat.getColor(getContext(), selectColorRes);
    }

    /**
     * The arrays are only stored here. No views change until initDatas is called.
     */
    public void setDataSource(String[] titles, int[] icons, int selectIndex) {
        mTitles = titles;
        mIcons = icons;
        mSelectIndex = selectIndex;
    }

    public void initDatas() {
        // Clearing first keeps repeated calls from appending a second set of tabs.
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // Titles decide the tab count. A title with no matching icon gets an empty ImageView,
            // and extra icons are ignored.
            if (i < mIcons.length) icon.setImageResource(mIcons[i]);
            item.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(mTitles[i]);
            // TextView.setTextSize(float) reads the value as sp.
            title.setTextSize(mTextSize);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(index);
            });
            // A width of 0 with weight 1 splits the row evenly, so four tabs in 1080 px get 270 px
            // each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Reapplies the stored selection to the newly built children.
        setSelectStyle(mSelectIndex);
    }

    public void setOnItemOnclickListener(OnItemOnclickListener listener) {
        mListener = listener;
    }

    /**
     * An index outside the tab range leaves every tab unselected. The cast and getChildAt(1) rely
     * on the layout initDatas builds, where the title is each item's second child.
     */
    public void setSelectStyle(int index) {
        mSelectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            item.setSelected(i == index);
            ((TextView) item.getChildAt(1)).setTextColor(i == index ? mSelectColor : mNormalColor);
        }
    }
}
