// Stand-in for Umeng one-key login's UMTokenResultListener (com.umeng.umverify.listener), which no registry serves.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
