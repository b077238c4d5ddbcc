package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.widget.Toast;

import app.model.FileItem;
import app.ui.FavouritesFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import ic.Intrinsics;

/**
 * Bottom bar clicks: 0 opens favourites, 1 creates a PDF, any other value only dismisses the exit
 * dialog.
 */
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
            default:
                MainActivity main2 = this.activity;
                boolean companionFlag2 = MainActivity.companionFlag;
                Intrinsics.e(main2, "this$0");
                q.p exitDialog = main2.exitDialog;
                if(exitDialog != null) {
                    exitDialog.dismiss();
                }
                return;
            case 1:
                MainActivity main1 = this.activity;
                boolean companionFlag1 = MainActivity.companionFlag;
                Intrinsics.e(main1, "this$0");
                FirebaseAnalytics firebaseAnalytics1 = main1.firebaseAnalytics;
                if (firebaseAnalytics1 != null) {
                    firebaseAnalytics1.a("main_screen_create_pdf_btn");
                }
                if(main1.permission()){
                    // The path must not be null; Intrinsics.b throws if it is.
                    String path = main1.convert().getJSON();
                    Intrinsics.b(path);
                    MainActivity.readFileManager(main1, path, false, (FileItem)null);
                } else {
                    // Without permission a toast is shown and nothing is opened.
                    Toast.makeText(main1.getApplicationContext(), main1.getString(R.string.allow_permission_to_use), 0).show();
                }
                return;
            case 0:
                MainActivity main0 = this.activity;
                boolean companionFlag0 = MainActivity.companionFlag;
                Intrinsics.e(main0, "this$0");
                androidx.fragment.app.v_2 fm = main0.fragmentManager;
                Object object = fm != null ? fm.D(R.id.fragment_container) : null;

                // Skipped when favourites is already showing, so repeated taps do not replace the
                // fragment.
                if (!(object instanceof FavouritesFragment)) {
                    FirebaseAnalytics firebaseAnalytics0 = main0.firebaseAnalytics;
                    if(firebaseAnalytics0 != null) {
                        firebaseAnalytics0.a("bottom_bar_favourites_tab");
                    }
                    androidx.fragment.app.v_2 fm2 = main0.fragmentManager;
                    if(fm2 != null) {
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm2);
                        FavouritesFragment favouriteFragment = main0.favouriteFragment;
                        // favouriteFragment must exist before this tab can be tapped.
                        Intrinsics.b(favouriteFragment);
                        transaction.d(R.id.fragment_container, favouriteFragment, "favourite");
                        transaction.f();
                    }
                    main0.showFavouritesTab();
                }

        }
    }

}
