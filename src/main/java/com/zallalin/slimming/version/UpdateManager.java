/*
 * Downloads an APK through the system DownloadManager and opens the package installer when it
 * finishes. A caller configures the single shared instance with the chained setters, then calls
 * start(). download() enqueues the request, and updatePro polls its progress on a Timer thread,
 * posting each reading to the main thread for the listener. The static fields isUpdating,
 * isShowNotify, mApkPath and mApkId are visible to any code. isUpdating blocks a second start
 * until the download reaches 100 or polling throws.
 */
package com.zallalin.slimming.version;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.brasanix.tools.ToolsConfig;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateManager {
    /**
     * Taken from ToolsConfig.mContext, so ToolsConfig must be set up before getInstance is first
     * called.
     */
    private Context mContext;
    private static UpdateManager mInstance;
    private String mDownloadUrl;
    private String mDownloadTitle;
    public static String mApkPath = "";
    /**
     * Stays -1 until the first enqueue, then holds the id that DownloadManager returned.
     */
    public static long mApkId = -1;
    private UpdateListener mListener;
    private DownloadManager downloadManager;
    private Handler mMainHandler;
    public static boolean isUpdating = false;
    /**
     * Static, so a value set through isShowNotify(...) carries over to every later download.
     */
    public static boolean isShowNotify = true;

    private UpdateManager() {
        mContext = ToolsConfig.mContext;
        mDownloadUrl = "";
        mDownloadTitle = "下载新版本中...";
        mMainHandler = new Handler(Looper.getMainLooper());
        downloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static UpdateManager getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateManager();
        }
        return mInstance;
    }

    public UpdateManager downloadUrl(String url) {
        this.mDownloadUrl = url;
        return this;
    }

    /**
     * Writes the static flag, not an instance field.
     */
    public UpdateManager isShowNotify(Boolean isShow) {
        UpdateManager.isShowNotify = isShow;
        return this;
    }

    public UpdateManager downloadTitle(String title) {
        this.mDownloadTitle = title;
        return this;
    }

    public UpdateManager setListener(UpdateListener listener) {
        this.mListener = listener;
        return this;
    }

    public void start() {
        // While busy, only a toast is shown; a URL set through downloadUrl is kept but not
        // downloaded.
        if (isUpdating) {
            Toast.makeText(mContext, "正在更新中...", Toast.LENGTH_SHORT).show();
        } else {
            download();
        }
    }

    private void download() {
        // With no URL nothing is enqueued, and isUpdating stays false.
        if (TextUtils.isEmpty(mDownloadUrl)) {
            return;
        }
        String path = Environment
                .getExternalStorageDirectory().getPath();
        // The millisecond timestamp makes each name unique, as in "sw_update_<millis>.apk", so the
        // exists/delete check below only matters on a name clash.
        String fileName = "sw_update_" +  System.currentTimeMillis()
                + ".apk";
        // This path is built by hand and must name the same file that
        // setDestinationInExternalPublicDir(DIRECTORY_DOWNLOADS, fileName) writes, because
        // installApk opens mApkPath.
        mApkPath = path + "/Download/" + fileName;
        File file = new File(mApkPath);
        if (file.exists()) {
            file.delete();
        }
        Uri uri = Uri.parse(mDownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        if (isShowNotify) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        request.setTitle(mDownloadTitle);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        mApkId = downloadManager.enqueue(request);
        // Set only after enqueue returns, and cleared by the timer on completion or on any
        // exception.
        isUpdating = true;
        updatePro(mApkId);
    }


    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        if (c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED) {
            int sofarIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long totalBytes = c.getLong(totalIdx); //  总大小
            long sofarBytes = c.getLong(sofarIdx); // 当前下载值
            c.close();
            // Integer percent computed in long before the cast; for example, 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            return (int) (sofarBytes * 100 / totalBytes);
        }
        c.close();
        // A failed, cancelled or removed download never reaches 100: updatePro's catch then stops the timer.
        throw new IllegalStateException("download " + downloadId + " failed or was removed");
    }

    private void updatePro(long downlaodId) {
        // Each download gets its own Timer thread, which polls every 10 ms starting at once.
        Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    int dl_progress = getDownloadPercent(downlaodId);
                    // Only exactly 100 counts as finished; the timer is cancelled first so no
                    // further ticks post progress.
                    if (dl_progress == 100) {
                        myTimer.cancel();
                        // onSuccess, installApk and clearing isUpdating run on the main thread in
                        // that order, so the flag stays set until the installer has been launched.
                        mMainHandler.post(() -> {
                            if (mListener != null) {
                                mListener.onSuccess(mApkPath);
                            }
                            installApk();
                            isUpdating = false;
                        });
                    } else {
                        // dl_progress is effectively final, so each posted task carries the value
                        // read on its own tick.
                        mMainHandler.post(() -> {
                            if (mListener != null) {
                                mListener.onProgress(dl_progress);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, including the one for a failed or removed download, stops
                    // polling and frees start() for a new attempt. The listener gets no callback
                    // on this path.
                    Logger.d(e.getMessage());
                    myTimer.cancel();
                    isUpdating = false;
                }
            }
        }, 0, 10);
    }

    private void installApk() {
        File file = new File(mApkPath);
        Logger.d("exists :" + file.exists());
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Android 7.0之前的安装方式
            uri = Uri.fromFile(file);
        } else {
            // Android 7.0或7.0之后的安装方式
            uri = FileProvider.getUriForFile(ToolsConfig.mContext, ToolsConfig.mContext.getPackageName() + ".fileProvider", file);
        }
        // Lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ToolsConfig.mContext.startActivity(intent);
    }

}
