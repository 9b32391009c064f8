/*
 * Runs the last step: it sends all collected health data to createGoal and shows either a loading
 * animation or a failure message. On code 0 a background thread raises the progress bar to 100,
 * and a 3-second CountDownTimer then calls the activity's setData to move on. On a non-zero code
 * or an error it calls the activity's setVisibility, hides the progress area and shows the empty
 * view. initView sizes the progress bar from the screen height. The failure branches use the
 * layouts assigned there.
 */
package com.zallalin.slimming.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brasanix.tools.other.ToolScreenUtils;
import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;
import com.zallalin.slimming.bean.FillHealthData;
import com.zallalin.slimming.bean.SetGoalBean;
import com.zallalin.slimming.network.RetrofitHelper;
import com.zallalin.slimming.network.RxCallback;
import com.zallalin.slimming.utils.ToastUtils;
import com.zallalin.slimming.view.HorizontalProgressBarWithNumber;

import java.util.HashMap;

/**
 * Description: 加载中
 */
public class FillHealthNineFragment extends BaseLazyFragment{
    private FillHealthActivity mFillHealthActivity;
    /**
     * Working value for the animation, seeded in initView from the bar's current progress.
     */
    private int progress;
    Thread thread;
    private CountDownTimer countDownTimer;
    private HorizontalProgressBarWithNumber progress_loading;
    //展示进度
    private ConstraintLayout constrain_progress;
    //展示失败
    private ConstraintLayout constrain_empty;
    private TextView tv_empty;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_nine;
    }

    @Override
    public void prepareData() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("birthday",fillHealthData.getBirthday());
        params.put("currentWeight",fillHealthData.getWeight());
        params.put("targetWeight",fillHealthData.getIdealWeight());
        int sex;
        // Only sex 1 is sent as 1; every other value, including 2, is sent as 0.
        if (fillHealthData.getSex() == 1){
            sex = 1;
        }else {
            sex = 0;
        }
        params.put("sex",sex);
        params.put("height",fillHealthData.getHeight());
        // The stored duration is parsed as a float and cut to whole weeks, for example "8.5" gives
        // 8.
        params.put("expectWeek",(int) Float.parseFloat(fillHealthData.getLoseWeightTimer()));
        params.put("weightPreference",fillHealthData.getWeightLossWay());
        params.put("sportPreference",fillHealthData.getExerciseHabit());
        RetrofitHelper.getInstance().createGoal(params, null, new RxCallback<SetGoalBean>() {
            @Override
            public void onSuccess(SetGoalBean setGoalBean) {
                if (setGoalBean.getCode() == 0){
                    setProgressAnima();
                    // Only onFinish matters here; ticks are ignored. Starting from 0, 100 steps of
                    // 30 ms take about 3 s, matching this timer.
                    countDownTimer = new CountDownTimer(3 * 1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        @Override
                        public void onFinish() {
                            mFillHealthActivity.setData();
                        }
                    };
                    countDownTimer.start();
                }else {
                    ToastUtils.show(setGoalBean.getMessage());
                    mFillHealthActivity.setVisibility();
                    constrain_empty.setVisibility(View.VISIBLE);
                    constrain_progress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mFillHealthActivity.setVisibility();
                constrain_empty.setVisibility(View.VISIBLE);
                constrain_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        progress_loading = findViewById(R.id.progress_loading);
        constrain_empty = findViewById(R.id.constrain_empty);
        constrain_progress = findViewById(R.id.constrain_progress);
        constrain_empty.setVisibility(View.GONE);
        constrain_progress.setVisibility(View.VISIBLE);
        tv_empty = findViewById(R.id.tv_empty);
        // Lets the animation continue from whatever progress the bar already shows.
        progress = this.progress_loading.getProgress();
        int screenHeight = ToolScreenUtils.getScreenHeight(getActivity());
        // Sizes scale with screen height. For a height of 2340 px: center 42, width 15, bitmap
        // 101, text offset 10, padding 55.
        int mCenter = screenHeight / 55;
        int progress_width = screenHeight / 148;
        int mBitmapHeight = screenHeight / 23;
        int mTextOffset = screenHeight / 234;
        int mBarBottomPadding = screenHeight / 42;
        progress_loading.setBitmapHeight(mCenter, progress_width, mBitmapHeight, mTextOffset, mBarBottomPadding);
        tv_empty.setText("抱歉\n根据您当前的身体状态和减重预期\n本平台暂时无法为您提供合理的减重方案");
    }

    /***
     * 进度条加载动画
     */
    private void setProgressAnima() {
        thread = (new Thread(new Runnable() {
            @Override
            public void run() {
                // Adds one per pass with a 30 ms pause until the bar reports 100.
                while (progress_loading.getProgress() < 100) {
                    progress++;
                    progress_loading.setProgress(progress);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        thread.start();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(thread!=null){
            thread=null;
        }
        // Cancelling prevents onFinish from calling setData after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
