/*
 * Builds the settings screen. onCreate looks up its rows and switches, colours the toolbar icon
 * and system bars from theme attributes, reads AppPrefs to seed the two switches and the
 * current-language label, then wires each row to a handler. The switch handlers write booleans
 * straight through the shared AppPrefs editor. The language, rating and feedback rows each inflate
 * a custom AlertDialog and pass that dialog to small listener classes. Two boolean flags ignore
 * repeated taps on the language row and the share row, and onResume clears the share flag. Leaving
 * through back or the toolbar returns the incoming frag_num extra as an OK result.
 */
package elvibex.office.reader.documentapp.filemanager;

import dialogs.RateSubmitListener;
import dialogs.DismissDialogListener;
import dialogs.LanguageDialogDismissListener;
import dialogs.LanguageOkListener;
import dialogs.RatingChangeListener;
import dialogs.DialogUtils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LanguageAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.AppPrefs;

import java.util.ArrayList;

import language.LanguageSelector;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import models.LanguageItem;

import theme.NightModeHelper;

public class SettingsActivity extends BaseActivity {
    public RelativeLayout shareLayout, feedbackLayout, rateLayout, languageLayout, privacyLayout;
    public TextView languageNameView;
    public SwitchCompat themeSwitch, awakeSwitch;
    public Toolbar toolbar;
    /**
     * The caller's frag_num extra, or -1 when it is absent. onBackPressed puts this value back
     * into the result unchanged, so the caller gets back exactly what it sent.
     */
    public int fragNum;
    /**
     * Re-entry guards for the share and language rows. While either flag is true, taps on its row
     * do nothing. shareInProgress is cleared in onResume; this class never clears
     * languageDialogOpen itself.
     */
    public boolean shareInProgress, languageDialogOpen;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppPrefs appPrefs;
    /**
     * Assigned only on the API 23+ branch of onCreate. The older branch works on a local window
     * instead, so on those versions this field stays null.
     */
    public Window window;
    /**
     * Set from AppPrefs in onCreate and passed to LanguageAdapter when the language dialog opens.
     * It is assigned after the row listener is registered, but still before any tap can reach that
     * listener.
     */
    public boolean is_dark_mode;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class runs first, so the activity is set up before any views are looked up
        // below.
        super.onCreate(savedInstanceState);
        languageDialogOpen = false;
        shareInProgress = false;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        appPrefs = AppPrefs.getInstance(this);

        // -1 marks a launch without the extra. It is kept as-is and echoed back in the result.
        fragNum = getIntent().getIntExtra("frag_num", -1);

        shareLayout = findViewById(R.id.tr1);
        languageLayout = findViewById(R.id.cr1);
        RelativeLayout layoutThemes = findViewById(R.id.cr2);
        RelativeLayout layoutStayAwake = findViewById(R.id.cr3);
        feedbackLayout = findViewById(R.id.br1);
        privacyLayout = findViewById(R.id.br2);
        RelativeLayout layoutVersion = findViewById(R.id.br3);
        TextView versionTv = findViewById(R.id.version_tv);
        rateLayout = findViewById(R.id.rate_layout);
        themeSwitch = findViewById(R.id.switch1);
        awakeSwitch = findViewById(R.id.switch2);
        languageNameView = findViewById(R.id.lang_name);
        toolbar = findViewById(R.id.my_toolbar);

        toolbar.setTitle(getString(R.string.settings));
        w(toolbar);
        u().m(true);
        // The toolbar's navigation icon goes through onBackPressed, so it logs the same event and
        // returns the same result as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One TypedValue is reused for several resolveAttribute calls. Each colour is copied into
        // a local int before the next call overwrites data.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, typedValue, true);
        final int color = typedValue.data;
        toolbar.getNavigationIcon().setTint(color);

        // SDK_INT above LOLLIPOP_MR1 means API 23 and later; there only the status bar takes
        // card_bg. Older versions paint both the status and navigation bars with
        // status_bar_bg_color, the same thing applyStatusBarColor does for that range.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            theme.resolveAttribute(R.attr.card_bg, typedValue, true);
            final int color_new = typedValue.data;

            window = getWindow();
            // Translucent status is cleared and system-bar background drawing is enabled, since
            // setStatusBarColor has no visible effect without both.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color_new);
        } else {
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true);
            final int color_new = typedValue.data;

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color_new);
            window.setNavigationBarColor(color_new);
        }


        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against building a second language dialog on top of one that is already
                // open.
                if (!languageDialogOpen) {
                    languageDialogOpen = true;

                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    final View dialogView = getLayoutInflater().inflate(R.layout.dialog_lang_select, null);
                    builder.a.i = dialogView;

                    TextView but4 = dialogView.findViewById(R.id.ok_but);
                    RecyclerView recyclerView = dialogView.findViewById(R.id.recycler);
                    recyclerView.setLayoutManager(new LinearLayoutManager(1));

                    // The switch below marks the selection by index, so this order (index 0
                    // English through 11 Japanese) must match its cases. Inserting or reordering
                    // an entry means moving the matching case too.
                    ArrayList<LanguageItem> selectList = new ArrayList<>();
                    selectList.add(new LanguageItem(getString(R.string.english)));
                    selectList.add(new LanguageItem(getString(R.string.spanish)));
                    selectList.add(new LanguageItem(getString(R.string.french)));
                    selectList.add(new LanguageItem(getString(R.string.korean)));
                    selectList.add(new LanguageItem(getString(R.string.arabic)));
                    selectList.add(new LanguageItem(getString(R.string.dutch)));
                    selectList.add(new LanguageItem(getString(R.string.portugese)));
                    selectList.add(new LanguageItem(getString(R.string.turkish)));
                    selectList.add(new LanguageItem(getString(R.string.malay)));
                    selectList.add(new LanguageItem(getString(R.string.chinese)));
                    selectList.add(new LanguageItem(getString(R.string.indonesian)));
                    selectList.add(new LanguageItem(getString(R.string.japanese)));

                    // Exactly one item ends up selected. Example: stored code "nl" reaches the
                    // sixth case and marks index 5, Dutch, while an unrecognised code falls to
                    // default and marks English. A null code would throw here, because Java cannot
                    // switch on a null String.
                    String current_lang = appPrefs.getLanguage();
                    switch (current_lang) {
                        case "en":
                            selectList.get(0).selected = true;
                            break;
                        case "es":
                            selectList.get(1).selected = true;
                            break;
                        case "fr":
                            selectList.get(2).selected = true;
                            break;
                        case "ko":
                            selectList.get(3).selected = true;
                            break;
                        case "ar":
                            selectList.get(4).selected = true;
                            break;
                        case "nl":
                            selectList.get(5).selected = true;
                            break;
                        case "pt":
                            selectList.get(6).selected = true;
                            break;
                        case "tr":
                            selectList.get(7).selected = true;
                            break;
                        case "ms":
                            selectList.get(8).selected = true;
                            break;
                        case "zh":
                            selectList.get(9).selected = true;
                            break;
                        // Indonesian is matched by "in" here, and the label switch further down
                        // uses the same code.
                        case "in":
                            selectList.get(10).selected = true;
                            break;
                        case "ja":
                            selectList.get(11).selected = true;
                            break;
                        default:
                            selectList.get(0).selected = true;
                            break;
                    }

                    final AlertDialog languageDialog = builder.a();
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    languageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    getApplicationContext();
                    LanguageSelector languageSelector = new LanguageSelector();
                    // The adapter receives the same selectList objects that the OK listener
                    // receives below.
                    LanguageAdapter adapterAlbumFiles = new LanguageAdapter(selectList, languageSelector, is_dark_mode);
                    recyclerView.setAdapter(adapterAlbumFiles);

                    Window window = languageDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    // BOTTOM gravity anchors the dialog to the lower edge of the screen. The
                    // changed attributes only take effect once they are written back with
                    // setAttributes.
                    wlp.gravity = Gravity.BOTTOM;
                    window.setAttributes(wlp);
                    // The dismiss listener receives the activity itself, not just the dialog.
                    languageDialog.setOnDismissListener(new LanguageDialogDismissListener(SettingsActivity.this));
                    languageDialog.show();

                    // Wired after show(). The OK listener gets the list, whose selected flags
                    // carry the choice, together with the activity and the dialog.
                    but4.setOnClickListener(new LanguageOkListener(SettingsActivity.this, selectList, languageDialog));
                }
            }
        });

        // Both switches are set here, before their change listeners are attached below. Seeding
        // them from AppPrefs therefore writes nothing back and logs no analytics events.
        if (appPrefs.isDarkMode()) {
            is_dark_mode = true;
            themeSwitch.setChecked(true);
        } else {
            is_dark_mode = false;
            themeSwitch.setChecked(false);
        }

        if (appPrefs.isStayAwake()) {
            awakeSwitch.setChecked(true);
        } else {
            awakeSwitch.setChecked(false);
        }

        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is logged for every change, including changes that the isShown check
                // then ignores.
                mFirebaseAnalytics.a("settings_screen_theme_btn");

                // A change is saved only while the switch is on screen. A setChecked made while
                // the view is hidden leaves AppPrefs untouched.
                if (buttonView.isShown()) {
                    boolean isOn = buttonView.isChecked();
                    try {
                        if (isOn) {
                            // commit() writes synchronously, so the stored flag is already saved
                            // by the time NightModeHelper is called.
                            appPrefs.editor.putBoolean("IS_DARK_MODE_OR_LIGHT_MODE", true);
                            appPrefs.editor.commit();
                            NightModeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            appPrefs.editor.putBoolean("IS_DARK_MODE_OR_LIGHT_MODE", false);
                            appPrefs.editor.commit();
                            NightModeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        awakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mFirebaseAnalytics.a("settings_screen_awake_btn");

                // Same rule as the theme switch: only on-screen changes are persisted.
                if (buttonView.isShown()) {
                    boolean isOn = buttonView.isChecked();
                    if (isOn)
                        appPrefs.editor.putBoolean("IS_STAY_AWAKE", true);
                    else
                        appPrefs.editor.putBoolean("IS_STAY_AWAKE", false);
                    // A single synchronous commit covers both branches.
                    appPrefs.editor.commit();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.a("settings_screen_share_btn");
                // Further taps are ignored until onResume clears the flag, which happens when this
                // screen comes back to the foreground after the chooser.
                if (!shareInProgress) {
                    shareInProgress = true;
                    Intent intent;
                    try {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // The text is a blank line, the localized recommendation, a blank line,
                        // the store link for this package, and a trailing blank line.
                        String shareMessage = "\n" + getString(R.string.let_me_recommend) + "\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager" + "\n\n";
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                }
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.a("settings_screen_privcay_btn");
                // An explicit intent for PrivacyActivity; this row has no re-entry guard, so each
                // tap starts a new launch.
                Intent intent_privacy = new Intent(SettingsActivity.this, PrivacyActivity.class);
                startActivity(intent_privacy);
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.a("settings_screen_feedback_btn");
                // The feedback dialog is built from scratch on every tap.
                showFeedbackDialog();
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.a("settings_screen_rate_btn");

                AlertDialog.Builder rateUsBuilder = new AlertDialog.Builder(SettingsActivity.this);
                final View rateView = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
                rateUsBuilder.a.i = rateView;

                RelativeLayout rateParent = rateView.findViewById(R.id.parent_dialog);
                Button yesbtn = rateView.findViewById(R.id.rel4);
                Button cancelBtn = rateView.findViewById(R.id.rel5);
                MaterialRatingBar ratingBar = rateView.findViewById(R.id.rbar);

                // The rating listener is handed the submit button and the bar before the button is
                // disabled and the dialog shown.
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(yesbtn, ratingBar));

                // Submit starts disabled and is tinted with a fixed colour filter applied with
                // SRC_ATOP.
                yesbtn.setEnabled(false);
                yesbtn.getBackground().setColorFilter(Color.parseColor("#Deafb5"), PorterDuff.Mode.SRC_ATOP);

                // Unlike the language and feedback dialogs, this one gets no gravity change, so it
                // keeps the default placement.
                final AlertDialog dialog = rateUsBuilder.a();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();

                // Click listeners are attached after show(). Submit receives the activity, the bar
                // and the dialog, while cancel only dismisses.
                yesbtn.setOnClickListener(new RateSubmitListener(SettingsActivity.this, ratingBar, dialog));

                cancelBtn.setOnClickListener(new DismissDialogListener(dialog));
            }
        });

        // Fills the language label using the same codes as the list switch, in a different case
        // order. Unlike that switch, an unrecognised code hits default and leaves the layout's own
        // text rather than showing English.
        String current_lang = appPrefs.getLanguage();
        switch (current_lang) {
            case "en":
                languageNameView.setText(getString(R.string.english));
                break;
            case "es":
                languageNameView.setText(getString(R.string.spanish));
                break;
            case "fr":
                languageNameView.setText(getString(R.string.french));
                break;
            case "ar":
                languageNameView.setText(getString(R.string.arabic));
                break;
            case "nl":
                languageNameView.setText(getString(R.string.dutch));
                break;
            case "pt":
                languageNameView.setText(getString(R.string.portugese));
                break;
            case "tr":
                languageNameView.setText(getString(R.string.turkish));
                break;
            case "ms":
                languageNameView.setText(getString(R.string.malay));
                break;
            case "zh":
                languageNameView.setText(getString(R.string.chinese));
                break;
            case "in":
                languageNameView.setText(getString(R.string.indonesian));
                break;
            case "ja":
                languageNameView.setText(getString(R.string.japanese));
                break;
            case "ko":
                languageNameView.setText(getString(R.string.korean));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a new bottom-anchored feedback dialog each time and wires focus, cancel, send and
     * dismiss handling to that instance.
     */
    public final void showFeedbackDialog() {
        AlertDialog.Builder feedbackBuilder = new AlertDialog.Builder(SettingsActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        feedbackBuilder.a.i = dialogView;

        final RelativeLayout parentFeedbackDialogLayout = dialogView.findViewById(R.id.parent_feedback_dialog);
        Button cancelButton = dialogView.findViewById(R.id.but1);
        Button sendButton = dialogView.findViewById(R.id.but2);
        EditText edittext = dialogView.findViewById(R.id.e1);

        final AlertDialog dialog = feedbackBuilder.a();
        // The helper applies the transparent background and returns the dialog's window, which is
        // then anchored to the bottom edge.
        Window dialogWindow = DialogUtils.setWindowBackground(dialog, android.R.color.transparent);
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(wlp);

        // The focus listener is set before requestFocus, so a focus gain from that request reaches
        // it and switches the dialog window to keep the keyboard visible.
        edittext.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
        edittext.requestFocus();
        dialog.show();

        cancelButton.setOnClickListener(new FeedbackCancelListener(dialog));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty or only whitespace shows a toast and leaves the dialog open.
                // Otherwise the typed text, untrimmed, becomes the subject of a mailto SENDTO
                // intent with a single fixed recipient.
                if (!edittext.getText().toString().trim().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, edittext.getText().toString());
                    // resolveActivity returns null when no app can handle the mail intent. In that
                    // case nothing starts and feedback is not marked sent, but the dialog still
                    // closes below.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        appPrefs.markFeedbackSent();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registered after show(); the callback's body is empty, so dismissing triggers nothing
        // extra.
        dialog.setOnDismissListener(new EmptyDismissListener());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reopens the share row after returning from the chooser or from any other screen.
        shareInProgress = false;
    }

    @Override
    public final void onBackPressed() {
        // Logs the event, then hands the launching intent back as the result with frag_num put
        // back in.
        mFirebaseAnalytics.a("settings_screen_back_btn");
        Intent intent = getIntent();
        intent.putExtra("frag_num", fragNum);
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    /**
     * Acts only below API 23, repeating the status and navigation bar colouring from onCreate's
     * older-version branch. On API 23 and later it does nothing.
     */
    @Override
    public final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = this.getTheme();
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true);
            final int color_new = typedValue.data;

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color_new);
            window.setNavigationBarColor(color_new);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
