/*
 * Runs an APK download through DownloadHelper and installs the result. startLoad chooses where
 * progress goes: with isNotify true it goes to a system notification with id 1, otherwise to the
 * registered OnUpdateProgressListener. DownloadHelper reports back through the DownloadListener
 * methods; complete starts the installer and error reports the message, and both clear isUpdate.
 * One instance is shared by all callers, and each getInstance call replaces its context with the
 * caller's application context.
 */
package com.zallalin.slimming.version.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.brasanix.tools.log.ToolLog;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.SmtBaseApplication;

import java.io.File;

public class AppUpdateService implements DownloadListener {

    /**
     * Created eagerly when the class loads; LazyHolder only sets its context.
     */
    private static final AppUpdateService INSTANCE = new AppUpdateService();


    private static class LazyHolder {
        public static AppUpdateService getThis(Context context) {
            // Overwritten on every getInstance call and null before the first one. Using the
            // application context avoids keeping an activity alive.
            INSTANCE.context = context.getApplicationContext();
            return INSTANCE;
        }

    }

    private AppUpdateService() {


    }

    private OnUpdateProgressListener mOnUpdateProgressListener;



    public static AppUpdateService getInstance(Context context) {

        return LazyHolder.getThis(context);

    }

    Context context;

    private String loadUrl;

    /**
     * Evaluated once when INSTANCE is built, and handed to DownloadHelper only when startLoad
     * first creates the helper.
     */
    protected String mSaveFilePath = Environment.getExternalStorageDirectory() + File.separator + "appUpdate" + File.separator;

    public void setOnUpdateProgressListener(OnUpdateProgressListener listener) {
        mOnUpdateProgressListener = listener;
    }


    private boolean isNotify = false;
    private boolean isUpdate = false;
    private DownloadHelper mHelper;

    private Notification notification;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;


    private void initNotification() {
        // Wraps an empty Intent, so tapping the notification opens nothing specific.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a channel is required, and its id "download" must match the one passed
        // to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "download";
            String name = "下载";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            createNotificationChannel(id, name, importance);
        }
        builder = new NotificationCompat.Builder(context, "download");
        notification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(mPendingIntent)
                .setTicker("新通知")
                .setContentTitle("正在下载")
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .build();
        // Replaces all flags on the built notification with FLAG_ONLY_ALERT_ONCE alone.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        // 显示通知
        notificationManager.notify(1, notification);

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        notificationManager.createNotificationChannel(channel);
    }

    private void setNotificationPro(int pro) {
        // The builder is reused, so each update keeps the icon and title and changes only the bar
        // and text. Reposting id 1 updates the same notification instead of adding one. This needs
        // initNotification to have run, which startLoad does whenever isNotify is true.
        builder.setProgress(100, pro, false);
        builder.setContentText("下载进度:" + pro + "%");
        notification = builder.build();
        notificationManager.notify(1, notification);
    }


    @Override
    public void start(String path) {
        Logger.d("start" + path);
    }

    @Override
    public void pause(String path) {
        Logger.d("pause" + path);
    }

    @Override
    public void progress(long progress, long maxProgres, boolean larger, String path, long size) {
        // Integer percent of maxProgres; for example, 300 of 1200 gives 30000 / 1200 = 25. Each
        // call updates only one destination, chosen by isNotify.
        int pro = (int) (progress * 100 / maxProgres);
        Logger.d("progress" + pro);
        if (isNotify) {
            setNotificationPro(pro);
        } else {
            if (mOnUpdateProgressListener != null) {
                mOnUpdateProgressListener.onProgress(pro);
            }
        }
    }

    @Override
    public void wait(String path) {
        Logger.d("wait" + path);
    }

    @Override
    public void complete(String path, File file) {
        // In notification mode the bar is set to 100 and then the notification is removed.
        // Otherwise the listener gets 100 before installation starts.
        if (isNotify) {
            setNotificationPro(100);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
        } else {
            if (mOnUpdateProgressListener != null) {
                mOnUpdateProgressListener.onProgress(100);
            }
        }
        // Cleared before installApk, so the flag is already false if launching the installer
        // throws.
        isUpdate = false;
        installApk(file);


    }

    @Override
    public void error(String path, String msg) {
        Logger.d("error:" + msg);
        // Once cleared, pauseLoad and resumeLoad do nothing until the next startLoad.
        isUpdate = false;
        if (isNotify) {
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
        } else if (mOnUpdateProgressListener != null) {
            mOnUpdateProgressListener.onError(msg);
        }
    }


    @Override
    public void delete(String path) {
        Logger.d("delete" + path);
    }


    public void startLoad(String url, boolean isNotify) {
        loadUrl = url;
        this.isNotify = isNotify;
        if (isNotify) {
            initNotification();
        }
        // The helper is registered and configured only once; later startLoad calls reuse it with
        // the first save path and a limit of 4 tasks.
        if (mHelper == null) {
            mHelper = DownloadHelper.getInstance();
            mHelper.registerListener(this);
            mHelper.setMaxTask(4);
            mHelper.setSavePath(mSaveFilePath);
        }
        // Set before start so pauseLoad and resumeLoad act on this loadUrl.
        isUpdate = true;
        mHelper.start(url);

    }


    public void pauseLoad() {
        if (isUpdate) {
            mHelper.pause(loadUrl);
        }

    }

    public void resumeLoad() {
        if (isUpdate) {
            // Resuming calls start again with the last URL; DownloadHelper decides whether it
            // continues from where it stopped.
            mHelper.start(loadUrl);
        }

    }

    public boolean isUpdate() {
        return isUpdate;
    }


    private void installApk(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Android 7.0之前的安装方式
            uri = Uri.fromFile(file);
        } else {
            // Android 7.0或7.0之后的安装方式
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        // In notification mode, complete has already cancelled id 1, and this cancel repeats it
        // before launching.
        if (isNotify) {
            ToolLog.d("appupdate", "uri: " + uri );
            notificationManager.cancel(1);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started from the base application context, which is why NEW_TASK is added above.
        SmtBaseApplication.Companion.getBaseAPPContext().startActivity(intent);

    }

    /**
     * Stops DownloadHelper callbacks to this instance and removes notification id 1; mHelper stays
     * non-null afterwards.
     */
    public void destroy() {
        if (mHelper != null) {
            mHelper.unregisterListener(this);
        }
        if (notificationManager!=null){
            notificationManager.cancel(1);
        }

    }


    public interface OnUpdateProgressListener {
        /**
         * Receives a 0–100 percent, and only when startLoad was called with isNotify false.
         */
        void onProgress(int progress);

        /** The download failed; it is no longer updating. */
        void onError(String msg);
    }

}
