/*
 * Runs a nine-page health questionnaire as a sequence of fragments inside one activity. mPosition
 * is the single source of truth: setData moves it forward one page and clearData moves it back.
 * Both then swap the visible fragment with switchFragment and refresh the header with switchTitle.
 * Each fragment is added once and afterwards only hidden or shown, so its instance stays alive
 * while the user moves back and forth. The intent extra type, read in onCreate, changes the start
 * and the exit: with "extra" the flow starts on page 1 and closes instead of returning to page 0.
 * A FillHealthData object is created on demand and handed out by getFillHealthData.
 */
package com.zallalin.slimming.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.JGActivityBase;
import com.zallalin.slimming.bean.FillHealthData;
import com.zallalin.slimming.fragment.BaseLazyFragment;
import com.zallalin.slimming.fragment.FillHealthEightFragment;
import com.zallalin.slimming.fragment.FillHealthFiveFragment;
import com.zallalin.slimming.fragment.FillHealthFourFragment;
import com.zallalin.slimming.fragment.FillHealthNineFragment;
import com.zallalin.slimming.fragment.FillHealthOneFragment;
import com.zallalin.slimming.fragment.FillHealthSevenFragment;
import com.zallalin.slimming.fragment.FillHealthSixFragment;
import com.zallalin.slimming.fragment.FillHealthThreeFragment;
import com.zallalin.slimming.fragment.FillHealthTwoFragment;
import com.zallalin.slimming.h5.MyWebActivity;
import com.zallalin.slimming.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltetra.jgcodes.values.ARouterValues;

/**
 * 健康调查问卷填写
 *
 */
@Route(path = ARouterValues.HEALTH_FILL_INFO)
public class FillHealthActivity extends JGActivityBase implements View.OnClickListener {
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private ProgressBar progressbar;
    /**
     * Index of the visible page in mBaseLazyFragments, from 0 to 8. Page 8 is the last page before
     * the web page opens.
     */
    private int mPosition = 0;
    public static final String RESET_TARGET = "reset_target";
    //存放碎片
    private List<BaseLazyFragment> mBaseLazyFragments;
    //健康基础属性
    private FillHealthData mFillHealthData;
    //用于还原数据
    private FillHealthData mBackupFillHealthData;
    //页面类型
    private String type;

    private ConstraintLayout constra_header;
    private LinearLayout ll_center;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read before the views are built because initView and switchTitle branch on it.
        type = getIntent().getStringExtra("type");
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        // Inflates the page layout first, since every view looked up below lives in it.
        addViewFillInRoot(R.layout.activity_fill_health);
        constra_header = findViewById(R.id.constra_header);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_title = findViewById(R.id.tv_title);
        ll_center = findViewById(R.id.ll_center);
        progressbar = findViewById(R.id.progressbar);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void createFragments() {
        // Builds the nine pages in order, at indexes 0 to 8; setData and clearData address them by
        // these indexes.
        mBaseLazyFragments = new ArrayList<>();
        mFillHealthTwoFragment = new FillHealthTwoFragment();
        mBaseLazyFragments.add(new FillHealthOneFragment());
        mBaseLazyFragments.add(new FillHealthTwoFragment());
        mBaseLazyFragments.add(new FillHealthThreeFragment());
        mBaseLazyFragments.add(new FillHealthFourFragment());
        mBaseLazyFragments.add(new FillHealthFiveFragment());
        mBaseLazyFragments.add(new FillHealthSixFragment());
        mBaseLazyFragments.add(new FillHealthSevenFragment());
        mBaseLazyFragments.add(new FillHealthEightFragment());
        mBaseLazyFragments.add(new FillHealthNineFragment());
    }

    /**
     * Advances to the next page. From position p it hides page p, shows page p+1 and increments
     * mPosition; for example, 2 becomes 3 and page 3 is shown. At position 8 it instead opens the
     * plan web page and finishes. switchTitle(8) still runs afterwards and hides the header.
     */
    public void setData() {
        switch (mPosition) {
            case 0:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(0), mBaseLazyFragments.get(1));
                break;
            case 1:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(1), mBaseLazyFragments.get(2));
                break;
            case 2:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(2), mBaseLazyFragments.get(3));
                break;
            case 3:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(3), mBaseLazyFragments.get(4));
                break;
            case 4:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(4), mBaseLazyFragments.get(5));
                break;
            case 5:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(5), mBaseLazyFragments.get(6));
                break;
            case 6:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(6), mBaseLazyFragments.get(7));
                break;
            case 7:
                mPosition++;
                switchFragment(mBaseLazyFragments.get(7), mBaseLazyFragments.get(8));
                break;
            case 8:
                MyWebActivity.Companion.startWebActivity(Constants.H5_MY_SCHEME,"我的专属方案");
                finish();
                break;
        }
        switchTitle(mPosition);
    }

    /**
     * Adds the new page on its first visit, hiding the old one if given. On later visits it only
     * hides and shows, so a fragment is never added twice. oldFragment may be null only for the
     * first page, because the already-added branch hides it without a null check.
     */
    private void switchFragment(BaseLazyFragment oldFragment, BaseLazyFragment newFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!newFragment.isAdded()) {
            if (oldFragment != null) {
                fragmentTransaction.hide(oldFragment).add(R.id.fragment_modle, newFragment).commit();
            } else {
                fragmentTransaction.add(R.id.fragment_modle, newFragment).commit();
            }
        } else {
            fragmentTransaction.hide(oldFragment).show(newFragment).commit();
        }
    }

    /**
     * Steps back one page, mirroring setData: from position p it shows page p-1 and decrements
     * mPosition. Position 0 closes with result code 100, and so does position 1 when type is
     * "extra", because that flow never shows page 0. Position 8 falls to the default branch and
     * also closes with 100, rather than returning to page 7.
     */
    private void clearData() {
        switch (mPosition) {
            case 0:
                setResult(100);
                finish();
                break;
            case 1:
                if ("extra".equals(type)) {
                    setResult(100);
                    finish();
                } else {
                    mPosition--;
                    switchFragment(mBaseLazyFragments.get(1), mBaseLazyFragments.get(0));
                }
                break;
            case 2:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(2), mBaseLazyFragments.get(1));
                break;
            case 3:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(3), mBaseLazyFragments.get(2));
                break;
            case 4:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(4), mBaseLazyFragments.get(3));
                break;
            case 5:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(5), mBaseLazyFragments.get(4));
                break;
            case 6:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(6), mBaseLazyFragments.get(5));
                break;
            case 7:
                mPosition--;
                switchFragment(mBaseLazyFragments.get(7), mBaseLazyFragments.get(6));
                break;
            default:
                setResult(100);
                finish();
                break;
        }
        switchTitle(mPosition);
    }

    /**
     * Updates the header for a page. Page 0 of the normal flow shows the header without the back
     * button or progress. Page 0 of the extra flow and page 8 hide the header but keep its space.
     * Pages 1 to 7 show everything, with the title 步骤n/7 and progress n*10, so position 3 gives
     * 步骤3/7 and 30.
     */
    private void switchTitle(int position) {
        if (position == 0 && !"extra".equals(type)) {
            constra_header.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            ll_center.setVisibility(View.GONE);
        } else if (position == 0 || position == 8) {
            constra_header.setVisibility(View.INVISIBLE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            ll_center.setVisibility(View.VISIBLE);
            constra_header.setVisibility(View.VISIBLE);
            tv_title.setText(String.format("步骤%d/7", position));
            progressbar.setProgress(position * 10);
        }
    }

    /**
     * Shows the same header state as page 0 of the normal flow, whatever the value of mPosition.
     */
    public void setVisibility() {
        constra_header.setVisibility(View.VISIBLE);
        iv_left.setVisibility(View.GONE);
        ll_center.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true, so its default handling never runs, including finishing on back.
        // clearData alone decides when to close. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard before the page changes or the activity finishes. Used by both the back
     * key and the left header button.
     */
    private void closeActivity() {
        hideSoftInputFromWindow();
        clearData();
    }

    private FillHealthTwoFragment mFillHealthTwoFragment;

    /**
     * Created on the first request and then reused, so every caller gets the same object from this
     * activity instance.
     */
    public FillHealthData getFillHealthData() {
        if (null == mFillHealthData) {
            mFillHealthData = new FillHealthData();
        }
        return mFillHealthData;
    }

    @Override
    public void initView() {
        // In the extra flow the questionnaire opens directly on page 1 and mPosition starts at 1.
        // Otherwise page 0 is added with no page to hide.
        createFragments();
        if ("extra".equals(type)) {
            mPosition = 1;
            switchFragment(mBaseLazyFragments.get(0), mBaseLazyFragments.get(1));
            switchTitle(mPosition);
        } else {
            switchFragment(null, mBaseLazyFragments.get(0));
            switchTitle(mPosition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                closeActivity();
                break;
            case R.id.iv_right:
                // The right header button closes at once without setting a result, unlike the back
                // path through clearData.
                finish();
                break;
            default:
        }
    }
}
