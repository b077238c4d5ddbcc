/*
 * Settings screen that inflates fragment_settings and seeds its dark-mode, stay-awake and
 * notification switches and its language label from the shared AppPreferences instance. Row clicks
 * go to separate listener classes, each given this fragment. The notification switch drives
 * MediaStoreObserverService: updateMediaObserverService stores the switch state, then starts or
 * stops the service. That update runs after the POST_NOTIFICATIONS request (code 1672) is granted,
 * or after a return from the app details settings screen (code 1935) finds the permission granted.
 * Fields are public and filled in onCreateView, so they stay null until the view has been created.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fileopen.AppPreferences;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;

public final class LanguageFragment extends Fragment {
    /**
     * Shared AppPreferences instance taken in onCreateView. It is null when the fragment had no
     * activity then; every read below then falls back to its default, and no switch state is
     * saved.
     */
    public AppPreferences preferences;
    /**
     * Dark-mode state as read from preferences when the view is built. isReady and isPaused are
     * reset to false at the same time, and onResume clears isPaused again.
     */
    public boolean modeEnabled;
    public boolean isReady;
    public boolean isPaused;
    /**
     * Host activity's window, kept so onCreateView can change its status bar flags; null if there
     * was no activity.
     */
    public Window activityWindow;
    public FirebaseAnalytics analytics;
    public SwitchCompat modeSwitch;
    public SwitchCompat stayAwakeSwitch;
    public SwitchCompat notificationSwitch;
    public TextView languageNameView;
    public TextView versionNumberView;
    public RelativeLayout rateLayout;
    public RelativeLayout notificationLayout;
    public RelativeLayout firstLayout;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout secondBottomLayout;
    public final static int DEFAULT_VALUE = 0;

    /**
     * Returns false at the first listed permission whose check is not PERMISSION_GRANTED (0), and
     * true once all pass. The array holds one entry, matching the loop bound of 1, so adding a
     * permission means raising that bound too.
     */
    public static boolean hasNotificationPermission(FragmentActivity activity) {
        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
        for (int i = 0; i < 1; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Acts only on request code 1672 with a non-empty result; an empty result (an interrupted
     * request) is ignored and not recorded as a response. If granted, the observer service is
     * updated from the switch. If denied, the switch is turned off and, when no rationale should
     * be shown, the app details screen is opened with code 1935 so onActivityResult can re-check.
     * Both paths then mark the notification permission as responded, unless preferences are
     * missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppPreferences preferences;
        if (requestCode == 1672) {
            if (!(grantResults.length == 0)) {
                if (grantResults[0] == 0) {
                    updateMediaObserverService();
                    preferences = this.preferences;
                    if (preferences == null) {
                        return;
                    }
                } else {
                    SwitchCompat switchCompat = this.notificationSwitch;
                    if (switchCompat != null) {
                        switchCompat.setChecked(false);
                    }
                    // Permission permanently denied: send the user to the app's system settings
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Context context = getActivity();
                            // Without an activity the package part is null. Any exception from
                            // building or starting this intent is only printed, and the switch
                            // stays off.
                            Uri uri = Uri.fromParts("package", context != null ? context.getPackageName() : null, null);
                            intent.setData(uri);
                            startActivityForResult(intent, 1935, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    preferences = this.preferences;
                    if (preferences == null) {
                        return;
                    }
                }
                preferences.markPermissionNotiResponded();
            }
        }
    }

    /**
     * Only the paused flag changes here; switch states are not re-read on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
    }

    /**
     * Does nothing unless the notification switch is actually on screen (isShown requires the view
     * and all its ancestors to be visible and attached). It first stores the switch state in
     * preferences. It then starts MediaStoreObserverService when the switch is checked, using
     * startForegroundService from API 26 and startService below that, or stops the service when
     * unchecked. A missing activity skips the start or stop without error.
     */
    public void updateMediaObserverService() {
        boolean isShown = false, isChecked = false;
        SwitchCompat switchCompat = this.notificationSwitch;
        if (switchCompat != null && switchCompat.isShown()) {
            isShown = true;
        }
        if (isShown) {
            AppPreferences prefs = this.preferences;
            if (prefs != null) {
                SwitchCompat switchCompat2 = this.notificationSwitch;
                prefs.setNotificationOn(switchCompat2 != null && switchCompat2.isChecked());
            }
            SwitchCompat switchCompat3 = this.notificationSwitch;
            if (switchCompat3 != null && switchCompat3.isChecked()) {
                isChecked = true;
            }
            if (isChecked) {
                Intent intent = new Intent(getActivity(), MediaStoreObserverService.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startForegroundService(intent);
                        return;
                    }
                    return;
                }
                Context context = getActivity();
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
            }
            Intent intent2 = new Intent(getActivity(), MediaStoreObserverService.class);
            Context context = getActivity();
            if (context != null) {
                context.stopService(intent2);
            }
        }
    }

    /**
     * Builds a bottom-anchored feedback dialog from dialog_feedback with a transparent window
     * background, so only the layout's own drawing shows. Without an activity the builder and
     * dialog stay null, yet the view is still inflated and its listeners still attached, so they
     * receive a null dialog; the cancel button uses CancelClickListener2 code 0, which allows
     * that. Focus is requested on the text field before the dialog is shown.
     */
    public void showFeedbackDialog() {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = null;
        if (activity != null) {
            builder = new AlertDialog.Builder(activity);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        if (builder != null) {
            builder.setView(view);
        }
        RelativeLayout relativeLayout = view.findViewById(R.id.parent_feedback_dialog);
        Button button = view.findViewById(R.id.but1);
        Button button2 = view.findViewById(R.id.but2);
        EditText editText = view.findViewById(R.id.e1);
        AlertDialog dialog = builder != null ? builder.create() : null;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        Window window2 = dialog != null ? dialog.getWindow() : null;
        // Gravity is changed on the window's own attributes object and written back with
        // setAttributes so the window applies it.
        WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
        // Show the dialog at the bottom of the screen
        if (attributes != null) {
            attributes.gravity = Gravity.BOTTOM;
        }
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog, 1));
        editText.requestFocus();
        if (dialog != null) {
            dialog.show();
        }
        // Listeners are attached after show. Clicks are delivered on the main thread, which is
        // busy running this method, so none can arrive before the listeners are set.
        button.setOnClickListener(new CancelClickListener2(dialog, 0));
        button2.setOnClickListener(new ActionClickListener5(editText, this, dialog, 0));
        if (dialog != null) {
            dialog.setOnDismissListener(new EmptyDismissListener());
        }
    }

    /**
     * Handles only the return from the app details screen (code 1935), and only on API 33 and up,
     * where POST_NOTIFICATIONS is a runtime permission. If the permission is now granted, the
     * switch is turned on and the service updated from it; otherwise the switch is forced off.
     * resultCode is not consulted; the permission itself is re-checked instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity;

        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app's system settings
        if (requestCode == 1935 && Build.VERSION.SDK_INT >= 33 && (activity = getActivity()) != null) {
            if (hasNotificationPermission(activity)) {
                SwitchCompat switchCompat = this.notificationSwitch;
                if (switchCompat != null) {
                    switchCompat.setChecked(true);
                }
                updateMediaObserverService();
                return;
            }
            SwitchCompat switchCompat2 = this.notificationSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setChecked(false);
            }
        }
    }

    /**
     * Inflates the layout, captures the window, analytics and preferences, and binds the view
     * fields. It then seeds switch states before attaching listeners. The host must be a
     * MainActivity: getActivity() is cast to it for the toolbar title, search closing and action
     * bar, and any other host would fail the cast. The action bar's up arrow is turned off here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar supportActionBar;
        View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
        this.isReady = false;
        this.isPaused = false;
        Activity activity = getActivity();
        Window window = activity != null ? activity.getWindow() : null;
        this.activityWindow = window;
        // Drop the translucent status bar and let the window draw the system bar backgrounds
        if (window != null) {
            window.clearFlags(67108864);
        }
        Window activityWindow2 = this.activityWindow;
        if (activityWindow2 != null) {
            activityWindow2.addFlags(Integer.MIN_VALUE);
        }
        FragmentActivity activity2 = getActivity();
        this.analytics = activity2 != null ? FirebaseAnalytics.getInstance(activity2) : null;
        FragmentActivity activity3 = getActivity();
        AppPreferences instance = null;
        if (activity3 != null) {
            // Creates the AppPreferences instance on first use and reuses it after that, so this
            // fragment and any other reader of AppPreferences.instance share one object.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = new AppPreferences(activity3);
            }
            instance = AppPreferences.instance;
        }
        this.preferences = instance;
        this.topLayout = inflate.findViewById(R.id.tr1);
        this.firstLayout = inflate.findViewById(R.id.cr1);
        final RelativeLayout relativeLayout = inflate.findViewById(R.id.cr2);
        final RelativeLayout relativeLayout2 = inflate.findViewById(R.id.cr3);
        this.bottomLayout = inflate.findViewById(R.id.br1);
        this.secondBottomLayout = inflate.findViewById(R.id.br2);
        final RelativeLayout relativeLayout3 = inflate.findViewById(R.id.br3);
        final TextView textView = inflate.findViewById(R.id.version_tv);
        this.rateLayout = inflate.findViewById(R.id.rate_layout);
        this.modeSwitch = inflate.findViewById(R.id.switch1);
        this.stayAwakeSwitch = inflate.findViewById(R.id.switch2);

        this.notificationSwitch = inflate.findViewById(R.id.switch3);
        this.languageNameView = inflate.findViewById(R.id.lang_name);
        this.notificationLayout = inflate.findViewById(R.id.cr9);
        RelativeLayout relativeLayout4 = inflate.findViewById(R.id.parent_layout);
        this.versionNumberView = inflate.findViewById(R.id.version_num_tv);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setToolbarTitle(4);
        }
        MainActivity mainActivity2 = (MainActivity) getActivity();
        if (mainActivity2 != null) {
            mainActivity2.closeSearch();
        }
        AppCompatActivity appCompatActivity = (MainActivity) getActivity();
        if (appCompatActivity != null && (supportActionBar = appCompatActivity.getSupportActionBar()) != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        RelativeLayout relativeLayout5 = this.firstLayout;
        if (relativeLayout5 != null) {
            relativeLayout5.setOnClickListener(new SettingsClickListener(this, 0));
        }
        AppPreferences prefs = this.preferences;
        // With no preferences every switch starts off, and the notification row later collapses as
        // if the feature were disabled.
        boolean darkMode = (prefs != null && prefs.isDarkMode());
        this.modeEnabled = darkMode;
        SwitchCompat switchCompat = this.modeSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(darkMode);
        }
        boolean notificationOn = false;
        // Stay-awake and notification states are read by key straight from the preferences' prefs
        // store, both defaulting to false.
        boolean stayAwake = prefs != null && prefs.prefs.getBoolean("IS_STAY_AWAKE", false);
        SwitchCompat switchCompat2 = this.stayAwakeSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setChecked(stayAwake);
        }
        if (prefs != null && prefs.prefs.getBoolean("IS_NOTIFICATION_ON", false)) {
            notificationOn = true;
        }
        SwitchCompat switchCompat3 = this.notificationSwitch;
        if (switchCompat3 != null) {
            switchCompat3.setChecked(notificationOn);
        }
        // Listeners are attached only after the initial setChecked calls, so seeding the switches
        // from saved state does not fire them.
        SwitchCompat switchCompat4 = this.modeSwitch;
        if (switchCompat4 != null) {
            switchCompat4.setOnCheckedChangeListener(new SwitchChangeListener(0, this));
        }
        SwitchCompat switchCompat5 = this.stayAwakeSwitch;
        if (switchCompat5 != null) {
            switchCompat5.setOnCheckedChangeListener(new StayAwakeCheckListener(this));
        }
        // The notification row appears only above API 23 and when IS_DOWNLOAD_NOTIFICATIONS_ON is
        // true, which is the default when the key is absent. Otherwise it is hidden with GONE, so
        // it takes no space.
        if (Build.VERSION.SDK_INT > 23) {
            if (prefs != null && prefs.prefs.getBoolean("IS_DOWNLOAD_NOTIFICATIONS_ON", true)) {
                RelativeLayout relativeLayout6 = this.notificationLayout;
                if (relativeLayout6 != null) {
                    relativeLayout6.setVisibility(View.VISIBLE);
                }
                boolean storageAccess;
                // Storage access decides whether the switch can be used. From API 30 the answer
                // comes from CompatUtils.isExternalStorageManager; below that, both READ and
                // WRITE_EXTERNAL_STORAGE must be granted (check result 0). A missing activity
                // leaves a check null, which counts as no access.
                if (Build.VERSION.SDK_INT >= 30) {
                    storageAccess = CompatUtils.isExternalStorageManager();
                } else {
                    FragmentActivity readActivity = getActivity();
                    Integer readPermission;
                    if (readActivity != null) {
                        readPermission = ContextCompat.checkSelfPermission(readActivity, "android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        readPermission = null;
                    }
                    FragmentActivity writeActivity = getActivity();
                    Integer writePermission;
                    if (writeActivity != null) {
                        writePermission = ContextCompat.checkSelfPermission(writeActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        writePermission = null;
                    }
                    storageAccess = readPermission != null && readPermission.intValue() == 0
                            && writePermission != null && writePermission.intValue() == 0;
                }
                // With access, the switch gets its change listener. Without it, the switch is
                // disabled: it still shows the saved state, but the user cannot change it.
                if (storageAccess) {
                    SwitchCompat switchCompat6 = this.notificationSwitch;
                    if (switchCompat6 != null) {
                        switchCompat6.setOnCheckedChangeListener(new NotificationSwitchListener(this));
                    }
                } else {
                    SwitchCompat switchCompat7 = this.notificationSwitch;
                    if (switchCompat7 != null) {
                        switchCompat7.setEnabled(false);
                    }
                }

            } else {
                RelativeLayout relativeLayout7 = this.notificationLayout;
                if (relativeLayout7 != null) {
                    relativeLayout7.setVisibility(View.GONE);
                }
            }
        } else {
            RelativeLayout relativeLayout8 = this.notificationLayout;
            if (relativeLayout8 != null) {
                relativeLayout8.setVisibility(View.GONE);
            }
        }

        TextView textView2 = this.versionNumberView;
        if (textView2 != null) {
            // The version text is a fixed string, not read from the package info.
            textView2.setText("1.18");
        }
        // Each row's listener receives this fragment, so it can reach the fields set above.
        RelativeLayout relativeLayout9 = this.topLayout;
        if (relativeLayout9 != null) {
            relativeLayout9.setOnClickListener(new SettingsClickListener(this, 1));
        }
        RelativeLayout relativeLayout10 = this.secondBottomLayout;
        if (relativeLayout10 != null) {
            relativeLayout10.setOnClickListener(new ActionClickListener3(0, this));
        }
        RelativeLayout relativeLayout11 = this.bottomLayout;
        if (relativeLayout11 != null) {
            relativeLayout11.setOnClickListener(new ActionClickListener(2, this));
        }
        RelativeLayout relativeLayout12 = this.rateLayout;
        if (relativeLayout12 != null) {
            relativeLayout12.setOnClickListener(new SettingsClickListener2(1, this));
        }

        // The stored language code is mapped to its display-name string resource; for example,
        // "in" shows R.string.indonesian. A null or unlisted code leaves the label with whatever
        // text the layout gives it.
        String selectedLanguage = null;
        AppPreferences currentPrefs = this.preferences;
        if (currentPrefs != null) {
            selectedLanguage = currentPrefs.getLanguage();
        }
        if (selectedLanguage != null) {
            switch (selectedLanguage) {
                case "en":
                    TextView textView3 = this.languageNameView;
                    if (textView3 != null) {
                        final int resId = R.string.english;
                        textView3.setText(getString(resId));
                    }
                    break;
                case "zh":
                    TextView textView4 = this.languageNameView;
                    if (textView4 != null) {
                        final int resId2 = R.string.chinese;
                        textView4.setText(getString(resId2));
                    }
                    break;
                case "ar":
                    TextView textView5 = this.languageNameView;
                    if (textView5 != null) {
                        final int resId3 = R.string.arabic;
                        textView5.setText(getString(resId3));
                    }
                    break;
                case "es":
                    TextView textView6 = this.languageNameView;
                    if (textView6 != null) {
                        final int resId4 = R.string.spanish;
                        textView6.setText(getString(resId4));
                    }
                    break;
                case "fr":
                    TextView textView7 = this.languageNameView;
                    if (textView7 != null) {
                        final int resId5 = R.string.french;
                        textView7.setText(getString(resId5));
                    }
                    break;
                case "ru":
                    TextView textView8 = this.languageNameView;
                    if (textView8 != null) {
                        final int resId6 = R.string.russian;
                        textView8.setText(getString(resId6));
                    }
                    break;
                case "pt":
                    TextView textView9 = this.languageNameView;
                    if (textView9 != null) {
                        final int resId7 = R.string.portugese;
                        textView9.setText(getString(resId7));
                    }
                    break;
                case "de":
                    TextView textView10 = this.languageNameView;
                    if (textView10 != null) {
                        final int resId8 = R.string.german;
                        textView10.setText(getString(resId8));
                    }
                    break;
                case "ja":
                    TextView textView11 = this.languageNameView;
                    if (textView11 != null) {
                        final int resId9 = R.string.japanese;
                        textView11.setText(getString(resId9));
                    }
                    break;
                case "vi":
                    TextView textView12 = this.languageNameView;
                    if (textView12 != null) {
                        final int resId10 = R.string.vietnam;
                        textView12.setText(getString(resId10));
                    }
                    break;
                case "ko":
                    TextView textView13 = this.languageNameView;
                    if (textView13 != null) {
                        final int resId11 = R.string.korean;
                        textView13.setText(getString(resId11));
                    }
                    break;
                case "tr":
                    TextView textView14 = this.languageNameView;
                    if (textView14 != null) {
                        final int resId12 = R.string.turkish;
                        textView14.setText(getString(resId12));
                    }
                    break;
                case "th":
                    TextView textView15 = this.languageNameView;
                    if (textView15 != null) {
                        final int resId13 = R.string.thai;
                        textView15.setText(getString(resId13));
                    }
                    break;
                case "in":
                    TextView textView16 = this.languageNameView;
                    if (textView16 != null) {
                        final int resId14 = R.string.indonesian;
                        textView16.setText(getString(resId14));
                    }
                    break;
                case "ms":
                    TextView textView17 = this.languageNameView;
                    if (textView17 != null) {
                        final int resId15 = R.string.malay;
                        textView17.setText(getString(resId15));
                    }
                    break;
                case "nl":
                    TextView textView18 = this.languageNameView;
                    if (textView18 != null) {
                        final int resId16 = R.string.dutch;
                        textView18.setText(getString(resId16));
                    }
                    break;
            }
        }
        // The root was inflated with attachToRoot false, so it is returned unattached and the
        // fragment manager adds it to the container.
        return inflate;
    }

}
