/*
 * Handles two kinds of taps on the settings screen, chosen by the action code given to the
 * constructor. Action 0 builds and shows a bottom-anchored dialog listing sixteen languages, with
 * the stored language marked as selected, and hands the list to an OK-button listener. Any other
 * action logs an analytics event and opens a share chooser with a recommendation text. Both paths
 * read and write flags and preferences on the shared LanguageFragment, and each path uses a
 * fragment flag to ignore repeat taps while that flag is true.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.actions.ActionClickListener;
import app.actions.LanguageAdapter;
import app.fileopen.AppPreferences;
import app.model.LanguageItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Listener object whose behaviour is fixed at construction; the same class is reused for different
 * buttons by passing a different action code.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 opens the language dialog, every other value runs the share
     * flow.
     */
    public final int action;
    /**
     * Fragment whose flags, preferences, analytics instance and mode setting both branches read
     * and update.
     */
    public final LanguageFragment fragment;

    public SettingsClickListener(LanguageFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Object selectedItem;
        LanguageAdapter adapter;
        Window window;
        // Copies both fields into locals once, so the rest of the method works on a fixed action
        // and fragment for this tap.
        int clickAction = this.action;
        final LanguageFragment settingsFragment = this.fragment;
        switch (clickAction) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Prevents the language dialog from being opened twice
                if (settingsFragment.isReady) {
                    return;
                }
                // Set before any dialog work so that a second tap returns early while the flag
                // stays true.
                settingsFragment.isReady = true;
                // Left null when the fragment has no activity; every later dialog step then checks
                // for null and is skipped, while the list and OK listener are still prepared.
                AlertDialog.Builder builder = null;
                FragmentActivity activity = settingsFragment.getActivity();
                if (activity != null) {
                    builder = new AlertDialog.Builder(activity);
                }
                // Inflated with no parent, so it is attached only through builder.setView below.
                View dialogView = settingsFragment.getLayoutInflater().inflate(R.layout.dialog_lang_select, null);
                if (builder != null) {
                    builder.setView(dialogView);
                }
                TextView textView = (TextView) dialogView.findViewById(R.id.ok_but);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler);
                settingsFragment.getActivity();
                // Orientation 1 is vertical and the false means items are not reversed, so the
                // languages appear top to bottom in list order.
                recyclerView.setLayoutManager(new LinearLayoutManager(settingsFragment.getActivity(), 1, false));
                // The insertion order below fixes each language's index: English 0, Spanish 1,
                // French 2, Korean 3, Arabic 4, Dutch 5, Portuguese 6, Turkish 7, Malay 8, Chinese
                // 9, Indonesian 10, Japanese 11, German 12, Russian 13, Thai 14, Vietnamese 15.
                // The code switch further down selects items by these indexes, so reordering or
                // inserting an entry here silently selects the wrong language.
                ArrayList arrayList = new ArrayList();
                String english = settingsFragment.getString(R.string.english);
                // The Kotlin runtime check throws NullPointerException if a string resource lookup
                // returns null, naming the expression in the message.
                Intrinsics.checkNotNullExpressionValue(english, "getString(R.string.english)");
                arrayList.add(new LanguageItem(english));
                String spanish = settingsFragment.getString(R.string.spanish);
                Intrinsics.checkNotNullExpressionValue(spanish, "getString(R.string.spanish)");
                arrayList.add(new LanguageItem(spanish));
                String french = settingsFragment.getString(R.string.french);
                Intrinsics.checkNotNullExpressionValue(french, "getString(R.string.french)");
                arrayList.add(new LanguageItem(french));
                String korean = settingsFragment.getString(R.string.korean);
                Intrinsics.checkNotNullExpressionValue(korean, "getString(R.string.korean)");
                arrayList.add(new LanguageItem(korean));
                String arabic = settingsFragment.getString(R.string.arabic);
                Intrinsics.checkNotNullExpressionValue(arabic, "getString(R.string.arabic)");
                arrayList.add(new LanguageItem(arabic));
                String dutch = settingsFragment.getString(R.string.dutch);
                Intrinsics.checkNotNullExpressionValue(dutch, "getString(R.string.dutch)");
                arrayList.add(new LanguageItem(dutch));
                String portuguese = settingsFragment.getString(R.string.portugese);
                Intrinsics.checkNotNullExpressionValue(portuguese, "getString(R.string.portugese)");
                arrayList.add(new LanguageItem(portuguese));
                String turkish = settingsFragment.getString(R.string.turkish);
                Intrinsics.checkNotNullExpressionValue(turkish, "getString(R.string.turkish)");
                arrayList.add(new LanguageItem(turkish));
                String malay = settingsFragment.getString(R.string.malay);
                Intrinsics.checkNotNullExpressionValue(malay, "getString(R.string.malay)");
                arrayList.add(new LanguageItem(malay));
                String chinese = settingsFragment.getString(R.string.chinese);
                Intrinsics.checkNotNullExpressionValue(chinese, "getString(R.string.chinese)");
                arrayList.add(new LanguageItem(chinese));
                String indonesian = settingsFragment.getString(R.string.indonesian);
                Intrinsics.checkNotNullExpressionValue(indonesian, "getString(R.string.indonesian)");
                arrayList.add(new LanguageItem(indonesian));
                String japanese = settingsFragment.getString(R.string.japanese);
                Intrinsics.checkNotNullExpressionValue(japanese, "getString(R.string.japanese)");
                arrayList.add(new LanguageItem(japanese));
                String german = settingsFragment.getString(R.string.german);
                Intrinsics.checkNotNullExpressionValue(german, "getString(R.string.german)");
                arrayList.add(new LanguageItem(german));
                String russian = settingsFragment.getString(R.string.russian);
                Intrinsics.checkNotNullExpressionValue(russian, "getString(R.string.russian)");
                arrayList.add(new LanguageItem(russian));
                String thai = settingsFragment.getString(R.string.thai);
                Intrinsics.checkNotNullExpressionValue(thai, "getString(R.string.thai)");
                arrayList.add(new LanguageItem(thai));
                String vietnamese = settingsFragment.getString(R.string.vietnam);
                Intrinsics.checkNotNullExpressionValue(vietnamese, "getString(R.string.vietnam)");
                arrayList.add(new LanguageItem(vietnamese));
                AppPreferences appPreferences = settingsFragment.preferences;
                // With no preferences object the language is null, which skips the switch and
                // leaves English selected.
                String language = appPreferences != null ? appPreferences.getLanguage() : null;
                // Unknown or missing language codes fall back to the first entry (English)
                selectedItem = (LanguageItem) arrayList.get(0);
                if (language != null) {
                    // Each case label is the String.hashCode of a two-letter code, for example
                    // "ar" gives 97*31+114 = 3121, and the equals check that follows guards
                    // against a different string sharing that hash. A code that matches no case,
                    // or matches the hash but not the text, keeps the English default.
                    switch (language.hashCode()) {
                        case 3121:
                            if (!language.equals("ar")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(4);
                            break;
                        case 3201:
                            if (!language.equals("de")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(12);
                            break;
                        case 3241:
                            if (!language.equals("en")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(0);
                            break;
                        case 3246:
                            if (!language.equals("es")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(1);
                            break;
                        case 3276:
                            if (!language.equals("fr")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(2);
                            break;
                        case 3365:
                            // The stored code for Indonesian is "in", which maps to index 10.
                            if (!language.equals("in")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(10);
                            break;
                        case 3383:
                            if (!language.equals("ja")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(11);
                            break;
                        case 3428:
                            if (!language.equals("ko")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(3);
                            break;
                        case 3494:
                            if (!language.equals("ms")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(8);
                            break;
                        case 3518:
                            if (!language.equals("nl")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(5);
                            break;
                        case 3588:
                            if (!language.equals("pt")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(6);
                            break;
                        case 3651:
                            if (!language.equals("ru")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(13);
                            break;
                        case 3700:
                            if (!language.equals("th")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(14);
                            break;
                        case 3710:
                            if (!language.equals("tr")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(7);
                            break;
                        case 3763:
                            if (!language.equals("vi")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(15);
                            break;
                        case 3886:
                            if (!language.equals("zh")) {
                                break;
                            }
                            selectedItem = (LanguageItem) arrayList.get(9);
                            break;
                        default:
                            break;
                    }
                }
                ((LanguageItem) selectedItem).selected = true;
                // Exactly one item now carries the selected flag before the adapter sees the list.
                // The dialog is created only when a builder exists.
                Dialog dialog = builder != null ? builder.create() : null;
                if (dialog != null && (window = dialog.getWindow()) != null) {
                    // Replaces the window's default background with a transparent one, so only the
                    // inflated layout's own drawing is visible.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                FragmentActivity adapterActivity = settingsFragment.getActivity();
                if (adapterActivity != null) {
                    // The adapter receives the same list whose item was just flagged, the
                    // activity, an empty callback and the fragment's mode setting. Without an
                    // activity no adapter is set and the list shows nothing.
                    adapter = new LanguageAdapter(arrayList, adapterActivity, () -> { }, settingsFragment.modeEnabled);
                } else {
                    adapter = null;
                }
                recyclerView.setAdapter(adapter);
                Window dialogWindow = dialog != null ? dialog.getWindow() : null;
                // getAttributes returns the window's parameters; changes only take effect once
                // they are passed back through setAttributes below.
                final WindowManager.LayoutParams attributes = dialogWindow != null ? dialogWindow.getAttributes() : null;
                if (attributes != null) {
                    // The dialog sits at the bottom of the screen.
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (dialogWindow != null) {
                    dialogWindow.setAttributes(attributes);
                }
                if (dialog != null) {
                    // Registered before show so the listener is in place for any way the dialog is
                    // closed.
                    dialog.setOnDismissListener(new DialogDismissListener4(3, settingsFragment));
                }
                if (dialog != null) {
                    dialog.show();
                }
                // The OK button gets the same list, so it can read whichever item is selected when
                // pressed, together with the fragment and the dialog, which may be null if no
                // builder was made.
                textView.setOnClickListener(new ActionClickListener(3, arrayList, settingsFragment, dialog));
                return;
            default:
                // Every action other than 0 lands here, so a new action code that is not handled
                // above will trigger sharing.
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics = settingsFragment.analytics;
                if (firebaseAnalytics != null) {
                    // Logged before the isPaused check, so each tap is counted even when the share
                    // itself is ignored as a repeat.
                    firebaseAnalytics.logEvent("settings_screen_share_btn", null);
                }
                if (settingsFragment.isPaused) {
                    return;
                }
                // Set before the intent is built so repeat taps return early while the flag stays
                // true.
                settingsFragment.isPaused = true;
                try {
                    // A plain-text send intent with the app name as subject and the recommendation
                    // text followed by the store address as body.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", settingsFragment.getString(R.string.app_name));
                    String recommendText = settingsFragment.getString(R.string.let_me_recommend);
                    Intrinsics.checkNotNullExpressionValue(recommendText, "getString(R.string.let_me_recommend)");
                    intent.putExtra("android.intent.extra.TEXT", recommendText + " https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager");
                    // Wrapping in a chooser makes the system list every app that accepts the send
                    // intent instead of picking a default.
                    settingsFragment.startActivity(Intent.createChooser(intent, "choose one"));
                    AppPreferences appPreferences2 = settingsFragment.preferences;
                    if (appPreferences2 != null) {
                        // Called only after the chooser has been started without throwing; skipped
                        // when the fragment has no preferences object.
                        appPreferences2.disableAppOpen();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
