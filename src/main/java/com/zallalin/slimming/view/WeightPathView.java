/*
 * Draws a weight trend chart with one point per WeightDataBean: a smoothed curve, a gradient fill
 * under it, five horizontal grid lines, the first and last date labels, and an overlay for the
 * selected point. setData and onSizeChanged each run calculateGap, initPointFData and measurePath
 * in that order. The weight range sets the vertical scale, the scale places the pixel points, and
 * the points build the paths and start a 500 ms reveal animation. onDraw paints the fill, grid,
 * animated curve and then the selection; drawing the selection also stores the tap rectangle of
 * the "查看当日数据" label, which onTouchEvent tests. Dragging selects the point nearest the finger
 * horizontally, a tap selects a point within 12dp, a tap on the label opens the day record route,
 * and fast swipes go to the Scroller, which computeScroll applies.
 */
package com.zallalin.slimming.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalin.slimming.R;
import com.zallalin.slimming.bean.WeightDataBean;
import com.zallalin.slimming.utils.DataTimeUtils;
import com.zallalin.slimming.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightPathView  extends View {

    /**
     * 背景
     */
    private int backGroundColor = Color.WHITE;

    /**
     * 文字颜色
     */
    private int colorTextPaint = 0xff8b95a6;

    /**
     * 曲线颜色
     */
    private int colorBrokenLinePaint = 0xff00d1c1;

    /**
     * 坐标的画笔颜色
     */
    private int colorCoordinatePaint = 0xffeafcfa;

    /**
     * 折线点详情背景的颜色
     */
    private int colorDetailTextBg = 0x66000000;

    /**
     * drawAxis draws itemYSize + 2 grid lines, one defaultPadding apart, starting at the baseline
     * viewHeight - defaultPadding, so the top line sits at viewHeight - 5 * defaultPadding.
     */
    private static final int itemYSize = 3;

    /**
     * Set in calculateGap to the ceiling of a quarter of maxWeight; for example, a maximum of 70.5
     * gives ceil(17.625) = 18.
     */
    private int unitYItem;

    /**
     * Entries in display order; entry i is drawn at x = mMargin + itemWidth * i and matches point
     * i in pointFList.
     */
    private List<WeightDataBean> list = new ArrayList<>();

    /**
     * Pixel positions rebuilt by initPointFData, with the same size and order as list, so indexOf
     * on a point gives the index of its entry.
     */
    private List<PointF> pointFList = new ArrayList<>();

    /**
     * Null means nothing is selected, and drawPointsAndLine then resets mChoseDate to the current
     * date and draws no overlay.
     */
    private PointF pointFSelected = null;
    /**
     * 传进来的数据中的最大值
     */
    private float maxWeight;
    /**
     * 传进来的数据中的最小值
     */
    private float minWeight;
    /**
     * 折线点默认的半径
     */
    private float pointRadius;

    /**
     * view的宽度，取当前屏幕的宽度
     */
    private int viewWidth;
    /**
     * Set in onMeasure; every vertical position is taken from it, and the chart baseline is
     * viewHeight - defaultPadding.
     */
    private int viewHeight;
    /**
     * 默认间距，也是网格每一行的高度
     */
    private int defaultPadding;
    /**
     * 单位 item 的值在 Y 轴方向所占据的长度
     */
    private float unitVerticalGap;


    /**
     * 期望的view高度，实际测量的高度 viewHeight 是  expectViewHeight 和 父控件给的高度中较大的
     */
    private int expectViewHeight;
    /**
     * 底部文字的大小
     */
    private float textSize;

    /**
     * Text size of the detail box drawn by drawWaterDetailsText.
     */
    private float textSizeDetail;

    /**
     * X方向，曲线每个item应该占有的宽度
     */
    private float itemWidth;

    /**
     * Last touch position seen by onTouchEvent.
     */
    private float x, y;
    /**
     * Position at ACTION_DOWN; ACTION_UP uses it to require that a label tap both starts and ends
     * inside the label rectangle.
     */
    private float downX, downY;

    /**
     * Display width in pixels; onMeasure copies it into viewWidth, and it bounds the fling range.
     */
    private int screenWidth;
    private int screenHeight;

    private Paint brokenLinePaint;
    private Paint coordinatePaint;
    private Paint textPaint;
    private Paint textWeightPaint;

    private Paint textPaintDetail;
    /**
     * Reset at the start of each selection overlay and reused for circles, the label text, the
     * dashed line and the date box, so each drawing sets its own style and colour first.
     */
    private Paint circlePaint;

    private Paint backGroundPaint;
    private Paint backGroundDetailPaint;

    /**
     * Holds the full curve after measurePath; drawCurve then resets it every frame and reuses it
     * as the target for the animated part of the curve.
     */
    private Path curvePath;

    /**
     * Closed region under the curve, used for the gradient fill; drawBackBlue rebuilds it every
     * frame.
     */
    private Path curvePath2;
    private Path WaterDetailBgPath;
    /**
     * mPathMeasure measures the full curve and must exist before drawCurve runs with points; that
     * holds because initPointFData is always followed by measurePath.
     */
    private PathMeasure mPathMeasure,mPathMeasure2;
    private RectF rectF;
    private VelocityTracker velocityTracker;
    private ViewConfiguration viewConfiguration;
    private Scroller scroller;


    /**
     * 15dp inset on both sides, shared by grid lines, point x positions, date labels and the date
     * box clamping.
     */
    private int mMargin = (int) UIUtil.dp2pxF(15);
    /**
     * Date of the last drawn selection, passed as the route extra by lookTodayDate; when there is
     * no selection it falls back to the current date.
     */
    public String mChoseDate = DataTimeUtils.getCurrentDate();
    /**
     * Tap rectangle of the "查看当日数据" label, recomputed each time a selection is drawn. These fields
     * start at zero, so no touch can fall inside before the first selection has been drawn.
     */
    float mLookTodayLeft;
    float mLookTodayRight;
    float mLookTodayTop;
    float mLookTodayBottom;


    public boolean performClick() {
        return super.performClick();
    }

    public WeightPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightPathView(Context context) {
        this(context, null);
    }

    /**
     * Fixes all dp-based sizes and creates the paints, paths and Scroller once, so later layout
     * and drawing only reuse them.
     */
    public WeightPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 硬件加速层禁止
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        textSize = UIUtil.dp2pxF(11);
        textSizeDetail = UIUtil.dp2pxF(10);

        pointRadius = UIUtil.dp2pxF(5);
        setBackgroundColor(backGroundColor);


        defaultPadding = (int) UIUtil.dp2pxF(42);
        // The list is still empty here, so itemWidth starts as defaultPadding; setData and
        // onSizeChanged replace it.
        itemWidth = list.size() == 0 ? defaultPadding : getWidth() / list.size();
        //这里计算一个期望的高度
        expectViewHeight = defaultPadding * 7;
        // Display size is read once here and again in onSizeChanged.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        //线的画笔初始化
        brokenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brokenLinePaint.setColor(colorBrokenLinePaint);
        brokenLinePaint.setStrokeWidth(UIUtil.dp2pxF(3.5f));
        brokenLinePaint.setStyle(Paint.Style.STROKE);

        //坐标的画笔初始化
        coordinatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coordinatePaint.setColor(colorCoordinatePaint);
        coordinatePaint.setStrokeWidth(UIUtil.dp2pxF(0.5f));

        //底部横坐标文字的画笔初始化
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(colorTextPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //选中点体重文字的画笔初始化
        textWeightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textWeightPaint.setTextSize(UIUtil.dp2pxF(11));
        textWeightPaint.setColor(Color.WHITE);
        textWeightPaint.setTextAlign(Paint.Align.CENTER);

        //点击后文字的画笔的初始化
        textPaintDetail = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintDetail.setTextSize(textSizeDetail);
        textPaintDetail.setColor(backGroundColor);
        textPaintDetail.setTextAlign(Paint.Align.LEFT);

        //点的画笔初始化
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStrokeWidth(UIUtil.dp2pxF(1f));

        backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        backGroundDetailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backGroundDetailPaint.setColor(colorDetailTextBg);

        curvePath = new Path();

        curvePath2 = new Path();
        WaterDetailBgPath = new Path();

        rectF = new RectF();

        viewConfiguration = ViewConfiguration.get(context);
        scroller = new Scroller(context);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The tracker is created on the first touch and kept, and every event is added so the
        // velocity at ACTION_UP covers the whole gesture.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the content doesn't keep moving under the
                // finger.
                if(!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                x = event.getX();
                downX = x;
                downY = event.getY();
                // Returning true on DOWN makes the view receive the MOVE and UP events of this
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();

                // While the finger is over the label, the selection stays as it is. Elsewhere the
                // first point within 21dp horizontally of the finger is selected, so sliding along
                // the chart moves the selection whatever the finger's height.
                if(x> mLookTodayLeft && x < mLookTodayRight && y> mLookTodayTop && y < mLookTodayBottom) {

                } else {
                    for (int i = 0; i < pointFList.size(); i++) {
                        if (Math.abs(event.getX() - pointFList.get(i).x) < UIUtil.dp2pxF(21)) {
                            pointFSelected = pointFList.get(i);
                            invalidate();
                            break;
                        }
                    }



                }


                // While the finger stays within 60dp vertically of where it went down, the parent
                // may not intercept, so a vertically scrolling container doesn't take a sideways
                // drag; beyond 60dp the parent may take over.
                if (Math.abs(event.getY() - downY) < UIUtil.dp2pxF(60))
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();

                // Units of 1000 give pixels per second, the unit of the system minimum fling
                // velocity it is compared with.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocityX) > viewConfiguration.getScaledMinimumFlingVelocity()) {

                    // The velocity is negated so a leftward swipe raises scrollX. X is clamped to
                    // 0..viewWidth - screenWidth, and y stays at 0.
                    scroller.fling(getScrollX(), 0, -velocityX, 0, 0, viewWidth - screenWidth, 0
                            , 0);
                    invalidate();
                } else {
                    // A slow release counts as a tap. A press that starts on the label opens the
                    // day record only if it also ends on it; one released outside does nothing
                    // more.
                    if(downX>mLookTodayLeft && downX < mLookTodayRight && downY> mLookTodayTop && downY < mLookTodayBottom) {
                        if (x > mLookTodayLeft && x < mLookTodayRight && y > mLookTodayTop && y < mLookTodayBottom) {
                            Log.e("TAG", "onTouchEvent: ======mChoseDate:"+mChoseDate );
                            lookTodayDate();
                            return super.onTouchEvent(event);
                        } else {
                            return super.onTouchEvent(event);
                        }
                    } else {
                        // Point x values are in content coordinates, so scrollX is subtracted to
                        // compare them with the touch x, which is in view coordinates; the point
                        // must lie within 12dp on both axes.
                        int scrollX = getScrollX();
                        for (int i = 0; i < pointFList.size(); i++) {
                            if (Math.abs(event.getX() - (pointFList.get(i).x - scrollX)) < UIUtil.dp2pxF(12)
                                    && Math.abs(event.getY() - pointFList.get(i).y) < UIUtil.dp2pxF(12)) {
                                pointFSelected = pointFList.get(i);
                                invalidate();
                                break;
                            }
                        }

                    }


                }
                break;
        }


        return super.onTouchEvent(event);
    }

    /**
     * Finds the first entry whose reduce date equals mChoseDate. The route is opened only if that
     * entry's weight is above zero, so a missing date or a zero weight does nothing.
     */
    private void lookTodayDate() {
        Float weight = 0.0f;
        if(null != list && !list.isEmpty()) {
            for(int i=0;i<list.size();i++) {
                WeightDataBean weightDataBean = list.get(i);
                if(null != weightDataBean && TextUtils.equals(mChoseDate,weightDataBean.getReduceDate())) {
                    weight = weightDataBean.getWeight();
                    break;
                }
            }
        }
        if(weight > 0.0f) {
            ARouter.getInstance().build("/activity/day/record").withString("day_record_date", mChoseDate).navigation();
        }
    }

    /**
     * Called while drawing. As long as the Scroller reports an offset, its position is applied and
     * another frame is requested; it stops once computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Height under EXACTLY is the larger of the spec and 7 * defaultPadding; under any other mode
     * the spec size is ignored and 7 * defaultPadding is used. Width is always the spec size; for
     * example, at 3x density an EXACTLY height of 600px becomes 882px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        expectViewHeight = defaultPadding * 7;
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = Math.max(heightSize, expectViewHeight);
        } else {
            viewHeight = expectViewHeight;

        }
        float usageWidth = itemWidth * list.size() + 1;
        // viewWidth follows the screen rather than the measured width; it serves as the fling
        // bound and as the right limit of the detail box.
        viewWidth = screenWidth;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);

    }








    /**
     * Uses the real width with a single margin: a width of 1080, a margin of 45 and 7 items give
     * 1035/7 ≈ 147.86, so the last point sits at 45 + 6 * 147.86 ≈ 932.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        defaultPadding = (int) UIUtil.dp2pxF(42);
        itemWidth = (list.size() == 0 ? defaultPadding : (getWidth() - mMargin) * 1.0f / list.size());
        // Order matters: calculateGap sets the range and scale that initPointFData needs for y,
        // and measurePath needs the finished points.
        calculateGap();
        initPointFData();
        // The curve is measured again on the new points, which setData before layout put at zero size.
        measurePath();
    }

    /**
     * A null list is ignored and the current data stays on screen.
     */
    public void setData(List<WeightDataBean> data) {
        if(data == null) {
            return;
        }

        // The previous list is emptied before the reference is replaced. The caller's list is
        // copied, so a caller passing the same list again keeps its entries.
        list.clear();
        pointFList.clear();
        pointFSelected = null;
        list = new ArrayList<>(data);
        // Spreads the points from mMargin to width minus mMargin. For example, a width of 1080, a
        // margin of 45 and 7 items give 990/6 = 165, so the last x is 1035. getMeasuredWidth() is
        // 0 before the first measure pass. onSizeChanged later recomputes itemWidth with its own
        // formula. A single entry has no gap to spread, so it takes the default width.
        itemWidth = (data.size() < 2 ? defaultPadding : (getMeasuredWidth()-2*mMargin) * 1.0f / (list.size()-1));
        // With empty data, calculateGap returns early and keeps the old range, no points are
        // built, and measurePath still runs on an empty path.
        calculateGap();
        initPointFData();
        measurePath();
    }

    /**
     * Each segment is a cubic whose two control points share the midpoint x, the first at the
     * start's y and the second at the end's y, so the curve is flat at every data point. For
     * example, (45,300) to (210,200) uses the controls (127.5,300) and (127.5,200).
     */
    private void measurePath() {
        curvePath.reset();
        for (int i = 0; i< pointFList.size(); i++) {

            if (i == 0) {
                curvePath.moveTo(pointFList.get(i).x, pointFList.get(i).y);

            }


            if (i != pointFList.size() - 1) {
                curvePath.cubicTo((pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i).y,
                        (pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i + 1).y,
                        pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            }
        }

        mPathMeasure = new PathMeasure();
        mPathMeasure.setPath(curvePath, false);
        // The full length is stored so the animator can turn a 0..1 fraction into a drawing
        // distance.
        pathLength = mPathMeasure.getLength();

        // The fill region follows the same curve, then drops to the baseline under the last point,
        // runs back under the first point and closes. With one point this gives only a vertical
        // edge.
        curvePath2.reset();
        for (int i = 0; i< pointFList.size(); i++) {
            if (i == 0) {
                curvePath2.moveTo(pointFList.get(0).x, pointFList.get(0).y);
            }


            if (i != pointFList.size() - 1) {
                curvePath2.cubicTo((pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i).y,
                        (pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i + 1).y,
                        pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            } else {
                curvePath2.lineTo(pointFList.get(i).x, viewHeight - defaultPadding);
                curvePath2.lineTo(pointFList.get(0).x, viewHeight - defaultPadding);
                curvePath2.close();
            }
        }

        mPathMeasure2 = new PathMeasure();
        mPathMeasure2.setPath(curvePath2, false);
        pathLength2 = mPathMeasure2.getLength();

        //曲线逐步绘制的动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {

            mEndDistance = (float) animation.getAnimatedValue() * pathLength;

            mEndDistance2 = (float) animation.getAnimatedValue() * pathLength2;

            invalidate();

        });
        valueAnimator.start();
    }
    /***
     * 目的是计算坐标点在画布上的真实坐标
     */

    private void initPointFData() {
        // A selected point is kept by its index, as the rebuilt list holds new points.
        int selected = pointFList.indexOf(pointFSelected);
        pointFList.clear();
        for (int i = 0; i< list.size(); i++) {
            float weight = list.get(i).getWeight();
            float pointRealY = 0;
            if(maxWeight == minWeight) {
                // With baseline B and padding p, the lowest weight sits 1.2p above B and the
                // highest sits unitVerticalGap * (max - min) = 2.8p higher, which is 4p above B,
                // on the top grid line. Equal weights use the full 2.8p gap and so also sit 4p
                // above B.
                pointRealY = viewHeight - defaultPadding - defaultPadding * 4.0f * 0.3f - unitVerticalGap;
            } else {
                pointRealY = viewHeight - defaultPadding - defaultPadding * 4.0f * 0.3f - unitVerticalGap * (weight - minWeight);
            }
            // Same x formula as drawAxis and drawPointsAndLine, so labels and the dashed line line
            // up with the points.
            float pointRealX = mMargin + itemWidth * i;
            pointFList.add(new PointF(pointRealX, pointRealY));
        }
        if (selected >= 0) {
            pointFSelected = pointFList.get(selected);
        }
    }

    /**
     * 算出传进来的数据的最大值
     * 拿到准备算出Y方向一个刻度值占据几个px
     */
    private void calculateGap() {
        if(list.isEmpty()) {
            return;
        }
        // Each weight is compared with the running extremes, so after the loop maxWeight and
        // minWeight hold the list's largest and smallest values; one entry makes them equal.
        float maxTemp = -1, minTemp = 99999;
        for(WeightDataBean dayBean : list) {
            float tempByDay = dayBean.getWeight();//体重
            if(tempByDay > maxTemp) {
                maxWeight = tempByDay;
                maxTemp = tempByDay;
            }
            if(tempByDay < minTemp) {
                minWeight = tempByDay;
                minTemp = tempByDay;
            }

        }
        unitYItem = (int) Math.ceil(maxWeight / 4.0f);
        // Equal extremes would divide by zero, so the full 2.8p is used instead. For example,
        // weights 60, 62.5 and 58 at p = 126px give 352.8 / 4.5 = 78.4 px per kg.
        if(maxWeight == minWeight) {
            unitVerticalGap = defaultPadding * 4.0f * 0.7f;
        } else {
            unitVerticalGap = defaultPadding * 4.0f * 0.7f / (maxWeight - minWeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill is painted first so the grid lines, curve and selection overlay are drawn over
        // it.
        drawBackBlue(canvas);
        //画网格线
        drawAxis(canvas);
        drawCurve(canvas);
        drawPointsAndLine(canvas);
    }

    /**
     * Builds a rounded box 12dp to the right of the selected point, 45dp plus the text width wide
     * and 40dp tall; if its right edge passes viewWidth, it is mirrored to the left of the point.
     */
    private void drawWaterDetailsText(Canvas canvas) {
        canvas.save();
        WaterDetailBgPath.reset();
        if(pointFSelected == null) {
            return;

        }
        WeightDataBean waterDetailsByDay = list.get(pointFList.indexOf(pointFSelected));
        String detailsTextO = "用量：" + (waterDetailsByDay.getWeight());
        rectF.left = pointFSelected.x + UIUtil.dp2pxF(12);
        rectF.right = pointFSelected.x + UIUtil.dp2pxF(12) + UIUtil.dp2pxF(45) + UIUtil.getTextWidth(textPaintDetail, detailsTextO);
        rectF.top = pointFSelected.y - UIUtil.dp2pxF(52);
        rectF.bottom = pointFSelected.y - UIUtil.dp2pxF(12);
        //绘制的背景超出了右侧
        if(rectF.right > viewWidth) {
            rectF.left = pointFSelected.x - UIUtil.dp2pxF(12) - UIUtil.dp2pxF(45) - UIUtil.getTextWidth(textPaintDetail, detailsTextO);
            rectF.right = pointFSelected.x - UIUtil.dp2pxF(12);
        }

        WaterDetailBgPath.moveTo(rectF.left, rectF.top);
        WaterDetailBgPath.addRoundRect(rectF, UIUtil.dp2pxF(5), UIUtil.dp2pxF(5),Path.Direction.CW);

        canvas.drawPath(WaterDetailBgPath, backGroundDetailPaint);

        Paint.FontMetrics fontMetrics = textPaintDetail.getFontMetrics();
        canvas.drawText(detailsTextO, 0, detailsTextO.length(), rectF.left + UIUtil.dp2pxF(8), rectF.bottom - UIUtil.dp2pxF(28) - (fontMetrics.ascent + fontMetrics.descent) / 2, textPaintDetail);
        canvas.restore();
    }

    /**
     * 画某一点的折线，和点下方时间文字的
     * 背景
     * @param canvas
     */
    private void drawPointsAndLine(Canvas canvas) {
        canvas.save();
        circlePaint.reset();
        if(null == pointFSelected) {
            mChoseDate=DataTimeUtils.getCurrentDate();
            return;
        }


        float x_point = pointFSelected.x;
        float y_point = pointFSelected.y;

        //画选中的背景圆
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(0x4000d1c1);
        canvas.drawCircle(x_point, y_point, pointRadius + UIUtil.dp2pxF(5),
                circlePaint);

        //画选中的圆白圈
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(backGroundColor);
        canvas.drawCircle(x_point, y_point, pointRadius + UIUtil.dp2pxF(2),
                circlePaint);

        //画选中的圈点
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(colorBrokenLinePaint);
        canvas.drawCircle(x_point, y_point, pointRadius, circlePaint);
        WeightDataBean weightDataBean = list.get(pointFList.indexOf(pointFSelected));


        String curValue = weightDataBean.getWeight() + "kg";
        Bitmap bitmapTip = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_weight_tip);
        float startBitmapLeft = 0;
        // The tip is a 52dp window centred on the point and clamped to the view edges; for
        // example, a point at x = 20 with 26dp = 78px gives 20 - 78 < 0, so the tip starts at 0.
        if (x_point - UIUtil.dp2pxF(26) < 0) {
            startBitmapLeft = 0;
        } else if(x_point + UIUtil.dp2pxF(26) > getMeasuredWidth()){
            startBitmapLeft = getMeasuredWidth() - UIUtil.dp2pxF(26) * 2;
        } else {
            startBitmapLeft = x_point - UIUtil.dp2pxF(26);
        }
        canvas.drawBitmap(bitmapTip, startBitmapLeft, defaultPadding * 2 - UIUtil.dp2pxF(40), circlePaint);
        // When getPredictFlag() is true, the tip shows the fixed text instead of the weight.
        if(weightDataBean.getPredictFlag()) {
            curValue = "未记录";
        }
        canvas.drawText(curValue, startBitmapLeft + UIUtil.dp2pxF(24), defaultPadding * 2 - UIUtil.dp2pxF(25), textWeightPaint);



        circlePaint.setColor(colorBrokenLinePaint);
        circlePaint.setTextSize(UIUtil.dp2pxF(10));
        String downValue = "查看当日数据";
        float lookLeftX = 0;
        // The label starts 6dp left of the tip and is clamped the same way; it and its arrow are
        // drawn only when the weight is non-zero, but the tap rectangle below is updated in either
        // case.
        if(startBitmapLeft - UIUtil.dp2pxF(6) < 0) {
            lookLeftX = 0;
        }else if(startBitmapLeft + UIUtil.getTextWidth(circlePaint, downValue) - UIUtil.dp2pxF(6) > getMeasuredWidth()) {
            lookLeftX = getMeasuredWidth() - UIUtil.getTextWidth(circlePaint,downValue);
        } else {
            lookLeftX = startBitmapLeft - UIUtil.dp2pxF(6);
        }
        if(weightDataBean.getWeight() == 0) {
        } else {
            canvas.drawText(downValue, lookLeftX, defaultPadding * 2 - UIUtil.dp2pxF(50), circlePaint);

            Bitmap leftBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_weight_record_arrow_right);
            canvas.drawBitmap(leftBitmap, lookLeftX + UIUtil.dp2pxF(2) + UIUtil.getTextWidth(circlePaint, downValue), defaultPadding * 2 - UIUtil.dp2pxF(55), circlePaint);
        }


        float mOffset = UIUtil.dp2pxF(8);

        // The rectangle covers the text width plus 8dp on each side; vertically it spans 16dp
        // above an estimated 8dp text height to 8dp below the baseline. At p = 126px and 3x
        // density the baseline is 102, so the rectangle runs from 54 to 126.
        mLookTodayTop = defaultPadding * 2 - UIUtil.dp2pxF(50) - UIUtil.dp2pxF(8) - mOffset;
        mLookTodayLeft = lookLeftX  - mOffset;
        mLookTodayRight = lookLeftX  +UIUtil.getTextWidth(circlePaint, downValue) + mOffset;
        mLookTodayBottom = defaultPadding * 2 - UIUtil.dp2pxF(50)  + mOffset;

        //画选中的线
        circlePaint.setColor(colorBrokenLinePaint);
        circlePaint.setStrokeWidth(UIUtil.dp2pxF(1f));
        float[] values = new float[2];
        values[0] = UIUtil.dp2pxF(5);
        values[1] = UIUtil.dp2pxF(2);

        PathEffect pathEffect = new DashPathEffect(values, 0);
        circlePaint.setPathEffect(pathEffect);

        // Dashes of 5dp with 2dp gaps, drawn from 2p down to the baseline.
        canvas.drawLine(x_point, defaultPadding * 2, x_point, viewHeight - defaultPadding,
                circlePaint);



        String xAxisTime = weightDataBean.getReduceDate();
        // Recorded every frame, so lookTodayDate always uses the selection drawn last.
        mChoseDate = weightDataBean.getReduceDate();
        // Strings longer than five characters lose their first five, so a ten-character
        // year-month-day form keeps its last five.
        if(!TextUtils.isEmpty(xAxisTime) && xAxisTime.length() > 5) {
            xAxisTime = xAxisTime.substring(5);
        }
        float pointRealY = viewHeight - defaultPadding + UIUtil.dp2pxF(15);
        float pointRealX = 0;
        // Same formula as in initPointFData, so this equals the selected point's x.
        pointRealX = mMargin + pointFList.indexOf(pointFSelected) * itemWidth;

        //画选中的线下面的时间 rect

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int _room = UIUtil.dp2px(4);
        RectF bgRectF = new RectF();
        bgRectF.left = pointRealX - UIUtil.getTextWidth(textPaint, xAxisTime) / 2 - _room;
        bgRectF.right = pointRealX + UIUtil.getTextWidth(textPaint, xAxisTime) / 2 + _room;
        bgRectF.top = + pointRealY+ (fontMetrics.ascent + fontMetrics.descent) / 2 - _room;
        bgRectF.bottom = pointRealY- (fontMetrics.ascent + fontMetrics.descent) / 2 + _room;
        // The date box is moved back inside the margins on whichever side it crosses, keeping its
        // width of text plus 4dp per side.
        if(bgRectF.left < mMargin) {
            bgRectF.left = mMargin;
            bgRectF.right = mMargin + UIUtil.getTextWidth(textPaint, xAxisTime) + _room * 2;
        }else if(bgRectF.right > getMeasuredWidth() - mMargin) {
            bgRectF.right = getMeasuredWidth() - mMargin;
            bgRectF.left = bgRectF.right - (UIUtil.getTextWidth(textPaint, xAxisTime) + _room * 2);
        }

        canvas.drawRoundRect(bgRectF, UIUtil.dp2pxF(2), UIUtil.dp2pxF(2), circlePaint);

        // textPaint is left white here; drawAxis sets its colour back before drawing the date
        // labels on the next frame.
        textPaint.setColor(0xFFFFFFFF);
        canvas.drawText(xAxisTime, 0, xAxisTime.length(), (bgRectF.left + bgRectF.right) / 2,  pointRealY - (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint);


        canvas.restore();
    }

    float pathLength = 0;
    float mEndDistance = 0;

    /**
     * Fills under the curve with a gradient from a faint tint at the highest point, the one with
     * the smallest y, down to white at the baseline under the first point; CLAMP keeps the end
     * colours beyond that span.
     */
    private void drawBackBlue(Canvas canvas) {
        if(pointFList.isEmpty()) {
            return;
        }
        canvas.save();

        //搜索Y值最小的点（因为在本View中Y值最小，在屏幕中显示的是最高的点）
        PointF maxPointYF = pointFList.get(0);
        for (PointF pointF : pointFList) {
            if (pointF.y < maxPointYF.y) {
                maxPointYF = pointF;
            }
        }

        backGroundPaint.setAntiAlias(true);
        LinearGradient linearGradient = new LinearGradient(maxPointYF.x, maxPointYF.y,
                pointFList.get(0).x, viewHeight - defaultPadding,
                new int[] { 0x1200d1c1, 0xffffffff }, null, Shader.TileMode.CLAMP);
        backGroundPaint.setShader(linearGradient);
        curvePath2.reset();
        for (int i = 0; i< pointFList.size(); i++) {
            if (i == 0) {
                curvePath2.moveTo(pointFList.get(i).x, pointFList.get(i).y);
            }

            if (i != pointFList.size() - 1) {
                curvePath2.cubicTo((pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i).y,
                        (pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i + 1).y,
                        pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            } else {
                curvePath2.lineTo(pointFList.get(i).x, viewHeight - defaultPadding);
                curvePath2.lineTo(pointFList.get(0).x, viewHeight - defaultPadding);
                curvePath2.close();

            }


        }
        canvas.drawPath(curvePath2,backGroundPaint);

        canvas.restore();

    }
    float mEndDistance2 = 0;
    float pathLength2 = 0;
    /**
     * 连接各点成曲线
     */
    private void drawCurve(Canvas canvas) {
        if(pointFList.isEmpty()) {
            return;
        }
        canvas.save();

        curvePath.reset();

        for (int i = 0; i< pointFList.size(); i++) {

            if (i == 0) {
                curvePath.moveTo(pointFList.get(i).x, pointFList.get(i).y);
            }

        }

        mPathMeasure.getSegment(0,mEndDistance, curvePath, false);

        canvas.drawPath(curvePath, brokenLinePaint);

        /**
         * 以下代码是画首尾两个点
         */
        for (int i = 0; i < pointFList.size(); i++) {
            // The first point's marker is always drawn; the last appears only once the animated
            // distance equals the full length, which is exact at a fraction of 1.
            if (i == 0 || (i == pointFList.size() - 1 && mEndDistance == pathLength)) {
                PointF pointF = pointFList.get(i);

                circlePaint.setStrokeWidth(UIUtil.dp2pxF(1));
                circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                circlePaint.setColor(colorBrokenLinePaint);
                canvas.drawCircle(pointF.x, pointF.y, UIUtil.dp2pxF(4), circlePaint);
                circlePaint.setColor(0xffffffff);
                canvas.drawCircle(pointF.x, pointF.y, UIUtil.dp2pxF(2), circlePaint);
            }


        }

        canvas.restore();
    }

    /**
     * 画坐标
     * @param canvas
     */
    private void drawAxis(Canvas canvas) {
        canvas.save();

        for (int i = 0; i < itemYSize + 2; i++) {
            //横坐标（底部）为第一条线
            canvas.drawLine(mMargin, viewHeight - defaultPadding - defaultPadding * i,
                    getMeasuredWidth() - mMargin,  viewHeight - defaultPadding - defaultPadding * i,
                    coordinatePaint);
        }

        textPaint.setColor(colorTextPaint);
        String xAxisTime = "";
        float pointRealX;
        float pointRealY = viewHeight - defaultPadding + UIUtil.dp2pxF(15);
        for (int i = 0; i < list.size(); i++) {
            //坐标轴上的日期的文字的相关处理
            xAxisTime = list.get(i).getReduceDate();
            if(!TextUtils.isEmpty(xAxisTime) && xAxisTime.length() > 5) {
                xAxisTime = xAxisTime.substring(5);
            }
            pointRealX = mMargin + itemWidth * i;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            if(i == 0) {
                canvas.drawText(xAxisTime, 0,  xAxisTime.length(), mMargin + UIUtil.getTextWidth(textPaint, xAxisTime)/2, pointRealY- (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint);
            } else if(i == list.size() - 1) {
                canvas.drawText(xAxisTime, 0,  xAxisTime.length(), pointRealX - UIUtil.getTextWidth(textPaint, xAxisTime)/2, pointRealY- (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint);
            }

        }
        float yVerticalCenter = defaultPadding / 2;
        if (!pointFList.isEmpty()) {
            for (int i = 0; i < itemYSize + 2; i++) {
                String key = i * unitYItem + "";

                float pointRealYText = viewHeight - (defaultPadding + i * defaultPadding);

                textPaint.getFontMetrics();
            }
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        canvas.restore();

    }


    /**
     * Builds the same closed fill region as drawBackBlue and returns the shared curvePath2 itself,
     * so any later rebuild in measurePath or drawBackBlue replaces what it holds.
     */
    private Path getCurveAndAliasPath() {
        curvePath2.reset();
        for (int i = 0; i< pointFList.size(); i++) {
            if (i == 0) {
                curvePath2.moveTo(pointFList.get(i).x, pointFList.get(i).y);
            }

            if (i != pointFList.size() - 1) {
                curvePath2.cubicTo((pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i).y,
                        (pointFList.get(i).x + pointFList.get(i + 1).x) / 2, pointFList.get(i + 1).y,
                        pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            } else {
                curvePath2.lineTo(pointFList.get(i).x, viewHeight - defaultPadding);
                curvePath2.lineTo(pointFList.get(0).x, viewHeight - defaultPadding);
                curvePath2.close();
            }


        }
        return curvePath2;
    }


}
