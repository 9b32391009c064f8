/*
 * One step of the health form: two option labels act as a single choice. Tapping one highlights
 * it, writes exercise-habit code "1" or "2" into the activity's form data and calls setData on the
 * activity. The click listeners and the activity reference are both set only in onLazyLoad. A tap
 * can therefore only reach setState after onLazyLoad has run, which is why setState can use
 * mFillHealthActivity without a null check.
 */
package com.zallalin.slimming.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;

import java.util.ArrayList;
import java.util.List;

public class FillHealthEightFragment extends BaseLazyFragment implements View.OnClickListener {

    private FillHealthActivity mFillHealthActivity;
    private TextView tv_fitness, tv_living;
    /**
     * Holds the option labels in order; setState checks every entry against the tapped one.
     */
    private List<TextView> list;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_eight;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        tv_fitness = rootView.findViewById(R.id.tv_fitness);
        tv_living = rootView.findViewById(R.id.tv_living);
        list = new ArrayList<>();
        list.add(tv_fitness);
        list.add(tv_living);
    }

    private void onListener() {
        tv_fitness.setOnClickListener(this);
        tv_living.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        // Assumes the host is FillHealthActivity; the cast throws for any other host.
        mFillHealthActivity = (FillHealthActivity) getActivity();
        onListener();
        assignment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again, as well as on first lazy load; the
        // body is currently empty.
        if (!hidden) assignment();
    }

    private void assignment() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {
            if (mFillHealthActivity == null) return;
            mFillHealthActivity.setData();
        } else if (id == R.id.tv_fitness) {
            setState(tv_fitness);
        } else if (id == R.id.tv_living) {
            setState(tv_living);
        }
    }

    public void setState(TextView view) {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            // Options are matched by their displayed text rather than by view identity, so two
            // labels with the same text would both be highlighted.
            if (view.getText().toString().equals(list.get(i).getText().toString())) {
                list.get(i).setBackground(getResources().getDrawable(R.drawable.cornors_00d01_solid25));
                list.get(i).setTextColor(Color.parseColor("#ffffff"));
            } else {
                list.get(i).setBackground(getResources().getDrawable(R.drawable.cornors_00ld_hollow25));
                list.get(i).setTextColor(Color.parseColor("#00D1C1"));
            }
        }
        // The gym-exercise label maps to "1" and the home-or-outdoor label to "2". Any other text
        // leaves str empty, and the empty value is still written to the form data.
        switch (view.getText().toString()){
            case "健身房运动":
                str = "1";
                break;
            case "居家或户外":
                str = "2";
                break;
        }
        mFillHealthActivity.getFillHealthData().setExerciseHabit(str);
        // Saving happens on every tap, so switching between the two options writes the form data
        // once per tap.
        mFillHealthActivity.setData();
    }
}
