// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves: hosts its content view, adds the default header and footer, and passes refresh
// and load-more (autoRefresh/autoLoadMore, or a pull past the content's edge) to the listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mHeader, mFooter, mContent;
    private boolean mEnableLoadMore = true, mRefreshing, mLoading;
    private OnRefreshLoadMoreListener mListener;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        // With no creator set, the stub adds no header or footer, while SmartRefreshLayout falls
        // back to built-in defaults.
        if (sHeaderCreator != null) mHeader = addEdge(sHeaderCreator.createRefreshHeader(getContext(), this).getView(), Gravity.TOP);
        if (sFooterCreator != null) mFooter = addEdge(sFooterCreator.createRefreshFooter(getContext(), this).getView(), Gravity.BOTTOM);
    }

    private View addEdge(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId.length > 0) {
            // Only the first id is used, as a background; SmartRefreshLayout also takes a second
            // id as the accent colour, which this stub ignores.
            int color = ContextCompat.getColor(getContext(), primaryColorId[0]);
            if (mHeader != null) mHeader.setBackgroundColor(color);
            if (mFooter != null) mFooter.setBackgroundColor(color);
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as a pull-down does; false while one is running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        if (mHeader != null) mHeader.setVisibility(VISIBLE);
        // The listener is called at once, without the header animation that SmartRefreshLayout
        // runs first.
        if (mListener != null) mListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as a pull-up at the end does; false while disabled or busy. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) return false;
        mLoading = true;
        if (mFooter != null) mFooter.setVisibility(VISIBLE);
        if (mListener != null) mListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mContent != null) {
            float dy = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A drag past the touch slop at the content's edge starts the refresh or load-more at
            // once; SmartRefreshLayout waits for the pull to pass its trigger distance and be
            // released.
            if (dy > slop && !mContent.canScrollVertically(-1)) return autoRefresh();
            if (dy < -slop && !mContent.canScrollVertically(1)) return autoLoadMore();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
