/*
 * Dispatches MainActivity button clicks by type. Type 0 shows the favourites fragment in the
 * fragment container unless it is already there, logging the tab event and selecting the tab. Type
 * 1 logs the create-PDF event, then launches the picker with a path read from preferences if
 * storage permission is held, or shows a toast otherwise. Any other type only dismisses the exit
 * dialog.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.widget.Toast;

import app.model.FileItem;
import app.ui.FavouritesFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class MainBottomClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainBottomClickListener(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type){
            // Listed first, but it handles every type other than 0 and 1.
            default:
                MainActivity main2 = this.activity;
                Intrinsics.checkNotNullParameter(main2, "this$0");
                AlertDialog exitDialog = main2.getMExitDialog();
                if(exitDialog != null) {
                    exitDialog.dismiss();
                }
                return;
            case 1:
                MainActivity main1 = this.activity;
                Intrinsics.checkNotNullParameter(main1, "this$0");
                FirebaseAnalytics firebaseAnalytics1 = main1.getAnalytics();
                if (firebaseAnalytics1 != null) {
                    firebaseAnalytics1.logEvent("main_screen_create_pdf_btn", null);
                }
                if(main1.hasStoragePermission()){
                    // The path must not be null; Intrinsics.checkNotNull throws if it is.
                    String path = main1.getPreferenceAdapter().getLanguage();
                    Intrinsics.checkNotNull(path);
                    // The path must come back non-null from preferences, since checkNotNull above
                    // throws otherwise.
                    MainActivity.launchPicker(main1, path, false, null);
                } else {
                    // No picker opens without permission; the toast is the only feedback.
                    Toast.makeText(main1.getApplicationContext(), main1.getString(R.string.allow_permission_to_use), Toast.LENGTH_SHORT).show();
                }
                return;
            case 0:
                MainActivity main0 = this.activity;
                Intrinsics.checkNotNullParameter(main0, "this$0");
                FragmentManager fm = main0.getMainFragmentManager();
                // A null fragment manager yields null, which fails the instanceof check below, so
                // the tab is still selected even though no fragment swap happens.
                Object object = fm != null ? fm.findFragmentById(R.id.fragment_container) : null;

                // Tapping the tab that is already shown does nothing, not even the analytics
                // event.
                if (!(object instanceof FavouritesFragment)) {
                    FirebaseAnalytics firebaseAnalytics0 = main0.getAnalytics();
                    if(firebaseAnalytics0 != null) {
                        firebaseAnalytics0.logEvent("bottom_bar_favourites_tab", null);
                    }
                    FragmentManager fm2 = main0.getMainFragmentManager();
                    if(fm2 != null) {
                        FragmentTransaction transaction = fm2.beginTransaction();
                        FavouritesFragment favouriteFragment = main0.getFavouriteFragment();
                        // Throws if the activity has no favourites fragment, before anything is
                        // committed.
                        Intrinsics.checkNotNull(favouriteFragment);
                        // The tag "favourite" lets the fragment be found by tag later.
                        transaction.replace(R.id.fragment_container, favouriteFragment, "favourite");
                        // commit schedules the swap rather than running it at once, so the
                        // container changes on a later main-thread pass.
                        transaction.commit();
                    }
                    // Runs even when no fragment manager was available.
                    main0.selectFavouritesTab();
                }

        }
    }

}
