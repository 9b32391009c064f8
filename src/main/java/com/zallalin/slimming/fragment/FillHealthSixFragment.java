/*
 * Lets the user choose how many weeks to spend losing the gap between current and ideal weight,
 * using a horizontal scale. getData works out that gap from the shared FillHealthData and sends it
 * to the weightLossRange request. On success it sets the scale bounds and default, the subtitle
 * and the weekly average, then reveals the content. The scale holds week counts divided by ten, so
 * values read from it or written to it are scaled by ten. The chosen count is saved as
 * loseWeightTimer when scrolling stops and when next is pressed, and reshowing the fragment
 * fetches again and restores that saved count.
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
import com.zallalin.slimming.bean.LoseWeightBean;
import com.zallalin.slimming.network.RetrofitHelper;
import com.zallalin.slimming.network.RxCallback;
import com.zallalin.slimming.utils.ToastUtils;
import com.zallalin.slimming.view.HorizontalBottomScaleView;
import com.zallalin.slimming.view.OnValueChangeListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class FillHealthSixFragment extends BaseLazyFragment {
    private FillHealthActivity mFillHealthActivity;
    private HorizontalBottomScaleView mHorizontalBottomScaleView;
    private TextView tv_week;
    private TextView tv_average;
    private TextView tv_sub_title;
    private ConstraintLayout constrain_content;
    /**
     * Server week bounds, already divided by ten to match the scale's units.
     */
    private float maxWeek;
    /**
     * Kept in whole weeks, unlike maxWeek and minWeek; it is divided by ten only when passed to
     * the scale.
     */
    private float defaultWeek;
    private float minWeek;
    /**
     * Weight to lose as a one-decimal string, set in getData and read by every average-per-week
     * calculation.
     */
    private String reduceWeight;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_six;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        constrain_content = rootView.findViewById(R.id.constrain_content);
        mHorizontalBottomScaleView = rootView.findViewById(R.id.horizontal);
        // Initial range and value, which the success callback in getData overrides with server
        // values.
        mHorizontalBottomScaleView.setRange(1, 7);
        mHorizontalBottomScaleView.setOriginValue(3);
        tv_week = rootView.findViewById(R.id.tv_week);
        tv_average = rootView.findViewById(R.id.tv_average);
        tv_sub_title = rootView.findViewById(R.id.tv_sub_title);

        mHorizontalBottomScaleView.setUnit("周");
        // Stays invisible until the success branch of getData shows it; after a failed request it
        // remains hidden.
        constrain_content.setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the displayed label, which rounds up, over the truncated value that
                // onStopChanged stored; for example a scale value of 0.52 shows 6 here but was
                // saved as 5.
                mFillHealthActivity.getFillHealthData().setLoseWeightTimer(tv_week.getText().toString());
                mFillHealthActivity.setData();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        mHorizontalBottomScaleView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // The scale value is weeks divided by ten, and the count rounds up: 0.52 becomes 6
                // weeks, and a reduceWeight of 6.0 then shows an average of 1.0 per week.
                int weeks = (int) Math.ceil(value * 10);

                tv_week.setText(String.valueOf(weeks));
                String weekText = tv_week.getText().toString();
                DecimalFormat df = new DecimalFormat("#0.0");
                float totalLoss = Float.parseFloat(reduceWeight);
                String averageUserWeight = df.format(totalLoss / Float.parseFloat(weekText));
                tv_average.setText("平均每周减重" + averageUserWeight + "公斤");
            }

            @Override
            public void onStopChanged(float value) {
                // Truncates instead of rounding up, so it can store one week fewer than the label
                // shows.
                mFillHealthActivity.getFillHealthData().setLoseWeightTimer(String.valueOf((int) (value * 10)));
            }
        });
        // Flag "0" marks the first load, which shows the server default and does not restore a
        // saved choice.
        getData("0");
    }

    private void getData(String flag) {
        HashMap<String, Object> map = new HashMap<>();
        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
        String weightMax = fillHealthData.getWeight();
        String weightMin = fillHealthData.getIdealWeight();
        // Locale.US forces a dot as the decimal separator, so the result parses back with
        // Float.parseFloat; weight 70 and ideal weight 64.5 give "5.5".
        DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float maxWeight = Float.parseFloat(weightMax);
        float minWeight = Float.parseFloat(weightMin);
        String weight = df.format(maxWeight - minWeight);
        reduceWeight = weight;
        map.put("reduceWeight", weight);
        RetrofitHelper.getInstance().weightLossRange(map, getActivity(), new RxCallback<LoseWeightBean>() {
            @Override
            public void onSuccess(LoseWeightBean result) {
                if (result.getCode() == 0) {
                    LoseWeightBean.DataBean data = result.getData();

                    String minReduce = data.getMinReduce();
                    String maxReduce = data.getMaxReduce();

                    // Both bounds are divided by ten for the scale, while defaultWeek stays in
                    // weeks and is divided only where it becomes the origin.
                    maxWeek = Float.parseFloat(data.getMaxWeek()) / 10;
                    defaultWeek = Float.parseFloat(data.getDefaultWeek());
                    minWeek = Float.parseFloat(data.getMinWeek()) / 10;

                    tv_sub_title.setText("您共需减重" + reduceWeight + "公斤，推荐每周减重" + minReduce + "-" + maxReduce + "公斤");
                    mHorizontalBottomScaleView.setRange(minWeek, maxWeek);
                    mHorizontalBottomScaleView.setOriginValue(defaultWeek / 10);
                    tv_week.setText((int) defaultWeek + "");
                    DecimalFormat df = new DecimalFormat("#0.0");
                    float totalLoss = Float.parseFloat(reduceWeight);
                    String averageUserWeight = df.format(totalLoss / defaultWeek);
                    tv_average.setText("平均每周减重" + averageUserWeight + "公斤");
                    mHorizontalBottomScaleView.reset();
                    // On reshow (flag "1"), a saved loseWeightTimer overrides the server default:
                    // the origin, the week label and the average are all recomputed from it. For
                    // example, a saved "8" with reduceWeight 4.0 shows 8 weeks and 0.5 per week.
                    if ("1".equals(flag)) {
                        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                        String loseWeightTimer = fillHealthData.getLoseWeightTimer();
                        if (!TextUtils.isEmpty(loseWeightTimer)) {
                            Log.i("loseWeightTimer", loseWeightTimer);
                            mHorizontalBottomScaleView.setRange(minWeek, maxWeek);
                            mHorizontalBottomScaleView.setOriginValue(Float.parseFloat(loseWeightTimer) / 10);
                            tv_week.setText((int) Float.parseFloat(loseWeightTimer) + "");
                            mHorizontalBottomScaleView.reset();
                            String averageUserWeightTwo = df.format(totalLoss / Float.parseFloat(loseWeightTimer));
                            tv_average.setText("平均每周减重" + averageUserWeightTwo + "公斤");
                        }
                    }
                    constrain_content.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the range request is sent again, so the bounds and
        // the restored choice are refreshed each time.
        if (!hidden) {
            assignment();
        }
    }

    private void assignment() {
        getData("1");
    }
}
