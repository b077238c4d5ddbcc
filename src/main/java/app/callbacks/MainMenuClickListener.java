package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.FavouritesFragment;
import app.ui.HomeFragment;
import app.ui.RecentFilesFragment;
import app.ui.SettingsFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.Dialog2;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements View.OnClickListener {

        public final int kind;
        public final MainActivity activity;

        /**
         * The kind picks the action. It runs 0 to 3, and every other value uses the default
         * branch.
         */
        public MainMenuClickListener(int kind, MainActivity activity) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            switch (kind) {
                case 0:
                    FragmentActivity activity0 = this.activity;
                    boolean isBottomSheetShown = MainActivity.isBottomSheetShown;
                    Intrinsics.checkNotNullParameter(activity0, "this$0");
                    // Only the fragment currently shown in the container is refreshed. Other
                    // fragment types are left unchanged.
                    Fragment fragment = activity0.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment instanceof RecentFilesFragment) {
                        ((RecentFilesFragment) fragment).restoreToolbar();
                    } else if (fragment instanceof FavouritesFragment) {
                        ((FavouritesFragment) fragment).updateViewState();
                    }
                    break;

                case 1:
                    MainActivity activity1 = this.activity;
                    boolean isBottomSheetShown1 = MainActivity.isBottomSheetShown;
                    Intrinsics.checkNotNullParameter(activity1, "this$0");
                    FragmentManager fragmentManager = activity1.fragmentManager;
                    // When settings are already showing, the click does nothing. This avoids a
                    // second replace and a duplicate analytics event.
                    if (!((fragmentManager != null ? fragmentManager.findFragmentById(R.id.fragment_container) : null) instanceof SettingsFragment)) {
                        FirebaseAnalytics analytics = activity1.analytics;
                        if (analytics != null) {
                            analytics.a("main_screen_settings");
                        }
                        FragmentManager fragmentManager2 = activity1.fragmentManager;
                        // If the manager is null, no transaction is made, but onSettingsOpened
                        // still runs.
                        if (fragmentManager2 != null) {
                            androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager2);
                            SettingsFragment settingsFragment = activity1.settingsFragment;
                            // The settings fragment must exist before this point, or the check
                            // throws.
                            Intrinsics.checkNotNull(settingsFragment);
                            transaction.d(R.id.fragment_container, settingsFragment, "settings");
                            // The transaction is committed without being added to the back stack.
                            transaction.f();
                        }
                        activity1.onSettingsOpened();
                    }
                    break;
                case 2:
                    MainActivity activity2 = this.activity;
                    boolean isBottomSheetShown2 = MainActivity.isBottomSheetShown;
                    Intrinsics.checkNotNullParameter(activity2, "this$0");
                    // The progress dialog is optional. The home refresh and ad refresh run either
                    // way.
                    Dialog2 progressDialog = activity2.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Fragment fragment2 = activity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment2 instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) fragment2;
                        homeFragment.showNoPermissionLayout();
                        homeFragment.showAllowAccessText();
                    }
                    activity2.getAdHelper().refresh();
                    break;
                case 3:
                    MainActivity activity3 = this.activity;
                    boolean isBottomSheetShown3 = MainActivity.isBottomSheetShown;
                    Intrinsics.checkNotNullParameter(activity3, "this$0");
                    Dialog2 ratingDialog = activity3.ratingDialog;
                    if (ratingDialog != null) {
                        ratingDialog.dismiss();
                    }
                    break;
                default:
                    MainActivity activity4 = this.activity;
                    boolean isBottomSheetShown4 = MainActivity.isBottomSheetShown;
                    Intrinsics.checkNotNullParameter(activity4, "this$0");
                    FirebaseAnalytics firebaseAnalytics = activity4.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a("ABOVE_10_BOTTOM_SHEET_CROSS_btn");
                    }
                    activity4.getAdHelper().refresh();
                    // The static flag is reset here, so the bottom sheet can be shown again later.
                    MainActivity.isBottomSheetShown = false;
                    HomeFragment homeFragment2 = activity4.homeFragment;
                    if (homeFragment2 != null) {
                        homeFragment2.showNoPermissionLayout();
                    }
                    Dialog2 feedbackDialog = activity4.feedbackDialog;
                    if (feedbackDialog != null) {
                        feedbackDialog.dismiss();
                    }
                    break;
            }
        }
    }
