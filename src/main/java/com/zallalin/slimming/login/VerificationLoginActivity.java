/*
 * Runs a phone-number login screen. The user types a number and a 6-digit code, asks the presenter
 * to send the code, and then submits a JSON login body through the same presenter. Two text
 * watchers switch the get-code and login buttons on and off as the fields change, and one shared
 * click listener routes taps by view id. Code requests are guarded by the isSendCode flag and a
 * 60-second countdown. The presenter replies through getCode and sponsorLogin, and a successful
 * login saves the token, opens the main route and closes the screen.
 */
package com.zallalin.slimming.login;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.brasanix.tools.other.TimeCountUtils;
import com.brasanix.tools.other.ToolIntent;
import com.brasanix.tools.other.ToolsToast;
import com.brasanix.tools.sp.ToolSpUtils;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.ZmtMvpActivity;
import com.zallalin.slimming.bean.LoginBean;
import com.zallalin.slimming.bean.UserNameBean;
import com.zallalin.slimming.fans.utils.OnToolClickListener;
import com.zallalin.slimming.login.mvp.model.LoginModel;
import com.zallalin.slimming.login.mvp.presenter.LoginPresenter;
import com.zallalin.slimming.login.mvp.view.LoginView;
import com.zallalin.slimming.login.value.H5AddressValues;
import com.zallalin.slimming.utils.ToastUtils;
import com.zallalin.slimming.utils.VerifyUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltetra.jgcodes.values.ARouterValues;

/**
 * 验证码登录 无痕一键登录页
 */
@Route(path = ARouterValues.APP_VERIFICATION_LOGIN)
public class VerificationLoginActivity extends ZmtMvpActivity<LoginModel, LoginView, LoginPresenter>
        implements LoginView {
    private TextView tvLogin;
    private TextView tvGetCode;
    private EditText etPhone;
    private EditText etCode;
    private View tvAgreement;
    /**
     * Reset to false on every onResume, so the box must be ticked again each time the screen
     * returns; login() refuses to submit while it is false.
     */
    private boolean agreement;//是否同意隐私协议
    private TimeCountUtils timeCountUtils;
    private ImageView iv_select;
    private TextView tv_switchover;//切换其他登录方式
    private RelativeLayout rl_verification;
    /**
     * Replaced on each sdkInit call; its success callback closes this screen with result 2048.
     */
    private UMTokenResultListener mTokenResultListener;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    /**
     * Read from preferences just before each login request and sent as invitedUserId; it stays
     * empty until then.
     */
    private String mInvitedUserId = "";
    /**
     * Either text watcher hides it on any edit, and a failed sponsorLogin shows it with the server
     * message.
     */
    private TextView tv_error;
    private TextView privacy;
    private TextView tv2;

    /**
     * Shared by every view wired in findViewById; after super.onClick runs, the branches select on
     * id_2.
     */
    private OnToolClickListener mOnToolClickListener = new OnToolClickListener() {
        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (id_2 == R.id.tv2) {
                Bundle bundle = new Bundle();
                bundle.putString("url", H5AddressValues.USER_AGREEMENT);
                ToolIntent.skipUrlActivity(VerificationLoginActivity.this, bundle);
            } else if (id_2 == R.id.tvLogin) {//登录
                // The cached user is cleared before validation, so even an attempt that login()
                // then rejects drops the stored account.
                ToolSpUtils.clearLoginUser();
                login();
            } else if (id_2 == R.id.login_tv_get_code) {//获取验证码
                codeSend();
            } else if (id_2 == R.id.privacy) {
                Bundle bundle = new Bundle();
                bundle.putString("url", H5AddressValues.USER_PRIVACY);
                ToolIntent.skipUrlActivity(VerificationLoginActivity.this, bundle);
            } else if (id_2 == R.id.iv_select) {
                // Toggles consent and swaps the check icon to match; login() checks only the flag.
                agreement = !agreement;
                if (agreement) {
                    iv_select.setImageResource(R.drawable.draw_icon_agreement);
                } else {
                    iv_select.setImageResource(R.drawable.draw_icon_default);
                }
            } else if (id_2 == R.id.tv_switchover) {//切换其他登录方式
                // Starts the one-tap helper. A token success finishes this activity with result
                // 2048, and a failure only shows a toast, so the code form stays usable.
                sdkInit();
            }
        }
    };

    @Override
    public int getLayoutUI() {
        return R.layout.activity_phone_login;
    }

    @Override
    public Object getLoadSirView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the window pan instead of resizing when the keyboard opens over the input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        //透明状态栏
        mImmersionBar
                .transparentBar()
                .init();
        // The status bar is made transparent just above, so this placeholder view takes the bar's
        // real height to keep the content below it.
        findViewById(R.id.view_statusbar).getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        // Must run before the watchers are attached, because the phone watcher uses color_main.
        initColor();
        findViewById();
        //清除缓存的用户信息
        ToolSpUtils.clearLoginUser();
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        privacy.getPaint().setAntiAlias(true);// 抗锯齿
        tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv2.getPaint().setAntiAlias(true);// 抗锯齿
        //EditText输入监听 用来控制获取验证码及登录按钮
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //清空出错提示
                tv_error.setVisibility(View.INVISIBLE);
                //手机号码有效时 获取验证码按钮才是可点击的
                if (editable.length() == 11 && VerifyUtils.isMobile(etPhone.getText().toString())) {
                    // Reached only when the text has 11 characters and VerifyUtils.isMobile
                    // accepts it; for example, a 10-digit entry leaves the button disabled and
                    // white.
                    tvGetCode.setEnabled(true);
                    tvGetCode.setTextColor(color_main);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setTextColor(Color.WHITE);
                }
                // The login state is also recomputed in the code watcher because either field may
                // be typed last. Both checks need a phone length of 11 and a code length of
                // exactly 6, so a 5-digit code keeps the button grey and disabled.
                if (editable.length() == 11 && !TextUtils.isEmpty(etCode.getText().toString()) && etCode.getText().toString().length() == 6) {
                    tvLogin.setBackgroundResource(R.drawable.cornors_main_stroke22);
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.cornors_e5e5e5_solid22);
                    tvLogin.setEnabled(false);
                }
            }
        });
        // Mirrors the phone watcher's login check, triggered from the code field.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //清空出错提示
                tv_error.setVisibility(View.INVISIBLE);
                //当有手机号码和验证码时候  登录按钮才是可点击的
                if (editable.length() == 6 && !TextUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().length() == 11) {
                    tvLogin.setBackgroundResource(R.drawable.cornors_main_stroke22);
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.cornors_e5e5e5_solid22);
                    tvLogin.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consent is cleared on each resume, including after coming back from the agreement or
        // privacy pages opened here.
        agreement = false;
        iv_select.setImageResource(R.drawable.draw_icon_default);
    }

    /**
     * Looks up the views and attaches the shared listener. initData calls it after initColor and
     * before the watchers, which read these fields.
     */
    protected void findViewById() {
        tvAgreement = findViewById(R.id.login_agreement_layout);
        tvLogin = findViewById(R.id.tvLogin);
        tvGetCode = findViewById(R.id.login_tv_get_code);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tv2 = findViewById(R.id.tv2);
        privacy = findViewById(R.id.privacy);
        // Stays disabled until the phone watcher sees a valid 11-digit number.
        tvGetCode.setEnabled(false);
        iv_select = findViewById(R.id.iv_select);
        tv_switchover = findViewById(R.id.tv_switchover);
        rl_verification = findViewById(R.id.rl_verification);
        tv_error = findViewById(R.id.tv_error);
        tvLogin.setOnClickListener(mOnToolClickListener);
        tvGetCode.setOnClickListener(mOnToolClickListener);
        tvAgreement.setOnClickListener(mOnToolClickListener);
        privacy.setOnClickListener(mOnToolClickListener);
        iv_select.setOnClickListener(mOnToolClickListener);
        tv_switchover.setOnClickListener(mOnToolClickListener);
        tv2.setOnClickListener(mOnToolClickListener);
    }

    /**
     * Set once in initColor and used by the phone watcher as the enabled text colour of the
     * get-code button.
     */
    private int color_main;
    private int color_999999;

    private void initColor() {
        Resources resources = getResources();
        color_main = resources.getColor(R.color.color_00d1c1);
        color_999999 = resources.getColor(R.color.color_999999);
    }

    /**
     * Each call creates a new listener and fetches the helper with it, then sets auth info, runs
     * the environment check with argument 2 and registers the listener again.
     */
    public void sdkInit() {
        // 设置监听器
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // 一键登录成功时回调
                setResult(2048);
                finish();
            }

            @Override
            public void onTokenFailed(String s) {
                //一键登录失败时回调
                ToastUtils.show("无法获取到您当前手机号");
            }
        };

        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SECRET");
        // 判断当前网络环境是否可以进行一键登录
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        // 关闭一键取号授权页面
        mPhoneNumberAuthHelper.quitLoginPage();
    }

    /**
     * 设置倒计时
     */
    public void getCodeTime() {
        // Cancels any running countdown before starting another, so two timers never write the
        // button text at the same time.
        if (timeCountUtils != null) {
            timeCountUtils.cancel();
        }
        // Runs 60000 ms in 1000 ms ticks; the label uses integer seconds, so 59400 ms left shows
        // "59s".
        timeCountUtils = new TimeCountUtils(60000, 1000);
        timeCountUtils.setTimeCountListener(new TimeCountUtils.TimeCountListener() {
            @Override
            public void timeOnfinish() {
                // Lets codeSend accept a new request once the countdown ends and restores the
                // button for resending.
                isSendCode = false;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新发送");
                tvGetCode.setTextColor(getResources().getColor(R.color.color_00d1c1));
            }

            @Override
            public void timeOnstart(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        });
        timeCountUtils.start();
        // Uses clickable rather than enabled, so the phone watcher's setEnabled calls cannot
        // reopen taps during the countdown.
        tvGetCode.setClickable(false);
        tvGetCode.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void getCode(UserNameBean result) {
        // A code of 0 means the code was sent. isSendCode is cleared on both outcomes, but the
        // countdown started in codeSend keeps the button unclickable until it ends.
        if (result.getCode() == 0) {//获取验证码成功
            Log.i("getCodeTime", result.toString());
        } else {
            //获取验证码失败
            ToastUtils.show(result.getMessage());
        }
        isSendCode = false;
    }

    /**
     * 提交登录
     */
    private void login() {
        // Returns silently: unlike isAllowCode, a missing or invalid phone or an empty code shows
        // no message here.
        if (!isAllowLogin()) {
            return;
        }
        if (!agreement) {
            //请勾选用户协议及隐私政策
            ToastUtils.show("请勾选用户协议及隐私政策");
            return;
        }
        // The body holds mobile, the fixed loginType and activityCode, the typed code and
        // invitedUserId. Gson serialises it and it is sent as a UTF-8 JSON body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        params.put("loginType", "mobilecode");
        params.put("verifyCode", etCode.getText().toString());
        params.put("activityCode", "xryl");
        mInvitedUserId = ToolSpUtils.getString("invitedUserId");
        params.put("invitedUserId", mInvitedUserId);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.i("params", json);
        mPresenter.sponsorLogin(requestBody);
    }

    /**
     * Blocks a second code request while one is in progress. codeSend sets it, and it is cleared
     * on rejected input, on the getCode reply and when the countdown ends.
     */
    private boolean isSendCode = false;

    /**
     * 发送验证码
     */
    private void codeSend() {
        if (isSendCode) {
            return;
        }
        // Set before validation so a repeated tap returns early, and cleared at once if the number
        // is rejected.
        isSendCode = true;
        if (!isAllowCode()) {
            isSendCode = false;
            return;
        }
        // The countdown starts before the request is sent, so the button stays locked even if the
        // request later fails.
        getCodeTime();
        final String phone = etPhone.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        mPresenter.getCode(params);
    }

    /**
     * 判断是否可以提交登录请求
     */
    private boolean isAllowLogin() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            return false;
        }
        // No length check here: isMobile is the only format rule applied to the phone on submit.
        if (!VerifyUtils.isMobile(etPhone.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否可以提交获取验证码请求
     */
    private boolean isAllowCode() {
        // Unlike isAllowLogin, each failure shows a toast saying what to fix.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToolsToast.mustToast(getString(R.string.please_input_phone));
            return false;
        }
        if (!VerifyUtils.isMobile(etPhone.getText().toString())) {
            ToolsToast.mustToast(getString(R.string.please_input_correct_phone));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the button after the activity is
        // destroyed.
        if (timeCountUtils != null) {
            timeCountUtils.cancel();
        }
        hideInputMethodManager();
    }

    @Override
    public void initView() {

    }

    @Override
    public void sponsorLogin(LoginBean result) {
        // A code of 0 is success. The login mark and the returned data string (the token) are
        // saved before navigating to the main route and closing this screen.
        if (result.getCode() == 0) {//登录成功
            ToolSpUtils.setMark("isLogin", true);
            String data = result.getData();
            ToolSpUtils.setString("myjk_token", data);
            ARouter.getInstance().build("/activity/main").navigation();
            finish();
        } else {
            //登录失败 显示出错提示
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(result.getMessage());
        }
    }

    @Override
    public void onStartNet() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void getPhoneNum(UserNameBean result) {

    }

    @Override
    public void autoSponsorLogin(LoginBean result) {

    }

    @Override
    public void onBackPressed() {
        // Result 1024 lets whoever started this screen for a result tell a back press apart from
        // the 2048 one-tap success.
        setResult(1024);
        finish();
    }
}
