// Stand-in for Banner 1.x ImageLoader (com.youth.banner.loader), which no registry serves: makes
// each page's ImageView and loads an item into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
