// Stand-in for the picture selector's ImageEngine: how an image given by path or URI string is
// drawn into an ImageView. The app installs its Glide-backed engine (com.yalantis.ucrop.GlideEngine).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * The library's interface also declares loaders for grids, folders and GIFs.
     */
    void loadImage(Context context, String url, ImageView imageView);
}
