/*
 * Screen for one document, launched with file_name and file_path extras. It shows the name without
 * its extension, the full path and a dark or light success message, and wires the open button and
 * the image to click listeners. The dark-mode preference and the SDK level drive the system-bar
 * flags and colors, set in initViews and again in onResume. A result for request code 374 carrying
 * a FileItem replaces the shown file, and filePath is also the input FileInfoThread reads for its
 * MediaStore lookup.
 */
package elvibex.office.reader.documentapp.filemanager;

import app.callbacks.MiscHelpers;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.ui.ActionClickListener3;
import app.ui.MultiClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.FileItem;

import app.fileopen.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;


import androidx.appcompat.app.ActionBar;

public final class PdfOpenActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Request code matched in onActivityResult; results for other codes are ignored there.
     */
    public final int DEFAULT_REQUEST_CODE = 374;
    public FirebaseAnalytics analytics;
    public Button openButton;
    public AppCompatImageView imageView;
    public TextView titleText;
    public TextView pathText;
    public TextView statusText;
    public Intent launchIntent;
    public String fileName;
    public String filePath;
    /**
     * Reset to false in onCreate and on every onResume.
     */
    public Boolean pendingFlag;
    public AppPreferences preferenceHelper;
    /**
     * Also read by FileInfoThread for its recent and favourite lookups, which tolerate a null
     * value.
     */
    public DocumentsDataBase database;
    public Toolbar toolbar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pdf_open;
    }

    @Override
    public final void initViews() {
        boolean dark;
        // Runs from BaseActivity.onCreate before setContentView, so only the window is touched
        // here. It also fills preferenceHelper, which onCreate later requires to be non-null.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(this);
        }
        AppPreferences value = AppPreferences.instance;
        Intrinsics.checkNotNull(value);
        this.preferenceHelper = value;

        dark = value.isDarkMode();
        View decorView;
        int flagSystemUi;
        // Dark mode only hides the navigation bar. Light mode on SDK 23 and up also requests light
        // status-bar styling, while older releases get the same hide-only flag.
        if(dark) {
            if (Build.VERSION.SDK_INT >= 23) {
                decorView = this.getWindow() == null ? null : this.getWindow().getDecorView();
                if (decorView != null) {
                    flagSystemUi = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    decorView.setSystemUiVisibility(flagSystemUi);
                }
            } else {
                decorView = this.getWindow() == null ? null : this.getWindow().getDecorView();
                if (decorView != null) {
                    flagSystemUi = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    decorView.setSystemUiVisibility(flagSystemUi);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                decorView = this.getWindow() == null ? null : this.getWindow().getDecorView();
                if (decorView != null) {
                    flagSystemUi = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    decorView.setSystemUiVisibility(flagSystemUi);
                }
            }else {
                decorView = this.getWindow() == null ? null : this.getWindow().getDecorView();
                if (decorView != null) {
                    flagSystemUi = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    decorView.setSystemUiVisibility(flagSystemUi);
                }
            }
        }

        // Below SDK 23 the themed status bar color is applied to both the status and navigation
        // bars.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TypedValue value3 = new TypedValue();
            this.getTheme().resolveAttribute(R.attr.status_bar_bg_color, value3, true);
            int statusBarColor = value3.data;
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(statusBarColor);
        }
    }


    /**
     * Cuts from the last dot when the first dot is past index 0: "report.v2.pdf" becomes
     * "report.v2", while ".pdf" and "notes" are shown unchanged. A null name fails the not-null
     * check.
     */
    public final void setTitleWithoutExtension(String fileName1){
        Integer pointIndex;
        if(fileName1!=null)pointIndex = fileName1.indexOf(".");
        else pointIndex = null;
        Intrinsics.checkNotNull(pointIndex);
        if(pointIndex>0){
            fileName1 = fileName1.substring(0, fileName1.lastIndexOf("."));
        }
        if(titleText!=null)titleText.setText(fileName1);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request 374 with a result of -1 and a non-null intent.
        if (requestCode == DEFAULT_REQUEST_CODE && resultCode == -1 && data != null) {
            FileItem serializedData = (FileItem) data.getSerializableExtra("Serializable_Extra");
            if (serializedData != null) {
                String text = new StringBuilder("kxn: ").append(serializedData.path).toString();
                System.out.println(text);
                // Name, path, title and path label are all updated from the returned item, so
                // later reads of filePath see the new file.
                fileName = new File(serializedData.path).getName();
                filePath = serializedData.path;
                setTitleWithoutExtension(fileName);
                if(pathText!=null)pathText.setText(serializedData.path);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (analytics != null) {
            analytics.logEvent("open_convert_screen_back_btn", null);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run initViews and setContentView, so the views below can be
        // found and preferenceHelper is set.
        super.onCreate(savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this);
        pendingFlag = Boolean.FALSE;

        toolbar = this.findViewById(R.id.my_toolbar);
        openButton = this.findViewById(R.id.open_but);
        imageView = this.findViewById(R.id.r_img);
        titleText = this.findViewById(R.id.tv_cent_top);
        pathText = this.findViewById(R.id.tv_cent_bot);
        statusText = this.findViewById(R.id.tv_con_success);
        database = DocumentsDataBase.getInstance(this);

        TypedValue value = new TypedValue();
        Resources.Theme theme;
        theme = this.getTheme();
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, value, true);
        // This second resolveAttribute overwrites value, so color ends up holding card_bg, not the
        // toolbar text color.
        theme.resolveAttribute(R.attr.card_bg, value, true);
        int color = value.data;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // status bar color logic
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Above SDK 22 the status bar takes the card background color. SDK 22 and below use
            // the themed status bar color for both bars instead.
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            theme.resolveAttribute(R.attr.status_bar_bg_color, value, true);
            int statusBarColor  = value.data;
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(statusBarColor);
        }

        launchIntent = this.getIntent();
        Intent launchIntent2 = this.launchIntent;
        if (launchIntent2 != null) {
            fileName = launchIntent2.getStringExtra("file_name");
            Intent launchIntent3 = launchIntent;
            Intrinsics.checkNotNull(launchIntent3);
            filePath = launchIntent3.getStringExtra("file_path");
            setTitleWithoutExtension(fileName);
            if(pathText!=null)pathText.setText(filePath);
        }

        AppPreferences preferences = preferenceHelper;
        Intrinsics.checkNotNull(preferences);
        // The success text is an HTML string resource chosen per theme and rendered through
        // Html.fromHtml.
        if (preferences.isDarkMode()) {
            if(statusText!=null)statusText.setText(Html.fromHtml(getString(R.string.file_created_sc_d)));
        } else {
            if(statusText!=null)statusText.setText(Html.fromHtml(getString(R.string.file_created_sc_l)));
        }

        if(openButton!=null)openButton.setOnClickListener(new MultiClickListener(1, this));
        if(imageView!=null)imageView.setOnClickListener(new ActionClickListener3(1, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.preview_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Home behaves like back with its own analytics event, and the superclass still receives
        // the item afterward.
        if (item.getItemId() == android.R.id.home) {
            if (analytics != null) {
                analytics.logEvent("open_convert_screen_home_btn", null);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Window window = getWindow();
        final View view = window!=null?window.getDecorView():null;
        // Same dark/light choice as initViews, plus immersive sticky so the hidden navigation bar
        // stays hidden after a swipe; reapplied on each resume.
        final int DEFAULT_FLAG2 = (preferenceHelper!=null && preferenceHelper.isDarkMode()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if(view!=null)view.setSystemUiVisibility(DEFAULT_FLAG2);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TypedValue value = new TypedValue();
            this.getTheme().resolveAttribute(R.attr.status_bar_bg_color, value, true);
            int statusBarColor = value.data;
            Window window1 = this.getWindow();
            if(window1!=null)window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(window1!=null)window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(window1!=null)window1.setStatusBarColor(statusBarColor);
            if(window1!=null)window1.setNavigationBarColor(statusBarColor);
        }
        pendingFlag = Boolean.FALSE;
    }
}
