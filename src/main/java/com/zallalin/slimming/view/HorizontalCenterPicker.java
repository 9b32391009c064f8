/*
 * A horizontal RecyclerView that snaps items to the centre with LinearSnapHelper and tracks one
 * selected adapter position in mCurrentIndex. When a scroll comes to rest, the snapped view's
 * position is selected if it changed. setCurrentIndex selects programmatically and then moves the
 * item to the centre. mark shows the selection by giving the matching child the selected state and
 * full opacity and the others 0.4 alpha. It runs for visible children on each select and for each
 * child as it is attached.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 居中横向选择器: a horizontal list (any RecyclerView adapter) that snaps an item to the centre.
 * The centred item is marked selected, and a change of it is reported to OnSelectChangeListener.
 */
public class HorizontalCenterPicker extends RecyclerView {

    public interface OnSelectChangeListener {
        void onSelectChange(int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSelectChangeListener mListener;
    private int mCurrentIndex = -1;

    public HorizontalCenterPicker(Context context) {
        this(context, null);
    }

    public HorizontalCenterPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        // The first and last items get a margin of half the free width, so they too can be centred.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                int last = state.getItemCount() - 1;
                if (position != 0 && position != last) return;
                // Offsets can be requested before the child has been measured. Measuring it here
                // with an unbounded width gives its real width.
                if (view.getMeasuredWidth() == 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                }
                // max(0, ...) prevents a negative margin when an item is wider than the list.
                int edge = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                if (position == 0) outRect.left = edge;
                if (position == last) outRect.right = edge;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acting only when idle means selection changes once per gesture, not on every
                // frame of a fling.
                if (newState != SCROLL_STATE_IDLE) return;
                View center = snapHelper.findSnapView(getLayoutManager());
                int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
                // NO_POSITION covers a missing snap view or a view that is being removed.
                if (position != NO_POSITION && position != mCurrentIndex) select(position);
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    /**
     * Selects index, reports it at once and scrolls it to the centre once laid out.
     */
    public void setCurrentIndex(int index) {
        // Unlike the scroll path, this reports the index even when it equals the current one.
        select(index);
        // scrollToPosition only brings the item into view. The posted task runs after layout, when
        // the snap distance to the centre can be measured.
        scrollToPosition(index);
        post(() -> {
            View view = getLayoutManager().findViewByPosition(index);
            // The item may not be laid out yet, for example when the adapter is empty, and then no
            // centring is done.
            if (view == null) return;
            int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
            if (distance != null) scrollBy(distance[0], distance[1]);
        });
    }

    private void select(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            mark(getChildAt(i));
        }
        if (mListener != null) mListener.onSelectChange(index);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // RecyclerView reuses views, so each attached child must be restyled, or it keeps the look
        // of the position it last showed.
        mark(child);
    }

    private void mark(View child) {
        // The initial -1 matches no position, so every child starts dimmed until something is
        // selected.
        boolean selected = getChildAdapterPosition(child) == mCurrentIndex;
        child.setSelected(selected);
        child.setAlpha(selected ? 1f : 0.4f);
    }
}
