/*
 * A single shared downloader for resumable downloads over Retrofit and RxJava. start does one of
 * three things: it queues the url when mMaxTask downloads are already running, reports an existing
 * final file as complete, or requests the bytes after what the .tmp file already holds and streams
 * them on an io thread. Each running url maps to a fresh token in mTasks. pause and finish remove
 * that token, and the write loop checks it on every block, so a removed token stops the write and
 * suppresses later callbacks. finish also starts the next queued url, and post delivers every
 * callback on the main thread.
 */
package com.zallalin.slimming.version.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 断点续传下载：未完成的部分存为 "文件名.tmp"，再次 start 时用 RANGE 头从已有长度继续，完成后改名为文件名
 */
public class DownloadHelper {
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> mListeners = new ArrayList<>();
    /**
     * The token's identity, not the url's presence, decides whether a stream still owns its task.
     * A paused and restarted url gets a new token, so the old stream's checks fail.
     */
    private final Map<String, Object> mTasks = new ConcurrentHashMap<>();
    /**
     * This list is a first-in, first-out queue, only changed inside the synchronized start, pause
     * and finish.
     */
    private final List<String> mWaiting = new ArrayList<>();
    /**
     * With the default value, one download runs at a time and later urls wait.
     */
    private int mMaxTask = 1;
    private String mSavePath;

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public void registerListener(DownloadListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    public void setMaxTask(int maxTask) {
        mMaxTask = maxTask;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public synchronized void start(final String url) {
        // A url that is already running or queued is ignored, so repeated taps add no duplicate
        // work.
        if (mTasks.containsKey(url) || mWaiting.contains(url)) return;
        if (mTasks.size() >= mMaxTask) {
            mWaiting.add(url);
            post(l -> l.wait(url));
            return;
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        // The last path segment becomes the file name, so a url ending in /a/b/app.apk saves to
        // mSavePath/app.apk.
        final File file = new File(mSavePath, httpUrl.pathSegments().get(httpUrl.pathSize() - 1));
        // A finished file is reported as complete without any request, because only a fully
        // written temp file is ever renamed to this name.
        if (file.exists()) {
            post(l -> l.complete(url, file));
            return;
        }
        final File temp = new File(file.getPath() + ".tmp");
        // File.length() is 0 when the temp file does not exist, so a fresh download asks for
        // "bytes=0-". Otherwise it resumes after the bytes already kept.
        final long start = temp.length();
        final Object task = new Object();
        mTasks.put(url, task);
        post(l -> l.start(url));
        // The base url is only the url's root. The full url and the Range value are passed to
        // DownLoadService.download.
        new Retrofit.Builder()
                .baseUrl(httpUrl.resolve("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(DownLoadService.class)
                .download("bytes=" + start + "-", url)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    // false means the token was removed mid-stream. The partial .tmp file stays
                    // for a later resume, and no callback fires.
                    if (!save(url, task, body, temp, start)) return;
                    temp.renameTo(file);
                    // If a pause already removed the token, finish returns false and no complete
                    // callback is posted.
                    if (finish(url, task)) post(l -> l.complete(url, file));
                }, e -> {
                    // String.valueOf turns a null message into the text "null". After a pause the
                    // token check fails, so no error is reported.
                    if (finish(url, task)) post(l -> l.error(url, String.valueOf(e.getMessage())));
                });
    }

    /**
     * 暂停：写入循环在下一块数据时停止，已写部分留在 .tmp 中
     */
    public synchronized void pause(String url) {
        // A queued url is simply dropped from the queue. A running one goes through finish, which
        // frees its slot for the next queued url. An unknown url passes a null token, so nothing
        // is posted.
        if (mWaiting.remove(url) || finish(url, mTasks.get(url))) {
            post(l -> l.pause(url));
        }
    }

    /**
     * 把响应体写到 temp 的 start 位置，长度已知时进度每变化 1% 回调一次；任务已暂停时返回 false
     */
    private boolean save(String url, Object task, ResponseBody body, File temp, long start) throws Exception {
        temp.getParentFile().mkdirs();
        // contentLength is -1 when unknown, which makes total smaller than start, so no progress
        // is reported. Resuming at 1000 with 4000 bytes left gives a total of 5000.
        long total = start + body.contentLength();
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
            // "rw" keeps the existing bytes, and seeking to start appends the new bytes right
            // after the kept prefix.
            out.seek(start);
            byte[] buffer = new byte[8192];
            long done = start;
            long reported = start;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // The token is checked before every 8 KB write, so a pause stops the stream within
                // one block.
                if (mTasks.get(url) != task) return false;
                out.write(buffer, 0, len);
                done += len;
                // A report fires when the whole percent changes, or at the end. With a total of
                // 5000 and the last report at 1000 (20%), 1049 is still 20%, so nothing is sent.
                // 1050 reaches 21% and is reported.
                if (total > start && (done * 100 / total != reported * 100 / total || done == total)) {
                    long now = done;
                    long size = done - reported;
                    reported = done;
                    post(l -> l.progress(now, total, start > 0, url, size));
                }
            }
        }
        // This covers a pause that lands between the last block and the end of the stream.
        return mTasks.get(url) == task;
    }

    /**
     * 结束任务 task 并开始排队中的下一个；task 已不是该地址的当前任务时返回 false
     */
    private synchronized boolean finish(String url, Object task) {
        // A null token or a replaced token means this caller no longer owns the url.
        if (task == null || mTasks.get(url) != task) return false;
        mTasks.remove(url);
        // start is synchronized on the same object, and Java monitors are re-entrant, so the next
        // queued url starts here at once in the slot just freed.
        if (!mWaiting.isEmpty()) start(mWaiting.remove(0));
        return true;
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        mHandler.post(() -> {
            // Iterating over a copy lets a listener unregister itself during a callback without a
            // ConcurrentModificationException.
            for (DownloadListener listener : new ArrayList<>(mListeners)) call.on(listener);
        });
    }
}
