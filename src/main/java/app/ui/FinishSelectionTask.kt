/*
 * Runs as a worker thread: it takes the entry at the given position and does nothing more unless
 * the favourites DAO has a record for that entry's path. When such a record exists, the record is
 * deleted on this thread. Every UI change is then posted through runOnUiThread, so those runnables
 * execute later on the main thread in the order they were posted. The search-mode steps are queued
 * before the final ToolbarUpdateTask, and so is the single call to the non-search runnable.
 */
package app.ui

import android.content.Context
import elvibex.office.reader.documentapp.filemanager.MainActivity
import android.os.Build
import android.view.inputmethod.InputMethodManager

/**
 * Removes the favourite entry of the file at [position] and updates the UI,
 * leaving search mode first when it is active.
 */
class FinishSelectionTask(
    private val fragment: RecentFilesFragment,
    private val position: Int
) : Thread() {

    override fun run() {
        // A non-null filteredFiles makes position index that list, so position 0 under a filter
        // gives the first match rather than the first file; the !! throws when the adapter is
        // null.
        val e = (if (fragment.adapter?.filteredFiles != null) fragment.adapter?.filteredFiles else fragment.adapter?.files)!![position]
        // The let block runs only when a favourite record is found; otherwise the thread ends
        // without posting anything to the UI.
        fragment.database?.getFavouriteFilesDao()?.findFileByPath(e.path)?.let {
            if (fragment.adapter?.filteredFiles != null) {
                // The record is looked up again by the same path and passed to deleteFile.
                fragment.database?.getFavouriteFilesDao()?.deleteFile(
                    fragment.database?.getFavouriteFilesDao()?.findFileByPath(
                        e.path
                    )
                )
                // ListUpdateRunnable receives the removed entry itself as well as its position.
                fragment.activity?.runOnUiThread(
                    ListUpdateRunnable(
                        position,
                        3,
                        fragment,
                        e
                    )
                )
            } else {
                // The path is read again from files at position, which in this branch is the same
                // entry as e.
                fragment.database?.getFavouriteFilesDao()!!.deleteFile(
                    fragment.database?.getFavouriteFilesDao()
                        ?.findFileByPath(fragment.adapter?.files!![position].path)
                )
                fragment.activity?.runOnUiThread(
                    ProgressRunnable2(
                        fragment,
                        position,
                        1
                    )
                )
            }
            // A null adapter is treated as search not active.
            val isSearchActive = fragment.adapter?.isSearchActive ?: false
            if (isSearchActive) {
                fragment.activity?.runOnUiThread(ToolbarUpdateTask(fragment, 1))
                // The status bar colour is set only on API 23 or higher.
                if (Build.VERSION.SDK_INT > 22) {
                    // Like the other UI changes, this one is posted through runOnUiThread.
                    fragment.activity?.runOnUiThread { fragment.window?.statusBarColor = fragment.toolbarColor }
                }
                fragment.activity?.runOnUiThread(
                    ActionRunnable3(
                        fragment,
                        2
                    )
                )
                // The keyboard is hidden only when some view has focus, since
                // hideSoftInputFromWindow needs that view's window token; this call is made
                // directly on the worker thread rather than posted.
                fragment.activity?.currentFocus?.let {
                    (fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            it.windowToken,
                            0
                        )
                }
                fragment.activity?.runOnUiThread(
                    SelectionActionRunner(
                        fragment,
                        2
                    )
                )
                // closeSearch is queued after the toolbar, status bar, action and selection
                // runnables.
                fragment.activity?.runOnUiThread { (fragment.activity as MainActivity?)?.closeSearch() }
            } else {
                fragment.activity?.runOnUiThread(
                    UpdateViewRunnable(
                        fragment,
                        2
                    )
                )
            }
            // This runnable is posted in both branches, so it runs after whichever runnables were
            // queued above.
            fragment.activity?.runOnUiThread(
                ToolbarUpdateTask(
                    fragment,
                    2
                )
            )
        }
    }
}
