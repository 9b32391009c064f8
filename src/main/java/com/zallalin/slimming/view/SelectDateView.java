/*
 * Year, month and day picker built from three LoopView wheels inflated from view_select_date. The
 * Builder gathers the year range, initial date and listener. The constructor turns the initial
 * date into wheel positions, then initView fills the year and month wheels once and the day wheel
 * for the selected month. A year or month pick rebuilds the day list, which may clamp the day,
 * before the listener is called. A day pick calls the listener directly.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zallalin.slimming.R;
import com.zallalin.slimming.utils.JGDensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectDateView {

    // 日期选择监听器
    public interface OnDatePickedListener {
        /**
         * month runs from 1 to 12 and day from 1. The wheel callbacks here always pass an empty
         * dateDesc.
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    /**
     * Builder of SelectDateView
     */
    public static class Builder {


        private boolean showDayMonthYear = false;
        private Context context;
        private OnDatePickedListener listener;
        private int minYear;
        private int maxYear;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            // By default the years run from 1900 up to the current year: maxYear itself is not
            // listed, as with the caller that passes its last year plus one.
            minYear = DEFAULT_MIN_YEAR;
            maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
            // Gives "2016-" plus today's month and day. With the default minYear of 1900, the year
            // wheel starts at position 116.
            dateChose = getStrDate();
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int val) {
            minYear = val;
            return this;
        }

        /**
         * Exclusive: to list a given last year, pass that year plus one.
         */
        public Builder maxYear(int val) {
            maxYear = val;
            return this;
        }


        /**
         * Expects yyyy-MM-dd. An empty or unparseable value leaves every position at 0, which is
         * the first year, January and day 1.
         */
        public Builder dateChose(String val) {
            dateChose = val;
            return this;
        }


        public SelectDateView build() {
            // An equal minYear and maxYear passes this check and yields an empty year list.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new SelectDateView(this);
        }

        public Builder showDayMonthYear(boolean showDayMonthYear) {
            this.showDayMonthYear = showDayMonthYear;
            return this;
        }
    }

    // 默认开始年份
    private final static int DEFAULT_MIN_YEAR = 1900;

    // 滚轮的初始化位置
    private int yearPos = 0;
    /**
     * monthPos and dayPos are 0-based, while yearPos is an offset from minYear.
     */
    private int monthPos = 0;
    private int dayPos = 0;

    private Context mContext;
    private OnDatePickedListener mOnDatePickedListener;
    private int minYear; //  最小年份
    private int maxYear; //  最大年份

    List<String> dayList = new ArrayList<>();
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();

    private boolean showDayMonthYear;

    private SelectDateView(Builder builder) {
        minYear = builder.minYear;
        maxYear = builder.maxYear;
        mContext = builder.context;
        mOnDatePickedListener = builder.listener;
        showDayMonthYear = builder.showDayMonthYear;
        // The wheels are created by initView only after this call, so change must be false here.
        // The positions are only stored, and initPickerViews and initDayPickerView apply them.
        setSelectedDate(builder.dateChose, false);
        initView();
    }

    public View getContentView() {
        return contentView;
    }

    public LoopView yearLoopView, monthLoopView, dayLoopView;
    public View contentView;

    /**
     * 初始化 View
     */
    private void initView() {
        // With a null root the view has no parent, and the caller attaches it through
        // getContentView.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.view_select_date, null);
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                // The day list is rebuilt before dayPos is read because it can clamp dayPos. For
                // example, the 29th of February (dayPos 28) moved to a non-leap year gives
                // maxInMonth 28, so dayPos becomes 27 and the listener gets day 28.
                initDayPickerView();
                int year = minYear + yearPos;
                int month = monthPos + 1;
                int day = dayPos + 1;
                mOnDatePickedListener.onDatePickCompleted(year, month, day, "");
            }
        });

        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                // Same order as for the year wheel: the day list may shrink and clamp dayPos
                // before the listener is told.
                initDayPickerView();
                int year = minYear + yearPos;
                int month = monthPos + 1;
                int day = dayPos + 1;
                mOnDatePickedListener.onDatePickCompleted(year, month, day, "");
            }
        });

        // Picking a day never changes the month length, so no rebuild is needed.
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                int year = minYear + yearPos;
                int month = monthPos + 1;
                int day = dayPos + 1;
                mOnDatePickedListener.onDatePickCompleted(year, month, day, "");
            }
        });


        // Year and month come first because the day list reads yearPos and monthPos.
        initPickerViews();
        initDayPickerView();
    }

    /**
     * 初始化日滚轮
     */
    private void initDayPickerView() {
        Calendar calendar = Calendar.getInstance();
        dayList = new ArrayList<>();
        // Day 1 first, so that today's 31st cannot roll a shorter month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, minYear + yearPos);
        calendar.set(Calendar.MONTH, monthPos);
        int maxInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the new month's end (the 31st on switching to April) becomes its last day.
        dayPos = Math.min(dayPos, maxInMonth - 1);
        // For February in a leap year, maxInMonth is 29, giving "01日" to "29日".
        for (int i = 0; i < maxInMonth; i++) {
            dayList.add(String.format("%s日", format2LenStr(i + 1)));
        }
        dayLoopView.setMaxTextHeight(JGDensityUtils.dip2px(mContext,25));
        dayLoopView.setDataList(dayList);
        dayLoopView.setInitPosition(dayPos);
    }


    /**
     * 初始化年、月滚轮
     */
    private void initPickerViews() {
        // The count is maxYear − minYear, so minYear 1900 and maxYear 1905 give five entries,
        // 1900年 to 1904年.
        int yearCount = this.maxYear - this.minYear;
        for (int i = 0; i < yearCount; i++) {
            yearList.add(String.format("%s年",format2LenStr(this.minYear + i)));
        }

        for (int i = 0; i < 12; i++) {
            monthList.add(String.format("%s月", format2LenStr(i + 1)));
        }

        yearLoopView.setMaxTextHeight(JGDensityUtils.dip2px(mContext,25));
        yearLoopView.setDataList(yearList);
        yearLoopView.setInitPosition(yearPos);

        monthLoopView.setMaxTextHeight(JGDensityUtils.dip2px(mContext,25));
        monthLoopView.setDataList(monthList);
        monthLoopView.setInitPosition(monthPos);

    }


    /**
     * Pads single digits: 5 gives "05", and 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public static String getStrDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return "2016-" + dateFormat.format(new Date());
    }

    /**
     * 设置默认选中的日期
     * @param strDate yyyy-MM-dd
     */
    public void setSelectedDate(String strDate, boolean change) {
        // A null or empty string leaves the current positions unchanged.
        if (!TextUtils.isEmpty(strDate)) {
            long date = getLongFromyyyyMMdd(strDate);
            // Parsing and this Calendar both use the default time zone, so the millis map back to
            // the same year, month and day.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (date != -1) {
                calendar.setTimeInMillis(date);
                this.yearPos = calendar.get(Calendar.YEAR) - minYear;
                this.monthPos = calendar.get(Calendar.MONTH);
                this.dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                if (change) {
                    // Each wheel's scroll offset is reset before its new position is set.
                    yearLoopView.resetTotalScroollY();
                    yearLoopView.setInitPosition(yearPos);
                    monthLoopView.resetTotalScroollY();
                    monthLoopView.setInitPosition(monthPos);
                    dayLoopView.resetTotalScroollY();
                    dayLoopView.setInitPosition(dayPos);
                }
            }
        }
    }

    /**
     * yyyy-MM-dd 转换为 时间戳，解析失败返回 -1
     */
    public static long getLongFromyyyyMMdd(String strDate) {
        // SimpleDateFormat is lenient by default, so a month of 13 rolls into January of the
        // following year instead of failing.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = mFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        // -1 marks a failed parse, and setSelectedDate skips the update when it sees it.
        return -1;
    }

}
