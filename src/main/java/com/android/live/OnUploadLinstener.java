package com.android.live;

/**
 * 封装的回调接口
 * 用于回调处理UI的更新
 */

public interface OnUploadLinstener {
    /*上传结果*/
    void onUploadResult(int resultCode, String filesName);

    /*上传进度*/
    void onProgress(long currentSize, long totalSize);

}
