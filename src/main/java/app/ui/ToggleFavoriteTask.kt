/*
 * Toggles one entry's favourite state as a worker thread, treating a record for the path in the
 * recent-files DAO as the current "on" state. When that record exists, it is deleted and the
 * in-memory flag is set false. Otherwise a FileRecord copied from the entry is inserted and the
 * flag is set true. The same steps appear once for a filtered list and once for the full list.
 * Each path ends by changing the favourites DAO only when it already holds a record for that path.
 * A single ActionRunnable3 is posted to the UI thread after either branch.
 */
package app.ui

import app.recent.FileRecord

/**
 * Adds the file at [position] to the favourites or removes it from them,
 * then keeps the adapter's lists and the favourite entry in step.
 */
class ToggleFavoriteTask(
    private val fragment: RecentFilesFragment,
    private val position: Int
) : Thread() {

    override fun run() {
        // When a filter is active, position indexes filteredFiles rather than files.
        if (fragment.adapter?.filteredFiles != null) {
            val e = fragment.adapter?.filteredFiles!![position]
            // Finding the path here selects the un-favourite path: delete, clear the flag, then
            // clear it in the favourites table.
            if (fragment.database?.getRecentFilesDao()?.getByPath(e.path) != null) {
                fragment.database?.getRecentFilesDao()?.delete(
                    fragment.database?.getRecentFilesDao()?.getByPath(
                        e.path
                    )
                )

                // indexOf locates e in files by equals, so the flag is set on the item in the full
                // list as well as on the filtered one.
                val i = fragment.adapter?.files!!.indexOf(e)
                fragment.adapter?.files!![i].favourite = false
                e.favourite = false

                // An existing favourites record has its flag cleared rather than being deleted,
                // and no record is created when none exists.
                fragment.database?.getFavouriteFilesDao()?.findFileByPath(e.path)
                    ?.let {
                        fragment.database?.getFavouriteFilesDao()?.updateFavorite(e.path, false)
                    }
            } else {
                // Every field is copied from e except the eighth and tenth constructor arguments,
                // which are fixed to true.
                fragment.database?.getRecentFilesDao()?.insert(
                    FileRecord(
                        e.name,
                        e.title,
                        e.type,
                        e.date,
                        e.dateModified,
                        e.path,
                        e.size,
                        true,
                        e.selected,
                        true,
                        e.viewedTime
                    )
                )

                val i = fragment.adapter?.files!!.indexOf(e)
                fragment.adapter?.files!![i].favourite = true
                e.favourite = true

                // Only an existing favourites record is set to true; a path missing from that
                // table stays missing.
                fragment.database?.getFavouriteFilesDao()?.findFileByPath(e.path)
                    ?.let {
                        fragment.database?.getFavouriteFilesDao()?.updateFavorite(e.path, true)
                    }
            }
        } else {
            // Without a filter, position indexes files directly, so no indexOf lookup is needed.
            val e = fragment.adapter?.files!![position]
            if (fragment.database?.getRecentFilesDao()?.getByPath(e.path) != null) {
                fragment.database?.getRecentFilesDao()?.delete(
                    fragment.database?.getRecentFilesDao()?.getByPath(
                        e.path
                    )
                )

                // Here e is files[position], so one assignment updates the shown item.
                fragment.adapter?.files!![position].favourite = false

                fragment.database?.getFavouriteFilesDao()?.findFileByPath(e.path)
                    ?.let {
                        fragment.database?.getFavouriteFilesDao()
                            ?.updateFavorite(e.path, false)
                    }
            } else {
                fragment.database?.getRecentFilesDao()?.insert(
                    FileRecord(
                        e.name,
                        e.title,
                        e.type,
                        e.date,
                        e.dateModified,
                        e.path,
                        e.size,
                        true,
                        e.selected,
                        true,
                        e.viewedTime
                    )
                )

                fragment.adapter?.files!![position].favourite = true

                fragment.database?.getFavouriteFilesDao()?.findFileByPath(e.path)
                    ?.let {
                        fragment.database?.getFavouriteFilesDao()
                            ?.updateFavorite(e.path, true)
                    }
            }
        }
        // This is posted after either branch, once all DAO calls on this thread have returned.
        fragment.activity?.runOnUiThread(ActionRunnable3(fragment, 1))
    }
}
