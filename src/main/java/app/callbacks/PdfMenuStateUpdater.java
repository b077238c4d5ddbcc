/*
 * Runs one of three updates against a PdfDisplayActivity, chosen by the kind passed to the
 * constructor. Kind 0 looks the current document up in the favourites table by its path and, only
 * when a row exists, stores the reader's displayed page index for it. Kind 1 re-enables the search
 * menu item and four tool layouts at full opacity. Any other kind disables the same item and
 * layouts and dims them. All state read or changed lives on the activity, so the two toggling
 * kinds undo each other.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.artifex.mupdfdemo.ReaderView2;

import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import app.model.FileItem;

/**
 * Runnable for {@link PdfDisplayActivity}: kind 0 stores the current page of a favourite file,
 * kind 1 enables the search item and the tool views again, any other kind disables them.
 */
public final class PdfMenuStateUpdater implements Runnable {

    /**
     * 0 saves the favourite page, 1 enables, and every other value disables.
     */
    public final int kind;
    public final PdfDisplayActivity activity;

    public PdfMenuStateUpdater(PdfDisplayActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 falls to the disabling branch, so no value is rejected.
        switch (this.kind) {
            case 0: {
                PdfDisplayActivity this$0 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A missing database or favourites DAO leaves the lookup null, and then nothing is
                // written.
                DocumentsDataBase documentsDataBase = this$0.database;
                RecentFilesDao recentFilesDao = documentsDataBase != null ? documentsDataBase.getFavouriteFilesDao() : null;
                BookmarkRecord findFileByPath;
                if (recentFilesDao != null) {
                    FileItem currentItem = this$0.documentItem;
                    // A null document item passes a null path to the lookup.
                    findFileByPath = recentFilesDao.findFileByPath(currentItem != null ? currentItem.path : null);
                } else {
                    findFileByPath = null;
                }
                if (findFileByPath != null) {
                    DocumentsDataBase documentsDataBase2 = this$0.database;
                    if (documentsDataBase2 != null) {
                        RecentFilesDao favouriteFilesDao = documentsDataBase2.getFavouriteFilesDao();
                        if (favouriteFilesDao != null) {
                            FileItem fileItem = this$0.documentItem;
                            String filePath = fileItem != null ? fileItem.path : null;
                            ReaderView2 readerView = this$0.readerView;
                            // The index is read only after a favourite row is found; a null reader
                            // view then makes the next null check throw instead of writing a page.
                            Integer displayedViewIndex = readerView != null ? readerView.getDisplayedViewIndex() : null;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(displayedViewIndex);
                            // Passes the index together with the same path used for the lookup.
                            favouriteFilesDao.updatePageNum(displayedViewIndex, filePath);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                PdfDisplayActivity this$02 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                Menu menu = this$02.optionsMenu;
                if (menu != null) {
                    // The search item is looked up on every run and is skipped silently while the
                    // options menu is not yet created or lacks that item.
                    MenuItem findItem = menu.findItem(R.id.search);
                    if (findItem != null) {
                        findItem.setEnabled(true);
                        Drawable icon = findItem.getIcon();
                        if (icon != null) {
                            // 255 is full opacity for a drawable, undoing the dimmed value of 90
                            // set by the disabling branch.
                            icon.setAlpha(255);
                        }
                    }
                }
                // Each layout is enabled and then made fully opaque. The four views are first,
                // second, fourth and third, matching the disabling branch so every view greyed out
                // there is restored here.
                View view = this$02.firstLayout;
                if (view != null) {
                    view.setEnabled(true);
                }
                View view2 = this$02.firstLayout;
                if (view2 != null) {
                    view2.setAlpha(1.0f);
                }
                View view3 = this$02.secondLayout;
                if (view3 != null) {
                    view3.setEnabled(true);
                }
                View view4 = this$02.secondLayout;
                if (view4 != null) {
                    view4.setAlpha(1.0f);
                }
                View view5 = this$02.fourthLayout;
                if (view5 != null) {
                    view5.setEnabled(true);
                }
                View view6 = this$02.fourthLayout;
                if (view6 != null) {
                    view6.setAlpha(1.0f);
                }
                View view7 = this$02.thirdLayout;
                if (view7 != null) {
                    view7.setEnabled(true);
                }
                View view8 = this$02.thirdLayout;
                if (view8 != null) {
                    view8.setAlpha(1.0f);
                    return;
                }
                return;
            }
            default: {
                PdfDisplayActivity this$03 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                Menu menu2 = this$03.optionsMenu;
                if (menu2 != null) {
                    MenuItem findItem2 = menu2.findItem(R.id.search);
                    if (findItem2 != null) {
                        findItem2.setEnabled(false);
                        Drawable icon2 = findItem2.getIcon();
                        if (icon2 != null) {
                            // 90 of 255 leaves the icon at about 35 percent opacity, alongside the
                            // disabled state of the item.
                            icon2.setAlpha(90);
                        }
                    }
                }
                // Disabling stops clicks on each layout, and alpha 0.3 shows it as inactive; a
                // null layout is skipped without affecting the others.
                View view9 = this$03.firstLayout;
                if (view9 != null) {
                    view9.setEnabled(false);
                }
                View view10 = this$03.firstLayout;
                if (view10 != null) {
                    view10.setAlpha(0.3f);
                }
                View view11 = this$03.secondLayout;
                if (view11 != null) {
                    view11.setEnabled(false);
                }
                View view12 = this$03.secondLayout;
                if (view12 != null) {
                    view12.setAlpha(0.3f);
                }
                View view13 = this$03.fourthLayout;
                if (view13 != null) {
                    view13.setEnabled(false);
                }
                View view14 = this$03.fourthLayout;
                if (view14 != null) {
                    view14.setAlpha(0.3f);
                }
                View view15 = this$03.thirdLayout;
                if (view15 != null) {
                    view15.setEnabled(false);
                }
                View view16 = this$03.thirdLayout;
                if (view16 != null) {
                    view16.setAlpha(0.3f);
                    return;
                }
                return;
            }
        }
    }
}
