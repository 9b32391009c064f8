/*
 * Lets the user pick one of three weight-loss approaches and saves a code for the pick into the
 * activity's shared FillHealthData. initView collects the three labels into list. onLazyLoad takes
 * the host activity and wires the label clicks. Each label click runs setState, which restyles all
 * three labels, stores the code and calls setData on the activity.
 */
package com.zallalin.slimming.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;

import java.util.ArrayList;
import java.util.List;

public class FillHealthSevenFragment extends BaseLazyFragment implements View.OnClickListener {
    private FillHealthActivity mFillHealthActivity;
    private TextView tv_slightly;
    private TextView tv_balance;
    private TextView tv_adequate;
    /**
     * The three option labels in display order; setState walks this list to highlight the tapped
     * label and un-highlight the rest.
     */
    private List<TextView> list;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_seven;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        tv_slightly = rootView.findViewById(R.id.tv_slightly);
        tv_balance = rootView.findViewById(R.id.tv_balance);
        tv_adequate = rootView.findViewById(R.id.tv_adequate);
        list = new ArrayList<>();
        list.add(tv_slightly);
        list.add(tv_balance);
        list.add(tv_adequate);
    }

    private void onListener() {
        tv_slightly.setOnClickListener(this);
        tv_balance.setOnClickListener(this);
        tv_adequate.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        // The activity reference is set only here, and setState uses it without a null check, so
        // label taps rely on this having run first.
        mFillHealthActivity = (FillHealthActivity) getActivity();
        onListener();
        assignment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            assignment();
        }
    }

    private void assignment() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Guards against a click arriving before onLazyLoad has set the activity.
                if (mFillHealthActivity == null) {
                    return;
                }
                mFillHealthActivity.setData();
                break;
            case R.id.tv_slightly:
                setState(tv_slightly);
                break;
            case R.id.tv_balance:
                setState(tv_balance);
                break;
            case R.id.tv_adequate:
                setState(tv_adequate);
                break;
        }
    }

    public void setState(TextView desc) {
        for (int i = 0; i < list.size(); i++) {
            // Matching is by label text rather than by view, so two labels with the same text
            // would both be highlighted.
            if (desc.getText().toString().equals(list.get(i).getText().toString())) {
                list.get(i).setBackground(getResources().getDrawable(R.drawable.cornors_00d01_solid25));
                list.get(i).setTextColor(Color.parseColor("#ffffff"));
            } else {
                list.get(i).setBackground(getResources().getDrawable(R.drawable.cornors_00ld_hollow25));
                list.get(i).setTextColor(Color.parseColor("#00D1C1"));
            }
        }
        // The three case strings map to "1", "2" and "3"; text matching none of them leaves the
        // stored value as an empty string.
        String value = "";
        switch (desc.getText().toString()) {
            case "愿意稍加运动辅助":
                value = "1";
                break;
            case "平衡饮食和运动":
                value = "2";
                break;
            case "时间充足 燃烧脂肪":
                value = "3";
                break;
        }
        // setData runs right after the code is stored, so a single label tap both records the
        // choice and reports it to the activity.
        mFillHealthActivity.getFillHealthData().setWeightLossWay(value);
        mFillHealthActivity.setData();
    }

}
