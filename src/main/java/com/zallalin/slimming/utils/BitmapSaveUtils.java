/*
 * Renders views into ARGB_8888 bitmaps and writes a bitmap out as a PNG file. getViewBitmap copies
 * only what the view draws at its current size. getBitmapByScrollView draws the scroll view's
 * first child at its full laid-out size, so content scrolled out of sight is included.
 * bitmapToFile stores either bitmap under the app's external pictures directory and shows a toast
 * with the outcome.
 */
package com.zallalin.slimming.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取 View 为图片并保存
 */
public class BitmapSaveUtils {

    /**
     * View 当前显示的内容
     */
    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out, because createBitmap throws for a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * ScrollView 的全部内容（含未滚动到的部分），白色背景
     */
    public static Bitmap getBitmapByScrollView(ScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this fill, areas the child leaves transparent would stay transparent in the
        // saved PNG.
        canvas.drawColor(Color.WHITE);
        child.draw(canvas);
        return bitmap;
    }

    /**
     * 存为 PNG 到应用外部图片目录，提示结果；失败返回 null
     */
    public static File bitmapToFile(Activity activity, Bitmap bitmap) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps successive saves from overwriting each other, unless two
        // saves happen within the same millisecond.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(activity, "图片已保存至" + file.getPath(), Toast.LENGTH_SHORT).show();
        return file;
    }
}
