/*
 * Runs a one-tap phone number login screen on the UMeng verify SDK. initView builds the verify
 * helper with a token listener, checks the environment, opens the SDK authorization page with a
 * 5000 ms timeout and styles it, and onResume styles it again. A token result with code 600000 is
 * posted as JSON to the presenter's getPhoneNum. getPhoneNum then posts the phone number, login
 * type, activity code and stored inviter id for login. autoSponsorLogin saves the login flag and
 * token, opens the main screen and tears down the SDK page. Failed token results open the
 * verification-code login screen with request code 1000, except code 700000, which closes this
 * screen.
 */
package com.zallalin.slimming.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.brasanix.tools.sp.ToolSpUtils;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.ActivityManager;
import com.zallalin.slimming.base.ZmtMvpActivity;
import com.zallalin.slimming.bean.LoginBean;
import com.zallalin.slimming.bean.UserNameBean;
import com.zallalin.slimming.fans.activity.ZmssMainActivity;
import com.zallalin.slimming.login.mvp.model.LoginModel;
import com.zallalin.slimming.login.mvp.presenter.LoginPresenter;
import com.zallalin.slimming.login.mvp.view.LoginView;
import com.zallalin.slimming.login.value.H5AddressValues;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltetra.jgcodes.values.ARouterValues;

//友盟一键登录页面
@Route(path = ARouterValues.APP_LOGIN)
public class PhoneLoginActivity extends ZmtMvpActivity<LoginModel, LoginView, LoginPresenter> implements LoginView {
    /**
     * Assigned in sdkInit. The other methods here dereference it without a null check, so they
     * rely on sdkInit having run first.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    /**
     * Kept in a field so the same instance can go to getInstance and then be registered again
     * through setAuthListener.
     */
    private UMTokenResultListener mTokenResultListener;
    /**
     * Starts empty and is refilled from shared preferences just before each login request.
     */
    private String mInvitedUserId = "";

    @Override
    public Object getLoadSirView() {
        return null;
    }

    @Override
    public int getLayoutUI() {
        return R.layout.empty_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the pan mode is already on the window when the base class
        // builds the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, passing this class as the one the activity manager's kill
        // call leaves out.
        ActivityManager.getInstance().killActivityExclude(PhoneLoginActivity.class);
    }

    @Override
    public void initData() {
        ToolSpUtils.clearLoginUser();//退出登录
    }

    @Override
    public void initView() {
        // The window does not fit system windows and uses a dark status bar font, to match the SDK
        // page's transparent, full-screen-layout status bar set in configAuthPage.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(true).init();
        sdkInit();
        getIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are independent. Result 1024 finishes this screen, and 2048 runs
        // sdkInit again, which rebuilds the listeners that umConfigRelease cleared and reopens the
        // page. For example, backing out of the verification screen opened with request 1000
        // returns RESULT_CANCELED (0), which fails the first two checks and finishes here.
        if (1024 == resultCode) {
            finish();
        } else if (2048 == resultCode) {
            sdkInit();
        }
        if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It replaces whatever page style is installed, including the
        // alternate one from the 700004 click handler, with configAuthPage's style.
        configAuthPage();
    }

    //1.使用SDK前需要先获取的appId及secret
    public void sdkInit() {
        //2.获取授权认证管理
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    // Result codes are compared as strings. Code 600001 is only logged, and 600000
                    // carries the token.
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    Log.i("tokenRet", "" + tokenRet.getCode());
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        // The token is read from the raw JSON string, not from tokenRet. A result
                        // with no "token" key throws JSONException into the catch, which only
                        // prints it and leaves the page open.
                        JSONObject jsonObject = new JSONObject(s);
                        String token = jsonObject.getString("token");
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("token", token);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        String json = gson.toJson(stringObjectHashMap);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                        // Sent to the presenter as a UTF-8 JSON body. The phone number arrives in
                        // getPhoneNum below.
                        mPresenter.getPhoneNum(requestBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("获取token失败", "获取token失败：" + s);
                try {
                    // If fromJson throws, none of the branches or quitLoginPage run, but
                    // umConfigRelease after the try still runs.
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    Log.i("tokenRet", "" + tokenRet.getCode());
                    if ("700001".equals(tokenRet.getCode())) { //用户切换到其他登录方式
                        Intent loginIntent = new Intent(PhoneLoginActivity.this, VerificationLoginActivity.class);
                        PhoneLoginActivity.this.startActivityForResult(loginIntent, 1000);
                    } else if ("700000".equals(tokenRet.getCode())) {
                        ActivityManager.getInstance().finishActivity(PhoneLoginActivity.this);
                    } else if ("600008".equals(tokenRet.getCode())) {
                        Intent intent = new Intent(PhoneLoginActivity.this, VerificationLoginActivity.class);
                        PhoneLoginActivity.this.startActivityForResult(intent, 1000);
                    } else {
                        Intent intent = new Intent(PhoneLoginActivity.this, VerificationLoginActivity.class);
                        PhoneLoginActivity.this.startActivityForResult(intent, 1000);
                    }
                    // Runs after whichever branch was taken, so the SDK page is dismissed in every
                    // failure case that parsed.
                    mPhoneNumberAuthHelper.quitLoginPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This clears the auth listener and the click listener. Later results go unheard
                // until sdkInit runs again, as it does on result 2048.
                umConfigRelease();
            }
        });
        //3.设置SDK的秘钥信息
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_SDK_SECRET");
        // 检测当前环境是否支持
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        //设置授权结果监听器
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        //拉起授权页获取登录token，超时时间5000毫秒
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
        //监听授权页上的点击事件
        mPhoneNumberAuthHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Only click code 700004 is handled. It drops the custom view config but keeps the
                // xml layout, and installs an alternate style. That style's offsets are lower than
                // configAuthPage's: slogan 199 vs 240, number 224 vs 264, switch 80 vs 120, button
                // 120 vs 160. It also has privacy text size 10 vs 11 and no status bar settings.
                if(code.equals("700004")){
                    mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
                    int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    // On Android 8.0 (API 26) exactly, a translucent activity may not request a
                    // fixed orientation, so that level takes BEHIND and inherits the orientation
                    // of the activity below. All other levels lock to sensor portrait.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                    }
                    mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                            .setNavHidden(true).setLogoHidden(true)
                            .setPrivacyState(false).setLightColor(true)
                            .setCheckboxHidden(false)//显示选择框
                            .setUncheckedImgDrawable(getResources().getDrawable(R.drawable.draw_icon_phone_not_select)) //未选中时的图标
                            .setCheckedImgPath("draw_icon_phone_select") //选中时，图标需要放在'res/drawable/'目录下，设置时参数为图标文件名字符串。（例如：check_box_lp_hd.xml，传入"check_box_lp_hd"，不需要加文件后缀）
                            .setCheckBoxHeight(20).setCheckBoxWidth(20)
                            .setPrivacyBefore("注册登录即代表同意")
                            .setPrivacyTextSize(10)
                            .setAppPrivacyOne("《用户使用协议》", H5AddressValues.USER_AGREEMENT)
                            .setAppPrivacyTwo("《隐私政策》", H5AddressValues.USER_PRIVACY)
                            .setVendorPrivacyPrefix("《")
                            .setVendorPrivacySuffix("》")
                            .setProtocolGravity(Gravity.LEFT)
                            .setSloganOffsetY_B(199)
                            .setSloganTextColor(Color.parseColor("#30F6F6F6"))
                            .setSloganTextSize(13)
                            .setSwitchAccHidden(false)
                            .setSwitchAccText("其他手机登录")
                            .setSwitchAccTextColor(Color.WHITE)
                            .setSwitchAccTextSize(16)
                            .setSwitchOffsetY_B(80)
                            .setWebNavColor(Color.WHITE)
                            .setWebNavTextColor(Color.BLACK)
                            .setWebViewStatusBarColor(Color.WHITE)
                            .setWebNavTextSizeDp(20)
                            .setWebNavReturnImgPath("back_blak_p")
                            .setNavReturnScaleType(ImageView.ScaleType.CENTER_CROP).setNavReturnImgHeight(20).setNavReturnImgWidth(20)
                            .setNumberSizeDp(27)
                            .setNumFieldOffsetY_B(224)
                            .setNumberColor(Color.WHITE)
                            .setLogBtnText("本机号码一键登录")
                            .setLogBtnTextColor(Color.parseColor("#FFFFFFFF"))
                            .setLogBtnTextSize(16)
                            .setLogBtnWidth(250)
                            .setLogBtnHeight(40)
                            .setLogBtnBackgroundPath("cornors_00d01_solid22") //登录按钮的背景
                            .setLogBtnOffsetY_B(120)
                            .setScreenOrientation(orientation)
                            .create());
                }
            }
        });
        // Styles the page after getLoginToken has been issued. onResume applies the same style
        // again.
        configAuthPage();
    }

    /**
     * 自定义授权页面
     */
    private void configAuthPage() {
        // Uses the same API 26 orientation rule as the click handler.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Both custom configs are removed before the xml layout is added. This keeps repeated
        // calls from sdkInit and every onResume from stacking duplicate layouts.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        //自定义布局
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate(){
                    @Override
                    public void onViewCreated(View view) {
                        View title = findViewById(R.id.title_layout);
                        // The title bar is sized to the status bar height because the page below
                        // uses a transparent status bar with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
                        // Without it, content would sit under the status bar.
                        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
                        // 状态栏高度设置
                        layoutParams.height = ImmersionBar.getStatusBarHeight(PhoneLoginActivity.this);
                    }
                })
                .build());
        // This is the default page style. The 700004 click handler swaps in the alternate one, and
        // onResume restores this one.
        mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setNavHidden(true).setLogoHidden(true)
                .setPrivacyState(false).setLightColor(true)
                .setCheckboxHidden(false)//显示选择框
                .setUncheckedImgDrawable(getResources().getDrawable(R.drawable.draw_icon_phone_not_select)) //未选中时的图标
                .setCheckedImgPath("draw_icon_phone_select") //选中时，图标需要放在'res/drawable/'目录下，设置时参数为图标文件名字符串。（例如：check_box_lp_hd.xml，传入"check_box_lp_hd"，不需要加文件后缀）
                .setCheckBoxHeight(20).setCheckBoxWidth(20)
                .setPrivacyBefore("注册登录即代表同意")
                .setPrivacyMargin(40)
                .setPrivacyTextSize(11)
                .setAppPrivacyOne("《用户使用协议》", H5AddressValues.USER_AGREEMENT)
                .setAppPrivacyTwo("《隐私政策》", H5AddressValues.USER_PRIVACY)
                .setProtocolGravity(Gravity.LEFT)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(Color.parseColor("#B3E5EBEC"), Color.parseColor("#B3E5EBEC"))
                .setSloganOffsetY_B(240)
                .setSloganTextColor(Color.parseColor("#B3F6F6F6"))
                .setSloganTextSize(13)
                .setSwitchAccHidden(false)
                .setSwitchAccText("其他手机登录")
                .setSwitchAccTextColor(Color.WHITE)
                .setSwitchAccTextSize(16)
                .setSwitchOffsetY_B(120)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavTextSizeDp(20)
                .setWebNavReturnImgPath("back_blak_p")
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_CROP).setNavReturnImgHeight(20).setNavReturnImgWidth(20)
                .setNumberSizeDp(27)
                .setNumFieldOffsetY_B(264)
                .setNumberColor(Color.WHITE)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FFFFFFFF"))
                .setLogBtnTextSize(16)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)
                .setLogBtnBackgroundPath("cornors_00d01_solid22") //登录按钮的背景
                .setLogBtnOffsetY_B(160)
                .setScreenOrientation(orientation)
                .create());
    }

    //授权页监听状态码结果释放资源
    public void umConfigRelease() {
        // Clears both listeners and both custom configs. configAuthPage later re-adds the configs
        // but not the listeners. Callers are onTokenFailed and a successful autoSponsorLogin.
        mPhoneNumberAuthHelper.setAuthListener(null);
        mPhoneNumberAuthHelper.setUIClickListener(null);
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
    }

    @Override
    public void getCode(UserNameBean result) {

    }

    @Override
    public void sponsorLogin(LoginBean result) {

    }

    @Override
    public void onStartNet() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String error) {
        // Hides the SDK loading indicator so the user can press the login button again on the
        // still-open page.
        mPhoneNumberAuthHelper.hideLoginLoading();
    }

    @Override
    public void getPhoneNum(UserNameBean result) {
        // Code 0 with non-empty data, the phone number, sends the login request. Code 0 with empty
        // data sends nothing and leaves the loading indicator showing.
        if (result.getCode() == 0) {
            String data = result.getData();
            if (!TextUtils.isEmpty(data)) {
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("mobile", data);
                stringObjectHashMap.put("loginType", "onekey");
                stringObjectHashMap.put("activityCode", "xryl");
                // The inviter id is read from preferences on each attempt. The body, e.g.
                // {"mobile":…,"loginType":"onekey","activityCode":"xryl","invitedUserId":…}, uses
                // default Gson, unlike the token request.
                mInvitedUserId = ToolSpUtils.getString("invitedUserId");
                stringObjectHashMap.put("invitedUserId", mInvitedUserId);
                String json = new Gson().toJson(stringObjectHashMap);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Log.i("params", json);
                mPresenter.autoSponsorLogin(requestBody);
            }
        } else {
            mPhoneNumberAuthHelper.hideLoginLoading();
        }
    }

    @Override
    public void autoSponsorLogin(LoginBean result) {
        // On code 0 this saves the login flag and stores the returned data as the token. It then
        // opens the main screen, quits the SDK page before releasing its listeners and configs,
        // and finishes this screen.
        if (result.getCode()==0) {
            ToolSpUtils.setMark("isLogin", true);
            ToolSpUtils.setString("myjk_token", result.getData());
            Intent intent = new Intent(this, ZmssMainActivity.class);
            startActivityForResult(intent, 2000);
            mPhoneNumberAuthHelper.quitLoginPage();
            umConfigRelease();
            finish();
        } else {
            // Any non-zero code only hides the loading indicator, leaving the page open for
            // another try.
            mPhoneNumberAuthHelper.hideLoginLoading();
        }
    }
}
