/*
 * Image view that clips its drawing to a rounded rectangle inside the padding. Corner radii in dp
 * come from XML attributes or setRadii and are converted to px with ToolDensity.dip2px. onDraw
 * rebuilds the clip path from the current size on each pass.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brasanix.tools.other.ToolDensity;
import com.zallalin.slimming.R;

/**
 * 圆角图片
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Eight values, as Path.addRoundRect expects: x/y pairs clockwise from top-left, then
     * top-right, bottom-right and bottom-left. Both values in a pair are equal, so the corners are
     * circular.
     */
    private float[] radii;

    /**
     * The radius, in dp, used for any corner attribute that is absent. Changing it after
     * construction does not alter radii.
     */
    public float defaultTotalRound = 0;

    private boolean isRight;

    public RoundImageView(Context context) {
        this(context, null);
    }


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        // Attributes are read by raw styleable index. Index 4 is read first because it is the
        // fallback for 0 to 3, so setting only index 4 to 8 gives all four corners 8 dp.
        defaultTotalRound = typedArray.getFloat(4, defaultTotalRound);

        float leftTopRound = typedArray.getFloat(1, defaultTotalRound);
        float rightTopRound = typedArray.getFloat(3, defaultTotalRound);
        float leftBottomRound = typedArray.getFloat(0, defaultTotalRound);
        float rightBottomRound = typedArray.getFloat(2, defaultTotalRound);

        leftTopRound = ToolDensity.dip2px(context, leftTopRound);
        rightTopRound = ToolDensity.dip2px(context, rightTopRound);
        leftBottomRound = ToolDensity.dip2px(context, leftBottomRound);
        rightBottomRound = ToolDensity.dip2px(context, rightBottomRound);

        // Index 1 maps to top-left, 3 to top-right, 2 to bottom-right and 0 to bottom-left.
        radii = new float[]{leftTopRound, leftTopRound, rightTopRound, rightTopRound, rightBottomRound, rightBottomRound, leftBottomRound, leftBottomRound};


        typedArray.recycle();

    }

    /**
     * The arguments are in dp. Their order (left-bottom before right-bottom) differs from the
     * array order, which stores right-bottom first.
     */
    public void setRadii(float radiusLeftTop, float radiusRightTop, float radiusLeftBottom, float radiusRightBottom) {


        radiusLeftTop = ToolDensity.dip2px(getContext(), radiusLeftTop);
        radiusRightTop = ToolDensity.dip2px(getContext(), radiusRightTop);
        radiusLeftBottom = ToolDensity.dip2px(getContext(), radiusLeftBottom);
        radiusRightBottom = ToolDensity.dip2px(getContext(), radiusRightBottom);


        radii = new float[]{radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop, radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom};


        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built from the current size and padding, so a 100×100 view with 10 px padding clips to
        // (10, 10, 90, 90).
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip is set before super.onDraw, so it cuts the image. The background is drawn
        // before onDraw and is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }
}
