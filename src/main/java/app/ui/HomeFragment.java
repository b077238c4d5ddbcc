/*
 * Builds the home screen, which has file-type tiles in two content rows, a no-permission panel
 * with one button, a red badge and a dot badge, and it swaps between the tiles and the panel
 * according to storage access. onCreateView inflates the layout, binds every view into fields,
 * styles the icons from AppPreferences and picks the first panel from MainActivity's storage flag,
 * the API level and whether permission was already requested. Permission answers arrive through
 * onRequestPermissionsResult (request code 1351) or onActivityResult (request codes 2296 and 168).
 * Both handlers update MainActivity's storage flag, swap the panels and call MainActivity.loadData
 * while its dataLoaded is still false. The static showGoToSettings flag carries the button wording
 * from a denial to later view creations.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fileopen.AppConstants;
import app.fileopen.AppPreferences;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Home screen with one shortcut tile per file type and a no-permission panel. Which panel is
 * visible depends on MainActivity.storageGranted and on the stored permission-requested flag.
 */
public final class HomeFragment extends Fragment {
    /**
     * Static, so it outlives this fragment's view and instance. It is true after a denial that
     * shows the go-to-settings wording and false after one that shows allow-access. Below API 30,
     * onCreateView reads it to restore the matching button text when permission was requested but
     * not granted.
     */
    public static boolean showGoToSettings;
    public RelativeLayout allFilesLayout;
    public RelativeLayout pdfFilesLayout;
    public RelativeLayout docFilesLayout;
    public RelativeLayout excelFilesLayout;
    public RelativeLayout pptFilesLayout;
    public RelativeLayout txtFilesLayout;
    /**
     * Shown instead of contentLayout1 and contentLayout2. showContentLayout and
     * showNoPermissionLayout always set these three together, so after either call only one side
     * is visible.
     */
    public RelativeLayout noPermissionLayout;
    public LinearLayout contentLayout1;
    public LinearLayout contentLayout2;
    public AppCompatImageView allImage;
    public AppCompatImageView pdfImage;
    public AppCompatImageView docImage;
    public AppCompatImageView xlsImage;
    public AppCompatImageView pptImage;
    public AppCompatImageView txtImage;
    public Button goToSetButton;
    /**
     * Process-wide AppPreferences singleton obtained in onCreateView. It is null if the fragment
     * had no context then; in that case every preference-driven check below takes its false branch
     * and preference writes are skipped.
     */
    public AppPreferences prefs;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Badge shown only while the IS_FILE_CONVERTED preference is true; onResume re-reads the
     * preference each time the fragment resumes.
     */
    public TextView redTextView;
    /**
     * Dot shown until the IS_DRIVE_LAYOUT_CLICKED preference becomes true; it is checked only when
     * the view is created.
     */
    public TextView driveDotView;
    public Window window;
    /**
     * Reset to false in onResume and at the end of onCreateView.
     */
    public boolean navigating;

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 1351. An empty grantResults array, which the platform delivers
     * when the request is interrupted, is ignored without touching any state. Only the first
     * permission's result decides the outcome, and 0 there is PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        if (requestCode == 1351) {
            if (!(grantResults.length == 0)) {
                if (grantResults[0] == 0) {
                    showContentLayout();//if permission was granted then make the layout visible
                    MainActivity.setStorageGranted(true);
                    AppPreferences appPreferences = this.prefs;
                    if (appPreferences != null) {
                        appPreferences.onPermissionGranted();
                    }
                    MainActivity mainActivity;
                    if (getActivity() != null) {
                        mainActivity = (MainActivity) getActivity();
                        Intrinsics.checkNotNull(mainActivity != null ? Boolean.valueOf(mainActivity.dataLoaded) : null);
                        // loadData is called only while MainActivity's dataLoaded is still false,
                        // so a grant after the data is already loaded does not trigger a second
                        // load.
                        if (!mainActivity.dataLoaded) {
                            MainActivity mainActivity1 = (MainActivity) getActivity();
                            if (mainActivity1 != null) {
                                mainActivity1.loadData();
                            }
                        }
                    }
                    // The requested flag is set on both grant and denial. Below API 30, this is
                    // what lets onCreateView tell "denied before" apart from "never asked".
                    AppPreferences appPreferences3 = this.prefs;
                    if (appPreferences3 != null) {
                        appPreferences3.setPermissionRequested();
                        return;
                    }
                    return;
                }
                // Runtime permissions start at API 23, so a denial below it leaves the panels, the
                // storage flag and the preferences unchanged.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                showNoPermissionLayout(); //if permission was denied then show the no-permission layout

                MainActivity.setStorageGranted(false);
                // After a denial, a true result means the system will still show the dialog, so
                // the button keeps the allow-access wording. A false result means the user chose
                // not to be asked again and only the settings route remains, so the go-to-settings
                // wording is used. Each case logs its own analytics event, and logging is skipped
                // when analytics is null.
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // user rejected the permission
                    FirebaseAnalytics firebaseAnalytics = this.mFirebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("BELOW_11_PERMISSION_DENY", null);
                    }
                    showAllowAccessText();
                } else {
                    FirebaseAnalytics firebaseAnalytics2 = this.mFirebaseAnalytics;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("BELOW_11_PERMISSION_PERM_DENY", null);
                    }
                    showGoToSettingsText();
                }
                AppPreferences appPreferences4 = this.prefs;
                if (appPreferences4 != null) {
                    appPreferences4.setPermissionRequested();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        navigating = false;
        // The badge defaults to hidden: a null prefs and a missing IS_FILE_CONVERTED key both
        // count as false.
        AppPreferences appPreferences = this.prefs;
        if ((appPreferences != null && appPreferences.prefs.getBoolean("IS_FILE_CONVERTED", false)) == false) {
            TextView textView2 = this.redTextView;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView textView3 = this.redTextView;
        if (textView3 != null) {
            textView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Reports current storage access without changing any state. On API 30 and above the answer
     * comes only from CompatUtils.isExternalStorageManager(). Below it, both READ_EXTERNAL_STORAGE
     * and WRITE_EXTERNAL_STORAGE must return status 0 (granted).
     */
    public final boolean hasStoragePermission() {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= 30) {
            //Android is 11 (R) or above
            flag = CompatUtils.isExternalStorageManager();
        } else {
            FragmentActivity activity = getActivity();
            Integer readStatus;
            if (activity != null) {
                readStatus = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
            } else {
                readStatus = null;
            }
            Integer writeStatus = null;
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                writeStatus = ContextCompat.checkSelfPermission(activity2, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // A detached fragment (null activity) leaves both statuses null, so the result is
            // false rather than an exception.
            if (readStatus != null && readStatus.intValue() == 0) {
                if (writeStatus != null && writeStatus.intValue() == 0) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * The null checks let this run before onCreateView has bound the views, or when an id is not
     * in the layout; any missing view is simply skipped.
     */
    public final void showContentLayout() {
        RelativeLayout relativeLayout = this.noPermissionLayout;
        if (relativeLayout != null) {
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = this.contentLayout1;
        if (linearLayout != null) {
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout2 = this.contentLayout2;
        if (linearLayout2 != null) {
            Intrinsics.checkNotNull(linearLayout2);
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showContentLayout: the panel becomes visible and both content rows are set to
     * GONE, which also takes them out of the layout.
     */
    public final void showNoPermissionLayout() {
        RelativeLayout relativeLayout = this.noPermissionLayout;
        if (relativeLayout != null) {
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = this.contentLayout1;
        if (linearLayout != null) {
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = this.contentLayout2;
        if (linearLayout2 != null) {
            Intrinsics.checkNotNull(linearLayout2);
            linearLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Besides setting the button text, it records the choice in the static showGoToSettings so
     * that a later onCreateView restores the same wording.
     */
    public final void showAllowAccessText() {
        Button button = this.goToSetButton;
        if (button != null) {
            button.setText(getString(R.string.allow_access));
        }
        showGoToSettings = false;
    }

    /**
     * Wording used when the system will no longer show the permission dialog. The true value
     * stored here is what onCreateView reads back.
     */
    public final void showGoToSettingsText() {
        Button button = this.goToSetButton;
        if (button != null) {
            button.setText(getString(R.string.go_to_set_str));
        }
        showGoToSettings = true;
    }

    /**
     * Dispatches on request code. Code 2296 is handled only on API 30 and above, by asking
     * CompatUtils.isExternalStorageManager(); on older APIs it falls into the first branch and
     * returns because it is not 168. Code 168 re-checks through hasStoragePermission(), so it
     * covers every API level. Any other code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2296 || Build.VERSION.SDK_INT < 30) {
            if (requestCode != 168) {
                return;
            }
            // Granted: the grant is stored in prefs, MainActivity's flag is set, the tiles are
            // shown, and MainActivity's data is loaded if dataLoaded is still false.
            if (hasStoragePermission()) {
                AppPreferences appPreferences = this.prefs;
                if (appPreferences != null) {
                    appPreferences.onPermissionGranted();
                }
                MainActivity.setStorageGranted(true);
                showContentLayout();
                MainActivity mainActivity;
                if (getActivity() != null) {
                    mainActivity = (MainActivity) getActivity();
                    Intrinsics.checkNotNull(mainActivity != null ? Boolean.valueOf(mainActivity.dataLoaded) : null);
                    if (!mainActivity.dataLoaded) {
                        MainActivity mainActivity2 = (MainActivity) getActivity();
                        if (mainActivity2 != null) {
                            mainActivity2.loadData();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Still not granted after code 168: the panel is shown with the go-to-settings
            // wording, which also sets showGoToSettings to true.
            MainActivity.setStorageGranted(false);
            showNoPermissionLayout();
            showGoToSettingsText();
        } else if (CompatUtils.isExternalStorageManager()) {
            MainActivity.setStorageGranted(true);
            showContentLayout();
            MainActivity mainActivity3;
            if (getActivity() != null) {
                mainActivity3 = (MainActivity) getActivity();
                Intrinsics.checkNotNull(mainActivity3 != null ? Boolean.valueOf(mainActivity3.dataLoaded) : null);
                if (!mainActivity3.dataLoaded) {
                    MainActivity mainActivity4 = (MainActivity) getActivity();
                    if (mainActivity4 != null) {
                        mainActivity4.loadData();
                        return;
                    }
                    return;
                }
                return;
            }
        } else {
            // On denial here, the button text and showGoToSettings keep their previous values.
            MainActivity.setStorageGranted(false);
            showNoPermissionLayout();
        }
    }

    /**
     * Builds and wires the whole screen each time the view is created, so the view fields refer to
     * the latest inflation. Views must be bound before the icon styling, badge and panel code
     * below, because all of that reads the fields.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View gThreadView = inflater.inflate(R.layout.fragment_home, container, false);

        Context context = getContext();
        AppPreferences appPrefs;
        // AppPreferences.instance is created here if no instance exists yet and is shared
        // afterwards. Without a context, prefs stays null for this fragment.
        if (context != null) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = new AppPreferences(context);
            }
            appPrefs = AppPreferences.instance;
            Intrinsics.checkNotNull(appPrefs);
        } else {
            appPrefs = null;
        }
        this.prefs = appPrefs;
        new Handler();
        FragmentActivity fragmentActivity = getActivity();
        // Analytics is also null when the fragment is detached; the permission handlers check for
        // that before logging.
        mFirebaseAnalytics = fragmentActivity != null ? FirebaseAnalytics.getInstance(fragmentActivity) : null;

        // Each cast assumes the view type used in fragment_home. An id not found there yields
        // null, and the guarded calls below skip it.
        this.allFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_all_files);
        this.pdfFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_pdf_files);
        this.docFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_doc_files);
        this.excelFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_excel_files);
        this.pptFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_ppt_files);
        this.txtFilesLayout = (RelativeLayout) gThreadView.findViewById(R.id.rl_txt_files);

        this.noPermissionLayout = (RelativeLayout) gThreadView.findViewById(R.id.no_per_layout);
        this.contentLayout1 = (LinearLayout) gThreadView.findViewById(R.id.lLayout_1);
        this.contentLayout2 = (LinearLayout) gThreadView.findViewById(R.id.lLayout_2);

        this.allImage = (AppCompatImageView) gThreadView.findViewById(R.id.all_image);
        this.pdfImage = (AppCompatImageView) gThreadView.findViewById(R.id.pdf_image);
        this.docImage = (AppCompatImageView) gThreadView.findViewById(R.id.doc_image);
        this.xlsImage = (AppCompatImageView) gThreadView.findViewById(R.id.xls_image);
        this.pptImage = (AppCompatImageView) gThreadView.findViewById(R.id.ppt_image);
        this.txtImage = (AppCompatImageView) gThreadView.findViewById(R.id.txt_image);

        this.goToSetButton = (Button) gThreadView.findViewById(R.id.go_to_set);
        this.redTextView = (TextView) gThreadView.findViewById(R.id.red_tv);
        driveDotView = (TextView) gThreadView.findViewById(R.id.drive_dot);

        AppCompatImageView appCompatImageView = this.allImage;
        if (appCompatImageView != null) {
            appCompatImageView.setImageResource(R.drawable.ic_all_small);
        }
        AppCompatImageView appCompatImageView2 = this.pdfImage;
        if (appCompatImageView2 != null) {
            appCompatImageView2.setImageResource(R.drawable.ic_pdf_small);
        }
        AppCompatImageView appCompatImageView3 = this.docImage;
        if (appCompatImageView3 != null) {
            appCompatImageView3.setImageResource(R.drawable.ic_doc_small);
        }
        AppCompatImageView appCompatImageView4 = this.xlsImage;
        if (appCompatImageView4 != null) {
            appCompatImageView4.setImageResource(R.drawable.ic_xls_small);
        }
        AppCompatImageView appCompatImageView5 = this.pptImage;
        if (appCompatImageView5 != null) {
            appCompatImageView5.setImageResource(R.drawable.ic_ppt_small);
        }

        AppCompatImageView appCompatImageView6 = this.txtImage;
        if (appCompatImageView6 != null) {
            appCompatImageView6.setImageResource(R.drawable.ic_txt_small);
        }
        AppPreferences appPreferences = this.prefs;
        // Comparing with true turns a null prefs into false. So without preferences, each icon
        // gets its per-type background instead of the shared ic_files_drawable.
        if ((appPreferences != null && appPreferences.isUniformIconStyle()) == true) {
            AppCompatImageView appCompatImageView7 = this.allImage;
            if (appCompatImageView7 != null) {
                appCompatImageView7.setBackgroundResource(R.drawable.ic_files_drawable);
            }
            AppCompatImageView appCompatImageView8 = this.pdfImage;
            if (appCompatImageView8 != null) {
                appCompatImageView8.setBackgroundResource(R.drawable.ic_files_drawable);
            }
            AppCompatImageView appCompatImageView9 = this.docImage;
            if (appCompatImageView9 != null) {
                appCompatImageView9.setBackgroundResource(R.drawable.ic_files_drawable);
            }
            AppCompatImageView appCompatImageView10 = this.xlsImage;
            if (appCompatImageView10 != null) {
                appCompatImageView10.setBackgroundResource(R.drawable.ic_files_drawable);
            }
            AppCompatImageView appCompatImageView11 = this.pptImage;
            if (appCompatImageView11 != null) {
                appCompatImageView11.setBackgroundResource(R.drawable.ic_files_drawable);
            }
            AppCompatImageView appCompatImageView12 = this.txtImage;
            if (appCompatImageView12 != null) {
                appCompatImageView12.setBackgroundResource(R.drawable.ic_files_drawable);
            }
        } else {
            AppCompatImageView appCompatImageView13 = this.allImage;
            if (appCompatImageView13 != null) {
                appCompatImageView13.setBackgroundResource(R.drawable.ic_all_bg_drawable);
            }
            AppCompatImageView appCompatImageView14 = this.pdfImage;
            if (appCompatImageView14 != null) {
                appCompatImageView14.setBackgroundResource(R.drawable.ic_pdf_bg_drawable);
            }
            AppCompatImageView appCompatImageView15 = this.docImage;
            if (appCompatImageView15 != null) {
                appCompatImageView15.setBackgroundResource(R.drawable.ic_doc_bg_drawable);
            }
            AppCompatImageView appCompatImageView16 = this.xlsImage;
            if (appCompatImageView16 != null) {
                appCompatImageView16.setBackgroundResource(R.drawable.ic_excel_bg_drawable);
            }
            AppCompatImageView appCompatImageView17 = this.pptImage;
            if (appCompatImageView17 != null) {
                appCompatImageView17.setBackgroundResource(R.drawable.ic_ppt_bg_drawable);
            }
            AppCompatImageView appCompatImageView18 = this.txtImage;
            if (appCompatImageView18 != null) {
                appCompatImageView18.setBackgroundResource(R.drawable.ic_txt_bg_drawable);
            }
        }
        AppPreferences appPreferences2 = this.prefs;
        // Same null handling as above: without prefs the dot is shown.
        if ((appPreferences2 != null && appPreferences2.prefs.getBoolean("IS_DRIVE_LAYOUT_CLICKED", false)) == true) {
            TextView textView = this.driveDotView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else {
            TextView textView2 = this.driveDotView;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }
        }
        // Both window flags are applied to the host activity's window, not to this fragment's
        // view.
        Activity activity = getActivity();
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }
        Window window2 = this.window;
        if (window2 != null) {
            // FLAG_TRANSLUCENT_STATUS
            window2.clearFlags(67108864);
        }
        Window window3 = this.window;
        if (window3 != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window3.addFlags(Integer.MIN_VALUE);
        }
        // Host-activity setup: toolbar title index 1, search closed, up arrow hidden. Each cast
        // assumes the host is MainActivity; any other FragmentActivity would throw
        // ClassCastException.
        MainActivity mainActivity5 = (MainActivity) getActivity();
        if (mainActivity5 != null) {
            String screenName = AppConstants.HOME_SCREEN;
            mainActivity5.setToolbarTitle(1);
        }
        MainActivity mainActivity6 = (MainActivity) getActivity();
        if (mainActivity6 != null) {
            mainActivity6.closeSearch();
        }
        MainActivity mainActivity7 = (MainActivity) getActivity();
        if (mainActivity7 != null) {
            ActionBar supportActionBar = mainActivity7.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        // Picks the first panel. On API 30 and above only MainActivity's storage flag matters,
        // with the same result as showContentLayout() or showNoPermissionLayout(). Below API 30
        // there is a third state. Example: on first launch, storageGranted is false and
        // isPermissionRequested is false, so the tiles and the panel are both hidden and neither
        // shows until onRequestPermissionsResult handles a 1351 result.
        if (Build.VERSION.SDK_INT >= 30) {
            if (MainActivity.getStorageGranted()) {
                //if permission was granted then make the layout visible
                RelativeLayout relativeLayout = this.noPermissionLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                LinearLayout linearLayout = this.contentLayout1;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout2 = this.contentLayout2;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.VISIBLE);
                }
            } else {
                //if permission was not granted then show the no-permission layout
                RelativeLayout relativeLayout2 = this.noPermissionLayout;
                if (relativeLayout2 != null) {
                    relativeLayout2.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout3 = this.contentLayout1;
                if (linearLayout3 != null) {
                    linearLayout3.setVisibility(View.GONE);
                }
                LinearLayout linearLayout4 = this.contentLayout2;
                if (linearLayout4 != null) {
                    linearLayout4.setVisibility(View.GONE);
                }
            }
        } else if (MainActivity.getStorageGranted()) {
            //if permission was granted then make the layout visible
            RelativeLayout relativeLayout3 = this.noPermissionLayout;
            if (relativeLayout3 != null) {
                relativeLayout3.setVisibility(View.GONE);
            }
            LinearLayout linearLayout5 = this.contentLayout1;
            if (linearLayout5 != null) {
                linearLayout5.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout6 = this.contentLayout2;
            if (linearLayout6 != null) {
                linearLayout6.setVisibility(View.VISIBLE);
            }
        } else {
            AppPreferences appPreferences3 = this.prefs;
            if ((appPreferences3 != null && appPreferences3.isPermissionRequested()) == true) {
                //if permission was already requested then show the no-permission layout
                RelativeLayout relativeLayout4 = this.noPermissionLayout;
                if (relativeLayout4 != null) {
                    relativeLayout4.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout7 = this.contentLayout1;
                if (linearLayout7 != null) {
                    linearLayout7.setVisibility(View.GONE);
                }
                LinearLayout linearLayout8 = this.contentLayout2;
                if (linearLayout8 != null) {
                    linearLayout8.setVisibility(View.GONE);
                }
                // Restores the wording from the last denial, since the text set at that time
                // belonged to an earlier view.
                if (showGoToSettings == true) {
                    showGoToSettingsText();
                } else {
                    showAllowAccessText();
                }
            } else {
                // permission not requested yet: hide all layouts
                RelativeLayout relativeLayout5 = this.noPermissionLayout;
                if (relativeLayout5 != null) {
                    relativeLayout5.setVisibility(View.GONE);
                }
                LinearLayout linearLayout9 = this.contentLayout1;
                if (linearLayout9 != null) {
                    linearLayout9.setVisibility(View.GONE);
                }
                LinearLayout linearLayout10 = this.contentLayout2;
                if (linearLayout10 != null) {
                    linearLayout10.setVisibility(View.GONE);
                }
            }
        }
        navigating = false;

        // Each tile gets a click listener built with this fragment and an index. The same listener
        // class is reused with index 0 and 1 on different tiles, and ActionClickListener takes its
        // two arguments in the opposite order.
        RelativeLayout relativeLayout6 = this.allFilesLayout;
        if (relativeLayout6 != null) {
            relativeLayout6.setOnClickListener(new HomeFilesClickListener(this, 0));
        }
        RelativeLayout relativeLayout7 = this.pdfFilesLayout;
        if (relativeLayout7 != null) {
            relativeLayout7.setOnClickListener(new HomeFileShortcutListener(this, 0));
        }
        RelativeLayout relativeLayout8 = this.docFilesLayout;
        if (relativeLayout8 != null) {
            relativeLayout8.setOnClickListener(new FileAccessClickListener(this, 0));
        }
        RelativeLayout relativeLayout9 = this.excelFilesLayout;
        if (relativeLayout9 != null) {
            relativeLayout9.setOnClickListener(new ActionClickListener(1, this));
        }
        RelativeLayout relativeLayout10 = this.pptFilesLayout;
        if (relativeLayout10 != null) {
            relativeLayout10.setOnClickListener(new HomeFilesClickListener(this, 1));
        }
        RelativeLayout relativeLayout11 = this.txtFilesLayout;
        if (relativeLayout11 != null) {
            relativeLayout11.setOnClickListener(new HomeFileShortcutListener(this, 1));
        }
        // The panel's button shares FileAccessClickListener with the doc tile; the two are told
        // apart by index 1 versus 0.
        Button button = this.goToSetButton;
        if (button != null) {
            button.setOnClickListener(new FileAccessClickListener(this, 1));
        }
        return gThreadView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
