package app.ui

import elvibex.office.reader.documentapp.filemanager.R
import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import model.FileItem

class FavouritesFragment : Fragment() {

    /**
     * Runs database lookups and deletes off the main thread; every adapter or view change is
     * posted back with runOnUiThread, because list and view state may only be touched on the UI
     * thread.
     */
    class ItemActionThread(private val pos:Int,private val fragment:FavouritesFragment,private val file:FileItem):Thread(){
        override fun run() {
            // Nothing happens unless the passed file is already in the recent-files table; the
            // later steps work from pos, not from this file.
            val fileFinds=fragment.dataBase?.getRecentFilesDao()?.findFile(file.path)
            if(fileFinds!=null){
                // A non-null filteredFiles means a search is showing, so pos indexes the filtered
                // list and the item must also be removed from the full files list by value.
                val tempFileItems=fragment.adapter?.filteredFiles
                if(tempFileItems!=null){
                    val fileItem=tempFileItems[pos]
                    // findFile runs a second time here because the row to delete is looked up by
                    // the path at pos, which may differ from file.path.
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.findFile(fileItem.path))
                    if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fileItem.path)!=null){
                        fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fileItem.path,false)
                    }
                    // The removal is posted, so the database work above finishes before the list
                    // changes. pos must still point at the same item when this runs, or the wrong
                    // row is removed.
                    val action: () -> Unit = {
                        fragment.adapter!!.filteredFiles?.removeAt(pos)
                        fragment.adapter!!.files.remove(fileItem)
                        fragment.adapter!!.notifyItemRemoved(pos)
                    }
                    fragment.activity?.runOnUiThread(action)
                }else{
                    // With no filtered list, pos indexes files directly; files!! throws if the
                    // adapter is gone.
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.findFile(fragment.adapter?.files!![pos].path))
                    if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fragment.adapter?.files!![pos].path)!=null){
                        fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fragment.adapter?.files!![pos].path,false)
                    }
                    val action: () -> Unit = {
                        fragment.adapter!!.files.removeAt(pos)
                        fragment.adapter!!.notifyItemRemoved(pos)
                    }
                    fragment.activity?.runOnUiThread(action)
                }
                //fragment turns back to default
                if (fragment.adapter?.isSearchActive == true) {
                    val action: () -> Unit = {
                        fragment.adapter!!.isSearchActive = false
                    }
                    fragment.activity?.runOnUiThread(action)
                    // setStatusBarColor is only called above API 22, so this branch never runs on
                    // older devices.
                    if (Build.VERSION.SDK_INT > 22) {
                        fragment.statusBarWindow?.setStatusBarColor(
                            fragment.toolbarBgColor
                        )
                    }
                    val action1: () -> Unit = {
                        fragment.binding!!.toolbar.root.setBackgroundColor(fragment.toolbarBgColor)
                    }
                    fragment.activity?.runOnUiThread(action1)
                    // currentFocus is read on this worker thread, not inside a posted action, so
                    // it reflects focus at the moment of reading.
                    val view = fragment.activity?.currentFocus
                    if (view != null) {
                        val imm =
                            fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    val action2: () -> Unit = {
                        fragment.binding!!.searchToolbar.cancelSearchTv.visible(false)
                        fragment.binding!!.toolbar.ordinaryToolbar.visible(
                            true
                        )
                        fragment.binding!!.searchToolbar.searchToolbar.visible(
                            false
                        )
                        fragment.binding!!.searchToolbar.searchLeft.visible(
                            false
                        )
                        fragment.binding!!.searchToolbar.searchET.setText("")
                        fragment.binding!!.searchToolbar.clearSearchBt.visible(false)
                    }
                    fragment.activity?.runOnUiThread(action2)
                } else {
                    val action: () -> Unit = {
                        fragment.binding!!.toolbar.paneContainer.visibility = View.VISIBLE
                        fragment.binding!!.toolbar.exitBt.visibility = View.INVISIBLE
                    }
                    fragment.activity?.runOnUiThread(action)
                }
                // Runs in both branches, so exitBt always ends with the back icon.
                val action: () -> Unit = {
                    fragment.binding!!.toolbar.exitBt.setImageResource(R.drawable.ic_back)
                }
                fragment.activity?.runOnUiThread(action)
                // A full refresh follows the single-item removal above; both are queued in order
                // on the UI thread.
                val action1: () -> Unit = {
                    fragment.adapter!!.notifyDataSetChanged()
                }
                fragment.activity?.runOnUiThread(action1)
            }
        }
    }

    /**
     * Clears the favourite flag and the recent-files row for the item at pos. The toast is shown
     * only in the filtered branch, and only when a recent row existed.
     */
    class SelectItemThread(private val fragment:FavouritesFragment,private val pos:Int):Thread(){
        override fun run() {
            val tempFileItems=fragment.adapter?.filteredFiles
            if(tempFileItems!=null){
                val fileItem=tempFileItems[pos]
                // The favourite flag is cleared whether or not a recent row exists; the UI is
                // updated only when one does.
                if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fileItem.path)!=null){
                    fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fileItem.path,false)
                }
                val deleteCandidate=fragment.dataBase?.getRecentFilesDao()?.findFile(fileItem.path)
                if (deleteCandidate!=null){
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.findFile(fileItem.path))
                    // In the filtered branch the item stays in the list and is only redrawn; the
                    // unfiltered branch removes it.
                    val action: () -> Unit = {
                        fragment.adapter!!.notifyItemChanged(pos)
                        fragment.activity?.let{
                            Toast.makeText(it,fileItem.name+" loaded from Recents",Toast.LENGTH_SHORT).show()
                        }

                    }
                    fragment.activity?.runOnUiThread(action)
                }
            }else{
                // files?.get(pos) gives null when the list is missing, and the null path then goes
                // to the DAO as it is.
                if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fragment.adapter?.files?.get(pos)?.path)!=null){
                    fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fragment.adapter?.files?.get(pos)?.path,false)
                }
                val deleteCandidate=fragment.dataBase?.getRecentFilesDao()?.findFile(fragment.adapter?.files?.get(pos)?.path)
                if (deleteCandidate!=null){
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.findFile(fragment.adapter?.files?.get(pos)?.path))
                    val action: () -> Unit = {
                        fragment.adapter!!.files.removeAt(pos)
                        fragment.adapter!!.notifyItemRemoved(pos)
                    }
                    fragment.activity?.runOnUiThread(action)
                }
            }

            //fragment turns back to default
            if (fragment.adapter?.isSearchActive == true) {
                val action: () -> Unit = {
                    fragment.adapter!!.isSearchActive = false
                }
                fragment.activity?.runOnUiThread(action)
                if (Build.VERSION.SDK_INT > 22) {
                    fragment.statusBarWindow?.setStatusBarColor(
                        fragment.toolbarBgColor
                    )
                }
                val action1: () -> Unit = {
                    fragment.binding!!.toolbar.root.setBackgroundColor(fragment.toolbarBgColor)
                }
                fragment.activity?.runOnUiThread(action1)
                val view = fragment.activity?.currentFocus
                if (view != null) {
                    val imm =
                        fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                val action2: () -> Unit = {
                    fragment.binding!!.toolbar.searchLt.visible(false)
                    fragment.binding!!.toolbar.ordinaryToolbar.visible(
                        true
                    )
                    fragment.binding!!.searchToolbar.searchToolbar.visible(
                        false
                    )
                    fragment.binding!!.searchToolbar.searchLeft.visible(
                        false
                    )
                    fragment.binding!!.searchToolbar.searchET.setText("")
                    fragment.binding!!.searchToolbar.clearSearchBt.visible(false)

                }
                fragment.activity?.runOnUiThread(action2)
                // Unlike ItemActionThread, the full refresh happens only when search was active.
                val action3: () -> Unit = {
                    fragment.adapter!!.notifyDataSetChanged()
                }
                fragment.activity?.runOnUiThread(action3)
            } else {
                val action: () -> Unit = {
                    fragment.binding!!.toolbar.paneContainer.visibility = View.VISIBLE
                    fragment.binding!!.toolbar.exitBt.visibility = View.INVISIBLE
                }
                fragment.activity?.runOnUiThread(action)
            }
            val action: () -> Unit = {
                fragment.binding!!.toolbar.exitBt.setImageResource(R.drawable.ic_back)
            }
            fragment.activity?.runOnUiThread(action)
        }
    }

    /**
     * pos and pos1 are passed on unchanged to whichever runnable is posted; the choice depends
     * only on whether file1's path is in the recent-files table.
     */
    class FavoriteCheckThread(
        private val pos: Int,
        private val pos1: Int,
        private val fragment1: FavouritesFragment,
        private val file1: FileItem
    ) : Thread(){
        override fun run() {
            // The lookup stays on this thread; only the result handling is posted to the UI
            // thread.
            val entity=fragment1.dataBase?.getRecentFilesDao()?.findFile(file1.path)
            if (entity!=null){
                fragment1.activity?.runOnUiThread(ItemChangeRunnable(pos,pos1,fragment1,file1))
            }else{
                fragment1.activity?.runOnUiThread(UpdateListRunnable(fragment1,pos,pos1))
            }
        }
    }

}
