/*
 * Lets the user pick a current weight and an ideal weight on two horizontal scales, with limits
 * fetched from the server for the stored height. getData fills both scales from the response. Type
 * "0" shows only the server defaults, and type "1" (used when the page is shown again) then
 * restores the weights already saved in the activity's shared FillHealthData. When the
 * current-weight scale stops, the top of the ideal scale is moved to that weight. The next button
 * acts only when neither scale is moving and the two weights differ; it then saves both and calls
 * the activity's setData.
 */
package com.zallalin.slimming.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;
import com.zallalin.slimming.bean.FillHealthData;
import com.zallalin.slimming.bean.WeightBean;
import com.zallalin.slimming.network.RetrofitHelper;
import com.zallalin.slimming.network.RxCallback;
import com.zallalin.slimming.utils.ToastUtils;
import com.zallalin.slimming.view.HorizontalBottomScaleView;
import com.zallalin.slimming.view.OnValueChangeListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Description: 体重选择
 */
public class FillHealthFiveFragment extends BaseLazyFragment {
    /**
     * Assigned in onLazyLoad; getData and every scale and button callback read and write the
     * shared FillHealthData through it.
     */
    private FillHealthActivity mFillHealthActivity;
    //当前体重
    private TextView tv_weight;
    /**
     * Holds the ideal weight as text; the next button parses it and compares it with tv_weight.
     */
    private TextView tv_ideal_weight;
    //体重标准
    private TextView tv_sub_title;
    //初始
    private HorizontalBottomScaleView mHorizontalBottomScaleView;
    //理想
    private HorizontalBottomScaleView ideal_horizontal_bottom_scale_view;
    //是否停止滚动
    public boolean stopScroll = true;
    //是否停止识别
    private boolean stopIdentification;
    //内容区域
    private ConstraintLayout constrain_content;
    //体重范围
    private Float maxWeight;
    /**
     * Boxed and null until getData succeeds; it is the lower bound of both scales and is unboxed
     * in the current-weight stop handler.
     */
    private Float minWeight;
    //bmi标准范围
    private Float maxBmiWeight;
    /**
     * Server midpoint used as the default ideal weight; maxBmiWeight is the default current weight
     * and the ideal scale's upper bound.
     */
    private Float midBmiWeight;

    //当前进度
    public float currProgress = 0;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_five;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        constrain_content = rootView.findViewById(R.id.constrain_content);
        mHorizontalBottomScaleView = rootView.findViewById(R.id.horizontal_bottom_scale_view);
        ideal_horizontal_bottom_scale_view = rootView.findViewById(R.id.ideal_horizontal_bottom_scale_view);
        tv_weight = rootView.findViewById(R.id.tv_weight);
        tv_ideal_weight = rootView.findViewById(R.id.tv_ideal_weight);
        tv_sub_title = rootView.findViewById(R.id.tv_sub_title);
        // These ranges and origins are shown only until getData replaces them with the server's
        // values.
        mHorizontalBottomScaleView.setValuePrecision(1);
        ideal_horizontal_bottom_scale_view.setValuePrecision(1);
        mHorizontalBottomScaleView.setMultipleRange(1);
        ideal_horizontal_bottom_scale_view.setMultipleRange(1);
        mHorizontalBottomScaleView.setRange(56.7f, 150.0f);
        mHorizontalBottomScaleView.setOriginValue(73.5f);
        ideal_horizontal_bottom_scale_view.setRange(56.7f, 73.5f);
        ideal_horizontal_bottom_scale_view.setOriginValue(67.4f);
        mHorizontalBottomScaleView.setUnit("kg");
        ideal_horizontal_bottom_scale_view.setUnit("kg");
        // Content stays invisible, and so receives no touches, until a successful response sets
        // minWeight and the ranges; only then can the stop handlers use minWeight.
        constrain_content.setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopScroll) {
                    String weight = tv_weight.getText().toString();
                    String ideal_weight = tv_ideal_weight.getText().toString();
                    // Both texts come from one-decimal formatting, so 65.0 against 65.0 is
                    // rejected with a toast and nothing is saved.
                    if (Float.parseFloat(weight)!=Float.parseFloat(ideal_weight)) {
                        mFillHealthActivity.getFillHealthData().setWeight(weight);
                        mFillHealthActivity.getFillHealthData().setIdealWeight(ideal_weight);
                        mFillHealthActivity.setData();
                    }else {
                        ToastUtils.show("理想体重不能等于当前体重");
                    }
                }
            }
        });
        mHorizontalBottomScaleView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float currentValue) {
                stopIdentification = false;
                // Locale.US keeps a dot as the decimal separator so Float.parseFloat can read the
                // text back; for example 65.26 becomes "65.3".
                String weight = String.format(Locale.US, "%1.1f", currentValue);
                tv_weight.setText(weight);
                stopScroll = false;
            }

            @Override
            public void onStopChanged(float currentValue) {
                String weight = String.format(Locale.US, "%1.1f", currentValue);
                FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                // The ideal scale may never exceed the chosen current weight.
                ideal_horizontal_bottom_scale_view.setRange(minWeight, Float.parseFloat(weight));
                // If the previous ideal is above the new weight, the ideal snaps to it. For
                // example, ideal 68.0 with current moved to 66.0 gives ideal 66.0.
                if (currProgress > Float.parseFloat(weight)) {
                    ideal_horizontal_bottom_scale_view.setOriginValue(Float.parseFloat(weight));
                    tv_ideal_weight.setText(weight);
                    fillHealthData.setIdealWeight(weight);
                }else {
                    // Otherwise the stored ideal weight, if any, takes precedence over
                    // currProgress as the ideal scale's origin.
                    if (!TextUtils.isEmpty(fillHealthData.getIdealWeight())) {
                        float idealWeight = Float.parseFloat(fillHealthData.getIdealWeight());
                        currProgress = idealWeight;
                    }
                    ideal_horizontal_bottom_scale_view.setOriginValue(currProgress);
                }
                ideal_horizontal_bottom_scale_view.reset();
                fillHealthData.setWeight(weight);
                // A changed weight pair clears the stored weight-loss duration so it must be
                // chosen again.
                fillHealthData.setLoseWeightTimer("");
                stopScroll = true;
            }
        });
        ideal_horizontal_bottom_scale_view.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float currentValue) {
                String weight = String.format(Locale.US, "%1.1f", currentValue);
                // currProgress follows the ideal scale live so the current-weight stop handler can
                // compare against it.
                currProgress = Float.parseFloat(weight);
                tv_ideal_weight.setText(weight);
                stopScroll = false;
            }

            @Override
            public void onStopChanged(float currentValue) {
                String weight = String.format(Locale.US, "%1.1f", currentValue);
                FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                fillHealthData.setIdealWeight(weight);
                fillHealthData.setLoseWeightTimer("");
                stopScroll = true;
            }
        });
    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        // First load uses type "0": server defaults only, with no restoring of saved weights.
        getData("0");
    }

    /**
     * 获取数据
     */
    private void getData(String type) {
        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
        HashMap<String, Object> params = new HashMap<>();
        // Height is the cm string saved by the height step, for example "165".
        params.put("height", fillHealthData.getHeight());
        RetrofitHelper.getInstance().weightScope(params, getActivity(), new RxCallback<WeightBean>() {
            @Override
            public void onSuccess(WeightBean weightBean) {
                // Code 0 means success; any other code only shows the server message, and the
                // content stays as it was.
                if (weightBean.getCode() == 0) {
                    constrain_content.setVisibility(View.VISIBLE);
                    WeightBean.DataBean data = weightBean.getData();
                    maxWeight = Float.parseFloat(data.getMaxWeight());
                    // Lower bound taken from the BMI minimum, not a separate minimum weight.
                    minWeight = Float.parseFloat(data.getMinBmiWeight());
                    maxBmiWeight = Float.parseFloat(data.getMaxBmiWeight());
                    midBmiWeight = Float.parseFloat(data.getMidBmiWeight());
                    // Example: minBmi 50.1, midBmi 60.0, maxBmi 67.4, max 150 gives a current
                    // scale of 50.1–150 starting at 67.4 and an ideal scale of 50.1–67.4 starting
                    // at 60.0.
                    mHorizontalBottomScaleView.setRange(minWeight, maxWeight);
                    mHorizontalBottomScaleView.setOriginValue(maxBmiWeight);
                    tv_weight.setText(maxBmiWeight + "");
                    // Defaults are written to the shared data only when no weight is stored yet,
                    // so earlier choices survive a reload.
                    if (TextUtils.isEmpty(fillHealthData.getWeight())) {
                        fillHealthData.setWeight(maxBmiWeight + "");
                    }
                    ideal_horizontal_bottom_scale_view.setRange(minWeight, maxBmiWeight);
                    currProgress = midBmiWeight;
                    ideal_horizontal_bottom_scale_view.setOriginValue(midBmiWeight);
                    if (TextUtils.isEmpty(fillHealthData.getIdealWeight())) {
                        fillHealthData.setIdealWeight(midBmiWeight+"");
                    }
                    tv_ideal_weight.setText(midBmiWeight + "");
                    mHorizontalBottomScaleView.reset();
                    ideal_horizontal_bottom_scale_view.reset();
                    tv_sub_title.setText("根据您的身高计算，您的标准体重范围是 "+minWeight+"公斤～"+maxBmiWeight+"公斤");
                    // Type "1" overlays the saved weights on the defaults just applied.
                    if (type.equals("1")) {
                        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                        String weight = fillHealthData.getWeight();
                        String idealWeight = fillHealthData.getIdealWeight();
                        // Restores only when both weight and ideal weight are stored.
                        if (!(TextUtils.isEmpty(weight) | TextUtils.isEmpty(idealWeight))){
                            Log.i("idealWeight",idealWeight);
                            mHorizontalBottomScaleView.setRange(minWeight, maxWeight);
                            mHorizontalBottomScaleView.setOriginValue(Float.parseFloat(weight));
                            tv_weight.setText(weight + "");
                            // Lowers maxBmiWeight to the saved weight so the ideal scale's top
                            // never exceeds it. For example, 67.4 with a saved 64.0 gives an ideal
                            // range of 50.1–64.0. The field is reassigned from the response on the
                            // next call.
                            if (maxBmiWeight >= Float.parseFloat(weight)){
                                maxBmiWeight = Float.parseFloat(weight);
                            }
                            ideal_horizontal_bottom_scale_view.setRange(minWeight, maxBmiWeight);
                            ideal_horizontal_bottom_scale_view.setOriginValue(Float.parseFloat(idealWeight));
                            currProgress = Float.parseFloat(idealWeight);
                            tv_ideal_weight.setText(idealWeight + "");
                            mHorizontalBottomScaleView.reset();
                            ideal_horizontal_bottom_scale_view.reset();

                        }
                    }
                }else {
                    ToastUtils.show(weightBean.getMessage());
                }
            }
        });
    }

    /**
     * Each time the page becomes visible again it refetches with type "1" so saved values are
     * restored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            assignment();
        }
    }

    /**
     * 赋值
     */
    private void assignment() {
        getData("1");
    }
}
