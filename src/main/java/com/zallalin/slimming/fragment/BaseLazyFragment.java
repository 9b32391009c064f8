/*
 * Checks the load condition both after the view is created and on every hidden change, so a
 * fragment switched with hide/show loads on its first reveal.
 */
package com.zallalin.slimming.fragment;

import android.os.Bundle;
import android.view.View;

import com.miteria.common.baseUI.BaseFragment;

/**
 * 懒加载 Fragment：第一次对用户可见（视图已创建且未隐藏）时调用一次 onLazyLoad
 */
public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * Set before onLazyLoad runs, so later checks in the same instance skip it.
     */
    private boolean isLazyLoaded;

    public abstract void onLazyLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        if (!isLazyLoaded && !isHidden() && getView() != null) {
            isLazyLoaded = true;
            onLazyLoad();
        }
    }
}
