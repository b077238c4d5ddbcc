package app.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// library case, out of the build: imports used only by the picker preview case below
/* import com.luck.picture.lib.PictureExternalPreviewActivity; */
import com.yalantis.ucrop.newThings.ImageAdapter;

/* import dialogs.PromptDialog; */

import app.model.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

import ui.holder.SelectionViewHolder;

/**
 * Shared click handler; kind picks the branch and target and extra hold that branch's objects in
 * the types it casts them to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ItemClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int index = this.kind;
        Object extraObject = this.extra;
        Object targetObject = this.target;
        switch (index) {
            case 0: {
                LanguageAdapter languageAdapter = (LanguageAdapter) targetObject;
                SelectionViewHolder languageViewHolder = (SelectionViewHolder) extraObject;
                Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(languageViewHolder, "$holder");
                int clickedPosition = languageViewHolder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    break;
                }
                int previousPosition = languageAdapter.selectedPosition;
                // Clearing the old item first keeps at most one language marked selected; -1 means
                // none was selected yet.
                if (previousPosition != -1) {
                    LanguageItem languageItem = languageAdapter.items.get(previousPosition);
                    languageItem.selected = false;
                }
                languageAdapter.selectedPosition = clickedPosition;
                languageAdapter.items.get(clickedPosition).selected = true;
                languageAdapter.listener.onLanguageSelected();
                // A full refresh redraws both the old and the new row.
                languageAdapter.notifyDataSetChanged();
                break;
            }
            // library case, out of the build: PictureSelector's external preview activity and prompt dialog
            /* case 1: {
                PictureExternalPreviewActivity pictureExternalPreviewActivity = (PictureExternalPreviewActivity) targetObject;
                PromptDialog dialog = (PromptDialog) extraObject;
                // The dialog is dismissed only while the activity is still alive.
                if (!pictureExternalPreviewActivity.isFinishing()) {
                    dialog.dismiss();
                    break;
                } else {
                    break;
                }
            } */
            default: {
                ImageAdapter.b((ImageAdapter) targetObject, (RecyclerView.ViewHolder) extraObject, view);
            }
        }
    }
}
