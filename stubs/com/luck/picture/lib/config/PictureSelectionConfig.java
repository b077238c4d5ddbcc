// Stand-in for the picture selector's PictureSelectionConfig: only the settings that change what
// the selection returns here (the most images kept and the images already chosen), plus the
// shared image engine the app installs.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {
    /** Shared by every selection, as the app sets it before each launch. */
    public static ImageEngine imageEngine;

    /** The selection returned holds at most this many images, the preselected ones included. */
    public int maxSelectNum = Integer.MAX_VALUE;
    /** Images already chosen; the selection returned starts with them, in this order. */
    public List<LocalMedia> selectionMedias = new ArrayList<>();
}
