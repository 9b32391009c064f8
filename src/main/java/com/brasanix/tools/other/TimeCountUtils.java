/*
 * Wraps Android's CountDownTimer so that one optional listener gets the remaining milliseconds on
 * each tick and a single finish callback. Set the listener before start() or the first ticks are
 * not reported.
 */
package com.brasanix.tools.other;

import android.os.CountDownTimer;

public class TimeCountUtils extends CountDownTimer {


    private TimeCountListener listener;

    public void setTimeCountListener(TimeCountListener listener) {
        this.listener = listener;
    }

    public TimeCountUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        if (listener != null) {
            listener.timeOnfinish();
        }
        // Dropping the listener here means a restarted timer stays silent until
        // setTimeCountListener is called again.
        listener = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        if (listener != null) {
            listener.timeOnstart(millisUntilFinished);
        }
    }

    public interface TimeCountListener {
        void timeOnstart(long millisUntilFinished);

        void timeOnfinish();
    }

}
