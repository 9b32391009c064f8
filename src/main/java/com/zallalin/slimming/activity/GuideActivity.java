/*
 * Shows a full-screen onboarding screen of three images built by GuideView, and leaves for the
 * phone login route when the user skips or joins. The guide view is configured, its root is added
 * to the layout, and only then is it initialised. This activity finishes whichever way it is left,
 * so pressing back does not return to it.
 */
package com.zallalin.slimming.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.zallalin.slimming.R;
import com.zallalin.slimming.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        LinearLayout root = findViewById(R.id.root);
        GuideView guideView = new GuideView(this, createGuideBean())
                .pointClick(true)       // 是否点击切换下一条
                .showSkip(false)        // 是否显示跳过
                .setOnSkipClickListener(new GuideView.OnSkipClickListener() {
                    @Override
                    public void onClick() {
                        jumpToLogin();
                    }
                }).setOnJoinClickListener(new GuideView.OnJoinClickListener() {
                    @Override
                    public void onClick() {
                        jumpToLogin();
                    }
                });
        root.addView(guideView.getRootView());
        guideView
                .showGuide(false)    //是否开启引导页
                .initView();

    }

    @Override
    protected void onResume() {
        // The status bar is hidden again on every resume, not just once in onCreate, so it stays
        // hidden when the user comes back to this screen.
        super.onResume();
        //隐藏状态栏
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Routes to /login/phone through ARouter, replaces the default transition with a fade and
     * finishes. overridePendingTransition must follow the navigation call to affect that
     * transition.
     */
    protected void jumpToLogin() {
        //跳转登录
        ARouter.getInstance().build("/login/phone").navigation();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 创建引导页数据
     */
    private List<GuideView.GuideBean> createGuideBean() {
        // Three pages in display order, each holding only a background image.
        GuideView.GuideBean guideBeanOne = new GuideView.GuideBean();
        GuideView.GuideBean guideBeanTwo = new GuideView.GuideBean();
        GuideView.GuideBean guideBeanThree = new GuideView.GuideBean();
        guideBeanOne.setDrawable(R.drawable.bg_guide_1);
        guideBeanTwo.setDrawable(R.drawable.bg_guide_2);
        guideBeanThree.setDrawable(R.drawable.bg_guide_3);
        List<GuideView.GuideBean> guideBeans = new ArrayList<>();
        guideBeans.add(guideBeanOne);
        guideBeans.add(guideBeanTwo);
        guideBeans.add(guideBeanThree);
        return guideBeans;
    }

}
