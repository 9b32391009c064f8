/*
 * Records the clicked view's id, or -1 when isControl is set and the shared 500 ms
 * ToolClickPointUtils throttle refuses the click. An override should call super first and ignore
 * an id of -1.
 */
package com.brasanix.tools.system;

import android.view.View;

import com.brasanix.tools.other.ToolClickPointUtils;

/**
 * 点击屏蔽管理器
 */
public class OnToolClickListener implements View.OnClickListener {

    protected int id;
    //是否拦截
    protected boolean isControl = true;

    @Override
    public void onClick(View v) {
        id = v.getId();
        if (isControl && !ToolClickPointUtils.isAllowClick()) {
            id = -1;
        }
    }
}
