/*
 * Shows a file's name and path together with a success text chosen by dark or light mode, plus
 * cancel, delete and thumbnail actions. onCreate binds the views and reads the initial file_name
 * and file_path extras. It also colours the toolbar icon and system bars from theme attributes and
 * attaches click listeners that each receive this activity. onActivityResult swaps in a different
 * file when a result returns with requestCode 354 and carries a FileItem. Other classes such as
 * InfoLoaderThread read the public fields, including filePath and database, so onCreate must have
 * run before they do.
 */
package elvibex.office.reader.documentapp.filemanager;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import app.callbacks.MiscHelpers;
import app.fileopen.AppPreferences;
import app.model.FileItem;
import app.ui.ActionClickListener;
import app.ui.SettingsClickListener2;
import app.ui.ActionClickListener3;
import app.ui.MultiClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public final class PreviewPdfActivity extends BaseActivity {
    public static final int defaultValue;
    /**
     * onActivityResult handles only results that come back with this code, so whatever starts the
     * pick must use the same value.
     */
    public final int requestCode = 354;
    public AppPreferences themeManager;
    public FirebaseAnalytics analytics;
    /**
     * Set in onCreate; InfoLoaderThread reads it and treats null as having no records.
     */
    public DocumentsDataBase database;
    public Intent intent;
    /**
     * Holds the path shown in filePathView and used by InfoLoaderThread; it is replaced when a
     * returned FileItem arrives.
     */
    public String filePath;
    public String fileName;
    /**
     * Reset to false in onCreate and again on every onResume.
     */
    public Boolean shownFlag;
    //ui components

    public Toolbar toolbar;
    public Button cancelButton;
    public Button deleteButton;
    public AppCompatImageView thumbnailImage;
    public TextView filePathView;
    public TextView successView;
    public TextView fileNameView;

    static {
        defaultValue = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_preview_pdf;
    }

    @Override
    public final void initViews() {
        // Before API 23 the status and navigation bars both take the status_bar_bg_color theme
        // attribute; on newer versions this method changes nothing.
        if (Build.VERSION.SDK_INT < 23) {
            TypedValue lightCyan = new TypedValue();
            this.getTheme().resolveAttribute(R.attr.status_bar_bg_color, lightCyan, true);
            int resolvedColor = lightCyan.data;
            Window windowInstance = this.getWindow();
            windowInstance.clearFlags(67108864);
            windowInstance.addFlags(Integer.MIN_VALUE);
            windowInstance.setStatusBarColor(resolvedColor);
            windowInstance.setNavigationBarColor(resolvedColor);
        }

    }

    /**
     * Strips the extension for display. For report.final.pdf the first dot is at 6, which is above
     * 0, so the text is cut at the last dot and shows report.final. A name starting with a dot,
     * such as .config (index 0), or with no dot (index -1) is shown whole. A null name stays null.
     */
    public final void setFileNameText(String fullName) {
        Integer dotIndex;
        if (fullName != null) {
            dotIndex = fullName.indexOf(".");
        } else {
            dotIndex = null;
        }
        String result = fullName;
        if (dotIndex != null && dotIndex.intValue() > 0) {
            result = fullName.substring(0, fullName.lastIndexOf("."));
        }
        TextView nameView = this.fileNameView;
        // The view is null until onCreate binds it, so a call made earlier changes nothing.
        if (nameView != null) {
            nameView.setText(result);
        }

    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current file unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            // The picked FileItem arrives under Serializable_Extra, and a null item leaves
            // everything as it was.
            FileItem item = (FileItem) data.getSerializableExtra("Serializable_Extra");
            if (item != null) {
                String message = new StringBuilder("kxn: ").append(item.path).toString();
                System.out.println(message);
                // fileName keeps the full last path segment, extension included, because
                // setFileNameText trims only the displayed copy.
                String name = fileName = new File(item.path).getName();
                filePath = item.path;
                setFileNameText(name);
                TextView pathView = this.filePathView;
                if (pathView != null) {
                    pathView.setText(item.path);
                }
            }
        }

    }

    @Override
    public final void onBackPressed() {
        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.logEvent("preview_convert_screen_back_btn", null);
        }

        // Finishes without setting a result, unlike the home button, which returns RESULT_OK.
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // Creates the shared AppPreferences on first use, so themeManager is non-null for the
        // isDarkMode call below.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(this);
        }
        themeManager = AppPreferences.instance;
        shownFlag = Boolean.FALSE;
        this.toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        this.cancelButton = (Button) findViewById(R.id.cancel_but);
        this.deleteButton = (Button) findViewById(R.id.delete_but);
        this.thumbnailImage = (AppCompatImageView) findViewById(R.id.r_img);
        this.fileNameView = (TextView) findViewById(R.id.tv_cent_top);
        this.filePathView = (TextView) findViewById(R.id.tv_cent_bot);
        this.successView = (TextView) findViewById(R.id.tv_con_success);

        database = DocumentsDataBase.Companion.getInstance(this);

        // A single TypedValue is reused, and each resolveAttribute overwrites its data field, so
        // each colour is copied out before the next lookup.
        TypedValue lightCyan2 = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, lightCyan2, true);
        int resolvedColor = lightCyan2.data;
        theme.resolveAttribute(R.attr.card_bg, lightCyan2, true);
        int resolvedColor2 = lightCyan2.data;
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar navigationToolbar = this.toolbar;
        if (navigationToolbar != null) {
            // Navigation button clicks go to ActionClickListener3 with tag 2 and this activity.
            navigationToolbar.setNavigationOnClickListener(new ActionClickListener3(2, this));
        }

        Toolbar iconToolbar = this.toolbar;
        if (iconToolbar != null) {
            // Tints the up icon with toolbar_text_color_primary; a toolbar without an icon is left
            // untouched.
            Drawable navigationIcon = iconToolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(resolvedColor);
            }
        }

        // From API 23 only the status bar is set, to card_bg. Older versions use
        // status_bar_bg_color for both the status and navigation bars, as initViews does.
        if (Build.VERSION.SDK_INT > 22) {
            Window windowInstance = this.getWindow();
            windowInstance.clearFlags(67108864);
            windowInstance.addFlags(Integer.MIN_VALUE);
            windowInstance.setStatusBarColor(resolvedColor2);
        } else {
            theme.resolveAttribute(R.attr.status_bar_bg_color, lightCyan2, true);
            int statusBarColor = lightCyan2.data;
            Window windowInstance2 = this.getWindow();
            windowInstance2.clearFlags(67108864);
            windowInstance2.addFlags(Integer.MIN_VALUE);
            windowInstance2.setStatusBarColor(statusBarColor);
            windowInstance2.setNavigationBarColor(statusBarColor);
        }

        intent = this.getIntent();
        // If the extras are missing, fileName and filePath stay null and both text views end up
        // empty.
        if (intent != null) {
            fileName = intent.getStringExtra("file_name");
            Intent currentIntent = this.intent;
            filePath = currentIntent.getStringExtra("file_path");
            setFileNameText(this.fileName);
            TextView pathView = this.filePathView;
            if (pathView != null) {
                pathView.setText(this.filePath);
            }
        }

        AppPreferences preferences = this.themeManager;
        TextView successText;
        // The HTML for the success text comes from the dark or the light string resource,
        // depending on the current mode.
        if (preferences.isDarkMode()) {
            successText = this.successView;
            if (successText != null) {
                successText.setText(Html.fromHtml(this.getString(R.string.file_con_sc_dark)));
            }
        } else {
            successText = this.successView;
            if (successText != null) {
                successText.setText(Html.fromHtml(this.getString(R.string.file_con_sc_light)));
            }
        }

        // Each listener gets a numeric tag and this activity, and through it the public fields
        // such as filePath and database.
        View clickTarget = this.cancelButton;
        if (clickTarget != null) {
            clickTarget.setOnClickListener(new ActionClickListener(3, this));
        }

        clickTarget = this.deleteButton;
        if (clickTarget != null) {
            clickTarget.setOnClickListener(new SettingsClickListener2(2, this));
        }

        clickTarget = this.thumbnailImage;
        if (clickTarget != null) {
            clickTarget.setOnClickListener(new MultiClickListener(2, this));
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.preview_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Home logs an event, returns RESULT_OK with the intent this activity was started with,
        // and finishes. The call to super below still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            FirebaseAnalytics analytics = this.analytics;
            if (analytics != null) {
                analytics.logEvent("preview_convert_screen_home_btn", null);
            }

            this.setResult(RESULT_OK, this.getIntent());
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Brings the flag back to false each time the screen returns to the foreground.
        this.shownFlag = false;
    }
}
