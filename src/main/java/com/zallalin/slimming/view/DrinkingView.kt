/*
 * Draws a cup-shaped trapezoid that fills with water to a fraction of its height, with two
 * animated wave surfaces on top. The level is first read from a styled attribute at construction.
 * It is later set through percent or setPercent, both of which store a 0..1 fraction in mPercent
 * and trigger a redraw. startAnimation runs two looping animators whose values shift the wave
 * control points: dx for the front surface and dxChild for the back one. onDetachedFromWindow
 * cancels both animators, and onMeasure caches the width and height that onDraw uses to size every
 * shape.
 */
package com.zallalin.slimming.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.zallalin.slimming.R

/**
 * The gradients and colour arrays are rebuilt inside onDraw on every frame; this annotation
 * silences the lint warning about those allocations.
 */
@SuppressLint("DrawAllocation")
class DrinkingView : View{
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attributeSet: AttributeSet?) : this(ctx, attributeSet, 0)
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyle:Int) : super(ctx, attributeSet, defStyle) {
        mPaint.strokeWidth = 20f
        mPaint.style = Paint.Style.STROKE
        mPaint.isDither = true
        mPaint.isAntiAlias = true

        mCirclePaint.isAntiAlias = true
        mCirclePaint.style = Paint.Style.FILL
        mCirclePaint.isDither = true
        mCirclePaint.isAntiAlias = true

        mBgPaint.isAntiAlias = true
        mBgPaint.color = Color.parseColor("#F3FCFD")
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.isDither = true
        mBgPaint.isAntiAlias = true

        newPaint.isAntiAlias = true
        newPaint.color = Color.parseColor("#DEF5FF")
        newPaint.style = Paint.Style.FILL
        newPaint.isDither = true
        newPaint.isAntiAlias = true
        // This runs after the property initializers, so the attribute value (default 0.5) replaces
        // the 0.3f that mPercent starts with.
        initAttr(context, attributeSet, defStyle)
    }

    private fun initAttr(context: Context, attributeSet: AttributeSet?, defStyle: Int) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.DrinkingView, defStyle, 0)
        // Reads the first attribute of the DrinkingView styleable as a fraction of the cup's
        // height; the typed array is recycled right after, so it must not be used past this point.
        mPercent = ta.getFloat(0, 0.5f)
        ta.recycle()
    }


    /**
     * The integer percentage is clamped to 0..99, so 150 stores 99 and sets mPercent to 0.99, and
     * the full-cup branch in onDraw is never reached through this property. The initial 50 does
     * not run the setter, so it leaves mPercent unchanged.
     */
    var percent = 50
        set(value) {
            var number = value
            if (number > 99) number = 99
            if (number < 0) number = 0
            field = number
            mPercent = number.toFloat() / 100
            // postInvalidate lets this setter be called from a thread other than the UI thread.
            postInvalidate()
        }


    private val mPaint = Paint()
    private val mCirclePaint = Paint()
    private val mBgPaint = Paint()
    private var width = 0f
    private var height = 0f
    private val mPath = Path()
    private val newPaint = Paint()
    private val newPath = Path()
    /**
     * Water level as a fraction of the drawing height; a value of 1 or more selects the full-cup
     * shape in onDraw.
     */
    private var mPercent = 0.3f
    /**
     * Level of the back wave, recomputed in onDraw as mPercent plus 0.05 so that it shows above
     * the front surface.
     */
    private var newPercent = 0.35f
    /**
     * Horizontal offset of the front wave's control point, written by animator.
     */
    private var dx = 0
    /**
     * Horizontal offset of both back-wave control points, written by newAnimator.
     */
    private var dxChild = 0

    private var mAnimateMaxDx = 0f
    private var mAnimateDx = 0f
    private var animator: ValueAnimator? = null
    private var newAnimator: ValueAnimator? = null

    //2秒执行一个来回
    fun startAnimation(){
        // Each 2000 ms cycle walks 0→300→0 twice, holding wherever a keyframe repeats; the linear
        // interpolator moves dx evenly between keyframes, and the cycle repeats until it is
        // cancelled.
        animator = ValueAnimator.ofInt(0, 300, 300, 0, 0, 300, 300, 0)
        animator?.duration = 2000
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener {
            dx = (it.animatedValue as Int)
            invalidate()
        }
        // The back-wave keyframes run -80→80→-80→80, hold at 80, then return to -80 over the same
        // 2000 ms, so the two waves move out of step.
        newAnimator = ValueAnimator.ofInt(-80, 80, -80,80,80,-80)
        newAnimator?.duration = 2000
        newAnimator?.repeatCount = ValueAnimator.INFINITE
        newAnimator?.interpolator = LinearInterpolator()
        newAnimator?.addUpdateListener {
            dxChild = (it.animatedValue as Int)
            invalidate()
        }
        animator?.start()
        newAnimator?.start()

    }


    /**
     * Unlike the percent property, this takes the fraction directly with no clamping, so 1f or
     * more draws the full cup; it calls invalidate, so it belongs on the UI thread.
     */
    fun setPercent(p: Float) {
        mPercent = p
        invalidate()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // The drawing area is 20 px narrower and shorter than the measured size; a 400x600 spec
        // gives a width of 380, a height of 580 and a measured size of 380x600.
        widthSize -= 20
        width = widthSize.toFloat()
        height = heightSize.toFloat() - 20f
        setMeasuredDimension(width.toInt(), heightSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mPercent = mPercent
        val colors = intArrayOf(Color.parseColor("#A1DBFF"), Color.parseColor("#C9E9FF"))
        mPaint.shader = LinearGradient(0f, 0f, 0f, height, colors, null, Shader.TileMode.MIRROR)
        val circleColor = intArrayOf(Color.parseColor("#8AD3FF"), Color.parseColor("#C7E8FF"))
        mCirclePaint.shader = LinearGradient(0f, 0f, 0f, height, circleColor, null, Shader.TileMode.MIRROR)

        canvas.save()
        // From here on, coordinates are relative to the view's centre, so negative y points up.
        canvas.translate(measuredWidth / 2f, measuredHeight / 2f)
        val paddingWidth = 20f

        // The cup's top sits 25 px above -height/2 and its bottom at height/2; with a height of
        // 580 these are -315 and 290.
        val top = -(50+height)/2
        val down = height / 2

        // The top half-width is width/2 minus 20, and the bottom is narrower by width/6. With a
        // width of 380 this gives 170 and about 106.7, and centreWidth, the half-width at
        // mid-height, is about 138.3.
        val maxWidth = width / 2 - paddingWidth
        val mWidth = width / 6
        val minWidth = maxWidth - mWidth
        val centreWidth = width / 12 + minWidth


        val differenceSize = 8f

        val maxSize = 15f

        val endDifferenceSize = 12f
        mPath.rewind()
        // Outline of the cup, stroked with the vertical gradient.
        mPath.moveTo(-maxWidth, top)
        mPath.lineTo(maxWidth, top)
        mPath.lineTo(minWidth, down)
        mPath.lineTo(-minWidth, down)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
        //画填充背景
        mPath.reset()
        // The background fill is inset 8 px at the bottom and 15 px at the top, and its top edge
        // sits at -down rather than at the outline's top.
        mPath.moveTo(-minWidth + differenceSize, down - differenceSize)
        mPath.lineTo(minWidth - differenceSize, down - differenceSize)
        mPath.lineTo(maxWidth - maxSize, -down +maxSize)
        mPath.lineTo(-maxWidth + maxSize, -down +maxSize)
        mPath.close()
        canvas.drawPath(mPath, mBgPaint)

        newPath.rewind()
        // The back wave is drawn first, so the front water drawn later covers all of it except its
        // upper band.
        newPercent = mPercent +0.05f
        newPath.moveTo(-minWidth + endDifferenceSize, down - endDifferenceSize)
        newPath.lineTo(minWidth - endDifferenceSize, down - endDifferenceSize)

        // At 1 or above, the water reaches the inset top and closes with a single curve across it.
        if (newPercent >= 1) {
            newPath.lineTo(maxWidth - maxSize, -down +maxSize)
            newPath.quadTo(-maxWidth -endDifferenceSize +paddingWidth, -down +endDifferenceSize -paddingWidth, -maxWidth +maxSize, -down +maxSize)
        } else if(newPercent > 0.5f ){
            //上中部分
            val x = minWidth + mWidth * newPercent
            // Both partial branches put the surface at y = height/2 - height*p: with a height of
            // 580, p = 0.75 gives -145 here and p = 0.3 gives 116 in the else branch. x grows from
            // minWidth with p, following the slanted side.
            val y = height * (newPercent - 0.5f) //倒影进行处理

            newPath.lineTo(x - endDifferenceSize, -y + endDifferenceSize)
            // The wave's right end starts 12 px inside the side, and setBethel curves across to
            // the mirrored left side.
            setBethel((x + endDifferenceSize + paddingWidth) / 2, -y + endDifferenceSize, x - endDifferenceSize)
        }else if(newPercent == 0.5f) {
            // At exactly 0.5 the level is at y = 0, where the side lies at centreWidth, the same
            // as minWidth + mWidth * 0.5.
            newPath.lineTo(centreWidth - endDifferenceSize, 0f)
            setBethel((centreWidth + endDifferenceSize + paddingWidth) / 2, 0f, centreWidth - endDifferenceSize)
        } else {
            //上中部分
            val x = minWidth + mWidth * newPercent
            val y = down - height * newPercent
            newPath.lineTo(x - endDifferenceSize, y + endDifferenceSize)
            setBethel((x + endDifferenceSize + paddingWidth) / 2, y + endDifferenceSize, x - endDifferenceSize)
        }
        newPath.close()
        canvas.drawPath(newPath, newPaint)


        //画填充
        mPath.reset()
        mPath.moveTo(-minWidth + differenceSize, down - differenceSize)
        mPath.lineTo(minWidth - differenceSize, down - differenceSize)

        if (mPercent >= 1) {
            mPath.lineTo(maxWidth - maxSize, -down +maxSize)
            mPath.quadTo(-maxWidth -differenceSize +paddingWidth +dx, -down +differenceSize -paddingWidth, -maxWidth +maxSize, -down +maxSize)
        } else if(mPercent > 0.5f ){
            //上中部分
            val x = minWidth + mWidth * mPercent
            val y = height * (mPercent - 0.5f) //倒影进行处理
            mPath.lineTo(x - differenceSize, -y + differenceSize)
            // The control point sits 20 px above the level and is shifted right by dx, so the
            // front surface bulges and sweeps as the animator runs.
            mPath.quadTo(-x +differenceSize +paddingWidth +dx, -y +differenceSize -paddingWidth, -x +differenceSize, -y + differenceSize)
        }else if(mPercent == 0.5f) {
            mPath.lineTo(centreWidth - differenceSize, 0f)
            mPath.quadTo(-centreWidth + differenceSize +paddingWidth +dx, -paddingWidth, -centreWidth + differenceSize, 0f)
        }  else {
            //上中部分
            val x = minWidth + mWidth * mPercent
            val y = down - height * mPercent
            mPath.lineTo(x - differenceSize, y + differenceSize)
            mPath.quadTo(-x +differenceSize +paddingWidth +dx, y +differenceSize -paddingWidth, -x +differenceSize, y + differenceSize)
        }
        mPath.close()
        canvas.drawPath(mPath, mCirclePaint)

    }

    /**
     * Appends two curves from the current right point, first to x = 0 and then to -leftX, one
     * bending up and one bending down by 20 px. This gives one crest and one trough, and the crest
     * sits near (x + 32) / 2, left of the right end.
     */
    private fun setBethel(x: Float, y: Float, leftX: Float) {
        // two quadratic curves form the wave, shifted by dxChild
        newPath.quadTo(x +dxChild, y - 20f, 0f, y)
        newPath.quadTo(-x + dxChild, y + 20f, -leftX, y)

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both loops are cancelled and dropped, so startAnimation must be called again after the
        // view is reattached.
        animator?.cancel()
        newAnimator?.cancel()
        animator = null
        newAnimator = null
    }

}
