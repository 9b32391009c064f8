/*
 * Builds URL query text from values saved in shared preferences and sets up link sharing. Three
 * helpers append the stored user id and token to a URL, each in a different key format.
 * shareDialog shows a bottom sheet whose buttons all report to one caller listener. shareWeb turns
 * a ShareContent into a web link share and sends it. No state is kept here, and every value is
 * read through ToolSpUtils at call time.
 */
package com.zallalin.slimming.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brasanix.tools.sp.ToolSpUtils;
import com.zallalin.slimming.R;
import com.zallalin.slimming.h5.ShareContent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMWeb;

/**
 * @describe 分享相关
 */
public class ShareUtils {

    public static String addParam(String returnUrl, Context context) {
        // Parameters are added only when "user_id" is non-empty; otherwise the URL comes back
        // unchanged. The added text starts with "&" and ends with a trailing "&", so "a?x=1"
        // becomes "a?x=1&userId=7&token=...&ph=1&uid_=7&shopCode=...&", which assumes the URL
        // already has a query.
        if (!TextUtils.isEmpty(ToolSpUtils.getString("user_id"))) {
            returnUrl = returnUrl + "&userId=" + ToolSpUtils.getString("user_id") + "&token=" + ToolSpUtils.getString("myjk_token") + "&ph=1&uid_=" +
                    ToolSpUtils.getString("user_id") + "&shopCode=" + ToolSpUtils.getString("shop_code") + "&";
        }
        return returnUrl;
    }
    //UAT参数拼接
    public static String addUATParam(String returnUrl, Context context){
        // No separator is added here, so returnUrl must already end with "?" or "&". Because
        // isEmpty is called directly, this relies on getString returning a non-null string.
        if (!ToolSpUtils.getString("user_id").isEmpty()) {
            returnUrl = returnUrl + "userId=" + ToolSpUtils.getString("user_id") + "&token=" + ToolSpUtils.getString("myjk_token");
        }

        return returnUrl;
    }
    //PT参数拼接
    public static String addPTParam(String returnUrl, Context context){

        // The same user id is written twice, as "userId" and "uid_", and the token goes under
        // "access_token" rather than "token".
        if (!ToolSpUtils.getString("user_id").isEmpty()) {
            returnUrl = returnUrl + "userId=" + ToolSpUtils.getString("user_id") + "&uid_=" +ToolSpUtils.getString("user_id")
            +"&access_token=" + ToolSpUtils.getString("myjk_token");

        }

        return returnUrl;
    }

    /**
     * 分享弹窗
     *
     * @param context
     * @param onClickListener
     * @return
     */
    public static Dialog shareDialog(final Activity context, View.OnClickListener onClickListener) {
        Dialog dialogShare = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_share, null);

        // All five views share one listener, so the caller tells them apart by view id. The caller
        // must also dismiss the dialog itself, including on cancel, because nothing here dismisses
        // it.
        inflate.findViewById(R.id.img_share_wechat).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.img_share_wechatfriend).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_share_cancle).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.img_share_weibo).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.img_share_qq).setOnClickListener(onClickListener);

        dialogShare.setContentView(inflate);
        Window dialogWindow = dialogShare.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width is changed after show(), on the attributes of the window that is now showing,
        // so the sheet spans the full display width.
        dialogShare.show();

        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogShare.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕

        dialogShare.getWindow().setAttributes(p);
        return dialogShare;
    }

    /**
     * 分享网页
     *
     * @param shareAction
     * @param shareListener
     * @param shareContent  sharUrl 连接
     *                      getImage 图连接
     *                      shareTitle  标题
     *                      content  具体内容
     *                      share_media  要分享的平台类型
     */
    public static void shareWeb(ShareAction shareAction, UMShareListener shareListener, ShareContent shareContent) {
        // Link, thumbnail, title and description all come from shareContent, and the description
        // is also sent as the share's plain text. The callback is set before share() so the result
        // reaches shareListener, and the target platform comes from getShare_media().
        UMWeb web = new UMWeb(shareContent.getSharUrl());
        web.setThumb(shareContent.getImage());
        web.setTitle(shareContent.getMtitle());
        web.setDescription(shareContent.getContent());
        shareAction.withMedia(web);
        shareAction.withText(shareContent.getContent());
        shareAction.setCallback(shareListener);
        shareAction.setPlatform(shareContent.getShare_media()).share();
    }


}
