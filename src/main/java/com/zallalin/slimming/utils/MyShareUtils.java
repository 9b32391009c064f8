/*
 * Builds and starts Umeng ShareAction requests for a bitmap image, a mini program card or a web
 * link with a thumbnail. Each request gets a new MyShareListener with the caller's type, and that
 * type decides whether a successful share is reported. For web links, shareUrl either decodes a
 * local drawable at once or hands off to returnBitmap. returnBitmap downloads the thumbnail on a
 * new thread into the static bitmap field, then shares from that thread through
 * shareUrlWithUrlBitmap.
 */
package com.zallalin.slimming.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.arouter.utils.TextUtils;
import com.brasanix.tools.sp.ToolSpUtils;
import com.zallalin.slimming.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyShareUtils {

    public static void shareBitmap(Activity activity, SHARE_MEDIA shareMedia, Bitmap bitmap, int type) {
        //缩略图
        UMImage image = new UMImage(activity, bitmap);
        // The image doubles as its own thumbnail.
        image.setThumb(image);

        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(new MyShareListener(type))
                .share();
    }


    public static void shareUMMin(Activity activity, SHARE_MEDIA media, Bitmap bitmap, int type){
        UMMin umMin = new UMMin(Constants.H5_DOWN_LOAD);//兼容低版本的网页链接
        UMImage image = new UMImage(activity, bitmap);
        //小程序消息封面图片
        umMin.setThumb(image);
        //小程序消息title
        umMin.setTitle("免费领取减重礼品");
        //小程序消息描述
        umMin.setDescription("姿美健康不仅帮你实现减重梦想，还为你提供减重装备");
        //小程序页面路径
        umMin.setPath("pagesAct/equip/index?invitedUserId=" + ToolSpUtils.getString("user_id"));
        //小程序原始id,在微信平台查询
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        // The path set above passes the stored user_id as invitedUserId, the key named by
        // Constants.INVITED_USERID.
        new ShareAction(activity).withMedia(umMin)
                .setPlatform(media)
                .setCallback(new MyShareListener(type))
                .share();
    }


    public static void shareUrl(Activity activity, SHARE_MEDIA shareMedia, ShareBean shareBean, int type) {
        // A non-empty image URL sends the share through the download thread. Otherwise
        // getResourceUrl is read as a drawable resource id and decoded here.
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            returnBitmap(activity,shareMedia,shareBean,type);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), shareBean.getResourceUrl(), null);
            UMImage thumb = new UMImage(activity, bitmap);
            UMWeb web = new UMWeb(shareBean.getWebUrl());
            web.setTitle(shareBean.getTitle());
            web.setThumb(thumb);
            web.setDescription(shareBean.getDesc());
            new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .setCallback(new MyShareListener(type))
                    .withMedia(web)
                    .share();
        }

    }

    /**
     * Written by the download thread in returnBitmap and read right after by shareUrlWithUrlBitmap
     * on that same thread; one field serves all calls.
     */
    static Bitmap bitmap;

    /**
     * Uses whatever the static bitmap holds at the moment of the call as the link thumbnail.
     */
    private static void shareUrlWithUrlBitmap(Activity activity, SHARE_MEDIA shareMedia, ShareBean shareBean, int type) {
            //缩略图
            UMImage thumb = new UMImage(activity, bitmap);
            UMWeb web = new UMWeb(shareBean.getWebUrl());
            web.setTitle(shareBean.getTitle());
            web.setThumb(thumb);
            web.setDescription(shareBean.getDesc());
            new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .setCallback(new MyShareListener(type))
                    .withMedia(web)
                    .share();

    }

    /**
     * Returns at once, before the thread has run, so the value returned is what the field held
     * from an earlier download, or null if there was none.
     */
    public static Bitmap returnBitmap(Activity activity, SHARE_MEDIA shareMedia, ShareBean shareBean, int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    // On a malformed URL imageurl stays null, so openConnection below throws and
                    // control goes to the catch and finally.
                    imageurl = new URL(shareBean.getImageUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream gives null for data it cannot decode, and that null then
                    // becomes the thumbnail.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the share runs on the worker thread whether or not the
                    // download worked. After a failure (also a malformed URL), bitmap keeps its
                    // earlier value.
                    shareUrlWithUrlBitmap(activity,shareMedia,shareBean,type);
                }

            }
        }).start();
        return bitmap;
    }
}
