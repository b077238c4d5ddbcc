/*
 * Dispatches MainActivity clicks by type. Type 0 swaps HomeFragment into the fragment container
 * under the tag "home" unless it is already shown, logging the tab event and selecting the home
 * tab. Type 1 clears the search field. Any other type logs the exit event, dismisses the exit
 * dialog and finishes the activity.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.widget.TextView;

import app.ui.HomeFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainClickListener(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type){
            // Listed first, but it covers every type other than 0 and 1.
            default:
                MainActivity main2 = this.activity;
                Intrinsics.checkNotNullParameter(main2, "this$0");
                FirebaseAnalytics exitAnalytics = main2.getAnalytics();
                if (exitAnalytics != null) {
                    // Logged before finish so the event is recorded while the activity is still
                    // alive.
                    exitAnalytics.logEvent("main_screen_exit_button_dialog", null);
                }
                AlertDialog exitDialog = main2.getMExitDialog();
                if(exitDialog != null) {
                    exitDialog.dismiss();
                }
                main2.finish();
                return;
            case 1:
                MainActivity main1 = this.activity;
                Intrinsics.checkNotNullParameter(main1, "this$0");
                TextView textView = main1.getSearchEditText();
                // With no search field nothing happens; both paths return.
                if(textView != null) {
                    textView.setText("");
                    return;
                }
                return;
            case 0:
                MainActivity main0 = this.activity;
                Intrinsics.checkNotNullParameter(main0, "this$0");
                FragmentManager fm = main0.getMainFragmentManager();
                // A null fragment manager gives null here, so the branch below runs and selects
                // the home tab without swapping fragments.
                Object object = fm != null ? fm.findFragmentById(R.id.fragment_container) : null;
                // Re-tapping the home tab while it is shown is a no-op, with no analytics event.
                if (!(object instanceof HomeFragment)) {
                    FirebaseAnalytics firebaseAnalytics = main0.getAnalytics();
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("bottom_bar_home_tab", null);
                    }
                    FragmentManager fm2 = main0.getMainFragmentManager();
                    if (fm2 != null) {
                        FragmentTransaction transaction = fm2.beginTransaction();
                        HomeFragment homeFragment = main0.getHomeFragment();
                        // Throws if the home fragment was never created, before the transaction is
                        // committed.
                        Intrinsics.checkNotNull(homeFragment);
                        transaction.replace(R.id.fragment_container, homeFragment, "home");
                        transaction.commit();
                    }
                    // Runs whether or not the transaction was made.
                    main0.selectHomeTab();
                }
        }
    }
}
