/*
 * Abstract base activity that builds every screen inside one shared frame: a title container
 * holding a NavigationBar, a content root, a bottom area, a loading view and two error panels
 * (data error and network error). onCreate inflates the frame, registers the activity with
 * JGActivityBaseManager, registers a connectivity broadcast receiver and, through initActivity,
 * may show the network-error panel at once; onDestroy undoes both registrations. Subclasses add
 * content with addViewFillInRoot and configure the title bar with the setNav* helpers, which reuse
 * one LeftButton and one RightButton instance. Losing the connection sets a shared flag; when the
 * connection returns, the receiver clears the error panels and calls the overridable onRefresh
 * hook, which tapping an error panel also triggers.
 */
package com.zallalin.slimming.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.brasanix.tools.log.ToolLog;
import com.brasanix.tools.other.ToolScreenUtils;
import com.zallalin.slimming.R;
import com.zallalin.slimming.utils.NetWorkUtil;
import com.zallalin.slimming.view.NavigationBar;

import java.util.Map;

public abstract class JGActivityBase extends AppCompatActivity {
    /**
     * Created in onCreate with ImmersionBar.with(this); addHead uses it to make the status bar
     * white with dark icons.
     */
    public ImmersionBar mImmersionBar;
    protected ViewGroup mRootViewGroup = null;
    protected NavigationBar mTitleGroup = null;
    protected ViewGroup mBottomGroup = null;
    protected ViewGroup mTitleGroupNav = null;
    protected LayoutInflater mInflater = null;
    private View mLoading = null;
    /**
     * Only hideLoading changes this count; the loading view is hidden once it drops to zero or
     * below, e.g. from 2, two calls to hideLoading hide it on the second.
     */
    private int mLoadingCount = 0;
    private TextView LeftButton = null;
    private LinearLayout LeftButtonLayout = null;
    private TextView RightButton = null;
    protected InputMethodManager imm;
    protected Handler mHandler = null;
    /**
     * Set when the network is lost or the no-network panel is shown; the receiver consumes it on
     * the next CONNECTED broadcast so exactly one refresh follows each outage.
     */
    private boolean mIsRefreshWhenNetChange = false;
    protected android.content.SharedPreferences sp;
    protected android.content.SharedPreferences.Editor edit;
    /**
     * Read only in initActivity during onCreate, where it decides whether the no-network panel may
     * be shown at start.
     */
    private boolean bNetStateNoNet = true;// 当网络状态无网络的时候系统报错网络错误
    protected Dialog dialog = null;
    protected String returndata = "";
    protected Map<String, String> params;
    protected Intent mIntent;
    protected boolean isAddHead = true;
    private View dataError;// 数据错误
    private View NetError;// 网络错误
    protected ImageView ivReload;//重新加载

    /**
     * Holds only the last layout inflated by addViewFillInRoot(int); removeView and setNetNotOpen
     * can detach this view and no other.
     */
    private View view = null;

    private static final int SETTING_ID = 0x99999999;

    /*
     * 当网络状态改变后的广播
     */
    private BroadcastReceiver updateNet = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = cManager.getActiveNetworkInfo();
                // No active network counts as an outage, so the flag is armed for the next
                // connection.
                if (info == null) {
                    mIsRefreshWhenNetChange = true;
                }

                switch (info.getState()) {
                    // Refreshes only if an outage was recorded; the flag is then cleared, so
                    // repeated CONNECTED broadcasts do not call onRefresh twice.
                    case CONNECTED:
                        // 无网络，网络重连后调用onRefresh
                        if (mIsRefreshWhenNetChange) {
                            setNoError();
                            onRefresh();
                            ToolLog.d("++++++++------+++++++++++++++++++");
                            mIsRefreshWhenNetChange = false;
                        }
                        break;
                    // Both disconnect states arm the refresh for when the connection comes back.
                    case DISCONNECTED:
                    case DISCONNECTING:
                        ToolLog.d("+++++++++++++++++++++++++++");
                        mIsRefreshWhenNetChange = true;

                }
            } catch (Exception e) {
            }

        }
    };

    protected abstract void findViewById();

    protected abstract void initView() throws Exception;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When hosted inside another activity, the parent's inflater is used so inflated views
        // match the host.
        Activity grandpa = getParent() != null ? getParent() : this;
        mInflater = (LayoutInflater) grandpa.getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activitybase_layout);
        JGActivityBaseManager.getInstance().addActivity(this);
        registerReceiver(updateNet, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
        mRootViewGroup = (ViewGroup) findViewById(R.id.my_form_base_context);
        mTitleGroupNav = (ViewGroup) findViewById(R.id.my_form_base_title);
        mTitleGroup = (NavigationBar) findViewById(R.id.my_form_base_title_context);

        mBottomGroup = (ViewGroup) findViewById(R.id.my_form_base_bottom);

        // Both nav buttons are inflated once here; every setNav* call reconfigures these same
        // instances rather than creating new ones.
        LeftButtonLayout = (LinearLayout) getLayoutInflater(R.layout.navigationbar_back_button);
        LeftButton = (TextView) LeftButtonLayout.findViewById(R.id.tv_left);
        RightButton = (TextView) getLayoutInflater(R.layout.navigationbar_normal_button);

        mLoading = findViewById(R.id.my_form_base_loading);
        // Runs before subclasses add content; if it shows the no-network panel it also empties the
        // root.
        initActivity();
        ivReload = findViewById(R.id.iv_error_bt);
        mImmersionBar = ImmersionBar.with(this);
        if (isAddHead) {
            addHead();
        }
    }

    /**
     * 初始化头布局，可通过复写此方法是子Activity也拥有和其他保持一致的头部布局
     */
    protected void addHead() {
        // Default header: white status bar with dark font, gradient behind the title container,
        // then the title_bar view sized to the status bar.
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).init();
        configTitleGradient(R.drawable.bg_home_gradient);
        configTitleBarGradient();
    }

    public void configTitleBarGradient() {
        // Sets the title_bar view's height to the status bar height reported by ToolScreenUtils.
        findViewById(R.id.title_bar).getLayoutParams().height = ToolScreenUtils.getStatusHeight(this);
    }

    /**
     * marks is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void hideShowTitleBar(int marks) {
        findViewById(R.id.title_bar).setVisibility(marks);
    }

    public void configTitleGradient(int backgroundRes) {
        if (mTitleGroupNav != null) {
            mTitleGroupNav.setBackgroundResource(backgroundRes);
        }
    }

    protected void setRightBtnState(boolean isShow) {
        if (RightButton != null) {
            if (isShow) {
                RightButton.setVisibility(View.VISIBLE);
            } else {
                RightButton.setVisibility(View.GONE);
            }
        }
    }

    protected void setRightBtnText(String text) {
        if (RightButton != null) {
            RightButton.setText(text);
        }
    }

    /**
     * 根部视图添加填充
     *
     * @param v
     */
    protected void addViewFillInRoot(View v) {
        // FILL_PARENT equals MATCH_PARENT, so the view fills the content root in both directions.
        mRootViewGroup.addView(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * 根部视图添加
     *
     * @param v
     * @param w
     * @param h
     */
    protected void addViewFillInRoot(View v, int w, int h) {
        mRootViewGroup.addView(v, w, h);
    }

    /**
     * 根部视图添加填充
     *
     * @param nRes
     */
    protected void addViewFillInRoot(int nRes) {
        // Kept in the view field so removeView or setNetNotOpen can detach it later; a second call
        // replaces the reference and the earlier view can no longer be removed that way.
        view = getLayoutInflater(nRes);
        mRootViewGroup.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    protected void removeView() {
        if (view != null) {
            mRootViewGroup.removeView(view);
        }

    }

    /**
     * 根部视图添加
     *
     * @param nRes
     * @param w
     * @param h
     */
    protected void addViewFillInRoot(int nRes, int w, int h) {
        // Not stored in the view field, so removeView will not detach it.
        View v = getLayoutInflater(nRes);
        mRootViewGroup.addView(v, w, h);
    }

    protected NavigationBar getTitleView() {
        return mTitleGroup;
    }

    /**
     * 设置导航栏背景资源
     *
     * @param nRes
     */
    protected void setNavBackgroundRes(int nRes) {
        getTitleView().setBackgroundResource(nRes);
    }

    /**
     * 添加底部视图
     *
     * @param v
     */
    protected void addBottom(View v) {
        // A null argument hides the bottom area; non-null views are appended without removing
        // earlier ones.
        if (v != null) {
            mBottomGroup.setVisibility(View.VISIBLE);
            mBottomGroup.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            mBottomGroup.setVisibility(View.GONE);
        }
    }

    protected void addNav(int nRes) {

        addNav(getLayoutInflater(nRes));
    }

    protected void showNav() {
        mTitleGroupNav.setVisibility(View.VISIBLE);
    }

    protected void hideNav() {
        mTitleGroupNav.setVisibility(View.GONE);
    }

    protected void addNav(View v) {
        // The custom view takes over the title container, so the NavigationBar is hidden.
        mTitleGroup.setVisibility(View.GONE);
        mTitleGroupNav.setVisibility(View.VISIBLE);
        mTitleGroupNav.addView(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    protected void setNavTitleText(String txt) {
        // Defaults the title text color to the color_333333 resource and uses the two-argument
        // overload below.
        setNavTitleText(txt, getResources().getColor(R.color.color_333333));
    }

    /**
     * Title at 18sp, limited to 10 ems on one line and ellipsized at the end; this overload also
     * paints the title container's background.
     */
    protected void setNavTitleText(String txt, int textColor, int backColor) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        mTitleGroupNav.setBackgroundColor(backColor);
        TextView txt1 = new TextView(this);
        txt1.setGravity(Gravity.CENTER);
        txt1.setTextColor(textColor);
        txt1.setText(txt);
        txt1.setTextSize(18);
        txt1.setMaxEms(10);
        txt1.setSingleLine();
        txt1.setEllipsize(TextUtils.TruncateAt.END);

        mTitleGroup.AddCenter(txt1);
    }


    /**
     * Same as above but with a caller-chosen text size, and it leaves the container's background
     * unchanged.
     */
    protected void setNavTitleText(String txt, int textColor, int backColor, int textSize) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        TextView txt1 = new TextView(this);
        txt1.setGravity(Gravity.CENTER);
        txt1.setTextColor(textColor);
        txt1.setText(txt);
        txt1.setTextSize(textSize);
        txt1.setSingleLine();
        txt1.setEllipsize(TextUtils.TruncateAt.END);

        mTitleGroup.AddCenter(txt1);
    }

    protected void setNavTitleText(String txt, int textColor) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        TextView txt1 = new TextView(this);
        txt1.setGravity(Gravity.CENTER);
        txt1.setTextColor(textColor);
        txt1.setText(txt);
        // Fixed 17sp title without a width limit; the background is left as it is.
        txt1.setTextSize(17);
        txt1.setSingleLine();
        txt1.setEllipsize(TextUtils.TruncateAt.END);
        mTitleGroup.AddCenter(txt1);
    }

    protected void setNavBackButton(View.OnClickListener l, int resID) {
        // resID serves as both view id and background; setNavBackButton() passes 0, so the id
        // becomes 0 and, since 0 is not -1, setBackgroundResource(0) clears the background.
        setNavLeftButton(l, resID, "", resID);
    }

    protected void setNavLeftButtonBackground(int resID) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        LeftButton.setBackgroundResource(resID);
    }

    protected void setNavRightButtonBackground(int resID) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        RightButton.setBackgroundResource(resID);
    }

    protected void setNavLeftButton(View.OnClickListener l, int id, String txt) {
        // -1 is the sentinel that leaves the button's current background untouched.
        setNavLeftButton(l, id, txt, -1);
    }

    /**
     * 标题栏添加左侧按钮
     *
     * @param l
     * @param id
     * @param txt
     */
    protected void setNavLeftButton(View.OnClickListener l, int id, String txt, int resID) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        LeftButton.setId(id);
        LeftButton.setText(txt);
        // This overload always forces white text, whatever color the button had.
        LeftButton.setTextColor(Color.WHITE);
        if (resID == -1) {

        } else {
            LeftButton.setBackgroundResource(resID);
        }
        getTitleView().AddLeft(LeftButtonLayout);
        // The listener sits on the wrapping layout, so taps anywhere in it, not just on the text,
        // trigger it.
        LeftButtonLayout.setOnClickListener(l);
    }

    protected void setNavLeftButton(View.OnClickListener l, int id, String txt, float textsize, int color) {
        mTitleGroupNav.setVisibility(View.VISIBLE);
        LeftButton.setId(id);
        LeftButton.setText(txt);
        LeftButton.setTextColor(color);
        LeftButton.setTextSize(textsize);
        // Clears the background and sets a content description so accessibility services announce
        // the button as "Back".
        LeftButton.setBackground(null);
        LeftButton.setContentDescription("Back");
        getTitleView().AddLeft(LeftButtonLayout);
        LeftButtonLayout.setOnClickListener(l);
    }

    protected void setNavLeftButton(View v, int id, String txt, int resID) {
        getTitleView().AddLeft(v);
    }

    /**
     * 标题栏添加右侧按钮
     *
     * @param l
     * @param id
     * @param bitmapResID
     */
    protected void setNavRightButton(View.OnClickListener l, int id, int bitmapResID) {
        // With null text the button is first set to GONE, then shown again because bitmapResID is
        // not -1, giving an image-only button.
        setNavRightButton(l, id, null, bitmapResID, -1);
    }

    protected void setNavRightButton(View.OnClickListener l, int id, String txt) {
        // -1 as an int color is 0xFFFFFFFF, opaque white, and -1 as a background means none is
        // applied.
        setNavRightButton(l, id, txt, -1, -1);
    }

    protected void setNavRightButton(View.OnClickListener l, int id, String txt, int color) {
        setNavRightButton(l, id, txt, -1, color);
    }

    protected void setNavRightButton(View.OnClickListener l, int id, int imageRes, int resBg, String WhichTabhost) {
        // Unlike the text variants, each call builds a fresh ImageView instead of reusing
        // RightButton.
        ImageView img = new ImageView(this);
        img.setId(id);
        img.setBackgroundResource(resBg);
        img.setImageResource(imageRes);
        getTitleView().AddRight(img);
        mTitleGroupNav.setVisibility(View.VISIBLE);
        img.setOnClickListener(l);
    }

    protected void setNavRightButton(View.OnClickListener l, int id, int imageRes, String WhichTabhost) {
        ImageView img = new ImageView(this);
        img.setId(id);
        img.setImageResource(imageRes);
        getTitleView().AddRight(img);
        mTitleGroupNav.setVisibility(View.VISIBLE);
        img.setOnClickListener(l);
    }

    /**
     * 标题栏添加右侧按钮
     *
     * @param l
     * @param id
     * @param txt
     * @param bitmapResID
     */
    protected void setNavRightButton(View.OnClickListener l, int id, String txt, int bitmapResID, int textcolor) {
        // Text size defaults to 15sp.
        setNavRightButton(l, id, txt, bitmapResID, 15, textcolor);
    }

    protected void setNavRightButton(View.OnClickListener l, int id, String txt, int bitmapResID, float textsize, int textcolor) {

        mTitleGroupNav.setVisibility(View.VISIBLE);
        RightButton.setId(id);
        // Empty or null text hides the button unless a background is given; e.g. txt "" with
        // bitmapResID set goes GONE and then back to VISIBLE.
        if (!TextUtils.isEmpty(txt)) {
            RightButton.setText(txt);
            RightButton.setTextSize(textsize);
            RightButton.setTextColor(textcolor);
            RightButton.setVisibility(View.VISIBLE);
        } else {
            RightButton.setVisibility(View.GONE);
        }
        if (bitmapResID != -1) {
            RightButton.setBackgroundResource(bitmapResID);
            RightButton.setVisibility(View.VISIBLE);
        }
        getTitleView().AddRight(RightButton);
        RightButton.setOnClickListener(l);

    }

    protected void removeRightButton() {
        if (RightButton != null) {
            // Detaches the shared RightButton from the NavigationBar; a later setNavRightButton
            // adds it again.
            getTitleView().removeView(RightButton);
        }
    }

    protected void setNavRightButtonVisibility(int visibility) {
        RightButton.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets JGActivityBaseManager track lifecycle; onPause below does the matching call.
        JGActivityBaseManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JGActivityBaseManager.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            } else {
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }

    }

    protected View getLayoutInflater(int nRes) {
        // Inflating with a null parent drops the XML root's layout params, which is why callers
        // pass sizes when adding the view.
        return mInflater.inflate(nRes, null);
    }

    protected void setNavBackButton() {
        // Default back action hides the keyboard, then closes the screen.
        setNavBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                finish();
            }
        }, 0);
    }

    protected void hideSoftInputFromWindow() {
        try {
            // peekDecorView returns null instead of creating the decor view, so nothing is done
            // before the window is set up.
            View view = getWindow().peekDecorView();
            if (view != null) {
                if (getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
        }
    }

    protected void showSoftInputFromWindow() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                if (getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the current state, so if the keyboard is already
                    // showing this hides it.
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        } catch (Exception e) {
        }
    }

    protected void hideLoading() {
        hideLoading(false);
    }

    protected void hideLoading(boolean b) {
        // Example: count 1 becomes 0 and the view hides; with b true the count is reset to 0
        // first, forcing the hide.
        mLoadingCount -= 1;
        if (b) mLoadingCount = 0;
        if (mLoadingCount <= 0)
            mLoading.setVisibility(View.GONE);
    }

    protected void hideInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive guards against asking an inactive input method to hide.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes so it does not stay on screen over the
        // next one.
        hideInputMethodManager();
        super.finish();
    }

    protected void activeInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void initActivity() {
        // Both panels share clickListener, which tells them apart by view id.
        dataError = findViewById(R.id.my_form_base_data_error);
        NetError = findViewById(R.id.my_form_base_net_error);
        dataError.setOnClickListener(clickListener);
        NetError.setOnClickListener(clickListener);
        // Checked once at creation; later changes are handled by the broadcast receiver.
        if (bNetStateNoNet) {
            if (!NetWorkUtil.IsCanConnectNet(this)) {
                setNetNotOpen();
            }
        }
    }

    protected void activityJump(Class<?> jumpTo, boolean over, boolean hasAnim, Object... args) {
        Intent intent = new Intent(this, jumpTo);
        // args are key/value pairs, keys at even positions turned into strings; e.g. ("id", 5,
        // "vip", true) puts int id=5 and boolean vip=true, other value types go in as strings, and
        // an odd count throws IllegalArgumentException before anything starts.
        if (args.length > 0) {
            if (args.length % 2 == 0) {
                for (int i = 0; i < args.length; i += 2) {
                    if (args[i + 1] instanceof Integer) {
                        intent.putExtra(args[i].toString(), Integer.valueOf(args[i + 1].toString()));
                    } else if (args[i + 1] instanceof Long) {
                        intent.putExtra(args[i].toString(), Long.valueOf(args[i + 1].toString()));
                    } else if (args[i + 1] instanceof Boolean) {
                        intent.putExtra(args[i].toString(), (boolean) args[i + 1]);
                    } else if (args[i + 1] instanceof Float) {
                        intent.putExtra(args[i].toString(), (float) args[i + 1]);
                    } else {
                        intent.putExtra(args[i].toString(), args[i + 1].toString());
                    }
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
        // finish runs before startActivity, and it is the overridden finish, so the keyboard is
        // hidden first.
        if (over) {
            finish();
        }
        startActivity(intent);
        if (hasAnim) {
            // The fade override must follow startActivity to apply to that transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected void activityJump(Class<?> jumpTo, boolean over, boolean hasAnim) {
        Intent intent = new Intent(this, jumpTo);
        if (over) {
            finish();
        }
        startActivity(intent);
        if (hasAnim) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network returns false; otherwise availability of that network decides.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    public void setNetStateNoNet(boolean b) {
        bNetStateNoNet = b;
        // Changing the flag also clears any visible error panels and shows the content root.
        setNoError();
    }

    /**
     * 解除所有错误状态
     */
    protected void setNoError() {
        dataError.setVisibility(View.GONE);
        NetError.setVisibility(View.GONE);
        mRootViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 设置无网络提示
     */
    protected void setNetNotOpen() {
        // Removes the tracked view and empties the whole root, so a subclass must rebuild its
        // content in onRefresh; it also arms the refresh flag and lowers the loading count by one.
        removeView();
        dataError = findViewById(R.id.my_form_base_data_error);
        NetError = findViewById(R.id.my_form_base_net_error);
        NetError.setVisibility(View.VISIBLE);
        mRootViewGroup.removeAllViews();
        mRootViewGroup.setVisibility(View.GONE);
        hideLoading();
        mIsRefreshWhenNetChange = true;
    }

    /**
     * 设置404错误
     */
    protected void set404() {
        // Content is only hidden, not removed, so setNoError brings it back unchanged.
        dataError.setVisibility(View.VISIBLE);
        NetError.setVisibility(View.GONE);
        mRootViewGroup.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * 重连回调
     */
    protected void onRefresh() {

    }

    /**
     * A data-error tap always calls onRefresh, a network-error tap only when NetWorkUtil reports a
     * connection; the panels stay visible unless onRefresh calls setNoError.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.my_form_base_data_error) {
                onRefresh();
            }
            if (v.getId() == R.id.my_form_base_net_error) {
                if (NetWorkUtil.IsCanConnectNet(getBaseContext())) {
                    onRefresh();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        hideInputMethodManager();
        JGActivityBaseManager.removeActivity(this);
        // Must match the registerReceiver in onCreate, and runs before super.onDestroy.
        unregisterReceiver(updateNet);
        super.onDestroy();
    }

    /**
     * 检查网络是否可用
     */
    public static boolean is_Network_Available(Context con) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // True as soon as any network reports CONNECTED; a null manager or null array gives
            // false.
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set in onCreate from base_layout and used by setBackground.
     */
    protected RelativeLayout baseLayout;

    /**
     * 获取状态栏高度
     */
    public int getStatusHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimen status_bar_height; if it is not found, 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 设置整体界面的背景
     *
     * @param color
     */
    public void setBackground(int color) {
        if (baseLayout != null) {
            // color is a color resource id resolved with getColor, not a raw ARGB value.
            baseLayout.setBackgroundColor(getResources().getColor(color));
        }
    }

}
