/*
 * Lists the records in the database's recent-files table whose files still exist on disk, and lets
 * the user open, search, sort, select, share and remove them. A worker thread does each load: it
 * reads the records, deletes those whose paths are gone, sorts the rest by the saved sort type and
 * order, and then swaps the list into FileListAdapter on the main thread. The adapter's
 * filteredFiles also serves as the search flag. While it is non-null, a row position refers to it
 * rather than to files, and the click handlers, the bottom sheet and two of the nested threads
 * follow that rule. Helper methods set the visibility of the same ten toolbar menu items for the
 * empty, normal, search and selection states. Boolean guards stop repeated taps from opening two
 * viewers, sheets, sort dialogs, shares or deletes, and viewers started through
 * startDisplayForResult report back into onActivityResult under request code 1321.
 */
package app.ui

import elvibex.office.reader.documentapp.filemanager.R
import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.FileListAdapter
import app.fileopen.AppConstants
import app.fileopen.AppPreferences
import app.listeners.ItemActionListener
import app.model.FileItem
import app.recent.FileRecord
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * onCreateView fills most fields, so the menu and click callbacks depend on it having run. Several
 * methods apply !! to adapter and adapter.files, so they need the adapter to exist, which means
 * the fragment was attached to an activity when its view was created.
 */
class FavouritesFragment : Fragment() {

    /**
     * Set in onCreateView from the attached activity. While it is null, every logEvent call below
     * is skipped by the safe call.
     */
    @JvmField var analytics: FirebaseAnalytics? = null
    /**
     * Shown by onCreateView when storage permission is missing, and hidden again by loadFavourites
     * once permission is present.
     */
    var no_per_layout: RelativeLayout? = null
    /**
     * Its text switches between allow_access and go_to_set_str, depending on whether the
     * permission can still be requested or must be granted in settings. onCreateView attaches
     * ActionClickListener(0, this) to it.
     */
    var go_to_setting_rate: Button? = null
    /**
     * Hidden when search opens from the menu, and made visible again when updateViewState closes
     * search.
     */
    @JvmField var ad_layout: RelativeLayout? = null

    /**
     * Holds the menu passed to onCreateOptionsMenu. Every visibility helper acts on it through
     * safe calls and does nothing while it is null. The search branch and toggleSelectClearButtons
     * use !! on values read from it, so they need it set.
     */
    @JvmField var mOptionsMenu: Menu? = null

    var files_recyclerView: RecyclerView? = null
    /**
     * Holds files, the full list, and filteredFiles, which is non-null only while a search result
     * is in use. It stays null if onCreateView ran without an activity.
     */
    @JvmField var adapter: FileListAdapter? = null
    /**
     * An empty list that is passed to the adapter only at construction. Later loads assign a new
     * list to adapter.files, so this field does not follow the loaded data.
     */
    var fileList: ArrayList<FileItem>? = null
    /**
     * The empty-state layout. It is shown when the list becomes empty after a viewer returns, and
     * hidden when rows remain.
     */
    @JvmField var noFavLayout: RelativeLayout? = null
    /**
     * The activity window. Its status bar color is set to toolbarColor only on API levels above
     * 22.
     */
    var w1: Window? = null
    /**
     * The theme color used for the toolbar and status bar. It is applied in onCreateView, when
     * search opens or closes, and by the nested threads.
     */
    @JvmField var toolbarColor: Int = 0
    /**
     * The background used when the list is empty; fragmentBgColor below is used when it has rows.
     * onActivityResult and onCreateView choose between the two by the file count.
     */
    @JvmField var activityBgColor: Int = 0
    @JvmField var fragmentBgColor: Int = 0
    /**
     * Points to the shared AppPreferences.instance. onCreateView creates that instance the first
     * time it runs with an activity.
     */
    @JvmField var appPreferences: AppPreferences? = null
    /**
     * Obtained from DocumentsDataBase.getInstance with the activity. All DAO access here and in
     * the nested threads goes through safe calls on this field.
     */
    @JvmField var dataBase: DocumentsDataBase? = null
    /**
     * The raw records from the last DAO read. Load threads write it off the main thread and index
     * it with !!, so it must be non-null after getAll.
     */
    var favList: List<FileRecord?>? = null
    /**
     * The root layout whose background switches between activityBgColor and fragmentBgColor as the
     * list empties or fills.
     */
    @JvmField var favParentLayout: RelativeLayout? = null

    /**
     * This view and the next two are taken from the progress dialog's layout. They are replaced
     * each time showProgressDialog inflates a new dialog.
     */
    @JvmField var per_tv: TextView? = null
    @JvmField var total_tv: TextView? = null
    @JvmField var progressBar: ProgressBar? = null
    /**
     * Reset to 0 just before MarkedFilesDeleteThread starts, so each remove run starts counting
     * from zero.
     */
    @JvmField var delete_progress: Int = 0
    /**
     * The latest non-cancelable progress dialog. It stays a field so code outside the method that
     * shows it can still reach it.
     */
    @JvmField var deleteProgressDialog: AlertDialog? = null
    /**
     * Set when a tap starts opening a file and cleared in onResume. A second tap before the viewer
     * appears is ignored, so only one viewer opens.
     */
    var isOpening = false
    /**
     * Set when the bottom sheet is about to open and cleared by the sheet's dismiss listener, so
     * only one sheet shows at a time.
     */
    @JvmField var isMenuOpening = false
    /**
     * Set before the sort dialog is built and cleared when the dialog is dismissed, so repeated
     * taps on the sort icon open one dialog.
     */
    @JvmField var isSortDialogShow = false
    /**
     * Set when sharing starts and cleared in onResume after the chooser returns. This blocks a
     * second ShareFilesTask in the meantime.
     */
    var isSharing = false
    /**
     * Set when the delete action starts RefreshListRunnable. While it is true, further delete taps
     * do nothing.
     */
    @JvmField var isDeleting = false

    override fun onPause() {
        super.onPause()
        // The field is copied to a local so the null check and the call see the same adapter.
        val adapter = this.adapter
        if (adapter != null) {
            // Stops the adapter's selection-check animation while the fragment is not in the
            // foreground.
            adapter.stopCheckAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from a viewer or from the share chooser resumes the fragment. Clearing these
        // guards here lets the user open or share again.
        isOpening = false
        isSharing = false
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Dispatches on the tapped item's id. Handled actions return true. crown, files and any
     * unknown id return false, so they count as unhandled here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        val itemID = menuItem.itemId

        if (itemID == R.id.crown) {
            return false
        }
        if (itemID == R.id.files) {
            return false
        } else if (itemID == R.id.search) {
            analytics?.logEvent("favourite_screen_search_icon", null)
            // Search opens only when the adapter holds at least one file. The !! means the adapter
            // must exist.
            if (adapter?.files!!.size > 0) {
                ad_layout?.visibility = View.GONE
                (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                val mainActivity = activity as MainActivity?
                if (mainActivity != null) {
                    mainActivity.searchEditText?.visibility = View.VISIBLE
                    mainActivity.searchEditText?.setText("")
                    mainActivity.searchEditText?.requestFocus()
                }
                // The cast to InputMethodManager needs the activity. The keyboard is requested for
                // the search field that has just been focused.
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((activity as MainActivity?)?.searchEditText, InputMethodManager.SHOW_IMPLICIT)
                (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
                // The status bar color is applied only on API levels above 22, matching the other
                // places that set it.
                if (Build.VERSION.SDK_INT > 22) {
                    w1?.statusBarColor = toolbarColor
                }
                // Every item in the menu is hidden while searching. The loop runs over the menu's
                // current size, and !! needs mOptionsMenu to be set.
                val size = mOptionsMenu?.size()!!
                for (i in 0 until size) {
                    mOptionsMenu?.getItem(i)?.isVisible = false
                }
                val tempView = (activity as MainActivity?)?.toolbar
                if (tempView != null) tempView.title = ""
                // isSearchActive is the flag updateViewState reads to leave search mode.
                // filteredFiles is set separately by the search text watcher in onCreateView.
                adapter?.isSearchActive = true
            }
            return true
        } else if (itemID == R.id.sorting) {
            analytics?.logEvent("favourite_screen_sort_icon", null)
            // Sorting needs at least two files, because one file has nothing to reorder. The flag
            // check keeps a second dialog from opening while one is shown.
            if (adapter?.files?.size!! > 1 && !isSortDialogShow) {
                val mActivity = activity
                if (mActivity != null) {
                    // The flag is set before the dialog exists, so a fast second tap that arrives
                    // while the dialog is being built is also ignored.
                    isSortDialogShow = true
                    val dialogBuilder = AlertDialog.Builder(mActivity)
                    // The view is inflated with no parent because the AlertDialog gives it its
                    // container.
                    val dialogView = layoutInflater.inflate(R.layout.sorting_dialogue, null)
                    dialogBuilder.setView(dialogView)

                    val applySortButton = dialogView.findViewById<Button>(R.id.apply_but)!!
                    val radioButtonSortByName = dialogView.findViewById<RadioButton>(R.id.button1)!!
                    val radioButtonSortBySize = dialogView.findViewById<RadioButton>(R.id.button2)!!
                    val radioButtonSortByType = dialogView.findViewById<RadioButton>(R.id.button3)!!
                    val radioButtonSortByDate = dialogView.findViewById<RadioButton>(R.id.button4)!!
                    val radioButtonSortAsc = dialogView.findViewById<RadioButton>(R.id.button5)!!
                    val radioButtonSortDesc = dialogView.findViewById<RadioButton>(R.id.button6)!!
                    // All six radio buttons start with the unselected tint. The saved type and
                    // order then recolor and check one button in each group.
                    radioButtonSortByName.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                    radioButtonSortBySize.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                    radioButtonSortByType.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                    radioButtonSortByDate.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                    radioButtonSortAsc.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                    radioButtonSortDesc.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))

                    // set initial sort type and order
                    val curr_sort_type = appPreferences?.getSortType()
                    // The order preference decides which of ascending or descending starts
                    // checked. Only a true value counts as ascending.
                    if (appPreferences?.getIsAscending() == true) {
                        radioButtonSortAsc.isChecked = true
                        radioButtonSortAsc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    } else {
                        radioButtonSortDesc.isChecked = true
                        radioButtonSortDesc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    // A missing or unrecognised sort type checks date, just as loadFavourites
                    // falls back to the date comparators in that case.
                    when (curr_sort_type) {
                        "name" -> {
                            radioButtonSortByName.isChecked = true
                            radioButtonSortByName.buttonTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                        }
                        "size" -> {
                            radioButtonSortBySize.isChecked = true
                            radioButtonSortBySize.buttonTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                        }
                        "date" -> {
                            radioButtonSortByDate.isChecked = true
                            radioButtonSortByDate.buttonTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                        }
                        "type" -> {
                            radioButtonSortByType.isChecked = true
                            radioButtonSortByType.buttonTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                        }
                        else -> {
                            radioButtonSortByDate.isChecked = true
                            radioButtonSortByDate.buttonTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                        }
                    }
                    // The dialog gets a transparent window background and bottom gravity. The
                    // attributes are read, changed and written back so that the new gravity takes
                    // effect.
                    val alertDialogCustom = dialogBuilder.create()
                    alertDialogCustom.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val windowDialog = alertDialogCustom.window
                    val wlpDialog = windowDialog?.attributes
                    if (wlpDialog != null) wlpDialog.gravity = Gravity.BOTTOM
                    windowDialog?.attributes = wlpDialog
                    alertDialogCustom.show()
                    // Dismissal, whether by the apply button, back or an outside tap, clears the
                    // guard so the sort icon works again.
                    alertDialogCustom.setOnDismissListener {
                        isSortDialogShow = false
                    }

                    // Each type listener only recolors the tints: it marks its own button as
                    // selected and the other three type buttons as unselected. The actual choice
                    // is read when the apply button's listener runs.
                    radioButtonSortByName.setOnClickListener {
                        radioButtonSortBySize.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByType.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByDate.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByName.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    radioButtonSortBySize.setOnClickListener {
                        radioButtonSortByName.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByType.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByDate.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortBySize.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    radioButtonSortByType.setOnClickListener {
                        radioButtonSortByName.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortBySize.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByDate.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByType.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    radioButtonSortByDate.setOnClickListener {
                        radioButtonSortByName.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortBySize.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByType.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortByDate.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    // The ascending and descending pair is tinted the same way, each click marking
                    // itself selected and the other unselected.
                    radioButtonSortAsc.setOnClickListener {
                        radioButtonSortDesc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortAsc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    radioButtonSortDesc.setOnClickListener {
                        radioButtonSortAsc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_unselected_color))
                        radioButtonSortDesc.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity.applicationContext, R.color.bottom_bar_selected_color))
                    }
                    // SortDialogClickListener receives every radio button, this fragment and the
                    // dialog, so it can read the final choices when apply is tapped.
                    applySortButton.setOnClickListener(
                        SortDialogClickListener(
                            radioButtonSortByName, radioButtonSortAsc, this, radioButtonSortDesc,
                            radioButtonSortBySize, radioButtonSortByType, radioButtonSortByDate, alertDialogCustom
                        )
                    )
                }
            }

            return true
        } else if (itemID == R.id.check) {
            analytics?.logEvent("favourite_screen_select_icon", null)
            // Selection starts with a count of zero in the title. The menu then shows only
            // select_all, and rows enter selection mode only when there are files.
            val temp_str = "0 " + getString(R.string.selected)
            val tempView = (activity as MainActivity?)?.toolbar
            if (tempView != null) tempView.title = temp_str
            setCheckAllButtonsOptionsMenu()
            (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (adapter?.files!!.size > 0) {
                adapter?.updateSelectionMode(true)
                adapter?.notifyDataSetChanged()
            }
            return true
        } else if (itemID == R.id.share) {
            analytics?.logEvent("favourite_screen_share_icon", null)
            // The guard stops a second task until onResume clears it after the chooser closes.
            if (!isSharing) {
                isSharing = true
                try {
                    // This list is filled by the task's background step and read in onPostExecute,
                    // so both steps share the same URIs.
                    val marrayUris = ArrayList<Uri>()
                    val filesList = adapter?.files
                    if (filesList != null) {
                        ShareFilesTask(marrayUris, filesList).execute()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        } else if (itemID == R.id.remove) {
            // delete_progress is reset and the progress dialog is created before the thread
            // starts. The dialog and its views therefore exist before any worker code runs.
            analytics?.logEvent("favourite_screen_remove_icon", null)
            delete_progress = 0
            showProgressDialog(getString(R.string.removing_files))
            MarkedFilesDeleteThread(this).start()
            return true
        } else if (itemID == R.id.delete) {
            analytics?.logEvent("favourite_screen_delete_icon", null)
            // The guard lets only one RefreshListRunnable delete run start at a time.
            if (!isDeleting) {
                isDeleting = true
                Thread(RefreshListRunnable(this, 0)).start()
            }
            return true
        } else if (itemID == R.id.select_all) {
            // The menu is switched to the selection actions with unselect_all before every row is
            // marked selected.
            analytics?.logEvent("favourite_screen_select_all_icon", null)
            toggleSelectClearButtons()
            adapter?.selectAll()
            return true
        } else if (itemID == R.id.unselect_all) {
            // The menu goes back to showing only select_all, then every row is unmarked.
            analytics?.logEvent("favourite_screen_unselect_all_icon", null)
            setCheckAllButtonsOptionsMenu()
            adapter?.deselectAll()
            return true
        }
        return false
    }

    /**
     * An inner class, so it can reach activity, getString and startActivity. It builds content
     * URIs on a background thread and then launches the share chooser on the main thread.
     */
    inner class ShareFilesTask(
        private val mArrayUris: ArrayList<Uri>,
        val filesList: ArrayList<FileItem>
    ) : AsyncTask<Void, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg p0: Void): String {
            try {
                for (mFileItem in filesList) {
                    // The comparison with true also treats a null selected value as not selected.
                    if (mFileItem.selected == true) {
                        val f = File(mFileItem.path)
                        // Paths whose files no longer exist are skipped, so they never reach the
                        // share intent.
                        if (f.exists()) {
                            // No URI is made when the fragment is detached. The file provider
                            // authority must match the one the app declares for FileProvider.
                            val contentUri = activity?.let {
                                FileProvider.getUriForFile(it, "com.myfileprovider", f)
                            }
                            if (contentUri != null) {
                                mArrayUris.add(contentUri)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The returned string is only handed to onPostExecute and is not otherwise used.
            return "At Do in Background"
        }

        override fun onPostExecute(s: String) {
            // ACTION_SEND_MULTIPLE carries the list in EXTRA_STREAM. The read-permission flag lets
            // the receiving app open the content URIs.
            val sharing_intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            sharing_intent.type = "*/*"
            sharing_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sharing_intent.putExtra(Intent.EXTRA_STREAM, mArrayUris)
            sharing_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_files))
            // Zero or one URI uses the singular message and two or more use the plural one. For
            // example, three shared files pick are_shared_by_all.
            val msg = if (mArrayUris.size <= 1) {
                getString(R.string.shared_by_all)
            } else {
                getString(R.string.are_shared_by_all)
            }
            sharing_intent.putExtra(Intent.EXTRA_TEXT, msg)
            // The chooser is started even if no URI was collected.
            val toGetScreen = Intent.createChooser(sharing_intent, "Share File")
            startActivity(toGetScreen)
            appPreferences?.disableAppOpen()

            super.onPostExecute(s)
        }
    }

    /**
     * Handles leaving the current mode. With neither search nor selection active, it asks the
     * activity to show the exit dialog and stops. Otherwise it closes search first and then
     * selection, so one call can undo both.
     */
    fun updateViewState() {
        if (!(adapter?.isSelectionMode!! || adapter?.isSearchActive!!)) {
            if (activity != null) {
                (activity as MainActivity?)?.showExitDialog()
            }
            return
        }
        if (adapter?.isSearchActive!!) {
            // Closing search restores the ad area, the title, the toolbar and status bar colors
            // and the normal menu, hides the keyboard and clears the activity's search field.
            ad_layout?.visibility = View.VISIBLE
            (activity as MainActivity?)?.toolbar?.title = getString(R.string.favourties)
            (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
            if (Build.VERSION.SDK_INT > 22) {
                w1?.statusBarColor = toolbarColor
            }
            setNormalMenuItems()
            (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            val view = activity?.currentFocus
            if (view != null) {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            (activity as MainActivity?)?.clearSearch()
            (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
            // The field is copied to a local so these two writes act on one adapter reference.
            val adapter = this.adapter
            adapter?.isSearchActive = false
            // Setting filteredFiles to null marks the end of search mode. The click handlers use
            // this to choose which list a position refers to.
            adapter?.filteredFiles = null
        }
        // Selection is cleared before the mode is turned off, so no row stays marked. The menu
        // then depends on whether any files remain.
        if (adapter?.isSelectionMode!!) {
            (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            adapter?.deselectAll()
            adapter?.updateSelectionMode(false)
            // An empty list gets the default menu and the activity's title for index 3. Otherwise
            // the title is reset and the normal menu is shown.
            if (adapter?.files!!.size == 0) {
                (activity as MainActivity?)?.setToolbarTitle(3)
                setDefaultMenuItems()
            } else {
                (activity as MainActivity?)?.toolbar?.title = getString(R.string.favourties)
                setNormalMenuItems()
            }
        }
    }

    /**
     * The normal state, for a list with rows and no active mode: only search, sorting and check
     * are visible.
     */
    fun setNormalMenuItems() {
        mOptionsMenu?.findItem(R.id.crown)?.isVisible = false
        mOptionsMenu?.findItem(R.id.files)?.isVisible = false
        mOptionsMenu?.findItem(R.id.search)?.isVisible = true
        mOptionsMenu?.findItem(R.id.sorting)?.isVisible = true
        mOptionsMenu?.findItem(R.id.check)?.isVisible = true
        mOptionsMenu?.findItem(R.id.share)?.isVisible = false
        mOptionsMenu?.findItem(R.id.remove)?.isVisible = false
        mOptionsMenu?.findItem(R.id.delete)?.isVisible = false
        mOptionsMenu?.findItem(R.id.select_all)?.isVisible = false
        mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Reacts only to request code 1353 with at least one result, and only the first result is
     * checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1353 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The static storageGranted flag on MainActivity records the outcome for other
                // screens, and granting starts the first load.
                MainActivity.storageGranted = true
                appPreferences?.setRatedBottomSheet()
                if (activity != null) {
                    // The purchase prompt is offered only to users who are not premium. The !!
                    // needs the cast activity to be a MainActivity.
                    if (!(activity as MainActivity?)?.isPremium!!) {
                        (activity as MainActivity?)?.showPurchaseIfOnline()
                    }
                }
                appPreferences?.setPermissionResponded()
                loadFavourites()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MainActivity.storageGranted = false
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // denied, the request may still be shown again
                    analytics?.logEvent("BELOW_11_PERMISSION_DENY", null)
                    // HomeFragment.showGoToSettings is shared static state. onCreateView reads it
                    // below Android 11 to pick the same button text the next time the view is
                    // created.
                    go_to_setting_rate?.text = getString(R.string.allow_access)
                    HomeFragment.showGoToSettings = false
                } else {
                    // denied permanently, only the app settings can grant it now
                    analytics?.logEvent("BELOW_11_PERMISSION_PERM_DENY", null)
                    go_to_setting_rate?.text = getString(R.string.go_to_set_str)
                    HomeFragment.showGoToSettings = true
                }
                appPreferences?.setPermissionResponded()
            }
        }
    }

    /**
     * Handles results from the viewer (1321), the all-files-access screen (2299) and request 170,
     * in that order. Each check is independent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        if (requestCode == 1321) {
            if (resultCode == Activity.RESULT_OK && resultIntent != null) {
                // A viewer that asks to finish triggers a full reload instead of an update of
                // single rows.
                if (resultIntent.getBooleanExtra("shouldFinish", false)) {
                    loadFavourites()
                } else {
                    // A missing extra gives -1. With a file present, -1 skips the database check
                    // and only logs.
                    val removePosition = resultIntent.getIntExtra("position_of_item", -1)
                    val file = resultIntent.getSerializableExtra("Serializable_Extra") as FileItem?
                    val filSearchPosition = resultIntent.getIntExtra("search_position_of_item", -1)
                    // With a returned file, FavoriteCheckThread looks up its record off the main
                    // thread. Without one, the rows at the two positions are removed from the
                    // adapter at once.
                    if (file != null) {
                        if (removePosition != -1) {
                            FavoriteCheckThread(removePosition, filSearchPosition, this, file).start()
                        } else {
                            println("Posistion is : -1")
                        }
                    } else {
                        adapter?.removeItems(removePosition, filSearchPosition)
                        // After removal, an empty list shows the empty layout, the default menu
                        // and activityBgColor. A non-empty list gets the normal menu and
                        // fragmentBgColor.
                        if (adapter?.files!!.size == 0) {
                            (activity as MainActivity?)?.setToolbarTitle(3)
                            setDefaultMenuItems()
                            noFavLayout?.visibility = View.VISIBLE
                            favParentLayout?.setBackgroundColor(activityBgColor)
                        } else {
                            (activity as MainActivity?)?.toolbar?.title = getString(R.string.favourties)
                            setNormalMenuItems()
                            noFavLayout?.visibility = View.GONE
                            favParentLayout?.setBackgroundColor(fragmentBgColor)
                        }
                    }
                }
            }
            // Runs for every 1321 result, including cancelled ones and results without data.
            if (activity != null) {
                (activity as MainActivity?)?.makeBookmarksNull()
            }
        }
        if (requestCode == 2299 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // all files access on Android 11 and above
            if (CompatUtils.isExternalStorageManager()) {
                // A grant here mirrors the runtime-permission path: the purchase prompt for
                // non-premium users, then a load.
                MainActivity.storageGranted = true
                if (activity != null) {
                    if (!(activity as MainActivity?)?.isPremium!!) {
                        (activity as MainActivity?)?.showPurchaseIfOnline()
                    }
                }
                loadFavourites()
            } else {
                MainActivity.storageGranted = false
            }
        }

        if (requestCode == 170) {
            // hasStoragePermission covers both API paths, so this result is handled the same way
            // on any version.
            if (hasStoragePermission()) {
                appPreferences?.setRatedBottomSheet()
                MainActivity.storageGranted = true
                if (activity != null) {
                    if (!(activity as MainActivity?)?.isPremium!!) {
                        (activity as MainActivity?)?.showPurchaseIfOnline()
                    }
                }
                loadFavourites()
            } else {
                MainActivity.storageGranted = false
                // A refusal here switches the button to the settings text and sets the shared flag
                // that onCreateView reads.
                go_to_setting_rate?.text = getString(R.string.go_to_set_str)
                HomeFragment.showGoToSettings = true
            }
        }
    }

    /**
     * On Android 11 and above, only all-files access counts. Below that, both read and write
     * external storage must be granted. Without an activity both checks are null and the result is
     * false.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CompatUtils.isExternalStorageManager()
        } else {
            val readExternalPermission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) }
            val writeExternalPermission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            readExternalPermission == PackageManager.PERMISSION_GRANTED && writeExternalPermission == PackageManager.PERMISSION_GRANTED
        }
    }

    fun toggleSelectClearButtons() {
        // Acts only while unselect_all is hidden, so calling it again after the switch changes
        // nothing. The !! needs the menu and the item to exist.
        if (!mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible!!) {
            mOptionsMenu?.findItem(R.id.crown)?.isVisible = false
            mOptionsMenu?.findItem(R.id.files)?.isVisible = false
            mOptionsMenu?.findItem(R.id.search)?.isVisible = false
            mOptionsMenu?.findItem(R.id.sorting)?.isVisible = false
            mOptionsMenu?.findItem(R.id.check)?.isVisible = false
            mOptionsMenu?.findItem(R.id.share)?.isVisible = true
            mOptionsMenu?.findItem(R.id.remove)?.isVisible = true
            mOptionsMenu?.findItem(R.id.delete)?.isVisible = true
            mOptionsMenu?.findItem(R.id.select_all)?.isVisible = false
            mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible = true
        }
    }

    /**
     * The empty-list state shows only the files item and hides the rest. The crown is changed only
     * when the activity's SKUs are loaded, and is shown then for non-premium users. Otherwise the
     * crown keeps its previous visibility.
     */
    fun setDefaultMenuItems() {
        if (activity != null) {
            val mMainActivity = activity as MainActivity?
            if (mMainActivity != null && mMainActivity.skusLoaded) {
                val crown = mOptionsMenu?.findItem(R.id.crown)
                if (crown != null) {
                    crown.isVisible = !(activity as MainActivity?)?.isPremium!!
                }
            }
        }

        mOptionsMenu?.findItem(R.id.files)?.isVisible = true
        mOptionsMenu?.findItem(R.id.search)?.isVisible = false
        mOptionsMenu?.findItem(R.id.sorting)?.isVisible = false
        mOptionsMenu?.findItem(R.id.check)?.isVisible = false
        mOptionsMenu?.findItem(R.id.share)?.isVisible = false
        mOptionsMenu?.findItem(R.id.remove)?.isVisible = false
        mOptionsMenu?.findItem(R.id.delete)?.isVisible = false
        mOptionsMenu?.findItem(R.id.select_all)?.isVisible = false
        mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    fun loadFavourites() {
        // Without storage permission nothing loads, and the permission layout stays as it is.
        if (hasStoragePermission()) {
            no_per_layout?.visibility = View.GONE
            // The database and file checks run on a worker thread to keep disk access off the main
            // thread. Only the final swap is posted back.
            object : Thread() {
                override fun run() {
                    favList = dataBase?.getRecentFilesDao()?.getAll()
                    // Records whose files are missing are collected here and deleted from the
                    // table in one call after the loop.
                    val invalidFilesList = ArrayList<FileRecord?>()
                    // The list is built fresh so that a reload does not add
                    // duplicates to the existing entries.
                    val newFiles = ArrayList<FileItem>()
                    val size = favList!!.size
                    for (i in 0 until size) {
                        val record = favList!![i]
                        // An existence check decides for each record: existing paths become rows,
                        // the rest go to the delete list.
                        if (File(record?.filePath).exists()) {
                            newFiles.add(
                                FileItem(
                                    record?.fileName, record?.fileTitle, record?.fileType,
                                    record?.addedTime, record?.modifiedTime, record?.filePath,
                                    record?.fileSize, record?.isFav, false,
                                    record?.isRecent, record?.viewedTime, false
                                )
                            )
                        } else {
                            invalidFilesList.add(favList!![i])
                        }
                    }
                    // drop records whose files no longer exist
                    dataBase?.getRecentFilesDao()?.deleteAll(invalidFilesList)
                    // Picks the comparator from the two saved preferences. For example, ascending
                    // with "size" gives SIZE_ASCENDING. A null preference object fails the true
                    // check and, with a null type, ends on DATE_DESCENDING.
                    val sortType = appPreferences?.getSortType()
                    val comparator: Comparator<FileItem> = if (appPreferences?.getIsAscending() == true) {
                        when (sortType) {
                            "name" -> FileItem.NAME_ASCENDING
                            "size" -> FileItem.SIZE_ASCENDING
                            "type" -> FileItem.TYPE_ASCENDING
                            else -> FileItem.DATE_ASCENDING
                        }
                    } else {
                        when (sortType) {
                            "name" -> FileItem.NAME_DESCENDING
                            "size" -> FileItem.SIZE_DESCENDING
                            "type" -> FileItem.TYPE_DESCENDING
                            else -> FileItem.DATE_DESCENDING
                        }
                    }

                    // The list is sorted on the worker thread, so the main thread receives it
                    // already in order.
                    Collections.sort(newFiles, comparator)
                    // If the fragment has been detached by now, the loaded list is dropped and the
                    // adapter keeps its old data.
                    if (activity != null) {
                        activity!!.runOnUiThread {
                            // The adapter gets a brand-new list, so earlier references to its old
                            // list no longer reflect the data shown.
                            adapter?.files = newFiles
                            RefreshListRunnable(this@FavouritesFragment, 2).run()
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * Every viewer launch from the list goes through here. The shouldLoad extra is added, and
     * request code 1321 routes the result to onActivityResult.
     */
    fun startDisplayForResult(mIntent: Intent) {
        mIntent.putExtra("shouldLoad", true)
        startActivityForResult(mIntent, 1321)
    }

    /**
     * The selection state as entered by a long press: share, remove, delete and select_all are
     * visible. toggleSelectClearButtons shows unselect_all in place of select_all.
     */
    fun setCheckButtonsOptionsMenu() {
        mOptionsMenu?.findItem(R.id.crown)?.isVisible = false
        mOptionsMenu?.findItem(R.id.files)?.isVisible = false
        mOptionsMenu?.findItem(R.id.search)?.isVisible = false
        mOptionsMenu?.findItem(R.id.sorting)?.isVisible = false
        mOptionsMenu?.findItem(R.id.check)?.isVisible = false
        mOptionsMenu?.findItem(R.id.share)?.isVisible = true
        mOptionsMenu?.findItem(R.id.remove)?.isVisible = true
        mOptionsMenu?.findItem(R.id.delete)?.isVisible = true
        mOptionsMenu?.findItem(R.id.select_all)?.isVisible = true
        mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Selection started by a long press on a row: the menu switches to the selection actions.
     */
    fun onSelectionStarted() {
        setCheckButtonsOptionsMenu()
    }

    /**
     * Only select_all is visible. The check icon uses this when selection starts with zero items,
     * and unselect_all uses it after clearing.
     */
    fun setCheckAllButtonsOptionsMenu() {
        mOptionsMenu?.findItem(R.id.crown)?.isVisible = false
        mOptionsMenu?.findItem(R.id.files)?.isVisible = false
        mOptionsMenu?.findItem(R.id.search)?.isVisible = false
        mOptionsMenu?.findItem(R.id.sorting)?.isVisible = false
        mOptionsMenu?.findItem(R.id.check)?.isVisible = false
        mOptionsMenu?.findItem(R.id.share)?.isVisible = false
        mOptionsMenu?.findItem(R.id.remove)?.isVisible = false
        mOptionsMenu?.findItem(R.id.delete)?.isVisible = false
        mOptionsMenu?.findItem(R.id.select_all)?.isVisible = true
        mOptionsMenu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Builds a non-cancelable progress dialog at the bottom of the screen. Without an activity the
     * builder is null and nothing is shown, but the layout is still inflated and the three view
     * fields are still replaced.
     */
    fun showProgressDialog(message: String?) {
        val mActivity = activity
        val dialogBuilder = if (mActivity != null) AlertDialog.Builder(mActivity) else null
        val dialogView = layoutInflater.inflate(R.layout.delete_progress_dialog, null)
        dialogBuilder?.setView(dialogView)
        per_tv = dialogView.findViewById(R.id.per_tv)
        total_tv = dialogView.findViewById(R.id.total_tv)
        progressBar = dialogView.findViewById(R.id.sp_progressbar)
        // The message passed in becomes the dialog's heading. The !! needs delete_tv in the
        // layout.
        dialogView.findViewById<TextView>(R.id.delete_tv)!!.text = message
        deleteProgressDialog = dialogBuilder?.create()
        deleteProgressDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        deleteProgressDialog?.setCancelable(false)
        val windowDialog = deleteProgressDialog?.window
        val wlpDialog = windowDialog?.attributes
        if (wlpDialog != null) wlpDialog.gravity = Gravity.BOTTOM
        windowDialog?.attributes = wlpDialog
        deleteProgressDialog?.show()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    /**
     * Inflates the menu, keeps it in mOptionsMenu and picks the default or normal state by file
     * count. The !! means the adapter must exist by the time the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        val premium = MainActivity.storageGranted
        menuInflater.inflate(R.menu.fav_files_inflated_menu, menu)
        mOptionsMenu = menu
        if (adapter?.files!!.size == 0) {
            (activity as MainActivity?)?.setToolbarTitle(3)
            setDefaultMenuItems()
        } else {
            (activity as MainActivity?)?.toolbar?.title = getString(R.string.favourties)
            setNormalMenuItems()
        }
    }

    /**
     * Sets up services and guards, reads the theme colors, resets the activity's search bar,
     * builds the adapter with its click callbacks, starts the first load or shows the permission
     * layout, and attaches the search text watcher.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mView = inflater.inflate(R.layout.fragment__favourites, container, false)
        val premium = MainActivity.storageGranted
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        dataBase = activity?.let { DocumentsDataBase.getInstance(it) }
        Handler()
        ad_layout = mView.findViewById(R.id.rl_ad)
        // The guards are reset so a recreated view does not inherit a blocked state from an
        // earlier one.
        isOpening = false
        isMenuOpening = false
        isSortDialogShow = false
        isSharing = false
        isDeleting = false
        val prefsActivity = activity
        if (prefsActivity != null) {
            // The shared AppPreferences instance is created lazily on the first attached creation
            // and reused afterwards.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(prefsActivity)
            }
            appPreferences = AppPreferences.instance!!
        } else {
            appPreferences = null
        }

        noFavLayout = mView.findViewById(R.id.no_fav_layout)
        no_per_layout = mView.findViewById(R.id.no_per_layout)
        go_to_setting_rate = mView.findViewById(R.id.go_to_set)
        favParentLayout = mView.findViewById(R.id.fav_parent)
        (activity as MainActivity?)?.supportActionBar?.setTitle(R.string.favourties)

        w1 = activity?.window
        // A custom statusBarColor takes effect only when translucent status is cleared and the
        // window draws system bar backgrounds.
        w1?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w1?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // One TypedValue is reused for every attribute, so each color is read right after the
        // resolve call whose value it needs.
        val typedValue = TypedValue()
        val theme = context?.theme
        theme?.resolveAttribute(R.attr.toolbar_bg, typedValue, true)
        theme?.resolveAttribute(R.attr.card_bg, typedValue, true)
        toolbarColor = typedValue.data

        theme?.resolveAttribute(R.attr.activity_bg, typedValue, true)
        activityBgColor = typedValue.data

        theme?.resolveAttribute(R.attr.fragment_bg, typedValue, true)
        fragmentBgColor = typedValue.data

        (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
        // The status bar color is applied only on API levels above 22, matching the rest of the
        // fragment.
        if (Build.VERSION.SDK_INT > 22) {
            w1?.statusBarColor = toolbarColor
        }

        (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
        (activity as MainActivity?)?.clearSearch()
        (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        fileList = ArrayList()
        files_recyclerView = mView.findViewById(R.id.recycler)
        val layoutManager = LinearLayoutManager(activity?.applicationContext)
        files_recyclerView?.layoutManager = layoutManager
        val mActivity = activity
        if (mActivity != null) {
            val itemActionListener1 = object : ItemActionListener {
                // Opens the tapped file, or drops its row if the file is gone. isOpening keeps a
                // second tap from starting another open until onResume.
                override fun onItemClick(position: Int) {

                    if (!isOpening) {
                        analytics?.logEvent("favourite_screen_file_tap", null)
                        // A non-null filteredFiles means a search is active. In that case the
                        // position refers to the filtered list, not to files.
                        if (adapter?.filteredFiles != null) {
                            val file = File(adapter?.filteredFiles!![position].path)
                            // For a search result whose file exists, FileListUpdater runs on its
                            // own thread with the filtered position and the chosen item.
                            if (file.exists()) {
                                isOpening = true
                                val selected_fav = adapter?.filteredFiles!![position]
                                val FileUpdateThread = Thread(FileListUpdater(position, this@FavouritesFragment, selected_fav))
                                FileUpdateThread.start()
                                return
                            }
                            // A missing file is removed from the filtered list, and rows from that
                            // position onward are told their positions changed.
                            val selected_fav = adapter?.filteredFiles!![position]
                            adapter?.filteredFiles!!.removeAt(position)
                            adapter?.notifyItemRemoved(position)
                            val adapter = this@FavouritesFragment.adapter
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(position, adapter.filteredFiles!!.size)
                            }
                            if (adapter?.files!!.size > 0) {
                                // Every entry in files with the same path is removed. The loop
                                // walks downward so removeAt does not shift entries not yet
                                // visited. For example, with five entries and matches at 1 and 3,
                                // index 3 goes first and index 1 is still valid.
                                for (i in adapter?.files!!.size - 1 downTo 0) {
                                    if (adapter?.files!![i].path == selected_fav.path) {
                                        adapter?.files!!.removeAt(i)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        } else {
                            val file = File(adapter?.files!![position].path)
                            if (file.exists()) {

                                isOpening = true
                                val selected_fav = adapter?.files!![position]
                                val intent: Intent
                                // Type 1 opens in PdfDisplayActivity. Every other type opens in
                                // DisplayActivity with the fav_or_recent extra set.
                                if (selected_fav.type == 1) {
                                    val curr_count = appPreferences?.getAnnotDialogCount()
                                    // The stored count is raised to 1 only when it is below 1. A
                                    // count of 0 becomes 1, and a count of 2 stays 2.
                                    if (curr_count!! < 1) {
                                        appPreferences?.setAnnotDialogCount(1)
                                    }
                                    intent = Intent(activity, PdfDisplayActivity::class.java)
                                    intent.putExtra("Serializable_Extra", adapter?.files!![position])
                                    intent.putExtra("position_of_item", position)
                                    // -1 marks that the tap did not come from a search.
                                    // onActivityResult reads it back as search_position_of_item.
                                    intent.putExtra("search_position_of_item", -1)
                                } else {
                                    intent = Intent(activity, DisplayActivity::class.java)
                                    intent.putExtra("Serializable_Extra", adapter?.files!![position])
                                    intent.putExtra("position_of_item", position)
                                    intent.putExtra("search_position_of_item", -1)
                                    intent.putExtra("fav_or_recent", true)
                                }
                                startDisplayForResult(intent)
                                return
                            }
                            // Outside search, the missing file's row is removed, and the rows
                            // after it are told to rebind so their positions stay correct.
                            adapter?.files!!.removeAt(position)
                            adapter?.notifyItemRemoved(position)
                            val adapter = this@FavouritesFragment.adapter
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(position, adapter.files!!.size)
                            }
                        }
                        // Reached only when the tapped file no longer exists, after its row has
                        // been removed.
                        Toast.makeText(context, getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }

                // Mirrors onItemClick, but opens the bottom sheet. isMenuOpening blocks a second
                // sheet until the first is dismissed.
                override fun onMenuClick(position: Int) {
                    analytics?.logEvent("favourite_screen_menu", null)
                    if (!isMenuOpening) {
                        if (adapter?.filteredFiles != null) {
                            val file = File(adapter?.filteredFiles!![position].path)
                            if (file.exists()) {
                                isMenuOpening = true
                                // The first press is recorded once in the preferences, and every
                                // row is redrawn after that first press.
                                if (!appPreferences?.getIsVertIconPressed()!!) {
                                    appPreferences?.setVertIconPressed()
                                    adapter?.notifyDataSetChanged()
                                }
                                showBottomSheetMenu(position)
                                return
                            }
                            val selected_fav = adapter?.filteredFiles!![position]
                            adapter?.filteredFiles!!.removeAt(position)
                            adapter?.notifyItemRemoved(position)
                            val adapter = this@FavouritesFragment.adapter
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(position, adapter.filteredFiles!!.size)
                            }
                            // As in onItemClick, entries in files with the removed path are
                            // dropped from the end downward.
                            if (adapter?.files!!.size > 0) {
                                for (i in adapter?.files!!.size - 1 downTo 0) {
                                    if (adapter?.files?.get(i)?.path == selected_fav.path) {
                                        adapter?.files?.removeAt(i)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        } else {
                            // Safe calls mean an entry with a null path is treated like a missing
                            // file.
                            val file: File? = adapter?.files?.get(position)?.path?.let { File(it) }
                            if (file != null && file.exists()) {
                                isMenuOpening = true
                                if (!appPreferences?.getIsVertIconPressed()!!) {
                                    appPreferences?.setVertIconPressed()
                                    adapter?.notifyDataSetChanged()
                                }
                                showBottomSheetMenu(position)
                                return
                            }

                            adapter?.files?.removeAt(position)
                            adapter?.notifyItemRemoved(position)
                            // Rows from the removed position to the end are rebound with their new
                            // positions.
                            adapter?.files?.size?.let { adapter?.notifyItemRangeChanged(position, it) }
                        }

                        Toast.makeText(context, getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onSelectionChanged() {

                }

                // A star tap hands the database work and list update to SelectItemThread, off the
                // main thread.
                override fun onStarClick(position: Int) {

                    analytics?.logEvent("favourite_screen_star", null)
                    SelectItemThread(this@FavouritesFragment, position).start()
                }
            }

            // The adapter gets this fragment, the empty starting list, the activity and the
            // callbacks above.
            adapter = FileListAdapter(this@FavouritesFragment, fileList!!, mActivity, itemActionListener1)
        } else {
            adapter = null
        }
        // A null adapter leaves the RecyclerView with nothing to show.
        files_recyclerView?.adapter = adapter
        // The first load fills a fresh list and hands it to the adapter on the main thread, as
        // loadFavourites does.
        if (hasStoragePermission()) {
            // Repeats loadFavourites' steps of reading, pruning missing files and sorting. It
            // finishes with ActionRunnable2(0, this, mView) instead of RefreshListRunnable, and
            // does not touch no_per_layout.
            val t = object : Thread() {
                override fun run() {
                    favList = dataBase?.getRecentFilesDao()?.getAll()
                    val invalidFilesList = ArrayList<FileRecord?>()
                    val newFiles = ArrayList<FileItem>()
                    // favList is read with !!, so the DAO must return a list here.
                    for (i in favList?.indices!!) {
                        val mFileRecord = favList!![i]
                        if (File(mFileRecord?.filePath).exists()) {
                            newFiles.add(
                                FileItem(
                                    mFileRecord?.fileName, mFileRecord?.fileTitle, mFileRecord?.fileType,
                                    mFileRecord?.addedTime, mFileRecord?.modifiedTime, mFileRecord?.filePath,
                                    mFileRecord?.fileSize, mFileRecord?.isFav, false,
                                    mFileRecord?.isRecent, mFileRecord?.viewedTime, false
                                )
                            )
                        } else {
                            invalidFilesList.add(favList!![i])
                        }
                    }
                    // drop records whose files no longer exist
                    dataBase?.getRecentFilesDao()?.deleteAll(invalidFilesList)
                    // This load needs both the preferences and a saved sort type. An unrecognised
                    // type still falls to the date comparators.
                    val sortType = appPreferences?.getSortType()!!
                    val comparator: Comparator<FileItem> = if (appPreferences?.getIsAscending() == true) {
                        when (sortType) {
                            "name" -> FileItem.NAME_ASCENDING
                            "size" -> FileItem.SIZE_ASCENDING
                            "type" -> FileItem.TYPE_ASCENDING
                            else -> FileItem.DATE_ASCENDING
                        }
                    } else {
                        when (sortType) {
                            "name" -> FileItem.NAME_DESCENDING
                            "size" -> FileItem.SIZE_DESCENDING
                            "type" -> FileItem.TYPE_DESCENDING
                            else -> FileItem.DATE_DESCENDING
                        }
                    }

                    // Sorting happens before the main-thread hand-off, as in loadFavourites.
                    Collections.sort(newFiles, comparator)

                    // If the fragment has detached by the time loading ends, the result is
                    // discarded.
                    if (activity != null) {
                        activity!!.runOnUiThread {
                            adapter?.files = newFiles
                            ActionRunnable2(0, this@FavouritesFragment, mView).run()
                        }
                    }
                }
            }
            t.start()
        } else {
            // Without permission the empty-favourites layout is hidden and the permission layout
            // is shown.
            noFavLayout?.visibility = View.GONE
            no_per_layout?.visibility = View.VISIBLE
            // On Android 11 and above the button points to settings. Below that, the shared
            // HomeFragment flag picks between the settings text and the allow-access text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                go_to_setting_rate?.text = getString(R.string.go_to_set_str)
            } else {
                if (HomeFragment.showGoToSettings) {
                    go_to_setting_rate?.text = getString(R.string.go_to_set_str)
                } else {
                    go_to_setting_rate?.text = getString(R.string.allow_access)
                }
            }
            // The view's background follows whether the adapter's list has rows.
            val tempList: ArrayList<FileItem> = adapter?.files!!
            if (tempList.size == 0) {
                mView.setBackgroundColor(activityBgColor)
            } else {
                mView.setBackgroundColor(fragmentBgColor)
            }
        }

        (activity as MainActivity?)?.searchEditText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Each change runs the adapter's filter on the full text. An empty query then
                // resets filteredFiles and hides the cross icon, and any other text shows it.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val adapter = this@FavouritesFragment.adapter
                    if (adapter != null) {
                        adapter.getFilter().filter(s.toString())
                        // An empty query sets filteredFiles back to null. Later taps and menu
                        // actions then index the full list again.
                        if (s.length == 0) {
                            adapter?.filteredFiles = null
                            (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
                        } else {
                            (activity as MainActivity?)?.setCrossIconVisibility(View.VISIBLE)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )
        // The permission button's click handling is given to ActionClickListener with action 0.
        go_to_setting_rate?.setOnClickListener(ActionClickListener(0, this))
        return mView
    }

    /**
     * The position is read against filteredFiles while a search is active, and against files
     * otherwise. This is the same rule the click handlers use.
     */
    fun showBottomSheetMenu(finalPositionOfFile: Int) {
        // The rule for choosing the list is kept in one place, so the position indexes the same
        // list the tapped row came from.
        var selectedFile: FileItem? = null
        if (adapter?.filteredFiles != null) {
            selectedFile = adapter?.filteredFiles!![finalPositionOfFile]
        } else {
            selectedFile = adapter?.files!![finalPositionOfFile]
        }
        // The file type must be set, because the icon choice and several listeners receive it.
        val selectedFileType = selectedFile.type!!
        val mActivity = activity
        // Without an activity no dialog is made, and every later step on it is skipped by safe
        // calls.
        val dialog = if (mActivity != null) BottomSheetDialog(mActivity) else null
        dialog?.setContentView(R.layout.bottom_sheet_vert_menu)

        val per_image = dialog?.findViewById<AppCompatImageView>(R.id.type_image)
        val menu_edit = dialog?.findViewById<RelativeLayout>(R.id.rl_rename)
        val menu_append = dialog?.findViewById<RelativeLayout>(R.id.rl_share)
        val menu_info = dialog?.findViewById<RelativeLayout>(R.id.rl_info)
        val menu_delete = dialog?.findViewById<RelativeLayout>(R.id.rl_delete)
        val menu_remove_rec = dialog?.findViewById<RelativeLayout>(R.id.rl_remove_rec)
        val rl_gotopage = dialog?.findViewById<RelativeLayout>(R.id.rl_goto_page)
        val rl_fav = dialog?.findViewById<RelativeLayout>(R.id.rl_fav)
        val rl_print = dialog?.findViewById<RelativeLayout>(R.id.rl_print)
        val rl_gdrive = dialog?.findViewById<RelativeLayout>(R.id.rl_google_drive)
        val rl_short_cut = dialog?.findViewById<RelativeLayout>(R.id.rl_shortcut)

        // The go-to-page, print and favourite rows are hidden on this screen, although listeners
        // are still attached to them below.
        rl_gotopage?.visibility = View.GONE
        rl_print?.visibility = View.GONE
        rl_fav?.visibility = View.GONE
        val tv_status = dialog?.findViewById<TextView>(R.id.dot_tv)
        // The status dot shows until the Drive press status is saved as true.
        if (appPreferences?.getGoogleDrivePressStatus() == true) {
            tv_status?.visibility = View.GONE
        } else {
            tv_status?.visibility = View.VISIBLE
        }
        val rem_tv = dialog?.findViewById<TextView>(R.id.tv_rem)
        val rem_imv = dialog?.findViewById<AppCompatImageView>(R.id.img_rem)
        // The shared remove row is relabeled and given a new icon for removing from favourites.
        rem_tv?.setText(R.string.remove_from_favourite)
        rem_imv?.setImageResource(R.drawable.ic_remove_fav_icon_bottomsheet)
        val file_name_tv = dialog?.findViewById<TextView>(R.id.file_name_tv)
        val file_size_tv = dialog?.findViewById<TextView>(R.id.size_tv)
        val date_tv = dialog?.findViewById<TextView>(R.id.tv_date)

        var newName = selectedFile.name
        val fSize = selectedFile.size
        val fDate = selectedFile.date

        // A null name falls back to the title.
        if (newName == null) {
            newName = selectedFile.title
        }

        val index = newName?.indexOf(".")
        // Text from the first dot onward is cut off. "report.final.pdf" becomes "report", while a
        // name that starts with a dot or has no dot stays whole.
        if (index!! > 0) {
            newName = newName!!.substring(0, index)
        }

        // the stored date is in seconds
        val mTime = "${fDate}000".toLong()

        // Appending "000" to the seconds value multiplies it by 1000 for milliseconds. For
        // example, 1234 becomes 1234000.
        file_name_tv?.text = newName
        // The byte size is formatted by AppConstants.formatSize. A null size leaves the text null.
        file_size_tv?.text = fSize?.let { AppConstants.formatSize(it.toDouble()) }
        // The pattern gives a short month name, a two-digit day, a comma with no space after it,
        // and a four-digit year, using the device's default locale and time zone.
        val dateText = SimpleDateFormat("MMM dd,yyyy").format(mTime)
        date_tv?.text = dateText
        //set icon xls ppt doc pdf
        if (selectedFileType == 1) {
            // Types 1 to 5 pick their own icon. Any other type keeps the image set in the layout.
            per_image?.setImageResource(R.drawable.ic_pdf_small)
        } else if (selectedFileType == 2) {
            per_image?.setImageResource(R.drawable.ic_doc_small)
        } else if (selectedFileType == 3) {
            per_image?.setImageResource(R.drawable.ic_xls_small)
        } else if (selectedFileType == 4) {
            per_image?.setImageResource(R.drawable.ic_ppt_small)
        } else if (selectedFileType == 5) {
            per_image?.setImageResource(R.drawable.ic_txt_small)
        }

        // The rename and delete rows share DialogClickListener, which tells them apart by the
        // second argument, 0 or 1. Each listener gets the position and the dialog.
        menu_edit?.setOnClickListener(DialogClickListener(finalPositionOfFile, 0, this, dialog))
        menu_info?.setOnClickListener(FileActionListener(this, selectedFileType, finalPositionOfFile, dialog, 0))
        menu_delete?.setOnClickListener(DialogClickListener(finalPositionOfFile, 1, this, dialog))
        menu_remove_rec?.setOnClickListener(ActionClickListener2(this, finalPositionOfFile, dialog, 0))
        rl_gotopage?.setOnClickListener(ShortcutClickListener(0))
        rl_fav?.setOnClickListener(PlaceholderClickListener(0))
        rl_print?.setOnClickListener(PlaceholderClickListener(0))

        // The share and Drive rows receive the file type as well as the position, so they can act
        // on it.
        menu_append?.setOnClickListener(ShareFileClickListener(selectedFileType, finalPositionOfFile, this, dialog))
        rl_gdrive?.setOnClickListener(ShareClickListener(this, selectedFileType, finalPositionOfFile, dialog, 0))
        rl_short_cut?.setOnClickListener(ShortcutClickListener2(this, finalPositionOfFile, dialog, 0))
        // The sheet is forced fully open on show, so all its rows are visible without dragging.
        dialog?.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        })
        // Dismissing the sheet for any reason re-enables the row menu button.
        dialog?.setOnDismissListener {
            isMenuOpening = false
        }

        // Tapping outside closes the sheet, which also runs the dismiss listener above.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    /**
     * Database work for one row, run off the main thread. It acts only when a recent record exists
     * for the given file's path. It deletes the record of the item at pos, clears its favourite
     * mark if there is one, posts the row removal, resets search mode and finishes with a full
     * refresh.
     */
    class ItemActionThread(private val pos:Int,private val fragment:FavouritesFragment,private val file:FileItem):Thread(){
        override fun run() {
            val fileFinds=fragment.dataBase?.getRecentFilesDao()?.getByPath(file.path)
            if(fileFinds!=null){
                // With a search result in use, pos indexes filteredFiles. The item found is
                // removed from both lists so they stay consistent.
                val tempFileItems=fragment.adapter?.filteredFiles
                if(tempFileItems!=null){
                    val fileItem=tempFileItems[pos]
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.getByPath(fileItem.path))
                    // The favourite flag is cleared only for paths that have a favourite record.
                    if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fileItem.path)!=null){
                        fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fileItem.path,false)
                    }
                    // remove(fileItem) drops the first element of files equal to it, and removeAt
                    // drops the filtered row by position.
                    val action: () -> Unit = {
                        fragment.adapter!!.filteredFiles?.removeAt(pos)
                        fragment.adapter!!.files.remove(fileItem)
                        fragment.adapter!!.notifyItemRemoved(pos)
                    }
                    // Posts to the main thread. The runnables posted here run in the order they
                    // were posted.
                    fragment.activity?.runOnUiThread(action)
                }else{
                    // Outside search, pos indexes files directly, and the item's path is read from
                    // the list for each database call.
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.getByPath(fragment.adapter?.files!![pos].path))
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
                    // isSearchActive was read on this worker thread, but it is changed only
                    // through a post to the main thread.
                    val action: () -> Unit = {
                        fragment.adapter!!.isSearchActive = false
                    }
                    fragment.activity?.runOnUiThread(action)
                    if (Build.VERSION.SDK_INT > 22) {
                        fragment.activity?.runOnUiThread {
                            fragment.w1?.setStatusBarColor(
                                fragment.toolbarColor
                            )
                        }
                    }
                    val action1: () -> Unit = {
                        (fragment.activity as MainActivity?)?.toolbar?.setBackgroundColor(fragment.toolbarColor)
                    }
                    fragment.activity?.runOnUiThread(action1)
                    // The keyboard is hidden by the window token of whatever view currently has
                    // focus.
                    val view = fragment.activity?.currentFocus
                    if (view != null) {
                        val imm =
                            fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // Restores the normal menu, title, up button and search bar, and clears
                    // filteredFiles so positions index files again.
                    val action2: () -> Unit = {
                        fragment.setNormalMenuItems()
                        (fragment.activity as MainActivity?)?.toolbar?.setTitle(
                            R.string.favourties
                        )
                        (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(
                            false
                        )
                        (fragment.activity as MainActivity?)?.setCrossIconVisibility(
                            View.GONE
                        )
                        (fragment.activity as MainActivity?)?.clearSearch()
                        fragment.adapter!!.filteredFiles = null
                    }
                    fragment.activity?.runOnUiThread(action2)
                } else {
                    // Outside search, the toolbar is made visible and the up arrow is turned off.
                    val action: () -> Unit = {
                        (fragment.activity as MainActivity?)?.toolbar?.visibility = View.VISIBLE
                        (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                    }
                    fragment.activity?.runOnUiThread(action)
                }
                // Runs in both branches, so the up button always ends with the back icon.
                val action: () -> Unit = {
                    (fragment.activity as MainActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
                }
                fragment.activity?.runOnUiThread(action)
                // Posted last, so the list redraws after all the earlier updates have run.
                val action1: () -> Unit = {
                    fragment.adapter!!.notifyDataSetChanged()
                }
                fragment.activity?.runOnUiThread(action1)
            }
        }
    }

    /**
     * Handles a star tap off the main thread. It clears the favourite mark of the item at pos. If
     * a recent record exists, it deletes that record and updates the row, then resets search mode
     * as ItemActionThread does.
     */
    class SelectItemThread(private val fragment:FavouritesFragment,private val pos:Int):Thread(){
        override fun run() {
            val tempFileItems=fragment.adapter?.filteredFiles
            if(tempFileItems!=null){
                // In search, the row stays in filteredFiles. The row is only redrawn and a toast
                // names the file.
                val fileItem=tempFileItems[pos]
                if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fileItem.path)!=null){
                    fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fileItem.path,false)
                }
                // Only a path that still has a recent record triggers the delete and the UI
                // change.
                val deleteCandidate=fragment.dataBase?.getRecentFilesDao()?.getByPath(fileItem.path)
                if (deleteCandidate!=null){
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.getByPath(fileItem.path))
                    val action: () -> Unit = {
                        fragment.adapter!!.notifyItemChanged(pos)
                        fragment.activity?.let{
                            Toast.makeText(it,fileItem.name+" loaded from Recents",Toast.LENGTH_SHORT).show()
                        }

                    }
                    fragment.activity?.runOnUiThread(action)
                }
            }else{
                // Outside search, the path is read from files at pos for each lookup, and the row
                // is removed once its recent record is deleted.
                if(fragment.dataBase?.getFavouriteFilesDao()?.findFileByPath(fragment.adapter?.files?.get(pos)?.path)!=null){
                    fragment.dataBase?.getFavouriteFilesDao()?.updateFavorite(fragment.adapter?.files?.get(pos)?.path,false)
                }
                val deleteCandidate=fragment.dataBase?.getRecentFilesDao()?.getByPath(fragment.adapter?.files?.get(pos)?.path)
                if (deleteCandidate!=null){
                    fragment.dataBase?.getRecentFilesDao()?.delete(fragment.dataBase?.getRecentFilesDao()?.getByPath(fragment.adapter?.files?.get(pos)?.path))
                    val action: () -> Unit = {
                        fragment.adapter!!.files.removeAt(pos)
                        fragment.adapter!!.notifyItemRemoved(pos)
                    }
                    fragment.activity?.runOnUiThread(action)
                }
            }

            //fragment turns back to default
            if (fragment.adapter?.isSearchActive == true) {
                // The search reset mirrors ItemActionThread's, ending with a full refresh that is
                // posted only in this branch.
                val action: () -> Unit = {
                    fragment.adapter!!.isSearchActive = false
                }
                fragment.activity?.runOnUiThread(action)
                if (Build.VERSION.SDK_INT > 22) {
                    fragment.activity?.runOnUiThread {
                        fragment.w1?.setStatusBarColor(
                            fragment.toolbarColor
                        )
                    }
                }
                val action1: () -> Unit = {
                    (fragment.activity as MainActivity?)?.toolbar?.setBackgroundColor(fragment.toolbarColor)
                }
                fragment.activity?.runOnUiThread(action1)
                val view = fragment.activity?.currentFocus
                if (view != null) {
                    val imm =
                        fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                val action2: () -> Unit = {
                    fragment.setNormalMenuItems()
                    (fragment.activity as MainActivity?)?.toolbar?.setTitle(
                        R.string.favourties
                    )
                    (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(
                        false
                    )
                    (fragment.activity as MainActivity?)?.setCrossIconVisibility(
                        View.GONE
                    )
                    (fragment.activity as MainActivity?)?.clearSearch()
                    fragment.adapter!!.filteredFiles = null

                }
                fragment.activity?.runOnUiThread(action2)
                val action3: () -> Unit = {
                    fragment.adapter!!.notifyDataSetChanged()
                }
                fragment.activity?.runOnUiThread(action3)
            } else {
                // Without search, only the toolbar visibility and the up arrow are reset.
                val action: () -> Unit = {
                    (fragment.activity as MainActivity?)?.toolbar?.visibility = View.VISIBLE
                    (fragment.activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
                fragment.activity?.runOnUiThread(action)
            }
            // Runs in both branches, as in ItemActionThread.
            val action: () -> Unit = {
                (fragment.activity as MainActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
            }
            fragment.activity?.runOnUiThread(action)
        }
    }

    /**
     * pos and pos1 are the list and search positions returned by the viewer. The thread checks off
     * the main thread whether the file still has a recent record.
     */
    class FavoriteCheckThread(
        private val pos: Int,
        private val pos1: Int,
        private val fragment1: FavouritesFragment,
        private val file1: FileItem
    ) : Thread(){
        override fun run() {
            val entity=fragment1.dataBase?.getRecentFilesDao()?.getByPath(file1.path)
            if (entity!=null){
                // A record that still exists routes to ItemChangeRunnable. Otherwise
                // UpdateListRunnable runs, and both run on the main thread.
                fragment1.activity?.runOnUiThread(ItemChangeRunnable(pos,pos1,fragment1,file1))
            }else{
                fragment1.activity?.runOnUiThread(UpdateListRunnable(fragment1,pos,pos1))
            }
        }
    }

}
