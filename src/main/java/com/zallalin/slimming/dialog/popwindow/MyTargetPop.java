/*
 * Shows a small popup with two actions, share target and change target, that call an OnItemclick
 * callback and then close the popup. Building it dims the host activity's window to half opacity,
 * and its dismiss listener restores full opacity.
 */
package com.zallalin.slimming.dialog.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallalin.slimming.R;

public class MyTargetPop extends PopupWindow {

    private Context mContext;
    private OnItemclick itemclick;

    public void setItemclick(OnItemclick itemclick) {
        this.itemclick = itemclick;
    }

    public MyTargetPop(Context context) {
        super(context);
        mContext = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_my_target, null);
        setContentView(rootView);

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with being focusable and outside-touchable,
        // lets a tap outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        setBackgroundDrawable(dw);
        //修改背景颜色
        backgroundAlpha((Activity) context, 0.5f);  //0.0-1.0
        // PopupWindow keeps a single dismiss listener, so a later setOnDismissListener call would
        // replace this restore to alpha 1.
        setOnDismissListener(() -> backgroundAlpha((Activity) context, 1f));

        TextView tvPopShare = rootView.findViewById(R.id.tv_pop_share);
        TextView tvPopChange = rootView.findViewById(R.id.tv_pop_change);

        // The callback is optional: with no itemclick set, both actions only close the popup.
        tvPopShare.setOnClickListener(v -> {
            if (itemclick != null) {
                itemclick.clickShareTarget();
            }
            dismiss();
        });

        tvPopChange.setOnClickListener(v -> {
            if (itemclick != null) {
                itemclick.clickChangeTarget();
            }
            dismiss();
        });


    }

    //设置屏幕透明度
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the host window's alpha and adds FLAG_DIM_BEHIND; the flag is never cleared, even
        // after alpha returns to 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public interface OnItemclick {
        void clickShareTarget();

        void clickChangeTarget();
    }

}
