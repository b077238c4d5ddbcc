package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

// library case, out of the build: imports used only by the Room and intent-service cases below
/*
import app.db.LoggingDatabase;
import app.db.LoggingProgram;
*/
import app.fileopen.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
/*
import app.service.IntentHandlerService;
import app.sql.SqlQuery;
import app.tasks.ResultHandler;
*/

import java.util.Collection;
import java.util.List;

/**
 * Runnable whose behaviour is chosen by type; the three Object slots are cast per case, so callers
 * must pass matching types.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public MultiActionRunnable(final int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void run() {
        switch(type){
            // Marks the file as a favourite in the bottom sheet: remove icon and remove label.
            // Null views are skipped.
            case 0:
                DisplayActivity displayActivity=(DisplayActivity) third;
                Intrinsics.checkNotNullParameter(displayActivity,"this$0");
                AppCompatImageView appCompatImageView=(AppCompatImageView)first;
                if(appCompatImageView!=null) {
                    appCompatImageView.setImageResource(R.drawable.ic_remove_fav_icon_bottomsheet);
                }

                TextView textView=(TextView)second;
                if(textView!=null){
                    textView.setText(displayActivity.getString(R.string.remove_from_favourites));;
                }
            break;
            case 1:
                // This cast throws if first is not a List, and isEmpty throws if it is null.
                final Collection<?> list=(List<?>)this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                final Bundle bundle = (Bundle)this.third;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!list.isEmpty()) {
                    // Premium users only get the crown menu item hidden; the purchase dialog and
                    // its counter are untouched.
                    if (mainActivity.isPremium()) {
                        Menu menu = mainActivity.getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.crown);
                            if (findItem != null) {
                                findItem.setVisible(false);
                            }
                        }
                    } else if (mainActivity.isNetworkAvailable()) {
                        // Launches that open a viewed or shared file, or restore state, neither show nor count
                        if (mainActivity.getCurrentIntent() == null) {
                            // Without a stored intent, the launching intent is checked instead.
                            if (Intrinsics.areEqual("android.intent.action.VIEW", mainActivity.getIntent().getAction())
                                    || Intrinsics.areEqual("android.intent.action.SEND", mainActivity.getIntent().getAction())
                                    || bundle != null) {
                                // Returning here also skips the counter increment below.
                                return;
                            }
                            // The counter starts at 1, so the dialog shows on every second counted
                            // launch: counts 2, 4, 6 and so on.
                            if (mainActivity.getPreferenceAdapter().prefs.getInt("PURCHASE_DIALOG_SHOW_COUNT", 1) % 2 == 0) {
                                mainActivity.showPurchaseDialog();
                            }
                        } else {
                            if (Intrinsics.areEqual("android.intent.action.VIEW", mainActivity.getCurrentIntent().getAction())) {
                                return;
                            }
                            Intent intent = mainActivity.getCurrentIntent();
                            Intrinsics.checkNotNull(intent);
                            if (Intrinsics.areEqual("android.intent.action.SEND", intent.getAction()) || bundle != null) {
                                return;
                            }
                            if (mainActivity.getPreferenceAdapter().prefs.getInt("PURCHASE_DIALOG_SHOW_COUNT", 1) % 2 == 0) {
                                mainActivity.showPurchaseDialog();
                            }
                        }
                        AppPreferences preferences = mainActivity.getPreferenceAdapter();
                        AppPreferences preferences2 = mainActivity.getPreferenceAdapter();
                        // Increments after the check, so the first counted launch reads 1, shows
                        // nothing and stores 2.
                        preferences.editor.putInt("PURCHASE_DIALOG_SHOW_COUNT", preferences2.prefs.getInt("PURCHASE_DIALOG_SHOW_COUNT", 1) + 1);
                        // commit writes synchronously, so the new count is stored before this
                        // runnable returns.
                        preferences.editor.commit();
                    }
                }
                break;
            // Resets the bottom sheet to the add-to-favourites state in PdfDisplayActivity.
            case 2:
                AppCompatImageView appCompatImageView2=(AppCompatImageView)first;
                TextView textView2=(TextView)second;
                PdfDisplayActivity pdfDisplayActivity=(PdfDisplayActivity)this.third;
                Intrinsics.checkNotNullParameter(pdfDisplayActivity,"this$0");
                if(appCompatImageView2!=null) {
                    appCompatImageView2.setImageResource(R.drawable.ic_star_outline_);
                }

                if(textView2!=null){
                    textView2.setText(pdfDisplayActivity.getString(R.string.add_to_favs));
                }
            break;
            // library case, out of the build: Room query-callback and intent-service internals (app.db, app.sql, app.service), no app caller
            /*
            // This case always ends by throwing a NullPointerException.
            case 3:
                LoggingDatabase this$0=(LoggingDatabase)first;
                SqlQuery $query=(SqlQuery)second;
                LoggingProgram $queryInterceptorProgram=(LoggingProgram)third;
                Intrinsics.checkNotNullParameter(this$0,"this$0");
                Intrinsics.checkNotNullParameter($query,"$query");
                Intrinsics.checkNotNullParameter($queryInterceptorProgram,"$queryInterceptorProgram");
                this$0.getClass();
                $query.getSql();
                throw null;
            // Every type not listed above falls here and needs an IntentHandlerService, an Intent
            // and a ResultHandler in that order.
            default:
                IntentHandlerService this$01=(IntentHandlerService)first;
                Intent $intent=(Intent)second;
                ResultHandler $future=(ResultHandler)this.third;
                int i2=IntentHandlerService.ZERO_FLAG;
                this$01.getClass();
                try {
                    this$01.processIntent($intent);

                }finally {
                    // The result is set in finally, so anything waiting on it is released even
                    // when processIntent throws.
                    $future.setResult(null);
                }
                break;
            */
        }
    }
}
