package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.widget.TextView;

import app.ui.HomeFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import ic.Intrinsics;

/**
 * Main screen clicks: 0 opens the home tab, 1 clears the input text, any other value exits.
 */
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
            default:
                MainActivity main2 = this.activity;
                boolean companionFlag2 = MainActivity.companionFlag;
                Intrinsics.e(main2, "this$0");
                FirebaseAnalytics exitAnalytics = main2.firebaseAnalytics;
                if (exitAnalytics != null) {
                    exitAnalytics.a("main_screen_exit_button_dialog");
                }
                q.p exitDialog = main2.exitDialog;
                if(exitDialog != null) {
                    exitDialog.dismiss();
                }
                main2.finish();
                return;
            case 1:
                MainActivity main1 = this.activity;
                boolean companionFlag1 = MainActivity.companionFlag;
                Intrinsics.e(main1, "this$0");
                TextView textView = main1.inputTextView;
                if(textView != null) {
                    textView.setText("");
                    return;
                }
                return;
            case 0:
                MainActivity main0 = this.activity;
                boolean companionFlag0 = MainActivity.companionFlag;
                Intrinsics.e(main0, "this$0");
                androidx.fragment.app.v_2 fm = main0.fragmentManager;
                Object object = fm != null ? fm.D(R.id.fragment_container) : null;
                // Does nothing when home is already showing, which avoids replacing the fragment
                // with itself.
                if (!(object instanceof HomeFragment)) {
                    FirebaseAnalytics firebaseAnalytics = main0.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a("bottom_bar_home_tab");
                    }
                    androidx.fragment.app.v_2 fm2 = main0.fragmentManager;
                    if (fm2 != null) {
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm2);
                        HomeFragment homeFragment = main0.homeFragment;
                        // homeFragment must be created before this tab can be tapped.
                        Intrinsics.b(homeFragment);
                        transaction.d(R.id.fragment_container, homeFragment, "home");
                        // The transaction is committed before the tab state is updated.
                        transaction.f();
                    }
                    main0.showHomeTab();
                }
        }
    }
}
