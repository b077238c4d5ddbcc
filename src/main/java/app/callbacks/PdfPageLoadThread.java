/*
 * Checks on a background thread whether getRecentFilesDao() holds a row for the open PDF's path.
 * It then posts one of two UI runnables with the icon and label: FavouriteMenuTask (code 1) when a
 * row exists, MultiActionRunnable (code 2) otherwise.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.FileItem;
import app.recent.FileDao;
import app.recent.FileRecord;

public final class PdfPageLoadThread extends Thread {

    public final PdfDisplayActivity activity;
    public final AppCompatImageView icon;
    public final TextView label;

    /**
     * The constructor takes label before icon, unlike the field order, so callers must pass them
     * in this order.
     */
    public PdfPageLoadThread(PdfDisplayActivity activity, TextView label, AppCompatImageView icon) {
        this.activity = activity;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void run() {
        String path = null;
        // record stays null when the database or DAO is absent, which selects the no-row runnable.
        FileRecord record = null;
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            FileDao recentDao = db.getRecentFilesDao();
            if (recentDao != null) {
                FileItem item = activity.documentItem;
                if (item != null) {
                    path = item.path;
                }
                record = recentDao.getByPath(path);
            }
        }

        Runnable action;
        if (record != null) {
            action = new FavouriteMenuTask(1, icon, label, activity);
        } else {
            action = new MultiActionRunnable(2, icon, label, activity);
        }
        activity.runOnUiThread(action);
    }
}
