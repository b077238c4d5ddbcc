/*
 * Screen that shows the images passed in the "data_" extra as a two-column grid the user can
 * reorder, prune and extend, and proposes a PDF file name for them. onCreate applies the saved
 * language, reads the extras, finds the views, picks a free file name under storagePath and shows
 * it as the title. It then builds the adapter and touch helper and wires the buttons; every later
 * callback reads fields set there. Adding images opens the picture picker with request code 188,
 * and onActivityResult puts the picked list back into the adapter. Drag moves reach the adapter
 * through onRowMoved and updatePositions. Back, add, remove and rename act only while isProcessing
 * equals FALSE.
 */
package com.luck.picture.lib;

import app.callbacks.DialogActionListener;
import app.callbacks.DialogFocusListener;
import app.callbacks.MiscHelpers;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener3;
import app.ui.DialogDismissListener3;
import app.ui.CancelClickListener2;
import app.ui.MultiClickListener;
import app.ui.ButtonClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.GlideEngine;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.newThings.ImageAdapter;
import com.yalantis.ucrop.newThings.ItemMoveCallback;
import com.yalantis.ucrop.newThings.OnItemClickListener;

// library case, out of the build: only the inlined ItemTouchHelper code below used it
/*
import f1.e_2;
*/

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.fileopen.AppPreferences;

import kotlin.text.StringsKt;

/**
 * Implements the drag contract so that ItemMoveCallback can report moves to this activity, which
 * passes them on to the adapter.
 */
public final class ConvertImgActivity extends AppCompatActivity implements ItemMoveCallback.ItemTouchHelperContract {
    public static final int ZERO_VALUE = 0;
    public ImageAdapter adapter;
    public Button cancelButton;
    public Button convertButton;
    public ArrayList<LocalMedia> dataList;
    public FirebaseAnalytics firebaseAnalytics;
    public String fileName;
    /**
     * Boxed flag, checked with areEqual(isProcessing, FALSE): a null value, which is what it holds
     * before onCreate, blocks user actions the same way TRUE would.
     */
    public Boolean isProcessing;
    public ItemTouchHelper itemTouchHelper;
    public String langStr;
    public RecyclerView recyclerView;
    /**
     * Built once when the activity is constructed; the trailing slash lets file names be appended
     * directly.
     */
    public final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/All Document Reader/";
    public Toolbar toolbar;
    public TextView titleView;
    public ProgressBar progressBar;

    @Override
    public final void attachBaseContext(Context base) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The base context is swapped for one carrying the saved language before it is attached,
        // so the activity's resources load in that language.
        super.attachBaseContext(applyLocale(base));
    }

    /**
     * Reads "language" (default "en") from the "ApplicationPreferences" file and sets it as the
     * JVM default locale. It then returns a context whose configuration uses that locale. A null
     * context is returned unchanged.
     */
    public final Context applyLocale(Context context) {
        if (context == null) {
            return context;
        }
        String lang = context.getSharedPreferences("ApplicationPreferences", 0).getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public final void setTitleText(String name) {
        // The extension is cut only when the first dot is after index 0. "report.v2.pdf" becomes
        // "report.v2", because the cut is at the last dot. ".pdf" keeps its text because its first
        // dot is at 0, and a name without a dot stays as is. A null name fails the check below.
        Integer dotIndex = name != null ? name.indexOf(".") : null;
        Intrinsics.checkNotNull(dotIndex);
        if (dotIndex.intValue() > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            throw null;
        }
        textView.setText(name);
    }

    /**
     * Builds the discard prompt with a transparent window background and shows it at the bottom of
     * the screen. The layout attributes are changed before show() so that they apply to the first
     * display.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_discard_new, null);
        builder.setView(dialogView);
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
            attributes.gravity = Gravity.BOTTOM;
        }
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        dialog.show();
        // The delete button gets the dialog and this activity; the cancel button gets only the
        // dialog.
        deleteButton.setOnClickListener(new DialogActionListener(1, dialog, this));
        button.setOnClickListener(new CancelClickListener2(dialog, 10));
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is never called, so back does not close the screen on its own. It
        // only opens the discard prompt, and while processing it does nothing beyond logging.
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("CONVERT_IMAGES_SCR_BACK_BTN", null);
        }
        if (Intrinsics.areEqual(this.isProcessing, Boolean.FALSE)) {
            showDiscardDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 25 and lower the saved language is also written into this activity's own
        // resources through updateConfiguration, in addition to the context set up in
        // attachBaseContext.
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
        // Both are required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(currentColor);
        window.setNavigationBarColor(currentColor);
        setContentView(R.layout.activity_convert_img);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Starts in the idle state so that back, add, remove and rename are allowed.
        this.isProcessing = Boolean.FALSE;
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("data_");
        // The image list extra is required: if "data_" is missing, the check throws and the
        // activity does not finish creating.
        Intrinsics.checkNotNull(parcelableArrayListExtra);
        this.dataList = parcelableArrayListExtra;
        String stringExtra = getIntent().getStringExtra("language_str");
        // "language_str" is required in the same way; the add-images callback later reads it back
        // from langStr.
        Intrinsics.checkNotNull(stringExtra);
        this.langStr = stringExtra;
        View viewFindViewById = findViewById(R.id.my_toolbar);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.my_toolbar)");
        this.toolbar = (Toolbar) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) viewFindViewById2;
        View pgBarView = findViewById(R.id.pgbar);
        Intrinsics.checkNotNullExpressionValue(pgBarView, "findViewById(R.id.pgbar)");
        ProgressBar pgBar = (ProgressBar) pgBarView;
        View viewFindViewById3 = findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.progress_bar)");
        this.progressBar = (ProgressBar) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.but_cancel);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.but_cancel)");
        this.cancelButton = (Button) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.but_convert);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.but_convert)");
        this.convertButton = (Button) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) viewFindViewById6;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conProgressBar");
            throw null;
        }
        // The conversion progress bar stays hidden until something makes it visible.
        progressBar.setVisibility(View.GONE);
        long parsedTime = Long.parseLong(String.valueOf(System.currentTimeMillis()));
        // "hh" is the 12-hour field and the pattern has no AM/PM marker. Times twelve hours apart
        // therefore give the same stamp, and the running-number loop below then tells the two
        // files apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_hh.mm.ss").format(Long.valueOf(parsedTime));
        String dirPath = this.storagePath;
        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The first candidate is "Pdf_File_<stamp>.pdf" directly inside storagePath.
        File fileAbsolute = new File(this.storagePath + "Pdf_File_" + timeStamp + ".pdf");
        String name = fileAbsolute.getName();
        String fullName = fileAbsolute.getName();
        Intrinsics.checkNotNullExpressionValue(fullName, "name");
        // Both parts split at the last dot. For "Pdf_File_S.pdf" the extension is "pdf" and the
        // base name is "Pdf_File_S", so the dots inside the time part stay in the base name.
        String extension = StringsKt.substringAfterLast(fullName, '.', "");
        String baseName = FilesKt.getNameWithoutExtension(fileAbsolute);
        String candidatePath = fileAbsolute.getParent() + "/" + name;
        // Append a running number until the file name is free
        int counter = 1;
        // If "Pdf_File_S.pdf" exists, the loop tries "Pdf_File_S(1).pdf", then
        // "Pdf_File_S(2).pdf", and so on, stopping at the first name with no file. Nothing is
        // created here; the name is only reserved by being stored.
        while (new File(candidatePath).exists()) {
            name = baseName + "(" + counter + ")." + extension;
            candidatePath = fileAbsolute.getParent() + "/" + name;
            counter++;
        }
        new File(fileAbsolute.getParent() + "/" + name);
        // The title shows the name without its extension, while fileName keeps the full name with
        // ".pdf".
        setTitleText(name);
        this.fileName = name;
        ArrayList<LocalMedia> dataList = this.dataList;
        if (dataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataList");
            throw null;
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The adapter gets the list from the intent together with three callbacks for plus, cross
        // and image taps.
        ImageAdapter imageAdapter = new ImageAdapter(dataList, applicationContext, new OnItemClickListener() {
            @Override
            public final void onPlusIconClick() {
                FirebaseAnalytics firebaseAnalytics = ConvertImgActivity.this.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("CONVERT_IMAGES_SCR_ADD_IMAGES", null);
                }
                // The picker opens only while idle, but the analytics event above is logged either
                // way.
                if (Intrinsics.areEqual(ConvertImgActivity.this.isProcessing, Boolean.FALSE)) {
                    ConvertImgActivity convertImgActivity = ConvertImgActivity.this;
                    ImageAdapter imageAdapter2 = convertImgActivity.adapter;
                    if (imageAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    ArrayList<LocalMedia> imagesList = imageAdapter2.getImagesList();
                    String language = ConvertImgActivity.this.langStr;
                    if (language == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("langstr");
                        throw null;
                    }
                    // Configure the picker and open it with request code 188
                    PictureSelector selector = PictureSelector.create(convertImgActivity);
                    PictureSelectionModel selectionModel = new PictureSelectionModel(selector);
                    GlideEngine engine = GlideEngine.createGlideEngine();
                    // imageEngine is a static field shared by every selection, so it is replaced
                    // only when it holds a different instance than the engine returned here.
                    if (PictureSelectionConfig.imageEngine != engine) {
                        PictureSelectionConfig.imageEngine = engine;
                    }
                    // library case, out of the build: the picker's own providers and options
                    /*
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
                    */
                    // Hands over the images already chosen so the picker starts with them
                    // selected.
                    selectionModel.selectionConfig.selectionMedias = imagesList;
                    /*
                    selectionConfig.H = 100;
                    selectionConfig.M = 100;
                    */
                    // 188 is the request code under which the picker result comes back to this
                    // activity.
                    selectionModel.forResult(188);
                }
            }

            @Override
            public final void onCrossIconClick(int position) {
                FirebaseAnalytics firebaseAnalytics = ConvertImgActivity.this.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("CONVERT_IMAGES_SCR_CROSS_BTN", null);
                }
                if (Intrinsics.areEqual(ConvertImgActivity.this.isProcessing, Boolean.FALSE)) {
                    ImageAdapter imageAdapter2 = ConvertImgActivity.this.adapter;
                    if (imageAdapter2 != null) {
                        // Only the adapter is asked to remove the image, and only while idle. The
                        // activity's dataList is not touched here.
                        imageAdapter2.removeAndUpdate(position);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            }

            @Override
            public final void onImageClick(int position) {
            }
        });
        this.adapter = imageAdapter;
        // The callback reports drags to this activity through the contract methods, which pass
        // them on to the adapter.
        ItemMoveCallback itemTouchCallback = new ItemMoveCallback(this);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        this.itemTouchHelper = helper;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Attaching here adds the helper to the grid so that touch gestures on its rows reach
        // ItemMoveCallback.
        helper.attachToRecyclerView(recyclerView);
        // library case, out of the build: ItemTouchHelper.attachToRecyclerView inlined with its
        // private fields
        /*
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
        */
        ImageAdapter imageAdapter2 = this.adapter;
        if (imageAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ItemTouchHelper touchHelper = this.itemTouchHelper;
        Intrinsics.checkNotNull(touchHelper);
        // The adapter keeps the same helper instance that is attached to the grid; the check above
        // fails only if the field was never set.
        imageAdapter2.setItemTouchHelper(touchHelper);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Two columns per row; the layout manager is set before the adapter.
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        ImageAdapter imageAdapter3 = this.adapter;
        if (imageAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView3.setAdapter(imageAdapter3);
        Button button = this.cancelButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        // The cancel and convert buttons each get a listener that holds this activity together
        // with a fixed number.
        button.setOnClickListener(new MultiClickListener(6, this));
        Button button2 = this.convertButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("convertButton");
            throw null;
        }
        button2.setOnClickListener(new ActionClickListener3(3, this));
        // The reorder hint is shown on every creation for as long as "animation_view_key" is false
        // or missing. The code here only reads that key.
        if (!AppPreferences.getInstance(this).prefs.getBoolean("animation_view_key", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.animation_reorder_dialog, null);
            builder.setView(dialogView);
            View button3 = (Button) dialogView.findViewById(R.id.done_but);
            final AlertDialog dialog2 = builder.create();
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window3 = dialog2.getWindow();
            WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
            if (attributes != null) {
                // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1), so this dialog
                // sits mid-screen, unlike the bottom-aligned ones.
                attributes.gravity = 17;
            }
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            // Because the dialog cannot be cancelled, back and outside taps do not close it; only
            // the done button's listener is given the dialog.
            dialog2.setCancelable(false);
            dialog2.show();
            button3.setOnClickListener(new DialogDismissListener3(dialog2, 6));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.converted_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The edit item is always reported as handled, even while processing when no dialog opens.
        // Other items go to the default handling.
        if (item.getItemId() == R.id.edit) {
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("CONVERT_IMAGES_SCR_EDIT_BTN", null);
            }
            if (Intrinsics.areEqual(this.isProcessing, Boolean.FALSE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View layout = getLayoutInflater().inflate(R.layout.dialog_rename_new, null);
                builder.setView(layout);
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
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (window2 != null) {
                    window2.setAttributes(attributes);
                }
                // The field is used both for the rename prompt and for stripping, so a null
                // fileName fails the check below. Stripping follows the same first-dot/last-dot
                // rule as setTitleText.
                String currentName = this.fileName;
                Integer dotIndex = currentName != null ? currentName.indexOf(".") : null;
                Intrinsics.checkNotNull(dotIndex);
                if (dotIndex.intValue() > 0) {
                    currentName = currentName.substring(0, currentName.lastIndexOf("."));
                }
                editText.setText(currentName);
                // The cursor is placed at the end of the prefilled text, and focus is requested so
                // the user can edit at once.
                editText.setSelection(editText.getText().length());
                editText.setOnFocusChangeListener(new DialogFocusListener(3, dialog));
                editText.requestFocus();
                dialog.show();
                // The OK listener receives the edit box, this activity and the dialog; the cancel
                // listener receives only the dialog.
                button2.setOnClickListener(new ButtonClickListener(editText, this, dialog, 4));
                button3.setOnClickListener(new DialogDismissListener3(dialog, 5));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker started with the current images selected, so its result replaces the list.
        if (requestCode == 188 && resultCode == RESULT_OK && this.adapter != null) {
            ArrayList<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // An empty result leaves the current images unchanged instead of clearing the grid.
            if (!picked.isEmpty()) {
                ArrayList<LocalMedia> imagesList = this.adapter.getImagesList();
                imagesList.clear();
                imagesList.addAll(picked);
                // The list is refilled in place, so the adapter sees the new contents without a
                // new list being set, and notifyDataSetChanged redraws every row.
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onRowMoved(int fromPosition, int toPosition) {
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            imageAdapter.onRowMoved(fromPosition, toPosition);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final void updatePositions() {
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            imageAdapter.updatePositions();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
