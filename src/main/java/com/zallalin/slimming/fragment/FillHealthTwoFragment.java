/*
 * Lets the user choose female or male and stores the choice as sex code 1 or 2 in the shared
 * FillHealthData. assignment reads the saved code, turns anything other than 1 into 2, and styles
 * the two buttons to match. Tapping a button switches mSelectGender, restyles both buttons and
 * clears the saved height. Next writes mSelectGender and then calls setData on the activity.
 */
package com.zallalin.slimming.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;
import com.zallalin.slimming.bean.FillHealthData;

public class FillHealthTwoFragment extends BaseLazyFragment implements View.OnClickListener {
    private FillHealthActivity mFillHealthActivity;
    private TextView mGirl;
    private TextView mBoy;
    private int mSelectGender = 2;//1 =女 2=男

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_two;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initView() {
        mGirl = rootView.findViewById(R.id.girl);
        mBoy = rootView.findViewById(R.id.boy);
    }

    private void onListener() {
        mGirl.setOnClickListener(this);
        mBoy.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        // Listeners are wired here rather than in initView, after mFillHealthActivity is set,
        // because the gender taps use it without a null check.
        rootView.findViewById(R.id.next).setOnClickListener(this);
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
        FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
        int sex = fillHealthData.getSex();
        // Any saved value other than 1 is treated as male and written back as 2, so after this
        // runs the data holds either 1 or 2.
        if (sex == 1) {
            mFillHealthActivity.getFillHealthData().setSex(1);
            mSelectGender = 1;
        } else {
            mFillHealthActivity.getFillHealthData().setSex(2);
            mSelectGender = 2;
        }
        // The buttons show the choice that next saves.
        mGirl.setBackground(getResources().getDrawable(mSelectGender == 1 ? R.drawable.cornors_00d01_solid25 : R.drawable.cornors_f3f3f3_solid25));
        mGirl.setTextColor(Color.parseColor(mSelectGender == 1 ? "#ffffff" : "#8B95A6"));
        mBoy.setBackground(getResources().getDrawable(mSelectGender == 2 ? R.drawable.cornors_00d01_solid25 : R.drawable.cornors_f3f3f3_solid25));
        mBoy.setTextColor(Color.parseColor(mSelectGender == 2 ? "#ffffff" : "#8B95A6"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (mFillHealthActivity == null) {
                    return;
                }
                mFillHealthActivity.getFillHealthData().setSex(mSelectGender);
                mFillHealthActivity.setData();
                break;
            case R.id.girl:
                // Tapping the button that is already selected returns early, so the saved height
                // is kept.
                if (mSelectGender == 1) {
                    break;
                }
                mSelectGender = 1;
                mGirl.setBackground(getResources().getDrawable(R.drawable.cornors_00d01_solid25));
                mGirl.setTextColor(Color.parseColor("#ffffff"));
                mBoy.setBackground(getResources().getDrawable(R.drawable.cornors_f3f3f3_solid25));
                mBoy.setTextColor(Color.parseColor("#8B95A6"));
                // Switching gender empties the height already saved in FillHealthData, while the
                // gender itself is saved only when next is pressed.
                mFillHealthActivity.getFillHealthData().setHeight("");
                break;
            case R.id.boy:
                if (mSelectGender == 2) {
                    break;
                }
                mSelectGender = 2;
                mBoy.setBackground(getResources().getDrawable(R.drawable.cornors_00d01_solid25));
                mBoy.setTextColor(Color.parseColor("#ffffff"));
                mGirl.setBackground(getResources().getDrawable(R.drawable.cornors_f3f3f3_solid25));
                mGirl.setTextColor(Color.parseColor("#8B95A6"));
                mFillHealthActivity.getFillHealthData().setHeight("");
                break;
        }
    }
}
