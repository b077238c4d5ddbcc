/*
 * Removes an entry from a fragment's list, with the step chosen by action. Actions 0 and 1 cast
 * the owner to FavouritesFragment and only change its adapter's lists. Action 0 also ends any
 * search, clears the selection and switches between the empty and normal favourites layouts. Any
 * other action casts the owner to FilesFragment and deletes the file at the position from the
 * media store, the file system and both databases. It then posts DeleteItemRunnable with action 1
 * on the UI thread to update the list. Action 0 and the deleting branch read the position from the
 * filtered list when one is set, and from the full list otherwise.
 */
package app.ui

import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.R
import app.recent.RecentFilesDao
import app.model.FileItem

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import java.io.File

// Action 0 and 1 drop an item from the favourites list; any other action deletes a file
// from storage and the databases, then lets the files screen update its list
class FileActionTask(
    val owner: androidx.fragment.app.Fragment,
    val position: Int,
    val action: Int
) : Runnable {
    /**
     * The owner is cast with as, so an owner whose type does not match the action throws
     * ClassCastException before anything is removed.
     */
    override fun run() {
        when (action) {
            0 -> {
                val favouritesFragment = owner as FavouritesFragment
                val position = position
                val mAdapter = favouritesFragment.adapter
                var song: FileItem
                // When a filter is set, position indexes the filtered list. The item is read
                // before removal so its path can still be matched against the full list below.
                if (mAdapter!!.filteredFiles != null) {
                    song = mAdapter.filteredFiles!!.get(
                        position
                    )
                    // Removing the row and then notifying from position to the list end lets the
                    // rows that moved up be rebound with their new positions.
                    mAdapter.filteredFiles!!.removeAt(position)
                    favouritesFragment.adapter?.notifyItemRemoved(position)
                    mAdapter.notifyItemRangeChanged(
                        position,
                        mAdapter.filteredFiles!!.size
                    )
                    // also drop every entry with the same path from the full list
                    if (mAdapter.files.size > 0) {
                        var mFilesSize = mAdapter.files.size
                        // Walks the full list from the last index down, so a removal never shifts
                        // an index still to be checked. For example, with size 3 it checks indices
                        // 2, 1 and 0, and every entry with the same path is removed, not only the
                        // first.
                        while (true) {
                            mFilesSize--
                            if (mFilesSize < 0) break
                            if (mAdapter.files.get(mFilesSize).path.equals(song.path)) {
                                mAdapter.files.removeAt(mFilesSize)
                                favouritesFragment.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // With no filter set, position indexes the full list directly.
                    mAdapter.files.removeAt(position)
                    favouritesFragment.adapter?.notifyItemRemoved(position)
                    mAdapter.notifyItemRangeChanged(
                        position,
                        mAdapter.files.size
                    )
                }
                // Ends the search after the removal: it restores the favourites title and toolbar
                // colour, clears the search flag, hides the up arrow and the keyboard, then closes
                // the search view.
                if (mAdapter != null && mAdapter.isSearchActive) {
                    val mainActivity: MainActivity? =
                        favouritesFragment.activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.toolbar?.setTitle(favouritesFragment.getString(R.string.favourties))
                    }
                    (favouritesFragment.activity as MainActivity?)?.toolbar?.setBackgroundColor(favouritesFragment.toolbarColor)
                    // The status bar colour is set only on API levels above 22.
                    if (Build.VERSION.SDK_INT > 22) {
                        favouritesFragment.w1?.statusBarColor =
                            favouritesFragment.toolbarColor
                    }
                    mAdapter.isSearchActive = false
                    if (favouritesFragment.activity != null) {
                        (favouritesFragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(
                            false
                        )
                    }
                    // The keyboard can only be hidden through the focused view's window token, so
                    // this step is skipped when nothing has focus.
                    val view: View? = favouritesFragment.activity?.currentFocus
                    if (view != null) {
                        (favouritesFragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            view.windowToken, 0
                        )
                    }
                    (favouritesFragment.activity as MainActivity?)?.closeSearch()
                }
                // A full refresh follows the per-item notifications, whichever list was changed.
                favouritesFragment.adapter?.notifyDataSetChanged()
                Toast.makeText(
                    favouritesFragment.activity?.applicationContext,
                    favouritesFragment.getString(R.string.successfully_deleted),
                    Toast.LENGTH_SHORT
                ).show()
                val mainActivity2: MainActivity? =
                    favouritesFragment.activity as MainActivity?
                if (mainActivity2 != null) {
                    mainActivity2.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
                // The selection is cleared after every removal, so no selected positions are kept.
                favouritesFragment.adapter?.deselectAll()
                favouritesFragment.adapter?.isSelectionMode = false
                // An empty full list shows the empty layout, sets the default menu and the
                // activity background, and returns early. Otherwise the title, the normal menu and
                // the fragment background are restored. The ad layout is made visible in both
                // cases.
                if (favouritesFragment.adapter!!.files.size == 0) {
                    (favouritesFragment.activity as MainActivity?)?.setToolbarTitle(
                        3
                    )
                    favouritesFragment.setDefaultMenuItems()
                    favouritesFragment.noFavLayout?.visibility = View.VISIBLE
                    favouritesFragment.favParentLayout?.setBackgroundColor(favouritesFragment.activityBgColor)
                    favouritesFragment.ad_layout?.visibility = View.VISIBLE
                    return
                }
                val mainActivity3: MainActivity? =
                    favouritesFragment.activity as MainActivity?
                if (mainActivity3 != null) {
                    mainActivity3.toolbar?.setTitle(favouritesFragment.getString(R.string.favourties))
                }
                favouritesFragment.setNormalMenuItems()
                favouritesFragment.noFavLayout?.visibility = View.GONE
                favouritesFragment.favParentLayout?.setBackgroundColor(favouritesFragment.fragmentBgColor)
                favouritesFragment.ad_layout?.visibility = View.VISIBLE
            }
            1 -> {
                val favouritesFragment2 = owner as FavouritesFragment
                val position2 = position
                val adapter = favouritesFragment2.adapter
                // Action 1 always uses the full list and never looks at filteredFiles. With no
                // adapter, nothing is removed and both notifications are skipped through the safe
                // calls.
                if (!(adapter == null || adapter.files == null)) {
                    adapter.files.removeAt(position2)
                }
                favouritesFragment2.adapter?.notifyItemRemoved(position2)
                if (favouritesFragment2.adapter != null) {
                    favouritesFragment2.adapter!!.notifyItemRangeChanged(
                        position2,
                        favouritesFragment2.adapter!!.files.size
                    )
                }
            }
            else -> {
                val filesFragment = owner as FilesFragment
                val position3 = position
                // Without an attached activity, nothing is deleted and no list update is posted.
                if (filesFragment.activity != null) {
                    var favouriteFilesDao: RecentFilesDao?
                    val contentResolver: ContentResolver? = filesFragment.activity?.contentResolver
                    val adapter2 = filesFragment.adapter
                    val mdatabase = filesFragment.database
                    if (adapter2?.filteredFiles != null) {
                        // A position outside the filtered list deletes nothing, but the list
                        // update below is still posted.
                        if (position3 >= 0 && position3 < adapter2.filteredFiles!!.size) {
                            val filteredList = adapter2.filteredFiles
                            val song2 = filteredList!!.get(
                                position3
                            )
                            // The media store row is matched by its _data column against the file
                            // path and deleted before the file itself. If there is no content
                            // resolver, this step is skipped.
                            contentResolver?.delete(
                                MediaStore.Files.getContentUri("external"),
                                "_data=?",
                                arrayOf<String?>(song2.path)
                            )
                            val path = song2.path
                            val file = File(path)
                            // The file is deleted only if it exists, and the Boolean result of
                            // delete is not checked.
                            if (file.exists()) {
                                file.delete()
                            }
                            // The recent and favourite records are each looked up by path and
                            // deleted only when found. A file with no such record skips that step.
                            if ((mdatabase?.getRecentFilesDao()?.getByPath(song2.path)) != null) {
                                mdatabase?.getRecentFilesDao()?.delete(
                                    mdatabase?.getRecentFilesDao()?.getByPath(song2.path)
                                )
                            }
                            if ((mdatabase?.getFavouriteFilesDao()?.findFileByPath(song2.path)) != null) {
                                favouriteFilesDao = mdatabase?.getFavouriteFilesDao()
                                favouriteFilesDao?.deleteFile(
                                    mdatabase?.getFavouriteFilesDao()?.findFileByPath(song2.path)
                                )
                            }
                        }
                    } else if (position3 >= 0 && position3 < adapter2!!.files.size) {
                        // The same steps as the filtered branch, reading the item from the full
                        // list at the same position.
                        contentResolver?.delete(
                            MediaStore.Files.getContentUri("external"),
                            "_data=?",
                            arrayOf<String?>(adapter2.files.get(position3).path)
                        )
                        val path2 = adapter2.files.get(position3).path
                        val file2 = File(path2)
                        if (file2.exists()) {
                            file2.delete()
                        }
                        if ((mdatabase?.getRecentFilesDao()?.getByPath(adapter2.files.get(position3).path)) != null) {
                            mdatabase?.getRecentFilesDao()?.delete(
                                mdatabase?.getRecentFilesDao()
                                    ?.getByPath(adapter2.files.get(position3).path)
                            )
                        }
                        if ((mdatabase?.getFavouriteFilesDao()
                                ?.findFileByPath(adapter2.files.get(position3).path)) != null
                        ) {
                            favouriteFilesDao = mdatabase?.getFavouriteFilesDao()
                            favouriteFilesDao?.deleteFile(
                                mdatabase?.getFavouriteFilesDao()
                                    ?.findFileByPath(adapter2.files.get(position3).path)
                            )
                        }
                    }
                    // The list update is posted to the UI thread with the same position and action
                    // 1. It is posted only after the media store, file and database deletions
                    // above have run.
                    filesFragment.activity?.runOnUiThread(DeleteItemRunnable(filesFragment, position3, 1))
                }
            }
        }
    }
}
