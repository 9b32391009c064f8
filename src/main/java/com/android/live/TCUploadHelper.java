/*
 * Uploads a local image or video file to an OSS bucket through a lazily created singleton.
 * setCosInfo must run before uploadPic, because it loads the bucket and signing credentials into
 * mCosInfo. It reads them from shared preferences, or from a bundled asset JSON that it then
 * caches in preferences. uploadPic classifies the file by extension and builds a timestamped
 * object key under images or videos. It then creates a fresh OSS client and starts an asynchronous
 * put, relaying progress and the final result to the OnUploadLinstener.
 */
package com.android.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brasanix.tools.bean.CosInfo;
import com.brasanix.tools.other.ToolAssetsUtils;
import com.brasanix.tools.sp.SPKey;
import com.brasanix.tools.sp.ToolSpUtils;

/**
 * 通过OSS服务实现的上传的工具类
 */

public class TCUploadHelper {

    /*上传结果*/
    public final static int UPLOAD_RESULT_FAIL = -1;
    /**
     * Passed as resultCode to OnUploadLinstener.onUploadResult, paired with the object key.
     */
    public final static int UPLOAD_RESULT_SUCCESS = 0;
    /*图片类型*/
    public static final int TYPE_IMG=100;
    /*视频类型*/
    public static final int TYPE_VIDEO=101;
    /*上传的结果*/
    private static final int MESSAGE_CODE_RESULT = 1;
    private static final String TAG="TCUploadHelper";
    private Handler mMainHandler;
    private String endPoint;
    private CosInfo mCosInfo;

    /**
     * Calling this again rereads preferences and replaces both the handler and mCosInfo.
     */
    public void setCosInfo(Context context){
        mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
               switch (msg.what){
                   case MESSAGE_CODE_RESULT:
                       break;

               }
                return false;
            }
        });
        initCosInfo(context);
    }

    /**
     * 通过CosInfo初始化oss
     * @param context
     * @return
     */
    private OSS initializationOss(Context context) {
        // 设置了 slimming.backend（如 http://127.0.0.1:8089）时改用该地址
        endPoint = System.getProperty("slimming.backend", "oss-cn-hangzhou.aliyuncs.com");
        // Signing happens on the client using mCosInfo's appID and secretID. The field is read
        // each time a request is signed, so it must already be loaded.
        OSSCustomSignerCredentialProvider provider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(mCosInfo.appID, mCosInfo.secretID, content);
            }

        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // connection timeout 15s
        conf.setSocketTimeout(15000); // socket timeout 15s
        conf.setMaxConcurrentRequest(5); // concurrent request number
        conf.setMaxErrorRetry(5); // retry
        // A new client is built on every upload call, and endPoint is overwritten each time.
        return new OSSClient(context, endPoint, provider, conf);
    }

    /**
     * 得到CosInfo的信息
     */
    private void initCosInfo(Context context) {

        //通过sp得到对应的CosInfo
        String cosInfoStr = ToolSpUtils.getString(SPKey.COS_INFO);
        Log.v("BelteTraLive", "初始化cos");
        // Once the asset JSON is stored in preferences, later calls read the stored copy, so a
        // changed asset is not picked up.
        if (cosInfoStr.isEmpty()) {
            Log.v("BelteTraLive", "本地没有，取json值");
            //得到json数据
            cosInfoStr = ToolAssetsUtils.readAssetsJson(context, "cos_info");
            //将json数据保存到sp中
            ToolSpUtils.setString(SPKey.COS_INFO, cosInfoStr);
        }else{
            Log.v("BelteTraLive", "本地已有cos信息");
        }
        //将json转化为CosInfo
        mCosInfo = JSON.parseObject(cosInfoStr, CosInfo.class);
    }

    /**
     * 单例获得TCHelper
     *
     * @return
     */
    public static TCUploadHelper getInstance() {
        // The holder class is initialized on the first call, so exactly one instance is created
        // then by JVM class initialization.
        return TCUploadHelperHolder.instance;
    }

    private static class TCUploadHelperHolder {
        private static TCUploadHelper instance = new TCUploadHelper();
    }

    private String createNetUrl(String fileName, int type) {
        //对应的目录
        String fileDir;
        //判断是图片还是视频
            if(type==TYPE_VIDEO){
                fileDir="videos";
            }else {
                fileDir="images";
            }
        // fileName already starts with "/", so "/zmss_123.mp4" with TYPE_VIDEO becomes
        // "videos/zmss_123.mp4".
        return fileDir+fileName;
    }



    /**
     * @param filePath  文件路径
     * @param callBackLinstener 文件回调接口。
     * @param context    上传的context
     */
    public void uploadPic(final String filePath, final OnUploadLinstener callBackLinstener, Context context) {

        //路径名称
        String fileName = filePath.substring(filePath.lastIndexOf("/"));
        //类型
        int type = TYPE_IMG;
        //扩展名
        String extension = "";
        //后缀名
        int pointIndex = fileName.lastIndexOf('.');
        // The extension keeps its dot: "/clip.MOV" yields ".MOV". A name without a dot keeps an
        // empty extension and stays TYPE_IMG.
        if (pointIndex > 0) {
            extension = fileName.substring(pointIndex);
        }
        if (!TextUtils.isEmpty(extension)) {
            String extensionUpper = extension.toUpperCase();
            // The comparison ignores case because it upper-cases first. Any other extension is
            // uploaded as an image.
            if (extensionUpper.equals(".MP4") || extensionUpper.equals(".AVI") || extensionUpper.equals(".3GP") || extensionUpper.equals(".MKV") || extensionUpper.equals(".MOV") || extensionUpper.equals(".VOB") || extensionUpper.equals(".MPG")) {
                type = TYPE_VIDEO;
            }
        }
        // Only the extension of the original name survives. Two uploads of the same type and
        // extension in the same millisecond produce the same key.
        fileName = "/"+ "zmss" + "_" + System.currentTimeMillis() + extension;
        String netUrl = createNetUrl(fileName, type);
        Log.v(TAG, "netUrl" + netUrl);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mCosInfo.bucket, netUrl, filePath);
        // A null listener is tolerated here and in both completion callbacks.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (callBackLinstener != null) {
                    callBackLinstener.onProgress(currentSize, totalSize);
                }
            }
        });
        // The put runs asynchronously, so uploadPic returns before the upload finishes and results
        // arrive only via the callbacks.
        initializationOss(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", request.getBucketName());
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // requestUrl is only logged. The listener receives the object key.
                String requestUrl="http://upload-bucket.example/"+request.getObjectKey();
                Log.i("上传日志成功",requestUrl);
                if(callBackLinstener!=null){
                    // The listener receives the object key, for example "images/zmss_123.jpg",
                    // rather than a full URL.
                    callBackLinstener.onUploadResult(UPLOAD_RESULT_SUCCESS,request.getObjectKey());
                }
            }

            // Failures are logged, and the listener gets UPLOAD_RESULT_FAIL with the object key.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Either exception may be null: the client exception covers local errors and the
                // service exception covers server replies.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (callBackLinstener != null) {
                    callBackLinstener.onUploadResult(UPLOAD_RESULT_FAIL, request.getObjectKey());
                }
            }
        });

    }
}
