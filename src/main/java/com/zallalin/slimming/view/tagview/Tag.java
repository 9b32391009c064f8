package com.zallalin.slimming.view.tagview;

import android.graphics.Color;

/**
 * 标签数据: text and the look of one chip in a TagView. Sizes are in sp/dp.
 */
public class Tag {
    public String text;
    public float tagTextSize = 14;
    public int tagTextColor = Color.parseColor("#FF333333");
    public int layoutColor = Color.parseColor("#FFF6F6F6");
    public float radius = 5;

    public Tag(String text) {
        this.text = text;
    }
}
