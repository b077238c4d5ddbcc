/*
 * Toggles the current file's favourite state on a worker thread. If the recent-files table already
 * has a record for fileItem's path, that record is deleted and the item is marked not favourite.
 * Otherwise a new record is inserted and the item is marked favourite. In both branches the
 * favourite-files table is updated only when it already has a row for the path, and view changes
 * are posted to the UI thread through runOnUiThread.
 */
package elvibex.office.reader.documentapp.filemanager

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.recent.FileRecord

internal class FavouriteUpdateThread(
    private val activity: DisplayActivity,
    private val currentTimestamp: Long,
    private val fileFavourite: AppCompatImageView?,
    private val fileFravouriteText: TextView?
) : Thread() {
    /**
     * The DAO calls run on the caller's thread, so this must be started with start(), not run().
     */
    override fun run() {
        val fileRecord = activity.database?.recentFilesDao?.getByPath(activity.fileItem?.path)
        if (fileRecord != null) {
            // Looks the record up again by path and deletes that result.
            activity.database?.recentFilesDao?.delete(
                activity.database?.recentFilesDao?.getByPath(activity.fileItem?.path)
            )
            activity.fileItem?.favourite = false
            activity.runOnUiThread(Runnable {
                fileFavourite?.isSelected = false

                // The runnable reads favourite when it runs; it was flipped before posting.
                fileFravouriteText!!.text =
                    if (activity.fileItem!!.favourite == true) activity.getString(R.string.yes) else activity.getString(
                        R.string.str_add_bookmarks
                    )
            })
            val file = activity.database?.favouriteFilesDao?.findFileByPath(activity.fileItem?.path)
            if (file != null)
                activity.database?.favouriteFilesDao?.updateFavorite(
                    activity.fileItem?.path,
                    false
                )
        } else {
            // Builds the record from the current fileItem fields and stamps it with
            // currentTimestamp from the constructor.
            val favouriteFile = FileRecord(
                activity.fileItem?.name,
                activity.fileItem?.title,
                activity.fileItem?.type,
                activity.fileItem?.date,
                activity.fileItem?.dateModified,
                activity.fileItem?.path,
                activity.fileItem?.size,
                true,
                activity.fileItem?.selected,
                true,
                currentTimestamp
            )
            activity.database?.recentFilesDao?.insert(favouriteFile)
            activity.fileItem?.favourite = true
            activity.runOnUiThread(Runnable {
                fileFavourite?.isSelected = true

                fileFravouriteText!!.text =
                    if (activity.fileItem!!.favourite == true) activity.getString(R.string.yes) else activity.getString(
                        R.string.str_add_bookmarks
                    )
            })
            val file = activity.database?.favouriteFilesDao?.findFileByPath(activity.fileItem?.path)
            if (file != null) {
                activity.database?.favouriteFilesDao?.updateFavorite(
                    activity.fileItem?.path,
                    true
                )
            }
        }
    }
}
