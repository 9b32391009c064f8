/*
 * Builds a four-row numeric keypad entirely in the constructor. Each row is a horizontal layout of
 * three equal-width white TextViews, and the 1 px margins let the container's background show
 * between keys as grid lines. A key click sends its own label to clickNum, except the delete key,
 * which calls deleteNum. Clicks do nothing until a CallBack is set.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘: keys 1-9, ".", "0" and delete. A digit or "." goes to CallBack.clickNum, delete to
 * CallBack.deleteNum.
 */
public class CustomNumKeyView extends LinearLayout {
    private static final String DELETE = "删除";
    /**
     * Rows run top to bottom, and each label is both the key's text and the string sent to
     * clickNum.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}};

    public interface CallBack {
        void clickNum(String num);

        void deleteNum();
    }

    private CallBack mCallBack;

    public CustomNumKeyView(Context context) {
        this(context, null);
    }

    public CustomNumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        // 50 dp is converted to pixels: at density 3, each key is 150 px tall.
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setTextSize(20);
                tv.setTextColor(Color.parseColor("#FF333333"));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(Color.WHITE);
                LayoutParams lp = new LayoutParams(0, keyHeight, 1f);
                // These margins are raw pixels, not dp, so the gaps stay 1 px on every screen.
                lp.setMargins(1, 1, 1, 1);
                tv.setOnClickListener(v -> {
                    if (mCallBack == null) return;
                    if (DELETE.equals(key)) {
                        mCallBack.deleteNum();
                    } else {
                        mCallBack.clickNum(key);
                    }
                });
                line.addView(tv, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
