/*
 * Listener contract, extending BaseLinstener, whose single method receives a Context together with
 * a MyBannerClickBean describing the click.
 */
package com.zallalin.slimming.bannerlistener;

import android.content.Context;

import com.android.live.linstener.BaseLinstener;

public interface BannerClickLinstener extends BaseLinstener {
    void onBannerClick(Context cnt, MyBannerClickBean clickBean);
}
