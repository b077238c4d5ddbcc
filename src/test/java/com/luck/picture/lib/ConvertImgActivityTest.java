package com.luck.picture.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import app.fileopen.AppPreferences;
import com.luck.picture.lib.entity.LocalMedia;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ConvertImgActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_FIRST_VIEW", false).commit();
        // No network on the machine: the purchase offer stays away.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @After
    public void closeDatabase() {
        if (DocumentsDataBase.instance != null) DocumentsDataBase.instance.close();
        DocumentsDataBase.instance = null;
    }

    /** A picked image as the system picker hands it over: a content URI whose bytes are a PNG of one colour. */
    static Uri picked(String name, int width, int height, int color) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(image, "png", png); } catch (java.io.IOException e) { throw new AssertionError(e); }
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    static Intent pickerAnswer(Uri... uris) {
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("images", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        data.setClipData(clip);
        return data;
    }

    @Test
    public void explore() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("next " + next);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = mainCtl.get();
        View card = main.findViewById(R.id.create_pdf);
        System.out.println("card " + card);
        card.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        System.out.println("pick " + pick);
        Uri red = picked("red", 200, 100, Color.RED), green = picked("green", 100, 300, Color.GREEN), blue = picked("blue", 50, 50, Color.BLUE);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickerAnswer(red, green));
        Intent convert = shadowOf(main).getNextStartedActivity();
        System.out.println("convert " + convert);
        ActivityController<ConvertImgActivity> ctl = Robolectric.buildActivity(ConvertImgActivity.class, convert).setup();
        ConvertImgActivity activity = ctl.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog " + ShadowDialog.getLatestDialog() + " title " + activity.titleView.getText() + " file " + activity.fileName);
        RecyclerView grid = activity.recyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("grid children " + grid.getChildCount() + " items " + activity.adapter.getImagesList().size());
        // plus
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mlayout).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        System.out.println("more " + more);
        shadowOf(activity).receiveResult(more, Activity.RESULT_OK, pickerAnswer(blue));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("items " + activity.adapter.getImagesList().size());
        for (LocalMedia m : activity.adapter.getImagesList()) System.out.println("  " + m.getPath());
            shadowOf(Looper.getMainLooper()).idle();
        // cross on the second (green)
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preview_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (LocalMedia m : activity.adapter.getImagesList()) System.out.println(" after cross " + m.getPath());
        // drag blue (pos1) before red (pos0): long press + move
        View blueTile = grid.findViewHolderForAdapterPosition(1).itemView;
        View redTile = grid.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("tiles " + redTile.getLeft() + "," + redTile.getTop() + " " + blueTile.getLeft() + "," + blueTile.getTop() + " " + blueTile.getWidth() + "x" + blueTile.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        float bx = blueTile.getLeft() + blueTile.getWidth() / 2f, by = blueTile.getTop() + blueTile.getHeight() / 2f;
        float rx = redTile.getLeft() + redTile.getWidth() / 2f - 30, ry = redTile.getTop() + redTile.getHeight() / 2f;
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bx, by, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        System.out.println("selected " + org.robolectric.util.ReflectionHelpers.getField(activity.itemTouchHelper, "mSelected") + " layoutReq " + grid.isLayoutRequested() + " size " + grid.getWidth() + "x" + grid.getHeight() + " blue now " + grid.findViewHolderForAdapterPosition(1).itemView.getLeft());
        for (int k = 1; k <= 10; k++) {
            float x = bx + (rx - bx) * k / 10f, y = by + (ry - by) * k / 10f;
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("after moves " + activity.adapter.getImagesList().get(0).getPath() + " layoutReq " + grid.isLayoutRequested());
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, rx, ry, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (LocalMedia m : activity.adapter.getImagesList()) System.out.println(" after drag " + m.getPath());
        // rename: empty then good
        shadowOf(activity).clickMenuItem(R.id.edit);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("prefill " + ((EditText) rename.findViewById(R.id.edit_text)).getText());
        ((EditText) rename.findViewById(R.id.edit_text)).setText("  ");
        rename.findViewById(R.id.ok_but).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " showing " + rename.isShowing());
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Holiday");
        rename.findViewById(R.id.ok_but).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " showing " + rename.isShowing() + " title " + activity.titleView.getText() + " file " + activity.fileName);
        // back asks
        activity.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("discard " + discard.isShowing() + " " + ((TextView) discard.findViewById(R.id.delete_tv)));
        discard.findViewById(R.id.cancel_but).performClick();
        // convert
        activity.findViewById(R.id.but_convert).performClick();
        Intent open = null;
        for (int k = 0; k < 100 && open == null; k++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); open = shadowOf(activity).getNextStartedActivity(); }
        System.out.println("open " + open + " " + (open == null ? null : open.getExtras()) + " progress " + activity.progressBar.getProgress() + "/" + activity.progressBar.getMax() + " toast " + ShadowToast.getTextOfLatestToast());
        File pdf = new File(open.getStringExtra("file_path"));
        try (com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath())) {
            System.out.println("pages " + reader.getNumberOfPages());
        }
        try (org.apache.pdfbox.pdmodel.PDDocument d = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            for (org.apache.pdfbox.pdmodel.PDPage page : d.getPages()) {
                System.out.println(" page " + page.getMediaBox());
                for (org.apache.pdfbox.cos.COSName n : page.getResources().getXObjectNames()) {
                    org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject img = (org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject) page.getResources().getXObject(n);
                    System.out.println("  img " + img.getWidth() + "x" + img.getHeight());
                }
            }
        }
            elvibex.office.reader.documentapp.filemanager.MediaStoreRows.register();
        elvibex.office.reader.documentapp.filemanager.MediaStoreRows.add(pdf);
        ActivityController<elvibex.office.reader.documentapp.filemanager.PdfOpenActivity> octl = Robolectric.buildActivity(elvibex.office.reader.documentapp.filemanager.PdfOpenActivity.class, open).setup();
        elvibex.office.reader.documentapp.filemanager.PdfOpenActivity result = octl.get();
        System.out.println("result " + ((TextView) result.findViewById(R.id.tv_cent_top)).getText() + " | " + ((TextView) result.findViewById(R.id.tv_cent_bot)).getText() + " | " + ((TextView) result.findViewById(R.id.tv_con_success)).getText());
        result.findViewById(R.id.open_but).performClick();
        Intent viewer = null;
        for (int k = 0; k < 50 && viewer == null; k++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); viewer = shadowOf(result).getNextStartedActivity(); }
        System.out.println("viewer " + viewer + " " + (viewer == null ? null : viewer.getExtras()));
        octl.pause().resume();
        result.findViewById(R.id.r_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rn = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("rn prefill " + ((EditText) rn.findViewById(R.id.edit_text)).getText());
        ((EditText) rn.findViewById(R.id.edit_text)).setText("Trip");
        rn.findViewById(R.id.ok_but).performClick();
        for (int k = 0; k < 20; k++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("renamed " + ((TextView) result.findViewById(R.id.tv_cent_top)).getText() + " | " + ((TextView) result.findViewById(R.id.tv_cent_bot)).getText() + " exists " + new File(pdf.getParent(), "Trip.pdf").exists() + " toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exploreOutside() throws Exception {
        Uri shared = picked("shared", 80, 40, Color.YELLOW);
        Intent send = new Intent(Intent.ACTION_SEND).setClassName(app, "elvibex.office.reader.documentapp.filemanager.ImageToPdfActivity")
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, shared);
        Activity entry = Robolectric.buildActivity(elvibex.office.reader.documentapp.filemanager.ImageToPdfActivity.class, send).setup().get();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        Activity shown = entry;
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            System.out.println("hop " + intent + " " + intent.getExtras());
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
            c.windowFocusChanged(true);
            shown = c.get();
            for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(20); }
            intent = shadowOf(shown).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) break;
        }
        System.out.println("last " + shown + " next " + intent + " " + (intent == null ? null : intent.getExtras()));
        if (intent != null && Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            Uri more = picked("more", 30, 60, Color.CYAN);
            shadowOf(shown).receiveResult(intent, Activity.RESULT_OK, pickerAnswer(more));
            Intent convert = shadowOf(shown).getNextStartedActivity();
            System.out.println("convert " + convert + " " + (convert == null ? null : convert.getParcelableArrayListExtra("data_")));
            if (convert != null) for (Object m : convert.getParcelableArrayListExtra("data_")) System.out.println("  " + ((LocalMedia) m).getPath());
        }
    }
}
