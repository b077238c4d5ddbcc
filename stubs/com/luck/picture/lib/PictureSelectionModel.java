// Stand-in for the picture selector's PictureSelectionModel: collects the settings of one
// selection and, in forResult, hands the choice to the system picker for images. The answer
// comes back to the activity's onActivityResult under the same request code and is read with
// PictureSelector.obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    public final PictureSelectionConfig selectionConfig = new PictureSelectionConfig();
    private final PictureSelector selector;

    public PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        selectionConfig.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        selectionConfig.selectionMedias = selectionData != null ? selectionData : new ArrayList<>();
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        // The preselection is copied now, so later changes to the caller's list do not reach
        // the result of this launch.
        PictureSelectionConfig launched = new PictureSelectionConfig();
        launched.maxSelectNum = selectionConfig.maxSelectNum;
        launched.selectionMedias = new ArrayList<>(selectionConfig.selectionMedias);
        PictureSelector.pendingConfig = launched;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker cannot cap the count, so maxSelectNum is applied only when the answer
        // is read. The library's own picker instead stops the choice at the limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }
}
