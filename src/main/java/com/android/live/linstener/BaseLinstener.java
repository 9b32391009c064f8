package com.android.live.linstener;

/**
 * 监听器的标记接口，ModelLinsenterHelper 以它保存各类监听
 */
public interface BaseLinstener {
}
