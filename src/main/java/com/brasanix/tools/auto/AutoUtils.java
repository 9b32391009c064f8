/*
 * Rescales a view hierarchy laid out for a reference design size so that it fits the real screen.
 * setSize must run first. It stores the screen size, the per-axis ratios and a diagonal ratio in
 * static fields shared by all callers. Until it succeeds the stored screen size is zero, and every
 * auto entry point returns without changing anything. Each auto overload ends in auto(View,
 * boolean, listener), which rescales one view's text, size, minimum size, padding and margins and
 * then recurses into its children. getScaleWidth and getScaleHeight turn one pixel value into its
 * scaled form.
 */
package com.brasanix.tools.auto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;

/**
 * @Description 布局分辨率自适应工具
 */
public class AutoUtils {
    /**
     * Screen width divided by design width; sAutoScaleY below is the same ratio for height.
     */
    private static float sAutoScaleX;
    private static float sAutoScaleY;
    /**
     * Ratio of the screen diagonal to the design diagonal, used only for text size.
     */
    private static double sTextAutoScale;
    /**
     * Zero until setSize succeeds, and the entry points test this to tell whether setup happened.
     */
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static final boolean DEFAULT_ENABLE = true;

    /**
     * @param orientationPortrait 为true时屏幕高度减去状态栏高度
     * @Description 设置布局的基准尺寸
     */
    public static void setSize(Activity act, boolean orientationPortrait, int UIWidth, int UIHeight) {
        // Invalid input returns early and leaves any earlier scale values in place.
        if (act == null || UIWidth < 1 || UIHeight < 1) {
            return;
        }
        int uiWidth = UIWidth;// 定义UI宽度
        int uiHeight = UIHeight;// 定义UI高度
        DisplayMetrics dm = WindowUtils.getScreenSize(act);
        int screenWidth = dm.widthPixels;// 获取屏幕宽度
        int screenHeight = dm.heightPixels;// 获取屏幕高度
        if (orientationPortrait)
            screenHeight = screenHeight - WindowUtils.getStatusHeight(act);// 减去状态栏高度
        AutoUtils.sScreenWidth = screenWidth;
        AutoUtils.sScreenHeight = screenHeight;
        // 获得宽度和高度的比例参数
        sAutoScaleX = screenWidth * 1.0f / uiWidth;
        sAutoScaleY = screenHeight * 1.0f / uiHeight;
        // 获得字体的比例参数
        double deviceSize = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(AutoUtils.sScreenHeight, 2));
        double baseSize = Math.sqrt(Math.pow(uiWidth, 2) + Math.pow(uiHeight, 2));
        sTextAutoScale = deviceSize / baseSize;
    }

    /**
     * @param act
     * @Description 适配activity中内容
     */
    public static void auto(Activity act) {
        if (act == null || AutoUtils.sScreenWidth < 1 || AutoUtils.sScreenHeight < 1) {
            return;
        }
        View view = act.getWindow().getDecorView();
        auto(view);
    }

    /**
     * @param dialog
     * @Description 适配dialog内容
     */
    public static void auto(Dialog dialog) {
        if (dialog == null || AutoUtils.sScreenWidth < 1 || AutoUtils.sScreenHeight < 1) {
            return;
        }
        View view = dialog.getWindow().getDecorView();
        auto(view);
    }

    /**
     * @param popupWindow
     * @Description 适配popupWindow内容
     */
    public static void auto(PopupWindow popupWindow) {
        if (popupWindow == null || AutoUtils.sScreenWidth < 1 || AutoUtils.sScreenHeight < 1) {
            return;
        }
        View view = popupWindow.getContentView();
        auto(view);
    }

    /**
     * @param view
     * @Description 根据控件的宽高、MinHeight、MinWidth、padding值、margin值、textSize自动适配所有控件尺寸
     */
    public static void auto(View view) {
        auto(view, DEFAULT_ENABLE);
    }

    public static void auto(View view, boolean enableScaleHeight) {
        auto(view, enableScaleHeight, null);
    }

    public static void auto(View view, OnSizeChangeListener listener) {
        auto(view, DEFAULT_ENABLE, listener);
    }

    /**
     * Values are read from the view's current state and scaled in place, so running auto twice on
     * the same tree compounds the scale.
     */
    public static void auto(View v, boolean enableScaleHeight, OnSizeChangeListener listener) {
        if (v == null || AutoUtils.sScreenWidth < 1 || AutoUtils.sScreenHeight < 1) {
            return;
        }
        // 如果适配比率为 1.0 则不需要调节自适应控件
        if (!(sAutoScaleX == 1f && sAutoScaleY == 1f)) {
            // A listener returning false skips this view and all of its descendants.
            if (listener != null && !listener.onPrepareChange(v, v.getId())) {
                return;
            }
            autoTextSize(v);
            autoSize(v, enableScaleHeight);
            autoPadding(v);
            autoMargin(v);
            if (v instanceof ViewGroup) {
                final ViewGroup vGroup = (ViewGroup) v;
                // Goes through the private ViewGroup overload, which calls back here for each
                // non-null child.
                AutoUtils.auto(vGroup, enableScaleHeight, listener);
            }
        }
    }

    /**
     * @Description 背景为shape时重新设置圆角
     */
    @RequiresApi(api = 24)
    private static void autoShape(View v, boolean enableScaleHeight) {
        // Even-index corner radii are scaled with the width rule and odd-index ones with the
        // height rule. Any exception in that per-corner step is swallowed, so the uniform radius
        // below is still applied.
        if (v.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) v.getBackground();
            float radius = drawable.getCornerRadius();
            float[] radii;
            try {
                radii = drawable.getCornerRadii();
                for (int i = 0; i < radii.length; i++) {
                    if (i % 2 == 0)
                        radii[i] = getScaleWidth((int) radii[i], enableScaleHeight);
                    else radii[i] = getScaleHeight((int) radii[i], enableScaleHeight);
                }
                drawable.setCornerRadii(radii);
            } catch (Exception e) {
            }
            // The single radius becomes the mean of its width-scaled and height-scaled values.
            drawable.setCornerRadius((getScaleWidth((int) radius, enableScaleHeight) + getScaleHeight((int) radius, enableScaleHeight)) / 2);
            v.setBackground(drawable);
        }
    }

    private static void auto(ViewGroup v, boolean enableScaleHeight, OnSizeChangeListener listener) {
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = v.getChildAt(i);
            if (childAt == null)
                continue;
            AutoUtils.auto(childAt, enableScaleHeight, listener);
        }
    }

    /**
     * @Description 重置margin
     */
    public static void autoMargin(View v) {
        // Only margin-capable layout params are changed, and they are edited on the existing
        // params object.
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (lp == null) return;
        // Horizontal margins use the width rule and vertical margins the height rule, both in
        // default mode, where each takes the smaller of the two ratios.
        lp.leftMargin = getScaleWidth(lp.leftMargin);
        lp.topMargin = getScaleHeight(lp.topMargin);
        lp.rightMargin = getScaleWidth(lp.rightMargin);
        lp.bottomMargin = getScaleHeight(lp.bottomMargin);
    }

    /**
     * @Description 重置padding
     */
    public static void autoPadding(View v) {
        int paddingLeft = v.getPaddingLeft();
        int paddingTop = v.getPaddingTop();
        int paddingRight = v.getPaddingRight();
        int paddingBottom = v.getPaddingBottom();
        paddingLeft = getScaleWidth(paddingLeft);
        paddingTop = getScaleHeight(paddingTop);
        paddingRight = getScaleWidth(paddingRight);
        paddingBottom = getScaleHeight(paddingBottom);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void autoSize(View v) {
        autoSize(v, DEFAULT_ENABLE);
    }

    /**
     * @Description 重置控件尺寸
     */
    public static void autoSize(View v, boolean enableHeight) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }

        // 自动设置长宽，宽高相等时按同一比例缩放
        boolean isScaleSame = params.width == params.height;
        // Only positive sizes are scaled, so zero and the negative MATCH_PARENT and WRAP_CONTENT
        // constants stay as they are.
        if (params.width > 0) {
            params.width = getScaleWidth(params.width, isScaleSame);
        }
        if (params.height > 0) {
            params.height = getScaleHeight(params.height, isScaleSame);
        }
        // 调节MinHeight、MinWidth值
        int minWidth = v.getMinimumWidth();
        int minHeight = v.getMinimumHeight();
        if (minWidth != 0) {
            v.setMinimumWidth(getScaleWidth(minWidth, enableHeight));
        }
        if (minHeight != 0) {
            v.setMinimumHeight(getScaleHeight(minHeight, enableHeight));
        }
    }

    /**
     * @Description 重置控件字体大小
     */
    public static void autoTextSize(View v) {
        // Multiplies the current pixel text size by the diagonal ratio and turns off font padding.
        if (v instanceof TextView) {
            double textSize = ((TextView) v).getTextSize();
            textSize *= sTextAutoScale;
            ((TextView) v).setIncludeFontPadding(false);
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
    }

    /**
     * @Description 返回scalex适配的值
     */
    public static int getScaleWidth(int px) {
        return getScaleWidth(px, DEFAULT_ENABLE);
    }

    /**
     * @Description 返回scalex适配的值
     */
    public static int getScaleWidth(int px, boolean enableScaleHeight) {
        // Values below 2, including zero and negatives, are returned unchanged.
        if (px < 2) {
            return px;
        }

        float scale = AutoUtils.sAutoScaleX;

        // In default mode the scale is min(X, Y); otherwise it is X. Example: px 10 with X=3 and
        // Y=2.5 gives 25. The cast truncates toward zero.
        if (enableScaleHeight) {
            if (scale > AutoUtils.sAutoScaleY) {
                scale = AutoUtils.sAutoScaleY;
            }
        }

        px = (int) (px * scale);
        return px;
    }

    /**
     * @Description 返回scaley适配的值
     */
    public static int getScaleHeight(int py) {
        return getScaleHeight(py, DEFAULT_ENABLE);
    }

    /**
     * @Description 返回scaley适配的值
     */
    public static int getScaleHeight(int py, boolean enableScaleHeight) {
        if (py < 2) {
            return py;
        }

        // With enableScaleHeight set, this takes min(X, Y) like getScaleWidth; without it, it uses
        // Y alone.
        float scale = AutoUtils.sAutoScaleX;

        if (enableScaleHeight) {
            if (scale > AutoUtils.sAutoScaleY) {
                scale = AutoUtils.sAutoScaleY;
            }
        } else {
            scale = AutoUtils.sAutoScaleY;
        }


        py = (int) (py * scale);

        return py;
    }


    /**
     * @description 视图尺寸改变监听器
     */
    public interface OnSizeChangeListener {
        /**
         * Return false to leave this view and its subtree untouched.
         */
        boolean onPrepareChange(View view, @IdRes int id);
    }
}
