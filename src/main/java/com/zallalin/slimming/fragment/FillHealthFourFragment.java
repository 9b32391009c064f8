/*
 * Lets the user choose a height on a scale whose values are tenths of centimetres: range 10–22
 * stands for 100–220 cm, and the shown text is ten times the value cut to an int. assignment sets
 * the starting height from the stored height, or from sex when none is stored, on lazy load and
 * whenever the page is shown again. A finished scroll stores the new height and clears weight,
 * ideal weight and duration in the shared FillHealthData. The next button saves the displayed
 * height and calls the activity's setData, but only when the scale is not moving.
 */
package com.zallalin.slimming.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;
import com.zallalin.slimming.bean.FillHealthData;
import com.zallalin.slimming.view.HorizontalBottomScaleView;
import com.zallalin.slimming.view.OnValueChangeListener;

/**
 * Description: 输入身高
 */
public class FillHealthFourFragment extends BaseLazyFragment {
    /**
     * False while the scale is moving; the next button ignores taps until onStopChanged sets it
     * back.
     */
    public boolean stopScroll = true;

    private FillHealthActivity mFillHealthActivity;
    private HorizontalBottomScaleView mHorizontalBottomScaleView;
    private TextView tv_height;
    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_four;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        mHorizontalBottomScaleView = rootView.findViewById(R.id.horizontal_bottom_scale_view);
        mHorizontalBottomScaleView.setRange(10,22);
        mHorizontalBottomScaleView.setUnit("cm");
        tv_height = rootView.findViewById(R.id.tv_height);
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopScroll) {
                    mFillHealthActivity.getFillHealthData().setHeight(tv_height.getText().toString());
                    mFillHealthActivity.setData();
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        // The listener is attached here, so scale movement before lazy load does not update
        // tv_height.
        mHorizontalBottomScaleView.setRange(10,22);
        mHorizontalBottomScaleView.reset();
        mHorizontalBottomScaleView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float currentValue) {
                if (tv_height == null){
                    return;
                }
                stopScroll = false;
                // Truncates rather than rounds: 16.57 gives 165.7, shown as "165".
                tv_height.setText(String.valueOf((int) (10f * currentValue)));
            }

            @Override
            public void onStopChanged(float currentValue) {
                stopScroll = true;
                FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                //修改身高后，体重和理想体重，减重时长也需置为初始化
                fillHealthData.setWeight("");
                fillHealthData.setIdealWeight("");
                fillHealthData.setHeight(String.valueOf((int) (10f * currentValue)));
                fillHealthData.setLoseWeightTimer("");
            }
        });
        assignment();
    }

    /**
     * 赋值
     */
    private void assignment() {
        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
        String height = fillHealthData.getHeight();
        // Sex 1 defaults to 165 cm and sex 2 to 175 cm; any other value leaves the text and origin
        // unchanged.
        if (fillHealthData.getSex() == 1){
            tv_height.setText("165");
            mHorizontalBottomScaleView.setOriginValue(16.5f);
        }else if (fillHealthData.getSex() == 2){
            tv_height.setText("175");
            mHorizontalBottomScaleView.setOriginValue(17.5f);
        }
        // A stored height overrides the sex default, for example "170" gives origin 17.0. Without
        // one, the values that depend on height are cleared.
        if (!(TextUtils.isEmpty(height) | mHorizontalBottomScaleView == null)) {
            tv_height.setText(height);
            mHorizontalBottomScaleView.setOriginValue(Float.parseFloat(height)/10f);
        }else {
            //修改身高后，体重和理想体重，减重时长也需置为初始化
            fillHealthData.setWeight("");
            fillHealthData.setIdealWeight("");
            fillHealthData.setLoseWeightTimer("");
        }
        // Called after the origin is set so the scale picks it up.
        mHorizontalBottomScaleView.reset();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            assignment();
        }
    }
}
