/*
 * Clickable span that draws text without underline and, since super is skipped, in its own colour.
 */
package com.zallalin.slimming.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 链接文字点击事件
 */

public abstract class NoLineClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setUnderlineText(false);   //去除下划线
        ds.linkColor = 0;
    }

}
