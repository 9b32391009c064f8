/*
 * Reads a whole asset file into a String.
 */
package com.brasanix.tools.other;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToolAssetsUtils {

    /**
     * 以 UTF-8 读取 assets 下的文本文件，文件不存在时返回 ""
     */
    public static String readAssetsJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Bytes are gathered in 4096-byte chunks and decoded only once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
