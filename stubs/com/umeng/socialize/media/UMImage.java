// Stand-in for Umeng share's UMImage (com.umeng.socialize.media), which no registry serves: an image
// to share, from a Bitmap or encoded bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Only stored here; the Umeng SDK compresses the shared image in this style, which this stub
     * never does.
     */
    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Bitmap mBitmap;
    private final byte[] mBytes;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
        mBytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        mBitmap = null;
        mBytes = bytes;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }

    public byte[] asBinImage() {
        return mBytes;
    }

    @Override
    public String toString() {
        return super.toString() + "{bitmap=" + (mBitmap == null ? null : mBitmap.getWidth() + "x" + mBitmap.getHeight())
                + ", bytes=" + (mBytes == null ? null : mBytes.length) + ", format=" + compressFormat + "}";
    }

    public enum CompressStyle {
        SCALE, QUALITY
    }
}
