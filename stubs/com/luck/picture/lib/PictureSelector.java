// Stand-in for the picture selector's PictureSelector: the entry point bound to an activity, and
// obtainMultipleResult, which turns the system picker's answer into the selection: the images
// preselected for that launch, then each newly picked image (URI string as path), in order.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Settings of the last forResult launch, read back when its answer arrives. */
    static PictureSelectionConfig pendingConfig;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    /** An empty list when the picker gave no answer (cancelled). */
    public static ArrayList<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The settings come from static state, so only the last launch's answer gets its
        // preselection, and reading clears it. A second read therefore starts with no preselected
        // images, unlike the library, which takes the selection from the Intent's extras.
        PictureSelectionConfig config = pendingConfig;
        pendingConfig = null;
        int max = config != null ? config.maxSelectNum : Integer.MAX_VALUE;
        if (config != null) {
            result.addAll(config.selectionMedias);
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    picked.add(uri);
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            if (result.size() >= max) {
                break;
            }
            String path = uri.toString();
            if (!contains(result, path)) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (media != null && path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }
}
