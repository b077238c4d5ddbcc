/*
 * Shows the list of recently opened documents on a screen hosted by MainActivity. Recent records
 * are read from the database on a worker thread, and any record whose file no longer exists is
 * deleted. The surviving FileItem list is then handed to FileListAdapter on the main thread. The
 * options menu switches between several item sets (default, empty, selection, select-all) through
 * the show and hide helpers, and restoreToolbar steps back out of search or selection mode.
 * Tapping a row opens a display activity with request code 1321, and onActivityResult applies the
 * returned edit or removal to the adapter. The isOpening, isMenuOpening, isSharing and isDeleting
 * flags block double launches; they are cleared in onResume or in dialog dismiss listeners.
 */
package app.ui

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.FileListAdapter
import androidx.core.content.ContextCompat
import app.fileopen.AppConstants
import app.fileopen.AppPreferences
import app.listeners.ItemActionListener
import app.model.FileItem
import app.recent.BookmarkRecord
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.text.SimpleDateFormat

/**
 * The options menu is enabled in onCreate, while the views and the adapter are only built in
 * onCreateView. Until then most fields stay null. Methods that use them through !!
 * (restoreToolbar, updateEmptyState, toggleSelectAll) must not run before onCreateView has created
 * the adapter.
 */
class RecentFilesFragment : Fragment() {

    /**
     * Shown in place of the list when hasStoragePermission is false. The button text switches
     * between allow_access and go_to_set_str depending on whether the system would still show the
     * permission prompt.
     */
    var noPermissionLayout: RelativeLayout? = null
    var goToSettingsButton: Button? = null

    /**
     * Set in onCreateOptionsMenu. The menu helpers reach it through ?. so they do nothing before
     * it exists, but the search branch and toggleSelectAll dereference it with !!.
     */
    @JvmField var menu: Menu? = null

    var recyclerView: RecyclerView? = null
    @JvmField var adapter: FileListAdapter? = null
    /**
     * Only the initial empty list given to the adapter. Every load replaces adapter.files with a
     * new list instead of filling this one.
     */
    var fileList: ArrayList<FileItem>? = null
    @JvmField var noRecentLayout: RelativeLayout? = null
    var window: Window? = null
    /**
     * Resolved from theme attributes in onCreateView. toolbarColor also paints the status bar,
     * activityColor is the background when the list is empty, and fragmentColor is the background
     * when it has rows.
     */
    @JvmField var toolbarColor = 0
    @JvmField var activityColor = 0
    @JvmField var fragmentColor = 0
    @JvmField var prefs: AppPreferences? = null
    @JvmField var database: DocumentsDataBase? = null
    /**
     * Written by the worker threads of both loaders and read only inside the same thread that
     * wrote it.
     */
    var recentRecords: List<BookmarkRecord?>? = null
    @JvmField var recentContainer: RelativeLayout? = null

    /**
     * Rebuilt by every showProgressDialog call, so these fields always point at the most recently
     * shown progress dialog.
     */
    @JvmField var progressDialog: AlertDialog? = null
    @JvmField var percentText: TextView? = null
    @JvmField var totalText: TextView? = null
    @JvmField var progressBar: ProgressBar? = null
    /**
     * Reset to 0 just before the remove and delete actions start their background work.
     */
    @JvmField var removedCount = 0

    /**
     * Set when a row starts opening and cleared in onResume, so a second tap during the launch is
     * ignored.
     */
    var isOpening = false
    @JvmField var isMenuOpening = false
    var isSharing = false
    @JvmField var isDeleting = false

    @JvmField var analytics: FirebaseAnalytics? = null

    /**
     * Returns false for crown, files and unknown ids so the activity's own handling runs. Every
     * other handled item returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.crown -> return false

            R.id.files -> return false

            R.id.search -> {
                analytics?.logEvent("recent_screen_search_icon", null)

                // Search mode is only entered when the adapter holds at least one file; with an
                // empty list the tap is only logged. This line requires the adapter to exist.
                if (adapter?.files!!.size > 0) {
                    (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    (activity as MainActivity?)?.searchEditText?.apply {
                        visibility = View.VISIBLE
                        setText("")
                        requestFocus()
                    }
                    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput((activity as MainActivity?)?.searchEditText, InputMethodManager.SHOW_IMPLICIT)
                    (activity as MainActivity?)?.toolbar?.title = ""
                    (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
                    // The status bar color is set only on API 23 and above (SDK_INT > 22).
                    if (Build.VERSION.SDK_INT > 22) {
                        window?.statusBarColor = toolbarColor
                    }
                    // Every menu item is hidden so only the search field stays in the toolbar.
                    // restoreToolbar brings back the default set when search ends.
                    for (i in 0 until menu!!.size()) {
                        menu?.getItem(i)?.isVisible = false
                    }
                    // This flag makes the next restoreToolbar call leave search mode instead of
                    // passing the back press to the activity.
                    adapter?.isSearchActive = true
                }
            }

            R.id.check -> {
                analytics?.logEvent("recent_screen_select_icon", null)
                (activity as MainActivity?)?.toolbar?.title = "0 " + getString(R.string.selected)

                // The title starts at "0 selected", and only select_all remains visible in the
                // menu.
                hideMenuItemsSelectMode()

                (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

                // The title and menu change even with an empty list, but the adapter only enters
                // selection mode when it has rows.
                if (adapter?.files!!.size > 0) {
                    adapter?.updateSelectionMode(true)
                    adapter?.notifyDataSetChanged()
                }
            }

            R.id.share -> {
                analytics?.logEvent("recent_screen_share_icon", null)

                // Blocks a second share task while one is pending. The flag is cleared in
                // onResume, which runs after the chooser returns.
                if (!isSharing) {
                    isSharing = true
                    try {
                        val uriList = ArrayList<Uri>()
                        val files = adapter?.files
                        if (files != null) {
                            // uriList starts empty and is filled by the task off the main thread.
                            // The chooser is opened later in onPostExecute.
                            val shareFileTask = ShareFilesTask(uriList, files)
                            shareFileTask.execute()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.remove -> {
                analytics?.logEvent("recent_screen_remove_icon", null)
                // The counter is zeroed and the progress dialog shown before CountSelectedThread
                // is started with this fragment.
                removedCount = 0
                showProgressDialog(getString(R.string.removing_files))
                CountSelectedThread(this@RecentFilesFragment).start()
            }

            R.id.delete -> {
                analytics?.logEvent("recent_screen_delete_icon", null)
                // Prevents stacking confirmation dialogs. The dismiss listener clears the flag
                // whether the user deletes, cancels or taps outside.
                if (!isDeleting) {
                    isDeleting = true
                    val builder = activity?.let { AlertDialog.Builder(it) }
                    val customView = layoutInflater.inflate(R.layout.dialog_delete, null)
                    builder?.setView(customView)
                    val deleteBut = customView.findViewById<Button>(R.id.delete_but)!!
                    val cancelBut = customView.findViewById<Button>(R.id.cancel_but)!!
                    val deleteTv = customView.findViewById<TextView>(R.id.delete_tv)!!
                    val subDeleteTv = customView.findViewById<TextView>(R.id.sub_delete_tv)!!
                    deleteTv.setText(R.string.delete_files)
                    subDeleteTv.setText(R.string.files_delete)
                    val deleteDialog = builder?.create()
                    // A transparent window background plus bottom gravity makes the custom
                    // layout's own shape show as a sheet at the bottom of the screen.
                    deleteDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val window = deleteDialog?.window
                    val layoutParams = window?.attributes
                    layoutParams?.gravity = Gravity.BOTTOM
                    window?.setAttributes(layoutParams)

                    deleteDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                        isDeleting = false
                    })
                    deleteDialog?.show()
                    // Dismissing the dialog here also fires the dismiss listener, so isDeleting is
                    // cleared before SelectionActionRunner starts on a new thread with this
                    // fragment and 0.
                    deleteBut.setOnClickListener(View.OnClickListener {
                        analytics?.logEvent("recent_pop_up_option_delete", null)
                        removedCount = 0
                        showProgressDialog(getString(R.string.deleting_files))
                        deleteDialog?.dismiss()
                        Thread(SelectionActionRunner(this@RecentFilesFragment, 0)).start()
                    })
                    cancelBut.setOnClickListener(View.OnClickListener {
                        deleteDialog?.dismiss()
                    })
                }
            }

            R.id.select_all -> {
                analytics?.logEvent("recent_screen_select_all_icon", null)
                // The menu changes first, and only while unselect_all is hidden. Then the adapter
                // marks every item selected.
                toggleSelectAll()
                adapter?.selectAll()
            }

            R.id.unselect_all -> {
                analytics?.logEvent("recent_screen_unselect_all_icon", null)
                // Returns the menu to the select_all-only set used at the start of selection, then
                // clears every selection in the adapter.
                hideMenuItemsSelectMode()
                adapter?.deselectAll()
            }
            else -> return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Stops the adapter's checkbox animation when the screen is left.
        adapter?.stopCheckAnimation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A request with code 1352 that comes back with no grant results, as happens when the
        // request is interrupted, is ignored.
        if (requestCode == 1352 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MainActivity.storageGranted = true
                // On grant, the shared flag is set, a purchase prompt is shown to non-premium
                // users, the response is recorded, and the list is reloaded.
                prefs?.setBottomSheetRated()
                val mainActivity = activity as MainActivity?
                if (mainActivity != null && !mainActivity.isPremium) {
                    (activity as MainActivity?)?.showPurchaseIfOnline()
                }
                prefs?.markPermissionResponded()
                loadRecentFiles()
            } else {
                // Denial handling runs only on Marshmallow and above, where runtime permissions
                // exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MainActivity.storageGranted = false
                    // After a denial, a true rationale means the prompt can be shown again, so the
                    // button offers allow_access. A false one means the user chose not to be asked
                    // again, so only settings can grant access and the go-to-settings text and
                    // flag are used.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        analytics?.logEvent("BELOW_11_PERMISSION_DENY", null)
                        goToSettingsButton?.setText(R.string.allow_access)
                        HomeFragment.showGoToSettings = false
                    } else {
                        analytics?.logEvent("BELOW_11_PERMISSION_PERM_DENY", null)
                        goToSettingsButton?.setText(R.string.go_to_set_str)
                        HomeFragment.showGoToSettings = true
                    }
                    prefs?.markPermissionResponded()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears both guards so the user can open or share again after coming back from the
        // display activity or the share chooser.
        isOpening = false
        isSharing = false
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Back handling for this screen. With neither search nor selection active, the press goes to
     * MainActivity.handleBackPress and nothing else happens. Otherwise search is closed first,
     * then selection; both blocks run in one call if both modes are on. The adapter must exist.
     */
    fun restoreToolbar() {
        if (!adapter?.isSelectionMode!! && !adapter?.isSearchActive!!) {
            if (activity != null) {
                (activity as MainActivity?)?.handleBackPress()
            }
            return
        }

        if (adapter?.isSearchActive!!) {
            (activity as MainActivity?)?.toolbar?.title = getString(R.string.recent_files)
            (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
            if (Build.VERSION.SDK_INT > 22) {
                window?.statusBarColor = toolbarColor
            }
            showDefaultMenu()
            (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            // The keyboard is hidden using the focused view's window token. If nothing has focus,
            // the keyboard is left as it is.
            val view = activity?.currentFocus
            if (view != null) {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            (activity as MainActivity?)?.clearSearch()
            (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
            adapter?.isSearchActive = false
        }

        if (adapter?.isSelectionMode!!) {
            (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            adapter?.deselectAll()
            adapter?.updateSelectionMode(false)

            // After leaving selection, an empty list gets the empty menu and setToolbarTitle(2). A
            // non-empty list gets the recent_files title and the default menu.
            if (adapter?.files!!.size == 0) {
                (activity as MainActivity?)?.setToolbarTitle(2)
                showEmptyMenu()
            } else {
                (activity as MainActivity?)?.toolbar?.title = getString(R.string.recent_files)
                showDefaultMenu()
            }
        }
    }

    /**
     * Three request codes are checked in turn. Each block runs independently, so only the block
     * whose code matches has any effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1321) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // When shouldFinish is true the whole list is reloaded from the database instead
                // of patching one row.
                if (data.getBooleanExtra("shouldFinish", false)) {
                    loadRecentFiles()
                } else {
                    // Both positions default to -1 if the extra is missing. A returned FileItem
                    // replaces the row at positionOfItem; no FileItem means the file is gone and
                    // both positions are removed.
                    val positionOfItem = data.getIntExtra("position_of_item", -1)
                    val searchPositionOfItem = data.getIntExtra("search_position_of_item", -1)
                    val fileItem =
                        data.getSerializableExtra("Serializable_Extra") as FileItem?
                    if (fileItem != null) {
                        if (positionOfItem != -1) {
                            adapter?.updateItem(
                                positionOfItem,
                                fileItem,
                                searchPositionOfItem
                            )
                        } else {
                            println("Posistion is : -1")
                        }
                    } else {
                        adapter?.removeItems(positionOfItem, searchPositionOfItem)
                        // After a removal, reaching zero files switches to the empty layout and
                        // the activity background. Otherwise the default menu and fragment
                        // background stay in place.
                        if (adapter?.files?.size == 0) {
                            (activity as MainActivity?)?.setToolbarTitle(2)
                            showEmptyMenu()
                            noRecentLayout?.visibility = View.VISIBLE
                            recentContainer?.setBackgroundColor(activityColor)
                        } else {
                            (activity as MainActivity?)?.toolbar?.title =
                                getString(R.string.recent_files)
                            showDefaultMenu()
                            noRecentLayout?.visibility = View.GONE
                            recentContainer?.setBackgroundColor(fragmentColor)
                        }
                    }
                }
            }
            // Runs for every result with request code 1321, including cancelled ones.
            if (activity != null) {
                (activity as MainActivity?)?.onReturnFromDisplay()
            }
        }
        // For code 2297, the result is checked only on Android 11 and above, using the all-files
        // access test.
        if (requestCode == 2297) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (CompatUtils.isExternalStorageManager()) {
                    MainActivity.storageGranted = true
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null && !mainActivity.isPremium) {
                        (activity as MainActivity?)?.showPurchaseIfOnline()
                    }
                    loadRecentFiles()
                } else {
                    MainActivity.storageGranted = false
                }
            }
        }

        // Code 169 re-checks permission with hasStoragePermission. If access is still missing, the
        // button is switched to the go-to-settings text.
        if (requestCode == 169) {
            if (hasStoragePermission()) {
                MainActivity.storageGranted = true
                prefs?.setBottomSheetRated()
                val mainActivity = activity as MainActivity?
                if (mainActivity != null && !mainActivity.isPremium) {
                    (activity as MainActivity?)?.showPurchaseIfOnline()
                }
                loadRecentFiles()
            } else {
                MainActivity.storageGranted = false
                goToSettingsButton?.setText(R.string.go_to_set_str)
                HomeFragment.showGoToSettings = true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val showPermissionDialog = MainActivity.storageGranted
        // The menu is kept for the show and hide helpers, then updateEmptyState picks the item set
        // for the current list. That call needs the adapter created in onCreateView.
        inflater.inflate(R.menu.recent_files_inflated_menu, menu)
        this.menu = menu
        updateEmptyState()
    }

    /**
     * On Android 11 and above only all-files access counts. Below that, both read and write must
     * be granted. With no activity attached, both checks are null and the result is false.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CompatUtils.isExternalStorageManager()
        } else {
            val readPermission =
                activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) }
            val writePermission =
                activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_recent, container, false)
        val showPermissionDialog = MainActivity.storageGranted
        Handler()
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        database = activity?.let { DocumentsDataBase.getInstance(it) }
        // This chained assignment leaves isSharing, isOpening and isDeleting all false.
        // isMenuOpening is set the same way a few lines below.
        isSharing = false
        isOpening = isSharing
        isDeleting = isOpening
        prefs = activity?.let { AppPreferences.getInstance(it) }
        recentContainer = view.findViewById(R.id.rl_frag_rec)
        noRecentLayout = view.findViewById(R.id.no_rec_layout)
        noPermissionLayout = view.findViewById(R.id.no_per_layout)
        goToSettingsButton = view.findViewById(R.id.go_to_set)
        isMenuOpening = isSharing

        (activity as MainActivity?)?.supportActionBar?.setTitle(R.string.recent_files)
        window = activity?.window
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // window.statusBarColor take effect.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // A single TypedValue is reused. Each color field copies typedValue.data right after a
        // resolveAttribute call, before the next call overwrites it.
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(R.attr.toolbar_bg, typedValue, true)
        context?.theme?.resolveAttribute(R.attr.card_bg, typedValue, true)
        toolbarColor = typedValue.data
        context?.theme?.resolveAttribute(R.attr.activity_bg, typedValue, true)
        activityColor = typedValue.data
        context?.theme?.resolveAttribute(R.attr.fragment_bg, typedValue, true)
        fragmentColor = typedValue.data

        (activity as MainActivity?)?.toolbar?.setBackgroundColor(toolbarColor)
        if (Build.VERSION.SDK_INT > 22) {
            window?.statusBarColor = toolbarColor
        }
        (activity as MainActivity?)?.clearSearch()
        (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
        (activity as MainActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        fileList = ArrayList()
        recyclerView = view.findViewById(R.id.recycler)

        recyclerView?.layoutManager =
            LinearLayoutManager(activity?.applicationContext)
        // The adapter is only built when an activity is attached. Otherwise it stays null and
        // later !! reads on it would throw.
        adapter = activity?.let {
            FileListAdapter(
                this,
                fileList!!,
                it,
                object : ItemActionListener {
                    override fun onItemClick(position: Int) {
                        // While isOpening is true, further taps are dropped. It is set only once
                        // the file is found to exist.
                        if (!isOpening) {
                            analytics?.logEvent("recent_screen_file_tap", null)
                            // A non-null filteredFiles means a search filter is active, so
                            // position indexes the filtered list rather than the full one.
                            if (adapter?.filteredFiles != null) {
                                if (File(adapter?.filteredFiles!![position].path).exists()) {
                                    isOpening = true
                                    // For filtered lists, the position and the tapped item are
                                    // passed to PositionFinderRunnable on a new thread instead of
                                    // building the intent here.
                                    Thread(
                                        PositionFinderRunnable(
                                            position,
                                            this@RecentFilesFragment,
                                            adapter?.filteredFiles!![position]
                                        )
                                    ).start()
                                } else {
                                    // The missing item is taken before removeAt so its path can
                                    // still be matched in the full list.
                                    val fileItem: FileItem = adapter?.filteredFiles!![position]
                                    adapter?.filteredFiles!!.removeAt(position)
                                    adapter?.notifyItemRemoved(position)
                                    adapter?.let { a -> a.notifyItemRangeChanged(position, a.filteredFiles!!.size) }
                                    // drop the same missing file from the full list too
                                    if (adapter?.files!!.isNotEmpty()) {
                                        // The loop walks backwards so removeAt does not shift
                                        // indices not yet checked. For example, paths [a, b, a]
                                        // with a missing: index 2 is removed, giving [a, b]; index
                                        // 1 is kept; index 0 is removed, leaving [b].
                                        for (i in adapter?.files!!.indices.reversed()) {
                                            if (adapter?.files!![i].path == fileItem.path) {
                                                adapter?.files!!.removeAt(i)
                                                adapter?.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                    Toast.makeText(context, getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                if (File(adapter?.files!![position].path).exists()) {
                                    isOpening = true
                                    val fileType: Int? = adapter?.files!![position].type
                                    // Type 1 opens PdfDisplayActivity; every other type, including
                                    // a null type, opens DisplayActivity.
                                    val intent = if (fileType != 1) {
                                        // pass all formats but pdf
                                        Intent(activity, DisplayActivity::class.java)
                                    } else {
                                        // The first PDF open raises the stored count from below 1
                                        // to 1; higher counts are left unchanged. The preference
                                        // must return a value, or !! throws.
                                        val tempInt: Int = prefs?.getAnnoDialogCount()!!
                                        if (tempInt < 1) {
                                            prefs?.setAnnoDialogCount(1)
                                        }
                                        Intent(activity, PdfDisplayActivity::class.java)
                                    }
                                    // These extras come back in onActivityResult. A
                                    // search_position_of_item of -1 marks a tap on the unfiltered
                                    // list.
                                    intent.putExtra("Serializable_Extra", adapter?.files!![position])
                                    intent.putExtra("position_of_item", position)
                                    intent.putExtra("search_position_of_item", -1)
                                    if (fileType != 1) {
                                        intent.putExtra("fav_or_recent", true)
                                    }
                                    startDisplayForResult(intent)
                                } else {
                                    // Here only the adapter row is removed; the database record
                                    // stays until the next load prunes it.
                                    adapter?.files!!.removeAt(position)
                                    adapter?.notifyItemRemoved(position)
                                    adapter?.let { a -> a.notifyItemRangeChanged(position, a.files!!.size) }
                                    Toast.makeText(
                                        context,
                                        getString(R.string.file_does_not_exist),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    override fun onMenuClick(position: Int) {
                        analytics?.logEvent("recent_screen_menu", null)
                        // isMenuOpening blocks a second bottom sheet and is cleared by that
                        // sheet's dismiss listener.
                        if (!isMenuOpening) {
                            var isVertIconPressed: Boolean
                            if (adapter?.filteredFiles != null) {
                                if (File(adapter?.filteredFiles!![position].path).exists()) {
                                    isMenuOpening = true
                                    // The first press of the menu icon is saved in prefs and every
                                    // row is redrawn. Later presses only open the sheet.
                                    isVertIconPressed = prefs?.isVertIconPressed()!!
                                    if (!isVertIconPressed) {
                                        prefs?.setVertIconPressed()
                                        adapter?.notifyDataSetChanged()
                                    }
                                    showBottomSheet(position)
                                } else {
                                    val fileItem: FileItem = adapter?.filteredFiles!![position]
                                    adapter?.filteredFiles?.removeAt(position)
                                    adapter?.notifyItemRemoved(position)
                                    adapter?.let { a -> a.notifyItemRangeChanged(position, a.filteredFiles!!.size) }
                                    // drop the same missing file from the full list too
                                    if (adapter?.files!!.isNotEmpty()) {
                                        for (i in adapter?.files!!.indices.reversed()) {
                                            if (adapter?.files!![i].path == fileItem.path) {
                                                adapter?.files!!.removeAt(i)
                                                adapter?.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                    Toast.makeText(context, getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                if (File(adapter?.files!![position].path).exists()) {
                                    isMenuOpening = true
                                    isVertIconPressed = prefs?.isVertIconPressed()!!
                                    if (!isVertIconPressed) {
                                        prefs?.setVertIconPressed()
                                        adapter?.notifyDataSetChanged()
                                    }
                                    showBottomSheet(position)
                                } else {
                                    adapter?.files!!.removeAt(position)
                                    adapter?.notifyItemRemoved(position)
                                    adapter?.let { a -> a.notifyItemRangeChanged(position, a.files!!.size) }
                                    Toast.makeText(
                                        context,
                                        getString(R.string.file_does_not_exist),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    override fun onStarClick(position: Int) {
                        analytics?.logEvent("recent_screen_star", null)
                        // The fragment and the row position are handed to ToggleFavoriteTask,
                        // which is started here.
                        val favFilesRunnable = ToggleFavoriteTask(this@RecentFilesFragment, position)
                        favFilesRunnable.start()
                    }

                    override fun onSelectionChanged() {}
                })
        }
        recyclerView?.adapter = adapter
        // Runs the same load as loadRecentFiles, but finishes on the main thread with
        // ActionRunnable2 and the inflated view, and leaves noPermissionLayout as the layout set
        // it.
        if (hasStoragePermission()) {
            Thread {
                recentRecords = database?.getFavouriteFilesDao()?.getAllRecentFiles()
                val delList = ArrayList<BookmarkRecord?>()
                // A fresh list is filled here and handed to the adapter on the main thread.
                val newFiles = ArrayList<FileItem>()
                // keep records whose files still exist, collect the rest for removal
                for (i in recentRecords!!.indices) {
                    // Records whose file is gone are collected in delList; the rest become
                    // unchecked FileItems in database order.
                    val file = File(recentRecords!![i]?.filePath)
                    if (!file.exists()) {
                        delList.add(recentRecords!![i])
                    } else {
                        newFiles.add(
                            FileItem(
                                recentRecords!![i]?.fileName,
                                recentRecords!![i]?.fileTitle,
                                recentRecords!![i]?.fileType,
                                recentRecords!![i]?.addedTime,
                                recentRecords!![i]?.modifiedTime,
                                recentRecords!![i]?.filePath,
                                recentRecords!![i]?.fileSize,
                                recentRecords!![i]?.isFileFav,
                                recentRecords!![i]?.isFileChecked,
                                recentRecords!![i]?.isFileRecent,
                                recentRecords!![i]?.viewedTime,
                                false
                            )
                        )
                    }
                }

                // deleteFiles is called even when delList is empty.
                database?.getFavouriteFilesDao()?.deleteFiles(delList)

                // If the fragment has been detached by now, the result is dropped and the adapter
                // keeps its current list.
                if (activity != null) {
                    activity!!.runOnUiThread {
                        // The list is swapped on the main thread, so the adapter never sees a list
                        // still being filled.
                        adapter?.files = newFiles
                        ActionRunnable2(1, this, view).run()
                    }
                }
            }.start()
        } else {
            // Without permission, the permission layout replaces the empty-list layout. On Android
            // 11 and above the button always leads to settings; below that it depends on
            // HomeFragment.showGoToSettings.
            noRecentLayout?.visibility = View.GONE
            noPermissionLayout?.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                goToSettingsButton?.setText(R.string.go_to_set_str)
            } else if (HomeFragment.showGoToSettings) {
                goToSettingsButton?.setText(R.string.go_to_set_str)
            } else {
                goToSettingsButton?.setText(R.string.allow_access)
            }
            // The background follows the list size: activityColor when empty, fragmentColor
            // otherwise.
            view.setBackgroundColor(if (adapter?.files!!.size == 0) activityColor else fragmentColor)
        }
        (activity as MainActivity?)?.searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (adapter != null) {
                    adapter!!.getFilter().filter(s.toString())
                    if (s.isEmpty()) {
                        adapter!!.filteredFiles = null
                        if (activity == null) {
                            return
                        }
                        (activity as MainActivity?)?.setCrossIconVisibility(View.GONE)
                    } else {
                        if (activity == null) {
                            return
                        }
                        (activity as MainActivity?)?.setCrossIconVisibility(View.VISIBLE)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        goToSettingsButton?.setOnClickListener(SettingsClickListener2(0, this))
        // The menu may not be inflated yet at this point; in that case only the toolbar title
        // changes here, and onCreateOptionsMenu applies the menu set later.
        updateEmptyState()
        return view
    }

    /**
     * Zero files gives the empty menu and setToolbarTitle(2); any other count gives the
     * recent_files title and the default menu. The adapter must exist.
     */
    fun updateEmptyState() {
        if (adapter?.files!!.size == 0) {
            (activity as MainActivity?)?.setToolbarTitle(2)
            showEmptyMenu()
        } else {
            (activity as MainActivity?)?.toolbar?.title = getString(R.string.recent_files)
            showDefaultMenu()
        }
    }

    /**
     * Request code 1321 routes the return to the first block of onActivityResult.
     */
    fun startDisplayForResult(i: Intent) {
        i.putExtra("shouldLoad", true)
        startActivityForResult(i, 1321)
    }

    /**
     * The default set shows only search and check.
     */
    fun showDefaultMenu() {
        menu?.findItem(R.id.crown)?.isVisible = false
        menu?.findItem(R.id.files)?.isVisible = false
        menu?.findItem(R.id.search)?.isVisible = true
        menu?.findItem(R.id.check)?.isVisible = true
        menu?.findItem(R.id.share)?.isVisible = false
        menu?.findItem(R.id.remove)?.isVisible = false
        menu?.findItem(R.id.delete)?.isVisible = false
        menu?.findItem(R.id.select_all)?.isVisible = false
        menu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Does nothing without storage permission. Otherwise it hides the permission layout, rebuilds
     * the list off the main thread while pruning missing files, and finishes with
     * UpdateViewRunnable(this, 0) on the main thread.
     */
    fun loadRecentFiles() {
        if (hasStoragePermission()) {
            noPermissionLayout?.visibility = View.GONE
            Thread {
                recentRecords = database?.getFavouriteFilesDao()?.getAllRecentFiles()
                val delList = ArrayList<BookmarkRecord?>()
                // A fresh list is filled here and handed to the adapter on the main thread, so a
                // reload never duplicates entries from an earlier load.
                val newFiles = ArrayList<FileItem>()
                // keep records whose files still exist, collect the rest for removal
                for (i in recentRecords!!.indices) {
                    if (File(recentRecords!![i]?.filePath).exists()) {
                        newFiles.add(
                            FileItem(
                                recentRecords!![i]?.fileName,
                                recentRecords!![i]?.fileTitle,
                                recentRecords!![i]?.fileType,
                                recentRecords!![i]?.addedTime,
                                recentRecords!![i]?.modifiedTime,
                                recentRecords!![i]?.filePath,
                                recentRecords!![i]?.fileSize,
                                recentRecords!![i]?.isFileFav,
                                recentRecords!![i]?.isFileChecked,
                                recentRecords!![i]?.isFileRecent,
                                recentRecords!![i]?.viewedTime,
                                false
                            )
                        )
                    } else {
                        delList.add(recentRecords!![i])
                    }
                }

                database?.getFavouriteFilesDao()?.deleteFiles(delList)

                if (activity != null) {
                    activity!!.runOnUiThread {
                        adapter?.files = newFiles
                        UpdateViewRunnable(this, 0).run()
                    }
                }
            }.start()
        }
    }

    /**
     * The selection set shows share, remove, delete and select_all.
     */
    fun showSelectionMenu() {
        menu?.findItem(R.id.crown)?.isVisible = false
        menu?.findItem(R.id.files)?.isVisible = false
        menu?.findItem(R.id.search)?.isVisible = false
        menu?.findItem(R.id.check)?.isVisible = false
        menu?.findItem(R.id.share)?.isVisible = true
        menu?.findItem(R.id.remove)?.isVisible = true
        menu?.findItem(R.id.delete)?.isVisible = true
        menu?.findItem(R.id.select_all)?.isVisible = true
        menu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Selection started by a long press on a row: the menu switches to the selection actions.
     */
    fun onSelectionStarted() {
        showSelectionMenu()
    }

    @SuppressLint("SimpleDateFormat")
    fun showBottomSheet(position: Int) {
        // Positions index filteredFiles while a search is active and files otherwise, the same
        // choice the click handlers make.
        val filteredList = adapter?.filteredFiles ?: adapter?.files
        val intTemp = filteredList!![position].type!!

        val mBottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        mBottomSheetDialog?.setContentView(R.layout.bottom_sheet_vert_menu)
        val type = mBottomSheetDialog?.findViewById<AppCompatImageView>(R.id.type_image)
        // Types 1 to 5 pick an icon; any other value leaves the layout's default image.
        when (intTemp) {
            1 -> {
                type?.setImageResource(R.drawable.ic_pdf_small)
            }
            2 -> {
                type?.setImageResource(R.drawable.ic_doc_small)
            }
            3 -> {
                type?.setImageResource(R.drawable.ic_xls_small)
            }
            4 -> {
                type?.setImageResource(R.drawable.ic_ppt_small)
            }
            5 -> {
                type?.setImageResource(R.drawable.ic_txt_small)
            }
        }
        val rename = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_rename)
        val share = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_share)
        val info = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_info)
        val delete = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_delete)
        val removeFromRec = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_remove_rec)
        val gotoPage = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_goto_page)
        val fav = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_fav)
        val print = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_print)
        val googleDrive = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_google_drive)
        val shortcut = mBottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_shortcut)
        // Go-to-page, favourite and print rows are hidden for recent items, even though listeners
        // are still attached below.
        gotoPage?.visibility = View.GONE
        fav?.visibility = View.GONE
        print?.visibility = View.GONE

        val dot = mBottomSheetDialog?.findViewById<TextView>(R.id.dot_tv)
        // The dot stays visible until prefs report that the Google Drive row was pressed.
        dot?.visibility = if (prefs?.isGoogleDrivePressed() == true) View.GONE else View.VISIBLE

        val fileName = mBottomSheetDialog?.findViewById<TextView>(R.id.file_name_tv)

        val fileSize = mBottomSheetDialog?.findViewById<TextView>(R.id.size_tv)

        val date = mBottomSheetDialog?.findViewById<TextView>(R.id.tv_date)

        val file = filteredList[position]
        // The name is used when present, with the title as fallback. Whichever is chosen must be
        // non-null for the !! below.
        var title = file.name
        val size = file.size
        val millisTemp = file.date
        if (title == null) {
            title = filteredList[position].title
        }
        // Cuts at the first dot only when the dot is not the first character. For example,
        // "report.final.pdf" becomes "report", while ".notes" is kept whole.
        if (title!!.indexOf(".") > 0) {
            title = title.substring(0, title.indexOf("."))
        }
        // the stored date is in seconds
        val millis = (millisTemp.toString() + "000").toLong()
        fileName?.text = title
        fileSize?.text = size?.let { AppConstants.formatSize(it.toDouble()) }
        date?.text = SimpleDateFormat("MMM dd,yyyy").format(millis)

        // Rename and delete share one listener class and are told apart by the last argument, 0 or
        // 1. Each listener gets this fragment, the position and the sheet.
        rename?.setOnClickListener(FileDialogClickListener(this, position, mBottomSheetDialog, 0))
        info?.setOnClickListener(FileDetailsClickListener(this, intTemp, position, mBottomSheetDialog, 1))
        delete?.setOnClickListener(FileDialogClickListener(this, position, mBottomSheetDialog, 1))
        removeFromRec?.setOnClickListener(
            ActionClickListener4(
                position,
                0,
                mBottomSheetDialog,
                this@RecentFilesFragment
            )
        )
        gotoPage?.setOnClickListener(ShortcutClickListener(2))
        fav?.setOnClickListener(FragmentClickListener(2))
        print?.setOnClickListener(NoOpClickListener(1))

        share?.setOnClickListener(ShareClickListener(this@RecentFilesFragment, intTemp, position, mBottomSheetDialog, 2))
        googleDrive?.setOnClickListener(FileActionListener(this@RecentFilesFragment, intTemp, position, mBottomSheetDialog, 2))
        shortcut?.setOnClickListener(
            RecentItemClickListener(
                this@RecentFilesFragment,
                position,
                mBottomSheetDialog,
                1
            )
        )

        // Once shown, the sheet is forced to STATE_EXPANDED through Material's design_bottom_sheet
        // view, so every row is visible without dragging.
        mBottomSheetDialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface) {
                val d = dialog as BottomSheetDialog
                val bottomSheetInternal: View? = d.findViewById(R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheetInternal as View).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // Clearing the flag on any dismissal lets the next menu tap open a new sheet.
        mBottomSheetDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialogInterface ->
            isMenuOpening = false
        })
        mBottomSheetDialog?.setCanceledOnTouchOutside(true)
        mBottomSheetDialog?.show()
    }

    /**
     * The crown is only updated after SKUs load, and is then shown to non-premium users. Before
     * that its visibility is left unchanged. Files is shown and every other item is hidden.
     */
    fun showEmptyMenu() {
        if (activity != null) {
            if ((activity as MainActivity?)!!.skusLoaded) {
                menu?.findItem(R.id.crown)?.isVisible = !(activity as MainActivity?)!!.isPremium
            }
        }
        menu?.findItem(R.id.files)?.isVisible = true
        menu?.findItem(R.id.search)?.isVisible = false
        menu?.findItem(R.id.check)?.isVisible = false
        menu?.findItem(R.id.share)?.isVisible = false
        menu?.findItem(R.id.remove)?.isVisible = false
        menu?.findItem(R.id.delete)?.isVisible = false
        menu?.findItem(R.id.select_all)?.isVisible = false
        menu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Leaves only select_all visible, the state used when selection starts or every item is
     * deselected.
     */
    fun hideMenuItemsSelectMode() {
        menu?.findItem(R.id.crown)?.isVisible = false
        menu?.findItem(R.id.files)?.isVisible = false
        menu?.findItem(R.id.search)?.isVisible = false
        menu?.findItem(R.id.check)?.isVisible = false
        menu?.findItem(R.id.share)?.isVisible = false
        menu?.findItem(R.id.remove)?.isVisible = false
        menu?.findItem(R.id.delete)?.isVisible = false
        menu?.findItem(R.id.select_all)?.isVisible = true
        menu?.findItem(R.id.unselect_all)?.isVisible = false
    }

    /**
     * Builds a new non-cancelable dialog each time, so back cannot close it and only code can
     * dismiss it. It also replaces the text and progress fields other code updates.
     */
    fun showProgressDialog(title: String?) {
        val builder = activity?.let { AlertDialog.Builder(it) }
        val customView = layoutInflater.inflate(R.layout.delete_progress_dialog, null)

        builder?.setView(customView)

        percentText = customView.findViewById<TextView>(R.id.per_tv)
        totalText = customView.findViewById<TextView>(R.id.total_tv)
        progressBar = customView.findViewById<ProgressBar>(R.id.sp_progressbar)
        customView.findViewById<TextView>(R.id.delete_tv)!!.text = title
        progressDialog = builder?.create()
        progressDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        progressDialog?.setCancelable(false)
        val w = progressDialog?.window
        val params = w?.attributes
        params?.gravity = Gravity.BOTTOM
        w?.attributes = params
        progressDialog?.show()
    }

    /**
     * Acts only while unselect_all is hidden. It then shows the selection actions and swaps
     * select_all for unselect_all; if unselect_all is already visible, nothing changes. The menu
     * and the item must exist.
     */
    fun toggleSelectAll() {
        if (!menu?.findItem(R.id.unselect_all)?.isVisible!!) {
            menu?.findItem(R.id.crown)?.isVisible = false
            menu?.findItem(R.id.files)?.isVisible = false
            menu?.findItem(R.id.search)?.isVisible = false
            menu?.findItem(R.id.check)?.isVisible = false
            menu?.findItem(R.id.share)?.isVisible = true
            menu?.findItem(R.id.remove)?.isVisible = true
            menu?.findItem(R.id.delete)?.isVisible = true
            menu?.findItem(R.id.select_all)?.isVisible = false
            menu?.findItem(R.id.unselect_all)?.isVisible = true
        }
    }

    /**
     * doInBackground turns each selected, existing file into a content URI off the main thread.
     * onPostExecute then sends all of them in one ACTION_SEND_MULTIPLE chooser on the main thread.
     * uriList belongs to the caller and starts empty.
     */
    inner class ShareFilesTask(val uriList: ArrayList<Uri>, val files: ArrayList<FileItem>) : AsyncTask<Void?, Void?, String?>() {
        override fun doInBackground(vararg params: Void?): String? {
            try {
                for (file in files) {
                    // A null selected value counts as not selected.
                    if (file.selected == true) {
                        val correctFile = File(file.path)
                        if (correctFile.exists()) {
                            val uri = activity?.let {
                                // FileProvider throws IllegalArgumentException for a file outside
                                // its configured paths. The catch sits outside the loop, so such a
                                // file ends URI collection for the rest of the list.
                                FileProvider.getUriForFile(
                                    it,
                                    "com.myfileprovider",
                                    correctFile
                                )
                            }
                            if (uri != null) {
                                uriList.add(uri)
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return "At Do in Background"
        }

        override fun onPostExecute(s: String?) {
            // The intent is sent even when no URI was collected. FLAG_GRANT_READ_URI_PERMISSION
            // lets the receiving app read the shared content URIs.
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uriList)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_files))
            // More than one URI selects the plural message text.
            val sharingString =
                if (uriList.size > 1) getString(R.string.are_shared_by_all) else getString(R.string.shared_by_all)
            intent.putExtra(Intent.EXTRA_TEXT, sharingString)
            startActivity(Intent.createChooser(intent, "Share File"))
            prefs?.disableAppOpen()
            super.onPostExecute(s)
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

    }
}
