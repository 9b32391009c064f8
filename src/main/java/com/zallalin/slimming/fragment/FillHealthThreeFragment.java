/*
 * Collects the user's birthday with a date picker whose year bounds come from the server.
 * prepareData requests the allowed years, caps the default year at the maximum, builds the
 * SelectDateView and adds it to the layout. Picking a date writes a year-month-day string into the
 * shared FillHealthData. yearValue, monthValue and dayValue hold the current choice for the next
 * button. assignment restores these fields and the picker from the saved birthday, or from the
 * default year, on lazy load and on each reshow.
 */
package com.zallalin.slimming.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallalin.slimming.R;
import com.zallalin.slimming.activity.FillHealthActivity;
import com.zallalin.slimming.bean.BirthDateBean;
import com.zallalin.slimming.bean.FillHealthData;
import com.zallalin.slimming.network.RetrofitHelper;
import com.zallalin.slimming.network.RxCallback;
import com.zallalin.slimming.utils.ToastUtils;
import com.zallalin.slimming.view.SelectDateView;

import java.util.HashMap;

public class FillHealthThreeFragment extends BaseLazyFragment {

    private FillHealthActivity mFillHealthActivity;
    private SelectDateView mSelectDateView;
    /**
     * The current choice: yearValue stays 0 until the server's default year arrives, while
     * monthValue and dayValue start at 1.
     */
    private int yearValue = 0;
    private int monthValue = 1;
    private int dayValue = 1;
    private LinearLayout mSelectData;
    private ConstraintLayout constrain_content;
    /**
     * Null until the request in prepareData succeeds; assignment does nothing while this or the
     * picker is null.
     */
    private String defaultYear;

    @Override
    public int getLayoutUI() {
        return R.layout.fragment_fill_health_three;
    }

    @Override
    public void prepareData() {
        HashMap<String, Object> map = new HashMap<>();
        RetrofitHelper.getInstance().dateScope(map, getActivity(), new RxCallback<BirthDateBean>() {
            @Override
            public void onSuccess(BirthDateBean result) {
                if (result.getCode() == 0) {
                    constrain_content.setVisibility(View.VISIBLE);
                    BirthDateBean.DataBean dataBean = result.getData();
                    String maxYear = dataBean.getMaxYear();
                    String minYear = dataBean.getMinYear();
                    defaultYear = dataBean.getDefaultYear();
                    // A default above the maximum is capped, so a default of 2010 with a maximum
                    // of 2005 becomes 2005; a default below the minimum is left as it is.
                    if (Integer.parseInt(defaultYear) >= Integer.parseInt(maxYear)) {
                        defaultYear = maxYear;
                    }
                    yearValue = Integer.parseInt(defaultYear);
                    mSelectDateView = new SelectDateView.Builder(getActivity(), new SelectDateView.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                            yearValue = year;
                            monthValue = month;
                            dayValue = day;

                            FillHealthData fillHealthData = mFillHealthActivity.getFillHealthData();
                            // Pads single-digit month and day with a leading zero, so year 1990,
                            // month 3, day 7 becomes "1990-03-07".
                            String monthText = String.valueOf(monthValue).length() == 1 ? ("0" + monthValue) : (monthValue + "");
                            String dayText = String.valueOf(dayValue).length() == 1 ? ("0" + dayValue) : (dayValue + "");
                            fillHealthData.setBirthday(year + "-" + monthText + "-" + dayText);
                        }
                    }).dateChose(defaultYear + "-01-01").minYear(Integer.parseInt(minYear)).maxYear(Integer.parseInt(maxYear) + 1).build();
                    mSelectData.addView(mSelectDateView.getContentView());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });

    }

    @Override
    public void initView() {
        constrain_content = rootView.findViewById(R.id.constrain_content);
        constrain_content.setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFillHealthActivity.setData();
                String monthText = String.valueOf(monthValue).length() == 1 ? ("0" + monthValue) : (monthValue + "");
                String day = String.valueOf(dayValue).length() == 1 ? ("0" + dayValue) : (dayValue + "");
                // If no date was picked or restored, this stores year 0 with month and day 1.
                mFillHealthActivity.getFillHealthData().setBirthday(yearValue + "-" + monthText + "-" + day);

                Log.i("yearValue", yearValue + "-" + monthText + "-" + day);
            }
        });
        mSelectData = rootView.findViewById(R.id.select_data);
    }

    @Override
    public void onLazyLoad() {
        mFillHealthActivity = (FillHealthActivity) getActivity();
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
        // On the first lazy load this is skipped if the date-range request has not returned yet.
        if (mSelectDateView != null && defaultYear != null) {
            String dateStr;
            if (TextUtils.isEmpty(fillHealthData.getBirthday())) {
                dateStr = defaultYear + "-01-01";
            } else {
                dateStr = fillHealthData.getBirthday();
            }
            mSelectDateView.setSelectedDate(dateStr, true);
            if (!TextUtils.isEmpty(dateStr)) {
                // Parses the string back into the three fields so that next saves the restored
                // date; it expects the dash-separated form this fragment writes, and a string with
                // fewer than three parts throws.
                String[] birthdayArr = dateStr.split("-");
                yearValue = Integer.valueOf(birthdayArr[0]);
                monthValue = Integer.valueOf(birthdayArr[1]);
                dayValue = Integer.valueOf(birthdayArr[2]);
            }
        }
    }

}
