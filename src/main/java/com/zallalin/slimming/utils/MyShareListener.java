/*
 * Receives share callbacks for one share action. When the share type is non-zero, it reports the
 * share type and a platform code to the server after a successful share.
 */
package com.zallalin.slimming.utils;

import android.util.Log;

import com.zallalin.slimming.bean.BaseBean;
import com.zallalin.slimming.network.NetCallback;
import com.zallalin.slimming.network.RetrofitHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class MyShareListener implements UMShareListener {
    private static final String TAG = "MyShareListener";
    /**
     * 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 SINA; other platforms leave it at its last value, which
     * is 0 on a new listener.
     */
    private int shareGoal;//分享目标
    private int shareType;

    public MyShareListener(int type){
        this.shareType = type;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.e(TAG,"onStart: ============");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            shareGoal = 1;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareGoal = 2;
        } else if (share_media == SHARE_MEDIA.QQ) {
            shareGoal = 3;
        } else if (share_media == SHARE_MEDIA.SINA) {
            shareGoal = 4;
        }

        // Type 0 marks a share that is not reported, though the platform code is still recorded
        // above.
        if (shareType == 0){
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareType", shareType);
        params.put("shareGoal", shareGoal);
        // Only the success response is handled here, by logging it.
        RetrofitHelper.getInstance().shareSuccess(params, new NetCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                Log.d(TAG, "onSuccess: ========="+result.toString());
            }

        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Shows a toast; cancel and start only log.
        ToastUtils.show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.e(TAG,"onCancel: ============");

    }


}
