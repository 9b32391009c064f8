package com.zallalin.slimming.login.logininterface;

/**
 * 配置授权页面
 */
public interface AuthPageConfig {

    /**
     * 配置activity 授权页面。
     * 配置dialog 授权页面。
     * 配置自定义授权页相关页面。
     */
    void configAuthPage();

    /**
     * 释放
     */
    void release();

    /**
     * Has no contract beyond its name. Each implementation decides what it does.
     */
    void onResume();
}
