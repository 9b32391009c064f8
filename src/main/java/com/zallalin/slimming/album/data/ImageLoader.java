/*
 * Queries MediaStore on a new thread for images no larger than a byte limit, groups them by
 * bucket, and hands the folder list to the callback through the main looper. mDestroyed is the
 * only state the calls share: destroyCallback sets it, and the posted task checks it just before
 * delivery.
 */
package com.zallalin.slimming.album.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zallalin.slimming.album.entity.Folder;
import com.zallalin.slimming.album.entity.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取设备上的图片（MediaStore），按目录分组，在子线程查询，主线程回调；第一个目录是全部图片。
 * destroyCallback 之后不再回调。
 */
public class ImageLoader implements DestroyCallback {
    private final Context mContext;
    private final DataCallback mCallback;
    private volatile boolean mDestroyed;

    public ImageLoader(Context context, DataCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    /** maxSize: 大于该字节数的图片不列出 */
    public void load(long maxSize) {
        new Thread(() -> {
            ArrayList<Folder> folders = query(maxSize);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mDestroyed) mCallback.onData(folders);
            });
        }).start();
    }

    private ArrayList<Folder> query(long maxSize) {
        Folder all = new Folder("全部图片");
        Map<String, Folder> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Rows come newest-added first, so each folder's list keeps that order. A null cursor
        // leaves only the empty all-images folder.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + " <= ?", new String[]{String.valueOf(maxSize)}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA and column 1 is BUCKET_DISPLAY_NAME, following the order of the
                // projection.
                Media media = new Media(cursor.getString(0));
                String bucket = cursor.getString(1);
                all.medias.add(media);
                // LinkedHashMap keeps buckets in the order first seen, so the folder holding the
                // newest image comes right after the all-images folder.
                if (!folders.containsKey(bucket)) folders.put(bucket, new Folder(bucket));
                folders.get(bucket).medias.add(media);
            }
        }
        ArrayList<Folder> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }

    @Override
    public void destroyCallback() {
        mDestroyed = true;
    }
}
