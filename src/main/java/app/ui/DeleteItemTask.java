/*
 * Carries out one of two steps of removing an item for FavouritesFragment, chosen by the action
 * code. Action 0 finds the item at position, in the filtered list when a filter is active and
 * otherwise in the full list, deletes its MediaStore row and its file, removes its records from
 * the recent-files and favourites DAOs, and then posts a FileActionTask with the same position to
 * the UI thread. Any other code removes the item from the adapter's lists and tells the
 * RecyclerView about it.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.MediaStore;

import app.actions.FileListAdapter;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

// Runnable that either deletes a file from storage and the database, or removes it from the adapter's list.
public final class DeleteItemTask implements Runnable {

	// Internal variable that determines which operation to execute.
	public final int action;

	// Reference to the FavouritesFragment instance.
	public final FavouritesFragment owner;
	
	// Internal variable holding the selected file position.
	public final int position;

	/**
	 * Creates the task.
	 * @param owner reference to the FavouritesFragment this belongs to.
	 * @param position the position of the selected file in the list.
	 * @param action the action to be executed by this task.
	 */
	public DeleteItemTask(FavouritesFragment owner, int position, int action) {
		this.action = action;
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// default is written first, but Java matches case 0 regardless of order, so only action 0
		// reaches the deletion branch.
		switch (action) {

			// Removes the item from the adapter's list and notifies the adapter.
			default:
				Intrinsics.checkNotNullParameter(owner, "this$0");
				FileListAdapter adapter = owner.adapter;
				ArrayList<FileItem> files = adapter != null ? adapter.files : null;
				// Throws when the adapter or its list is null, so this branch needs an attached
				// adapter.
				Intrinsics.checkNotNull(files);
				if (adapter.filteredFiles != null) {
					// While a filter is active the position indexes the filtered list.
					FileItem removed = adapter.filteredFiles.remove(position);
					// filteredFiles can be the very same list object as files; the removal from
					// files runs only when they are separate lists, so one item is not removed
					// twice.
					if (adapter.filteredFiles != files) {
						// Removes by object, not index, because the filtered position does not
						// match the full-list index: with filtered [C] and files [A, B, C],
						// position 0 removes C, not A.
						files.remove(removed);
					}
				} else {
					files.remove(position);
				}
				adapter = owner.adapter;
				if (adapter != null) {
					adapter.notifyItemRemoved(position);
				}
				adapter = owner.adapter;
				if (adapter != null) {
					// Rebinds the rows from position onward, since each of their indices moved
					// down by one.
					adapter.notifyItemRangeChanged(position, adapter.files.size());
				}
				break;

			// Deletes the file from the media store, the disk and the database.
			case 0:
				Intrinsics.checkNotNullParameter(owner, "this$0");
				// With no activity attached, nothing is deleted and no UI follow-up is posted.
				if (owner.getActivity() != null) {
					FileDao fileDao;
					BookmarkRecord fileRecord;
					RecentFilesDao recentFilesDao;
					Context context = owner.getActivity();
					ContentResolver resolver = context != null ? context.getContentResolver() : null;
					FileListAdapter currentAdapter = owner.adapter;

					if ((currentAdapter != null ? currentAdapter.filteredFiles : null) != null) {
						// An out-of-range position skips every deletion, yet the UI task below is
						// still posted.
						if (position >= 0 && position < currentAdapter.filteredFiles.size()) {
							FileListAdapter latestAdapter = owner.adapter;
							FileItem item = (FileItem) java.util.Objects.requireNonNull(latestAdapter != null ? latestAdapter.filteredFiles : null, "mAdapter?.getFilteredList()!!.get(position)").get(position);
							if (resolver != null) {
								// Deletes MediaStore rows whose DATA column equals the item's
								// path; the returned row count is ignored.
								resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "=?", new String[]{item.path});
							}

							// Throws NullPointerException when the item has no path.
							File file = new File(Objects.requireNonNull(item.path));
							if (file.exists()) {
								// The result of delete is ignored, so the database cleanup below
								// runs whether or not the file was removed.
								file.delete();
							}
							DocumentsDataBase dataBase = owner.dataBase;
							// A null database or DAO yields null here, which skips the
							// recent-files removal.
							FileRecord fileItem = (dataBase == null || (fileDao = dataBase.getRecentFilesDao()) == null) ? null : fileDao.getByPath(item.path);
							if (fileItem != null) {
								DocumentsDataBase dataBase1 = owner.dataBase;
								if (dataBase1 != null) {
									FileDao fileDao1 = dataBase1.getRecentFilesDao();
									if (fileDao1 != null) {

										DocumentsDataBase dataBase2 = owner.dataBase;
										fileDao1.delete(dataBase2 == null || (fileDao = dataBase2.getRecentFilesDao()) == null ? null : fileDao.getByPath(item.path));
									}
								}
							}

							// The favourites DAO is held in the variable recentFilesDao; its
							// record is looked up by the same path and deleted only if found.
							fileRecord = (dataBase == null || (recentFilesDao = dataBase.getFavouriteFilesDao()) == null) ? null : recentFilesDao.findFileByPath(item.path);
							if (fileRecord != null) {
								DocumentsDataBase dataBase3 = owner.dataBase;
								if (dataBase3 != null) {
									recentFilesDao = dataBase3.getFavouriteFilesDao();
									if (recentFilesDao != null) {

										DocumentsDataBase dataBase4 = owner.dataBase;
										recentFilesDao.deleteFile(dataBase4 == null || (recentFilesDao = dataBase4.getFavouriteFilesDao()) == null ? null : recentFilesDao.findFileByPath(item.path));
									}
								}
							}
						}
					} else {
						// Mirrors the filtered branch but indexes adapter.files, reading the item
						// again each time it needs the path.
						if (position >= 0 && position < owner.adapter.files.size()) {
							if (resolver != null) {
								resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "=?", new String[]{owner.adapter.files.get(position).path});
							}

							File file = new File(Objects.requireNonNull(owner.adapter.files.get(position).path));
							if (file.exists()) {
								file.delete();
							}

							DocumentsDataBase dataBase = owner.dataBase;
							FileRecord fileItem = (dataBase == null || (fileDao = dataBase.getRecentFilesDao()) == null) ? null : fileDao.getByPath(owner.adapter.files.get(position).path);
							if (fileItem != null) {
								DocumentsDataBase dataBase1 = owner.dataBase;
								if (dataBase1 != null) {
									FileDao fileDao1 = dataBase1.getRecentFilesDao();
									if (fileDao1 != null) {

										DocumentsDataBase dataBase2 = owner.dataBase;
										fileDao1.delete(dataBase2 == null || (fileDao = dataBase2.getRecentFilesDao()) == null ? null : fileDao.getByPath(owner.adapter.files.get(position).path));
									}
								}
							}

							fileRecord = (dataBase == null || (recentFilesDao = dataBase.getFavouriteFilesDao()) == null) ? null : recentFilesDao.findFileByPath(owner.adapter.files.get(position).path);
							if (fileRecord != null) {
								DocumentsDataBase dataBase3 = owner.dataBase;
								if (dataBase3 != null) {
									recentFilesDao = dataBase3.getFavouriteFilesDao();
									if (recentFilesDao != null) {

										DocumentsDataBase dataBase4 = owner.dataBase;
										recentFilesDao.deleteFile(dataBase4 == null || (recentFilesDao = dataBase4.getFavouriteFilesDao()) == null ? null : recentFilesDao.findFileByPath(owner.adapter.files.get(position).path));
									}
								}
							}
						}
					}
					// Continue on the UI thread.
					Activity activity = owner.getActivity();
					// Passes the same position with action 0, so the UI step sees the index used
					// here.
					if (activity != null) activity.runOnUiThread(new FileActionTask(owner, position, 0));
				}
				break;
		}
	}
}
