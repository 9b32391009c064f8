/*
 * Builds a dialog whose background is a fading blurred copy of a given view, with menu items that
 * slide up one after another. Each item opens a record screen, an ARouter path or a callback, then
 * closes the dialog. The init block creates a Handler chain, and the constructor starts it. The
 * chain reveals the items in 50 ms steps and then drops itself. Every item shares one click
 * listener. The close button rotates and dismisses the dialog only when that rotation ends.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import com.alibaba.android.arouter.launcher.ARouter
import com.brasanix.tools.system.OnToolClickListener
import com.zallalin.slimming.R
import com.zallalin.slimming.fans.activity.DayRecordActivity
import com.zallalin.slimming.view.BlurringView

class VagueDialog : Dialog {
    /**
     * These are the message codes for the reveal chain in mHandler. START_ZERO only starts the
     * chain, and each later code reveals one step, so all five values must stay distinct.
     */
    private var START_ZERO = -1
    private var START_ONE = 0
    private var START_TWO = 1
    private var START_THREE = 2
    private var START_FOUR = 3

    private var releasePost: View? = null
    private var releaseTopic: View? = null
    private var createQuestion: View? = null
    private var ll_weight: View? = null
    private var close: View? = null

    private var mHandler: Handler? = null
    /**
     * This optional callback runs when ll_weight is tapped, just before the dialog dismisses. If
     * it is null, the tap only dismisses.
     */
    var weightOnClickListener: WeightOnClickListener? = null

    private var isPointRefIn = true

    /**
     * Blurs the activity's whole decor view. Passing -1 keeps the window at MATCH_PARENT height
     * instead of the content's measured height.
     */
    constructor(context: Activity) : this(context, context.window.decorView, -1)

    constructor(context: Context, blurredView: View?, vagueHeight: Int) : super(
        context,
        R.style.circle_vague_dialog_style
    ) {
        // Kotlin runs the property initializers and the init block before this body, so
        // mOnToolClickListener and mHandler already exist here. Any exception is only printed,
        // which leaves the dialog as far as setup got.
        try {
            val dialogWindow = window!!
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            val view = View.inflate(context, R.layout.release_menu_window, null)
            val mBlurringView = view.findViewById<BlurringView>(R.id.blurring_view)
            if (blurredView != null) {
                mBlurringView.setBlurredView(blurredView, vagueHeight)
                mBlurringView.invalidate()
            }
            // measure(0, 0) passes UNSPECIFIED specs on both axes, so measuredHeight is the
            // layout's natural height. That height is used only when vagueHeight is not -1: any
            // other value, such as 600, shrinks the window to the content's height.
            view.measure(0, 0)
            if (vagueHeight != -1) {
                lp.height = view.measuredHeight
            }
            // The attributes are assigned back so the width and height changes reach the window.
            dialogWindow.attributes = lp
            dialogWindow.setWindowAnimations(R.style.popupwindow)
            // initView must run before setClick, because setClick dereferences those views with
            // !!.
            initView(view)
            setClick()
            setContentView(view)
            mBlurringView.startAnimation(bgAnimation())
            // The first message is queued on the looper of the thread that builds the dialog. The
            // items therefore start appearing about when the dialog is shown from that thread.
            if (mHandler != null) {
                mHandler!!.sendEmptyMessage(START_ZERO)
            } else {
                createQuestion!!.visibility = View.VISIBLE
                releasePost!!.visibility = View.VISIBLE
                releaseTopic!!.visibility = View.VISIBLE
                close!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setWeightOnclickList(weightOnClickListener: WeightOnClickListener) {
        this.weightOnClickListener = weightOnClickListener
    }

    /**
     * Starts DayRecordActivity from the dialog's context with the given "type" extra, then
     * dismisses. The createQuestion item uses it with "record_food".
     */
    private fun startToDayRecord(recordType: String) {
        isPointRefIn = false
        val intentFood = Intent(context, DayRecordActivity::class.java)
        intentFood.putExtra("type", recordType)
        context.startActivity(intentFood)
        dismiss()
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setOnDismiss(dismissListener: DialogInterface.OnDismissListener): VagueDialog {
        setOnDismissListener(dismissListener)
        return this
    }

    override fun show() {
        isPointRefIn = true
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * createQuestion is hidden here and stays hidden until the chain's START_ONE step makes it
     * visible.
     */
    private fun initView(rootView: View) {
        close = rootView.findViewById(R.id.close)
        createQuestion = rootView.findViewById(R.id.createQuestion)
        createQuestion?.visibility = View.GONE
        releasePost = rootView.findViewById(R.id.releasePost)
        releaseTopic = rootView.findViewById(R.id.releaseTopic)
        ll_weight = rootView.findViewById(R.id.ll_weight)
    }

    private fun setClick() {
        createQuestion!!.setOnClickListener(mOnToolClickListener)
        releasePost!!.setOnClickListener(mOnToolClickListener)
        releaseTopic!!.setOnClickListener(mOnToolClickListener)
        ll_weight!!.setOnClickListener(mOnToolClickListener)
        close!!.setOnClickListener(mOnToolClickListener)
    }

    /**
     * This 500 ms fade-in of the blur view starts in the constructor, alongside the item chain.
     */
    private fun bgAnimation(): Animation {
        val alpha = AlphaAnimation(0f, 1f)
        alpha.duration = 500
        return alpha
    }

    private fun oneAnimation(): Animation {
        val alpha = AlphaAnimation(0f, 1f)
        alpha.duration = 300
        return alpha
    }

    private fun twoAnimation(): Animation {
        val alpha = AlphaAnimation(0f, 1f)
        alpha.duration = 500
        alpha.fillAfter = true
        return alpha
    }

    /**
     * Each item starts 1000 px below its place and rises over 500 ms. The overshoot interpolator
     * carries it past the target, and it then settles back.
     */
    private fun itemAnimation(): Animation {
        val translate = TranslateAnimation(0f, 0f, 1000f, 0f)
        translate.duration = 500
        val overshootInterpolator = OvershootInterpolator()
        // 将它设置到平移动画中
        translate.interpolator = overshootInterpolator
        return translate
    }

    /**
     * Rotates the close button 90 degrees about its centre over 300 ms. Dismissal happens in
     * onAnimationEnd, so the dialog stays visible until the turn completes.
     */
    private fun closeAnimation(): Animation {
        val rotate: Animation = RotateAnimation(
            0f, 90f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        //设置动画执行的时间
        rotate.duration = 300
        //监听动画的执行
        rotate.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                //动画开始时执行的代码我们这里什么也没写
            }

            override fun onAnimationRepeat(animation: Animation) {
                //重复时执行的代码我们这里什么也没写
            }

            override fun onAnimationEnd(animation: Animation) {
                this@VagueDialog.dismiss()
            }
        })
        return rotate
    }

    interface WeightOnClickListener {
        fun onclickList()
    }

    /**
     * One listener serves all five items and dispatches on view.id. Any other id does nothing
     * beyond super.onClick.
     */
    private val mOnToolClickListener = object : OnToolClickListener() {
        override fun onClick(view: View) {
            super.onClick(view)
            when (view.id) {
                R.id.createQuestion -> startToDayRecord("record_food")
                R.id.close -> {
                    isPointRefIn = true
                    close!!.startAnimation(closeAnimation())
                }
                // The callback runs before dismiss, while the dialog is still showing.
                R.id.ll_weight -> {
                    isPointRefIn = false
                    if (weightOnClickListener != null) {
                        weightOnClickListener!!.onclickList()
                    }
                    dismiss()
                }
                // Opens the "/activity/add/food" route with type "record_sport" and closes the
                // dialog.
                R.id.releasePost -> {
                    isPointRefIn = false
                    ARouter.getInstance().build("/activity/add/food")
                        .withString("type", "record_sport")
                        .navigation()
                    dismiss()
                }
                R.id.releaseTopic -> {
                    isPointRefIn = false
                    ARouter.getInstance().build("/center/record/drinking")
                        .navigation()
                    dismiss()
                }
            }
        }
    }

    init {
        // 菜单项依次以50ms间隔弹出
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what = msg.what
                // Each step shows its view with itemAnimation and schedules the next step 50 ms
                // later. From START_ZERO at t=0, createQuestion appears at 50 ms, releasePost and
                // close at 100 ms, releaseTopic at 150 ms and ll_weight at 200 ms.
                if (what == START_ZERO) {
                    sendEmptyMessageDelayed(START_ONE, 50)
                } else if (what == START_ONE) {
                    createQuestion!!.visibility = View.VISIBLE
                    createQuestion!!.startAnimation(itemAnimation())
                    sendEmptyMessageDelayed(START_TWO, 50)
                } else if (what == START_TWO) {
                    releasePost!!.visibility = View.VISIBLE
                    releasePost!!.startAnimation(itemAnimation())
                    close!!.visibility = View.VISIBLE
                    close!!.startAnimation(itemAnimation())
                    sendEmptyMessageDelayed(START_THREE, 50)
                } else if (what == START_THREE) {
                    releaseTopic!!.visibility = View.VISIBLE
                    releaseTopic!!.startAnimation(itemAnimation())
                    sendEmptyMessageDelayed(START_FOUR, 50)
                } else if (what == START_FOUR) {
                    ll_weight!!.visibility = View.VISIBLE
                    ll_weight!!.startAnimation(itemAnimation())
                    // The last step clears any queued messages and nulls mHandler, which ends the
                    // chain.
                    removeCallbacksAndMessages(null)
                    mHandler = null
                }
            }
        }
    }
}
