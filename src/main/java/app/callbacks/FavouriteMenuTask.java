package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

// library case, out of the build: only the executor case below used it
/*
import app.ui.ActionRunnable2;
*/
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 switch the bottom sheet's favourite entry to "remove" for DisplayActivity and
 * PdfDisplayActivity; any other kind hands the command to the executor's delegate.
 */
public final class FavouriteMenuTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FavouriteMenuTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 differ only in the activity type the third argument is cast to; a wrong
        // kind for the given objects fails with a ClassCastException here.
        switch (kind) {
            case 0: {
                AppCompatImageView appCompatImageView = (AppCompatImageView) first;
                TextView textView = (TextView) second;
                DisplayActivity this$0 = (DisplayActivity) third;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The icon and label views may be null, for example when the sheet layout lacks
                // them, so each is updated only when present.
                if (appCompatImageView != null) {
                    appCompatImageView.setImageResource(R.drawable.ic_remove_fav_icon_bottomsheet);
                }
                if (textView != null) {
                    textView.setText(this$0.getString(R.string.remove_from_favourites));
                }
                return;
            }
            case 1: {
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) first;
                TextView textView2 = (TextView) second;
                PdfDisplayActivity this$02 = (PdfDisplayActivity) third;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setImageResource(R.drawable.ic_remove_fav_icon_bottomsheet);
                }
                if (textView2 != null) {
                    textView2.setText(this$02.getString(R.string.remove_from_favourites));
                }
                return;
            }
            default: {
                // library case, out of the build: an executor delegate of obfuscated library types
                /*
                // For any other kind the three fields are read as executor owner, command and
                // dispatch task, so the constructor arguments must come in that order.
                w8.g_2 this$03 = (w8.g_2) first;
                Runnable command = (Runnable) second;
                w8.h_2.b_2 dispatchTask = (w8.h_2.b_2) third;
                // The command is wrapped together with its dispatch task and run on the owner's
                // executor instead of on the calling thread.
                this$03.a.execute(new ActionRunnable2(11, command, dispatchTask));
                return;
                */
            }
        }
    }
}
