package com.luck.picture.lib;

import app.callbacks.DialogActionListener;
import app.callbacks.DialogFocusListener;
import app.callbacks.MiscHelpers;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener3;
import app.ui.DialogDismissListener3;
import app.ui.DismissClickListener;
import app.ui.MultiClickListener;
import app.ui.RenameClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.GlideEngine;
import com.yalantis.ucrop.newThings.ImageAdapter;
import com.yalantis.ucrop.newThings.OnItemClickListener;

import f1.e_2;

import ic.h_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import prefs.AdsConsentHelper;
import prefs.PreferenceHolder;

import oc.j_2;

/**
 * Screen that collects the chosen images in a reorderable two-column grid and names the PDF they
 * are converted into; row moves come in through the a_2.a_3 callbacks.
 */
public final class ConvertImgActivity extends AppCompatActivity implements a_2.a_3 {
    public static final int ZERO_VALUE = 0;
    public ImageAdapter adapter;
    public Button cancelButton;
    public Button convertButton;
    public ArrayList<bb.a_2> dataList;
    public FirebaseAnalytics firebaseAnalytics;
    public String fileName;
    public Boolean isProcessing;
    public ItemTouchHelper itemTouchHelper;
    public String langStr;
    public RecyclerView recyclerView;
    /**
     * Trailing slash is needed because file names are appended to this path directly.
     */
    public final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/All Document Reader/";
    public Toolbar toolbar;
    public TextView titleView;
    public ProgressBar progressBar;

    @Override
    public final void attachBaseContext(Context base) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The locale has to be applied before super.attachBaseContext so the resources of this
        // activity use the language chosen in preferences.
        super.attachBaseContext(applyLocale(base));
    }

    /**
     * Returns a context set to the stored "language" preference, defaulting to "en", and also
     * changes the JVM default locale as a side effect.
     */
    public final Context applyLocale(Context context) {
        if (context == null) {
            return context;
        }
        String lang = context.getSharedPreferences("ApplicationPreferences", 0).getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        h_2.d(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        h_2.d(configuration, "resources.configuration");
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public final void setTitleText(String name) {
        // A null name leaves dotIndex null, and the check on the next line then throws.
        Integer dotIndex = name != null ? j_2.G(name, ".", 0, false, 6) : null;
        h_2.b(dotIndex);
        // The extension is removed only when a dot follows at least one character, so a name like
        // ".pdf" keeps its leading dot.
        if (dotIndex.intValue() > 0) {
            name = MiscHelpers.substringBefore(name, ".", 6, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        TextView textView = this.titleView;
        if (textView == null) {
            h_2.h("mTitle");
            throw null;
        }
        textView.setText(name);
    }

    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_discard_new, null);
        builder.a.i = dialogView;
        View deleteButton = (Button) dialogView.findViewById(R.id.delete_but);
        Button button = (Button) dialogView.findViewById(R.id.cancel_but);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window2 = dialog.getWindow();
        WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
        if (attributes != null) {
            attributes.gravity = 80;
        }
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        dialog.show();
        deleteButton.setOnClickListener(new DialogActionListener(1, dialog, this));
        button.setOnClickListener(new DismissClickListener(dialog, 10));
    }

    @Override
    public final void onBackPressed() {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a("CONVERT_IMAGES_SCR_BACK_BTN");
        }
        // Back is ignored while a conversion is running; otherwise the user is asked to confirm
        // discarding the work.
        if (h_2.a(this.isProcessing, Boolean.FALSE)) {
            showDiscardDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 25 and below the language is also forced through the deprecated
        // updateConfiguration, in addition to attachBaseContext.
        if (Build.VERSION.SDK_INT <= 25) {
            String lang = getApplicationContext().getSharedPreferences("ApplicationPreferences", 0).getString("language", "en");
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(new Locale(lang));
            resources.updateConfiguration(configuration, displayMetrics);
        }
        int currentColor = getResources().getColor(R.color.toolbar_bg);
        Window window = getWindow();
        // 67108864 is FLAG_TRANSLUCENT_STATUS, and MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        // both are required for setStatusBarColor to take effect.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(currentColor);
        window.setNavigationBarColor(currentColor);
        setContentView(R.layout.activity_convert_img);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.isProcessing = Boolean.FALSE;
        // Both intent extras are required; a missing "data_" or "language_str" throws on the check
        // that follows.
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("data_");
        h_2.b(parcelableArrayListExtra);
        this.dataList = parcelableArrayListExtra;
        String stringExtra = getIntent().getStringExtra("language_str");
        h_2.b(stringExtra);
        this.langStr = stringExtra;
        View viewFindViewById = findViewById(R.id.my_toolbar);
        h_2.d(viewFindViewById, "findViewById(R.id.my_toolbar)");
        this.toolbar = (Toolbar) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.toolbar_title);
        h_2.d(viewFindViewById2, "findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) viewFindViewById2;
        View pgBarView = findViewById(R.id.pgbar);
        h_2.d(pgBarView, "findViewById(R.id.pgbar)");
        ProgressBar pgBar = (ProgressBar) pgBarView;
        View viewFindViewById3 = findViewById(R.id.progress_bar);
        h_2.d(viewFindViewById3, "findViewById(R.id.progress_bar)");
        this.progressBar = (ProgressBar) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.but_cancel);
        h_2.d(viewFindViewById4, "findViewById(R.id.but_cancel)");
        this.cancelButton = (Button) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.but_convert);
        h_2.d(viewFindViewById5, "findViewById(R.id.but_convert)");
        this.convertButton = (Button) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.recyclerView);
        h_2.d(viewFindViewById6, "findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) viewFindViewById6;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            h_2.h("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        q.a_2 supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.n();
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            h_2.h("conProgressBar");
            throw null;
        }
        progressBar.setVisibility(8);
        long parsedTime = Long.parseLong(String.valueOf(System.currentTimeMillis()));
        // "hh" is a 12-hour clock without an AM/PM marker, so times 12 hours apart give the same
        // stamp; the collision loop below then adds a counter to the name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_hh.mm.ss").format(Long.valueOf(parsedTime));
        String dirPath = this.storagePath;
        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File fileAbsolute = new File(this.storagePath + "Pdf_File_" + timeStamp + ".pdf");
        String name = fileAbsolute.getName();
        String fullName = fileAbsolute.getName();
        h_2.d(fullName, "name");
        String extension = j_2.K(fullName, "");
        String baseName = gc.b_2.w(fileAbsolute);
        String candidatePath = a0.d_2.n(fileAbsolute.getParent() + "/", name);
        // Append a running number until the file name is free
        int counter = 1;
        // For example, if Pdf_File_X.pdf exists, the next candidates are Pdf_File_X(1).pdf, then
        // Pdf_File_X(2).pdf, until one is free. Only the name is reserved here; no file is
        // created.
        while (new File(candidatePath).exists()) {
            name = baseName + "(" + counter + ")." + extension;
            candidatePath = fileAbsolute.getParent() + "/" + name;
            counter++;
        }
        new File(fileAbsolute.getParent() + "/" + name);
        setTitleText(name);
        this.fileName = name;
        ArrayList<bb.a_2> dataList = this.dataList;
        if (dataList == null) {
            h_2.h("dataList");
            throw null;
        }
        Context applicationContext = getApplicationContext();
        h_2.d(applicationContext, "applicationContext");
        ImageAdapter imageAdapter = new ImageAdapter(dataList, applicationContext, new OnItemClickListener() {
            @Override
            public final void onPlusIconClick() {
                FirebaseAnalytics firebaseAnalytics = ConvertImgActivity.this.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a("CONVERT_IMAGES_SCR_ADD_IMAGES");
                }
                // Adding images is blocked while a conversion is in progress.
                if (h_2.a(ConvertImgActivity.this.isProcessing, Boolean.FALSE)) {
                    ConvertImgActivity convertImgActivity = ConvertImgActivity.this;
                    ImageAdapter imageAdapter2 = convertImgActivity.adapter;
                    if (imageAdapter2 == null) {
                        h_2.h("adapter");
                        throw null;
                    }
                    ArrayList<bb.a_2> imagesList = imageAdapter2.getImagesList();
                    String language = ConvertImgActivity.this.langStr;
                    if (language == null) {
                        h_2.h("langstr");
                        throw null;
                    }
                    // Configure the picker and open it with request code 188
                    l_2 selector = new l_2(convertImgActivity);
                    oa.j_2 selectionModel = new oa.j_2(selector);
                    GlideEngine engine = GlideEngine.createGlideEngine();
                    // The picker keeps its engine in a static field, so this screen replaces
                    // whatever engine another screen installed there.
                    if (xa.b_2.A1 != engine) {
                        xa.b_2.A1 = engine;
                    }
                    xa.b_2.x1 = kb.b_2.a();
                    xa.b_2 config = selectionModel.a;
                    if (!config.a0) {
                        config.a0 = false;
                    }
                    xa.b_2.y1 = kb.a_2.a();
                    xa.b_2 modelConfig = selectionModel.a;
                    modelConfig.x0 = 1;
                    xa.b_2.z1 = new kb.c_2();
                    modelConfig.a0 = false;
                    modelConfig.b0 = false;
                    modelConfig.X = language;
                    modelConfig.e1 = false;
                    modelConfig.h1 = 1;
                    modelConfig.g1 = true;
                    modelConfig.C = 5000;
                    modelConfig.D = 1;
                    modelConfig.O = 3;
                    modelConfig.F0 = false;
                    modelConfig.k1 = true;
                    boolean disabled = !AdsConsentHelper.isEnabled();
                    xa.b_2 selectionConfig = selectionModel.a;
                    selectionConfig.l1 = disabled;
                    selectionConfig.v = -1;
                    boolean current = selectionConfig.b;
                    selectionConfig.e0 = false;
                    selectionConfig.B = 2;
                    selectionConfig.c = false;
                    selectionConfig.e0 = false;
                    selectionConfig.l0 = false;
                    selectionConfig.h0 = true;
                    selectionConfig.c0 = true;
                    selectionConfig.r1 = false;
                    selectionConfig.E0 = false;
                    selectionConfig.A0 = true;
                    selectionConfig.i0 = false;
                    // Hands over the images already chosen so the picker starts with them
                    // selected.
                    selectionConfig.J0 = imagesList;
                    selectionConfig.H = 100;
                    selectionConfig.M = 100;
                    // 188 is the request code under which the picker result comes back to this
                    // activity.
                    selectionModel.a(188);
                }
            }

            @Override
            public final void onCrossIconClick(int position) {
                FirebaseAnalytics firebaseAnalytics = ConvertImgActivity.this.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a("CONVERT_IMAGES_SCR_CROSS_BTN");
                }
                // Removing an image is likewise blocked while processing.
                if (h_2.a(ConvertImgActivity.this.isProcessing, Boolean.FALSE)) {
                    ImageAdapter imageAdapter2 = ConvertImgActivity.this.adapter;
                    if (imageAdapter2 != null) {
                        imageAdapter2.removeAndUpdate(position);
                    } else {
                        h_2.h("adapter");
                        throw null;
                    }
                }
            }

            @Override
            public final void onImageClick(int position) {
            }
        });
        this.adapter = imageAdapter;
        a_2 itemTouchCallback = new a_2(this);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        this.itemTouchHelper = helper;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            h_2.h("recyclerView");
            throw null;
        }
        // Detach the helper from any previous list, then attach it to this one
        RecyclerView attached = helper.r;
        // Same-list guard: attaching again to the list it is already on does nothing. Otherwise
        // the old list's decoration, touch listener and child-attach listener are removed before
        // the helper is registered on the new one.
        if (attached != recyclerView) {
            if (attached != null) {
                attached.c0(helper);
                RecyclerView previous = helper.r;
                RecyclerView.OnItemTouchListener touchListener = helper.z;
                previous.A.remove(touchListener);
                if (previous.B == touchListener) {
                    previous.B = null;
                }
                ArrayList list = helper.r.M;
                if (list != null) {
                    list.remove(helper);
                }
                int size = helper.p.size();
                // Each pass reads index 0 and calls the callback for that animation's view; the
                // loop runs once per animation that was pending, and the list is cleared
                // afterwards.
                while (--size >= 0) {
                    ItemTouchHelper.RecoverAnimation animation = (ItemTouchHelper.RecoverAnimation) helper.p.get(0);
                    animation.p.cancel();
                    helper.m.a(helper.r, animation.n);
                }
                helper.p.clear();
                helper.w = null;
                VelocityTracker tracker = helper.t;
                if (tracker != null) {
                    tracker.recycle();
                    helper.t = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener oldGestureListener = helper.y;
                if (oldGestureListener != null) {
                    oldGestureListener.a = false;
                    helper.y = null;
                }
                if (helper.x != null) {
                    helper.x = null;
                }
            }
            helper.r = recyclerView;
            Resources resources = recyclerView.getResources();
            // The swipe-escape velocities and the touch slop depend on the display, so they are
            // read from the new list's resources and context.
            helper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            helper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            helper.q = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
            helper.r.g(helper);
            RecyclerView currentList = helper.r;
            RecyclerView.OnItemTouchListener itemTouchListener = helper.z;
            currentList.A.add(itemTouchListener);
            RecyclerView target = helper.r;
            if (target.M == null) {
                target.M = new ArrayList<>();
            }
            target.M.add(helper);
            helper.y = helper.new ItemTouchHelperGestureListener();
            Context context = helper.r.getContext();
            ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = helper.y;
            helper.x = new e_2(context, gestureListener);
        }
        ImageAdapter imageAdapter2 = this.adapter;
        if (imageAdapter2 == null) {
            h_2.h("adapter");
            throw null;
        }
        ItemTouchHelper touchHelper = this.itemTouchHelper;
        h_2.b(touchHelper);
        // The adapter receives the helper so that its rows can start drags themselves.
        imageAdapter2.setItemTouchHelper(touchHelper);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            h_2.h("recyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(new GridLayoutManager(2));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            h_2.h("recyclerView");
            throw null;
        }
        ImageAdapter imageAdapter3 = this.adapter;
        if (imageAdapter3 == null) {
            h_2.h("adapter");
            throw null;
        }
        recyclerView3.setAdapter(imageAdapter3);
        Button button = this.cancelButton;
        if (button == null) {
            h_2.h("cancelButton");
            throw null;
        }
        button.setOnClickListener(new MultiClickListener(6, this));
        Button button2 = this.convertButton;
        if (button2 == null) {
            h_2.h("convertButton");
            throw null;
        }
        button2.setOnClickListener(new ActionClickListener3(3, this));
        // The reorder tip is shown only while "animation_view_key" is false; it cannot be
        // cancelled and closes only through its done button.
        if (!PreferenceHolder.getInstance().preferences.getBoolean("animation_view_key", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.animation_reorder_dialog, null);
            builder.a.i = dialogView;
            View button3 = (Button) dialogView.findViewById(R.id.done_but);
            final AlertDialog dialog2 = builder.create();
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window3 = dialog2.getWindow();
            WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
            if (attributes != null) {
                attributes.gravity = 17;
            }
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            dialog2.setCancelable(false);
            dialog2.show();
            button3.setOnClickListener(new DialogDismissListener3(dialog2, 6));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        h_2.e(menu, "menu");
        getMenuInflater().inflate(R.menu.converted_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.e(item, "item");
        if (item.getItemId() == R.id.edit) {
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.a("CONVERT_IMAGES_SCR_EDIT_BTN");
            }
            // Renaming is offered only while idle. The dialog shows the current name without its
            // extension, with the cursor placed at the end.
            if (h_2.a(this.isProcessing, Boolean.FALSE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View layout = getLayoutInflater().inflate(R.layout.dialog_rename_new, null);
                builder.a.i = layout;
                EditText editText = (EditText) layout.findViewById(R.id.edit_text);
                Button button2 = (Button) layout.findViewById(R.id.ok_but);
                Button button3 = (Button) layout.findViewById(R.id.cancel_but);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                Window window2 = dialog.getWindow();
                WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
                if (attributes != null) {
                    attributes.gravity = 80;
                }
                if (window2 != null) {
                    window2.setAttributes(attributes);
                }
                String currentName = this.fileName;
                Integer dotIndex = currentName != null ? j_2.G(currentName, ".", 0, false, 6) : null;
                h_2.b(dotIndex);
                if (dotIndex.intValue() > 0) {
                    currentName = MiscHelpers.substringBefore(currentName, ".", 6, 0, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }
                editText.setText(currentName);
                editText.setSelection(editText.getText().length());
                editText.setOnFocusChangeListener(new DialogFocusListener(3, dialog));
                editText.requestFocus();
                dialog.show();
                button2.setOnClickListener(new RenameClickListener(editText, this, dialog, 4));
                button3.setOnClickListener(new DialogDismissListener3(dialog, 5));
            }
            // The edit item counts as handled even while processing, so the click is not passed on
            // to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRowMoved(int fromPosition, int toPosition) {
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            imageAdapter.onRowMoved(fromPosition, toPosition);
        } else {
            h_2.h("adapter");
            throw null;
        }
    }

    @Override
    public final void updatePositions() {
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            imageAdapter.updatePositions();
        } else {
            h_2.h("adapter");
            throw null;
        }
    }
}
