/*
 * Shows the intro page; tapping the start view calls the activity's setData to move to the next
 * step. The click listener is bound in onLazyLoad, so taps do nothing before lazy loading has run.
 */
package com.zallalin.slimming.fragment;

import android.view.View;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;

/**
 * Description: 开始介绍
 */
public class FillHealthOneFragment extends BaseLazyFragment implements View.OnClickListener {
    private FillHealthActivity mFillHealthActivity;

    @Override
    public void initView() {

    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the start view is registered with this listener, but the id is still checked.
        if (v.getId() == R.id.tv_start){
            mFillHealthActivity.setData();
        }
    }

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_one;
    }

    @Override
    public void prepareData() {

    }
}
