/*
 * Builds a horizontally scrolling tab strip bound to a ViewPager. setViewPager rebuilds the row of
 * tabs from the adapter and registers a page listener. Swipes and tab clicks both end in
 * mCurrentTab and updateTabSelection. That method recolours the titles, scrolls the chosen tab to
 * the centre and invalidates, so onDraw paints the indicator under the same tab.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 滑动标签栏: one tab per page of the bound ViewPager, titled by the adapter's page titles, with an
 * indicator under the current tab. Child 0 is the LinearLayout of tabs, each tab a RelativeLayout
 * holding its TextView.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this flag a scroll view with no background skips onDraw, and the indicator would
        // never be painted.
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(Color.parseColor("#FF00D1C1"));
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        // Swipes reach the strip only through this listener. setCurrentTab's own setCurrentItem
        // also lands here when the page really changes.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A null adapter gives an empty strip; the loop reads adapter only when count is positive.
        int count = adapter == null ? 0 : adapter.getCount();
        // 15 dp of side padding in pixels, for example 45 px at density 3.
        int padding = (int) (15 * mDensity);
        for (int i = 0; i < count; i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, lp);
            tab.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Matches the page the pager already shows, so a pager set up before binding highlights
        // the right tab.
        mCurrentTab = vp.getCurrentItem();
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // The field is set first, so with no pager bound only the highlight changes.
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // Relies on the layout built in setViewPager: each child is a RelativeLayout whose
            // first child is the title.
            TextView title = (TextView) ((RelativeLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == mCurrentTab ? Color.parseColor("#FF373D52") : Color.parseColor("#FF8B95A6"));
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Lines the tab's centre up with the strip's centre. A tab at left 300, 100 wide, in a
        // 400-wide strip scrolls to 300 - 150 = 150. An out-of-range mCurrentTab gives a null
        // child and skips the scroll.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) return;
        float indicatorWidth = 20 * mDensity;
        // A 20 dp bar centred under the tab, drawn 3 dp tall along the bottom edge. For example, a
        // tab at 300 and 100 wide at density 2 starts the bar at 300 + (100 - 40) / 2 = 330.
        float left = tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2;
        canvas.drawRect(left, getHeight() - 3 * mDensity, left + indicatorWidth, getHeight(), mIndicatorPaint);
    }
}
