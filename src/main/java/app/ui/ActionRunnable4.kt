package app.ui

import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.callbacks.PdfMenuStateUpdater
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Runs one of three UI actions picked by actionKind; target must be the matching type (fragment,
 * activity or side sheet behavior), or the cast throws.
 */
class ActionRunnable4(
    val position: Int,
    val actionKind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (actionKind) {
            0 -> {
                val fragment = target as RecentFilesFragment
                val itemPosition = position

                val adapter = fragment.adapter

                // While a search filter is active, the item is removed from the filtered list
                // and every entry with the same key is removed from the full list too
                if (adapter?.filteredFiles != null) {
                    // Read before removal; an out-of-range position throws here before anything
                    // changes.
                    val deletedItem = adapter.filteredFiles!![itemPosition]
                    adapter.filteredFiles?.removeAt(itemPosition)
                    adapter.notifyItemRemoved(itemPosition)
                    adapter.notifyItemRangeChanged(itemPosition, adapter.filteredFiles!!.size)
                    deletedItem.let { toDelete ->
                        for (i in adapter.files.indices.reversed()) {
                            // Entries are matched by the path field, so every duplicate with the
                            // same value leaves the full list, not just one.
                            if (adapter.files[i].path == toDelete.path) {
                                adapter.files.removeAt(i)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // Without a filter the position indexes the full list directly.
                    adapter!!.files.removeAt(itemPosition)
                    adapter.notifyItemRemoved(itemPosition)
                    adapter.notifyItemRangeChanged(itemPosition, adapter.files.size)
                }

                if (adapter?.isSearchActive == true) {
                    // Leave the search state: restore title, colors and action bar
                    val mainActivity = fragment.activity as MainActivity?
                    mainActivity?.toolbar?.title = fragment.getString(R.string.recent_files)

                    val mainv = fragment.activity as MainActivity?
                    mainv?.toolbar?.setBackgroundColor(fragment.toolbarColor)
                    // Status bar color is only set above API 22.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        fragment.window?.statusBarColor = fragment.toolbarColor
                    }

                    adapter.isSearchActive = false
                    if (fragment.activity != null) {
                        (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                    }

                    // Hides the keyboard only if some view holds focus, since the window token
                    // comes from it.
                    val view = fragment.activity?.currentFocus
                    if (view != null) {
                        val inputManager =
                            fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(
                            view.getWindowToken(),
                            0
                        )
                    }

                    (fragment.activity as MainActivity?)?.closeSearch()
                }
                // Full refresh after search state changes, since the earlier per-item notices may
                // not match the restored list.
                adapter?.notifyDataSetChanged()
                Toast.makeText(
                    fragment.activity?.getApplicationContext(),
                    fragment.getString(R.string.successfully_deleted),
                    Toast.LENGTH_SHORT
                ).show()

                (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                adapter?.deselectAll()
                adapter?.isSelectionMode = false

                // An empty list switches to menu mode 2 and the empty layout; otherwise the
                // default menu and title return.
                if (adapter?.files!!.size == 0) {
                    (fragment.activity as MainActivity?)?.setToolbarTitle(2)
                    fragment.showEmptyMenu()
                    fragment.noRecentLayout?.visibility = View.VISIBLE
                    fragment.recentContainer?.setBackgroundColor(fragment.activityColor)
                } else {
                    val mainActivity = fragment.activity as MainActivity?
                    mainActivity?.toolbar?.title = fragment.getString(R.string.recent_files)
                    fragment.showDefaultMenu()
                    fragment.noRecentLayout?.visibility = View.GONE
                    fragment.recentContainer?.setBackgroundColor(fragment.fragmentColor)
                }
            }

            1 -> {
                val activity = target as PdfDisplayActivity
                val loc = position
                // Chooses which UI update to post from whether the page at this position has text;
                // both run on the UI thread.
                if (activity.pageHasText(loc)) {
                    activity.runOnUiThread(PdfMenuStateUpdater(activity, 1))
                } else {
                    activity.runOnUiThread(
                        PdfMenuStateUpdater(
                            activity,
                            3
                        )
                    )
                }
            }

            else -> {
                // library case, out of the build: SideSheetBehavior internals (o, t) are not public API
                /*
                val sideSheetBehavior = target as SideSheetBehavior<*>
                val state = position
                // The view reference may already be cleared, in which case the state change is
                // skipped.
                val view = sideSheetBehavior.o.get() as View?
                if (view != null) {
                    sideSheetBehavior.t(view, state, false)
                }
                */
            }
        }
    }
}
