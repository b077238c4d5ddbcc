/*
 * Dispatches clicks in MainActivity by the kind given at construction, with each branch working on
 * the activity's fragment container or on one of its dialogs. Kind 0 calls restoreToolbar or
 * updateViewState on the fragment in R.id.fragment_container, depending on its type. Kind 1 swaps
 * in the settings fragment unless it is already shown. Kind 2 dismisses the permission sheet and
 * switches HomeFragment's layout. Kind 3 dismisses the exit dialog. Any other kind logs a close
 * event, updates the home fragment and dismisses the all-files sheet.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.FavouritesFragment;
import app.ui.HomeFragment;
import app.ui.RecentFilesFragment;
import app.ui.LanguageFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements View.OnClickListener {

        public final int kind;
        public final MainActivity activity;

        public MainMenuClickListener(int kind, MainActivity activity) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            switch (kind) {
                case 0:
                    FragmentActivity activity0 = this.activity;
                    Intrinsics.checkNotNullParameter(activity0, "this$0");
                    Fragment fragment = activity0.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    // Only these two fragment types react. Any other fragment, or an empty
                    // container, makes the click do nothing.
                    if (fragment instanceof RecentFilesFragment) {
                        ((RecentFilesFragment) fragment).restoreToolbar();
                    } else if (fragment instanceof FavouritesFragment) {
                        ((FavouritesFragment) fragment).updateViewState();
                    }
                    break;

                case 1:
                    MainActivity activity1 = this.activity;
                    Intrinsics.checkNotNullParameter(activity1, "this$0");
                    FragmentManager fragmentManager = activity1.getMainFragmentManager();
                    // A null manager makes the lookup null, which is not a LanguageFragment, so
                    // the branch still runs. When settings is already on top, nothing is logged or
                    // replaced.
                    if (!((fragmentManager != null ? fragmentManager.findFragmentById(R.id.fragment_container) : null) instanceof LanguageFragment)) {
                        FirebaseAnalytics analytics = activity1.getAnalytics();
                        if (analytics != null) {
                            analytics.logEvent("main_screen_settings", null);
                        }
                        FragmentManager fragmentManager2 = activity1.getMainFragmentManager();
                        // If the manager is null, no transaction is made, but selectSettingsTab
                        // still runs.
                        if (fragmentManager2 != null) {
                            FragmentTransaction transaction = fragmentManager2.beginTransaction();
                            LanguageFragment settingsFragment = activity1.getSettingsFragment();
                            // Throws if the activity has no settings fragment yet, so it must
                            // exist before this listener can be clicked.
                            Intrinsics.checkNotNull(settingsFragment);
                            // replace removes whatever fragment is in the container and adds the
                            // settings fragment under the tag "settings", which later lookups by
                            // tag can use.
                            transaction.replace(R.id.fragment_container, settingsFragment, "settings");
                            // commit only schedules the transaction, so the container may still
                            // hold the old fragment right after this call.
                            transaction.commit();
                        }
                        activity1.selectSettingsTab();
                    }
                    break;
                case 2:
                    MainActivity activity2 = this.activity;
                    Intrinsics.checkNotNullParameter(activity2, "this$0");
                    // The permission sheet is optional. The home refresh runs either way.
                    Dialog progressDialog = activity2.getPermissionBottonSheet();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Fragment fragment2 = activity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    // If the container holds any other fragment, only the sheet is dismissed and
                    // no layout changes.
                    if (fragment2 instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) fragment2;
                        homeFragment.showNoPermissionLayout();
                        homeFragment.showAllowAccessText();
                    }
                    // MainActivity keeps no banner ad here, so there is no ad to refresh: activity2.getAdHelper().refresh();
                    break;
                case 3:
                    MainActivity activity3 = this.activity;
                    Intrinsics.checkNotNullParameter(activity3, "this$0");
                    // A null exit dialog makes this kind do nothing.
                    Dialog ratingDialog = activity3.getMExitDialog();
                    if (ratingDialog != null) {
                        ratingDialog.dismiss();
                    }
                    break;
                default:
                    MainActivity activity4 = this.activity;
                    Intrinsics.checkNotNullParameter(activity4, "this$0");
                    // The event is logged first, so it is recorded even when no home fragment or
                    // sheet exists.
                    FirebaseAnalytics firebaseAnalytics = activity4.getAnalytics();
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("ABOVE_10_BOTTOM_SHEET_CROSS_btn", null);
                    }
                    // MainActivity keeps no banner ad here, so there is no ad to refresh: activity4.getAdHelper().refresh();
                    // MainActivity keeps no isBottomSheetShown flag (nothing reads it): MainActivity.isBottomSheetShown = false;
                    HomeFragment homeFragment2 = activity4.getHomeFragment();
                    // Unlike kind 2, this fragment comes from the activity's getter rather than
                    // from the container lookup, and only showNoPermissionLayout is called, not
                    // showAllowAccessText.
                    if (homeFragment2 != null) {
                        homeFragment2.showNoPermissionLayout();
                    }
                    Dialog feedbackDialog = activity4.getAllFilesSheet();
                    if (feedbackDialog != null) {
                        feedbackDialog.dismiss();
                    }
                    break;
            }
        }
    }
