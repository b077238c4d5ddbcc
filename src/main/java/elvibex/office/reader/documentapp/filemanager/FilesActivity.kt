/*
 * Shows a list of documents filtered by the integer "fileType" from the launching intent (0 for
 * all files, 1 to 5 for single types), inside a FilesFragment added to fragment_container.
 * onCreate resolves theme colors, colors the toolbar and system bars for the type, and starts a
 * background check of stored purchase records whose result is posted to FilesAdLoader. The toolbar
 * menu drives search, a sort dialog, selection mode, delete and share by calling into the hosted
 * FilesFragment and its adapter. The menu is kept in a field by onCreateOptionsMenu, and several
 * helper methods switch which of its items are visible. applyTheme undoes the search look and
 * restores the type's colors.
 */
package elvibex.office.reader.documentapp.filemanager

import app.callbacks.FilesAdLoader
import app.callbacks.SortDialogApplyListener
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import app.actions.DialogActionListener
import app.ui.BottomBarClickListener
import app.ui.DismissHandler
import app.ui.FilesFragment
import app.ui.FirstRadioTintListener
import app.ui.ActionClickListener5
import app.ui.FileListRefresher
import app.ui.SecondRadioTintListener
import app.ui.ViewOptionClickListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import app.model.FileItem
import app.fileopen.AppPreferences
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import java.io.File

/**
 * Every action here finds the fragment again through supportFragmentManager and checks it with `is
 * FilesFragment`, so nothing breaks if the container holds another fragment or is still empty.
 */
class FilesActivity : BaseActivity() {

    companion object {
        /**
         * Static flag shared through the companion object. onCreate sets it to true, and the
         * search, sort and select actions do nothing while it is false.
         */
        @JvmField var filesScreenReady = false
    }

    /**
     * Chosen type: 0 means all files, and 1 to 5 each select a toolbar title and a color resource
     * in onCreate. Values outside 0 to 5 leave the toolbar uncolored and make updateTitle return
     * without a title.
     */
    var fileType = 0
    var toolbar: Toolbar? = null
    var menu: Menu? = null

    /**
     * For types 1 to 5 this holds a color resource id, which applyTheme resolves again with
     * getColor. For type 0 it holds an already resolved color, which applyTheme's type 0 branch
     * does not read.
     */
    var toolbarColor = 0
    /**
     * Resolved from the card_bg theme attribute. It is used as the toolbar and status bar
     * background while search mode is active.
     */
    var secondaryTextColor = 0
    var primaryTextColor = 0
    var statusBarColor = 0
    var allTabBgColor = 0

    /**
     * While true, applySystemUiFlags returns at once, so onResume leaves the system UI flags as
     * onCreate or applyTheme set them.
     */
    var ignoreSystemUi = true
    /**
     * Same Window as `window`, cached in onCreate so the status bar color and decor flags can be
     * changed later from search and applyTheme.
     */
    var statusBarWindow: Window? = null

    var adPlaceholder: FrameLayout? = null
    var database: DocumentsDataBase? = null
    /**
     * Set by the background thread in onCreate once any stored purchase record has canPurchase
     * false, and then passed to FilesAdLoader.
     */
    var hasUnselectedItems = false
    @JvmField var appSettings: AppPreferences? = null
    /**
     * Guards against opening a second sort dialog on repeated taps. It is set before the dialog is
     * built and cleared here on every path that ends without showing one.
     */
    @JvmField var isSortMenuBusy = false
    @JvmField var analytics: FirebaseAnalytics? = null
    var crossIcon: AppCompatImageView? = null
    var searchEditText: EditText? = null
    @JvmField var shimmerView: ShimmerFrameLayout? = null
    @JvmField var adLayout: RelativeLayout? = null
    @JvmField var adLoading = false
    @JvmField var adLoaded = false

    override fun getLayoutId(): Int {
        return R.layout.activity_files
    }

    override fun initViews() {
        // Creates the shared AppPreferences singleton on first use, so the `!!` on the next line
        // cannot fail.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences(this@FilesActivity)
        }
        appSettings = AppPreferences.instance!!
        // Below API 23 a light status bar icon mode is not available, so the navigation bar takes
        // the theme's status bar background instead.
        if (Build.VERSION.SDK_INT < 23) {
            val statusColor = defineColorFromTheme(R.attr.status_bar_bg_color)
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = statusColor
        }
    }

    /**
     * Deletes depth first. Children go before their directory because File.delete fails on a
     * non-empty directory. Return values are ignored, so a file that cannot be deleted is skipped
     * silently.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            // listFiles returns null when the directory cannot be read, and in that case only the
            // delete of the directory itself is tried.
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursively(child)
                }
            }
        }
        file.delete()
    }

    /**
     * Empties a folder but keeps the folder itself. A missing path or a plain file is left alone.
     */
    fun clearDirectory(folderPath: String) {
        val folder = File(folderPath)
        if (folder.exists() && folder.isDirectory) {
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    deleteRecursively(file)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Singleton database, read below on a worker thread to decide the ad state.
        database = DocumentsDataBase.getInstance(this@FilesActivity)

        isSortMenuBusy = false
        filesScreenReady = true
        adLayout = findViewById(R.id.tp_layout)
        shimmerView = findViewById(R.id.shimmer_view_container)
        crossIcon = findViewById(R.id.cross_icon)
        analytics = FirebaseAnalytics.getInstance(this)
        searchEditText = findViewById(R.id.searchEditText)
        toolbar = findViewById(R.id.my_toolbar)
        shimmerView = findViewById(R.id.shimmer_view_container)
        adPlaceholder = findViewById(R.id.fl_adplaceholder)
        adLayout = findViewById(R.id.layout_ad)

        // The `!!` throws if the intent has no extras at all. A bundle without the key gives
        // getInt's default of 0, which is the all-files view.
        fileType = intent.extras!!.getInt("fileType")

        val filesFragment = FilesFragment()
        // Added without a back stack entry. The home action asks the fragment itself to handle
        // back navigation.
        with(supportFragmentManager.beginTransaction()) {
            add(R.id.fragment_container, filesFragment)
            commit()
        }


        statusBarWindow = this@FilesActivity.window

        // Translucent status must be cleared and system bar background drawing enabled, otherwise
        // the statusBarColor set below has no effect.
        statusBarWindow?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // appSettings is set in initViews. If it is still null here, the comparison with false
        // fails and no light flags are applied, the same as in dark mode.
        if (appSettings?.getDarkMode() == false) {
            when (fileType) {
                0 -> {
                    // All files uses a light themed bar, so dark icons are needed on both bars.
                    // SDK_INT M is API 23, the first level with LIGHT_STATUS_BAR.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                        statusBarWindow?.decorView?.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    }

                }
                else ->{
                    // Colored types keep light status bar icons over the colored bar. From O_MR1
                    // (API 27) only the navigation bar gets dark icons; on API 23 to 26,
                    // SYSTEM_UI_FLAG_VISIBLE (0) clears every flag.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {

                            statusBarWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {

                            statusBarWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                        }
                    }

                }
            }

        }
        defineColorFromTheme(R.attr.toolbar_text_color_secondary)
        // These resolved colors are kept in fields for reuse when search mode starts and
        // applyTheme restores the normal look.
        secondaryTextColor = defineColorFromTheme(R.attr.card_bg)
        defineColorFromTheme(R.attr.toolbar_bg)
        primaryTextColor = defineColorFromTheme(R.attr.toolbar_text_color_primary)
        defineColorFromTheme(R.attr.tab_bar_search_bg)
        statusBarColor = defineColorFromTheme(R.attr.status_bar_bg_color)
        allTabBgColor = defineColorFromTheme(R.attr.all_tab_bg_color)
        // Define app colors and text in toolbar
        when (fileType) {
            0 -> {
                toolbar?.setTitle(R.string.all_files)
                toolbar?.setBackgroundColor(allTabBgColor)
                toolbar?.navigationIcon?.setTint(primaryTextColor)
                toolbar?.setTitleTextColor(primaryTextColor)


                // Below API 23 the status bar icons are always light, so the status bar gets the
                // theme's status bar color rather than the all-tab background, which would make
                // the icons hard to read.
                if (Build.VERSION.SDK_INT < 23) {
                    statusBarWindow?.statusBarColor = statusBarColor
                } else {

                    statusBarWindow?.statusBarColor = allTabBgColor
                }
                // Type 0 stores a resolved color here, unlike the resource ids stored by the other
                // branches.
                toolbarColor = secondaryTextColor

            }
            1 -> {
                toolbar?.setTitle(R.string.pdf_files)
                toolbar?.setBackgroundColor(resources.getColor(R.color.pdf_color))
                toolbar?.navigationIcon?.setTint(Color.WHITE)
                toolbar?.setTitleTextColor(Color.WHITE)


                statusBarWindow?.statusBarColor = ContextCompat.getColor(
                    this@FilesActivity,
                    R.color.pdf_color
                )
                // Stores the resource id rather than a color, so applyTheme can resolve it the
                // same way as onCreate.
                toolbarColor = R.color.pdf_color

            }
            2 -> {
                toolbar?.setTitle(R.string.word_files)
                toolbar?.setBackgroundColor(resources.getColor(R.color.word_color))
                toolbar?.navigationIcon?.setTint(Color.WHITE)
                toolbar?.setTitleTextColor(Color.WHITE)


                statusBarWindow?.statusBarColor = ContextCompat.getColor(
                    this@FilesActivity,
                    R.color.word_color
                )
                toolbarColor = R.color.word_color
            }
            3 -> {
                toolbar?.setTitle(R.string.excel_files)
                toolbar?.setBackgroundColor(resources.getColor(R.color.excel_color))
                toolbar?.navigationIcon?.setTint(Color.WHITE)
                toolbar?.setTitleTextColor(Color.WHITE)


                statusBarWindow?.statusBarColor = ContextCompat.getColor(
                    this@FilesActivity,
                    R.color.excel_color
                )
                toolbarColor = R.color.excel_color
            }
            4 -> {
                toolbar?.setTitle(R.string.ppt_files)
                toolbar?.setBackgroundColor(resources.getColor(R.color.ppt_color))
                toolbar?.navigationIcon?.setTint(Color.WHITE)
                toolbar?.setTitleTextColor(Color.WHITE)


                statusBarWindow?.statusBarColor = ContextCompat.getColor(
                    this@FilesActivity,
                    R.color.ppt_color
                )
                toolbarColor = R.color.ppt_color
            }
            5 -> {
                toolbar?.setTitle(R.string.txt_files)
                toolbar?.setBackgroundColor(resources.getColor(R.color.txt_color))
                toolbar?.navigationIcon?.setTint(Color.WHITE)
                toolbar?.setTitleTextColor(Color.WHITE)


                statusBarWindow?.statusBarColor = ContextCompat.getColor(
                    this@FilesActivity,
                    R.color.txt_color
                )
                toolbarColor = R.color.txt_color
            }
        }

        // Use the toolbar as the action bar
        setSupportActionBar(toolbar)
        // Allow back arrow btn
        val actionBar = supportActionBar
        // Shows the back arrow. Its tap arrives as android.R.id.home in onOptionsItemSelected.
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The purchase table is read on a worker thread to keep database access off the main
        // thread. The loop stops at the first record with canPurchase false. An empty table leaves
        // hasUnselectedItems false. The result is then posted to the UI thread inside
        // FilesAdLoader.
        Thread {
            for (element in database?.getAugmentedSkuDetailsDao()?.getAll()!!) {
                if (!element.canPurchase) {
                    hasUnselectedItems = true
                    break
                }
            }
            runOnUiThread(FilesAdLoader(
                this,
                hasUnselectedItems
            ))
        }.start()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate toolbar menu layout
        menuInflater.inflate(R.menu.files_toolbar_menu_item, menu)
        // Kept so that search, applyTheme and the visibility helpers can change items later. Those
        // methods use `menu?.size()!!` or findItem!! and so need this call to have run first.
        this.menu = menu
        val inflater = menuInflater
        // Icons follow the title color chosen in onCreate: theme text color for all files, white
        // on the colored toolbars. Each item must have an icon, because of icon!!.
        when (fileType) {
            0 -> {
                menu.size().let {
                    for (i in 0 until it) {
                        DrawableCompat.setTint(
                            menu.getItem(i).icon!!,
                            primaryTextColor
                        )
                    }
                }
            }
            else ->{
                menu.size().let {
                    for (i in 0 until it) {
                        DrawableCompat.setTint(
                            menu.getItem(i).icon!!,
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.white
                            )
                        )
                    }
                }
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back arrow: the fragment decides what back means (for example leaving search or
            // selection), and the activity itself is not finished here.
            android.R.id.home -> {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is FilesFragment) {
                    fragment.handleBackPress()
                }
            }
            R.id.search -> {
                analytics?.logEvent("files_screen_search_icon")
                // Search opens only when the fragment reports files. With an empty list the tap is
                // consumed and nothing changes.
                if (filesScreenReady) {
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment is FilesFragment) {
                        if (fragment.hasFiles()) {

                            // Search mode hides the ad area and every menu item and switches the
                            // bars to the card background. applyTheme reverses each of these
                            // changes.
                            adLayout?.visibility = View.GONE
                            searchEditText?.visibility = View.VISIBLE
                            searchEditText?.setText("")
                            searchEditText?.requestFocus()


                            val imm =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(
                                searchEditText,
                                InputMethodManager.SHOW_IMPLICIT
                            )

                            toolbar?.setBackgroundColor(secondaryTextColor)

                            statusBarWindow?.setStatusBarColor(secondaryTextColor)



                            // menu is non-null here because the tap came from an inflated menu,
                            // which onCreateOptionsMenu stored.
                            for (i in 0 until menu?.size()!!) {
                                val mainActionMenu = menu?.getItem(i)
                                mainActionMenu?.isVisible = false
                            }

                            toolbar?.navigationIcon?.setTint(primaryTextColor)

                            // The card background is light in light mode, so the status and
                            // navigation bars get dark icons on API 23 and above, whatever the
                            // file type.
                            if (!appSettings!!.getDarkMode()) {

                                if (android.os.Build.VERSION.SDK_INT
                                    >= android.os.Build.VERSION_CODES.M
                                ) {

                                    statusBarWindow?.decorView?.systemUiVisibility =
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                }
                            }
                            // The adapter uses this flag to tell search filtering apart from the
                            // normal list. applyTheme sets it back to false.
                            fragment.adapter?.isSearchActive = true // Sets search mode to true
                        }
                    }
                }
            }
            R.id.sort -> {
                analytics?.logEvent("files_screen_sort_icon")
                // A tap that arrives while the flag is set is ignored, but it still logs the event
                // and returns true.
                if (!isSortMenuBusy) {
                    isSortMenuBusy = true
                    if (filesScreenReady) {
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment is FilesFragment) {
                            if (fragment.hasFiles()) {

                                val sortDialog = AlertDialog.Builder(this@FilesActivity)
                                val dialogView: View = layoutInflater.inflate(
                                    R.layout.sorting_dialogue,
                                    null
                                )
                                sortDialog.setView(dialogView)
                                val apply = dialogView.findViewById<Button>(R.id.apply_but)!!
                                val nameRB = dialogView.findViewById<RadioButton>(R.id.button1)!!
                                val sizeRB = dialogView.findViewById<RadioButton>(R.id.button2)!!
                                val typeRB = dialogView.findViewById<RadioButton>(R.id.button3)!!
                                val dateRB = dialogView.findViewById<RadioButton>(R.id.button4)!!
                                val ascendingRB = dialogView.findViewById<RadioButton>(R.id.button5)!!
                                val descendingRB = dialogView.findViewById<RadioButton>(R.id.button6)!!

                                // Every option starts in the unselected tint. The code below then
                                // checks and tints only the options that match the stored
                                // preferences, so there is no need to track which ones to reset.
                                nameRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )
                                sizeRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )
                                typeRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )
                                dateRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )
                                ascendingRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )
                                descendingRB.buttonTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                        R.color.bottom_bar_unselected_color
                                    )
                                    )

                                // Order is set first, from getIsAscending. Anything other than
                                // true, including a null appSettings, selects descending.
                                if (appSettings?.getIsAscending() == true) {
                                    ascendingRB.isChecked = true
                                    ascendingRB.buttonTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                            R.color.bottom_bar_selected_color
                                        )
                                        )
                                } else {
                                    descendingRB.isChecked = true
                                    descendingRB.buttonTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                            R.color.bottom_bar_selected_color
                                        )
                                        )
                                }
                                // Field from getSortType. For example, a stored "type" in a PDF
                                // list (fileType 1) shows date plus descending, because type
                                // sorting is disabled outside the all-files view. A null or
                                // unknown value falls back to date with the order chosen above.
                                when (appSettings?.getSortType()) {
                                    "name" -> {
                                        nameRB.isChecked = true
                                        nameRB.buttonTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                R.color.bottom_bar_selected_color
                                            )
                                            )
                                    }
                                    "size" -> {
                                        sizeRB.isChecked = true
                                        sizeRB.buttonTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                R.color.bottom_bar_selected_color
                                            )
                                            )
                                    }
                                    "date" -> {
                                        dateRB.isChecked = true
                                        dateRB.buttonTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                R.color.bottom_bar_selected_color
                                            )
                                            )
                                    }
                                    "type" -> {
                                        if (fileType == 0) {
                                            typeRB.isChecked = true
                                            typeRB.buttonTintList =
                                                ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                    R.color.bottom_bar_selected_color
                                                )
                                                )
                                        } else {
                                            dateRB.isChecked = true
                                            dateRB.buttonTintList =
                                                ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                    R.color.bottom_bar_selected_color
                                                )
                                                )
                                            descendingRB.isChecked = true
                                            descendingRB.buttonTintList =
                                                ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                    R.color.bottom_bar_selected_color
                                                )
                                                )
                                            // Explicitly unchecks ascending, because the order
                                            // block above may have checked it when getIsAscending
                                            // was true.
                                            ascendingRB.isChecked = false
                                            ascendingRB.buttonTintList =
                                                ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                    R.color.bottom_bar_unselected_color
                                                )
                                                )
                                        }
                                    }
                                    else -> {
                                        dateRB.isChecked = true
                                        dateRB.buttonTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                                                R.color.bottom_bar_selected_color
                                            )
                                            )
                                    }
                                }
                                // Sorting by type is only offered for all files
                                if (fileType == 0) {
                                    typeRB.isClickable = true
                                    typeRB.isEnabled = true
                                    typeRB.setTextColor(primaryTextColor)
                                } else {
                                    typeRB.isClickable = false
                                    typeRB.isEnabled = false
                                    typeRB.setTextColor(Color.GRAY)
                                }
                                // Transparent window background so the dialog layout's own shape
                                // shows. Gravity BOTTOM anchors it to the bottom of the screen.
                                val dialog = sortDialog.create()
                                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                                dialog.window?.let {
                                    val layoutParams: ViewGroup.LayoutParams? =
                                        it.attributes
                                    // attributes is declared as WindowManager.LayoutParams, so the
                                    // type check passes, and the assignment back applies the
                                    // changed gravity.
                                    if (layoutParams is WindowManager.LayoutParams) {
                                        layoutParams.gravity = Gravity.BOTTOM
                                    }
                                    it.attributes = layoutParams as WindowManager.LayoutParams?
                                }

                                dialog.show()
                                // Set after show(), which still works because dismissal happens
                                // later. With the dialog shown, isSortMenuBusy is not cleared in
                                // this method.
                                dialog.setOnDismissListener(DismissHandler(1, this))
                                // Each option listener receives the other options in its group and
                                // the activity, so it can change tints when the choice changes.
                                // The apply listener receives every button and the dialog.
                                nameRB.setOnClickListener(
                                    FirstRadioTintListener(
                                        sizeRB,
                                        typeRB,
                                        dateRB,
                                        nameRB,
                                        this,
                                        1
                                    )
                                )
                                sizeRB.setOnClickListener(
                                    SecondRadioTintListener(
                                        nameRB,
                                        typeRB,
                                        dateRB,
                                        sizeRB,
                                        this,
                                        1
                                    )
                                )
                                typeRB.setOnClickListener(
                                    BottomBarClickListener(
                                        sizeRB, nameRB,
                                        dateRB, typeRB, this, 1
                                    )
                                )
                                dateRB.setOnClickListener(
                                    ViewOptionClickListener(
                                        sizeRB, nameRB,
                                        typeRB, dateRB, this, 1
                                    )
                                )
                                ascendingRB.setOnClickListener(
                                    DialogActionListener(
                                        3,
                                        descendingRB,
                                        ascendingRB,
                                        this
                                    )
                                )
                                descendingRB.setOnClickListener(
                                    ActionClickListener5(
                                        ascendingRB,
                                        descendingRB,
                                        this,
                                        1
                                    )
                                )
                                apply.setOnClickListener(
                                    SortDialogApplyListener(
                                        this,
                                        nameRB,
                                        ascendingRB, descendingRB, sizeRB, typeRB, dateRB, dialog
                                    )
                                )
                            } else {
                                // Every path that shows no dialog clears the busy flag, so the
                                // next sort tap can open one.
                                isSortMenuBusy = false
                            }
                        } else {
                            isSortMenuBusy = false
                        }
                    } else {
                        isSortMenuBusy = false
                        // Returns here without reaching the shared `return true` below; the result
                        // is the same.
                        return true
                    }
                }


            }
            R.id.check -> {
                analytics?.logEvent("files_screen_select_icon")
                if (filesScreenReady) {
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment is FilesFragment) {
                        if (fragment.hasFiles()) {
                            // Selection starts with zero chosen items, so the title shows a count
                            // of 0 and only the select-all item is visible.
                            val newTitle =
                                """0 ${getString(R.string.selected)}"""
                            toolbar?.title = newTitle
                            showSelectAllMenuItems()
                            if (fragment.adapter != null) {
                                // Selection mode starts only when the adapter holds at least one
                                // file. notifyDataSetChanged makes every row redraw in its
                                // selection layout. files!! throws if the adapter has no list.
                                if (fragment.adapter!!.files!!.size
                                    > 0
                                ) {

                                    fragment.adapter!!.setSelectionMode(
                                        true
                                    )

                                    fragment.adapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
            R.id.trash -> {
                analytics?.logEvent("files_screen_delete_icon")
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is FilesFragment) {
                    // fragment.scrolled serves as a busy flag: it is set before the worker thread
                    // starts, so repeated trash taps are ignored while it stays true. Clearing it
                    // is left to code outside this method.
                    if (!fragment.scrolled) {

                        fragment.scrolled = true
                        if (fragment.adapter != null) {
                            // FileListRefresher runs on a new thread with mode 0 and does its work
                            // away from the UI thread.
                            Thread(
                                FileListRefresher(
                                    fragment,
                                    0
                                )
                            ).start()
                        }
                    }
                }
            }
            R.id.select_all -> {
                analytics?.logEvent("files_screen_select_all_icon")
                // The menu is switched before the adapter selects every item, which gives share,
                // trash and unselect all.
                toggleSelectionMenuItems()
                val genFrag =
                    (supportFragmentManager.findFragmentById(R.id.fragment_container) as? FilesFragment)
                genFrag?.adapter?.let {
                    (genFrag.adapter)?.selectAll()
                }

            }
            R.id.unselect_all -> {
                analytics?.logEvent("files_screen_unselect_all_icon")

                // After deselecting, only select all stays visible, the same state as entering
                // selection mode.
                showSelectAllMenuItems()
                val genFrag =
                    (supportFragmentManager.findFragmentById(R.id.fragment_container) as? FilesFragment)
                genFrag?.adapter?.let {
                    (genFrag.adapter)?.deselectAll()
                }
            }
            R.id.share -> {
                analytics?.logEvent("files_screen_share_icon")
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is FilesFragment) {
                    // fragment.keyPressed blocks a second share while the first is pending. The
                    // task receives an empty Uri list together with the adapter's file list.
                    if (!fragment.keyPressed) {
                        fragment.keyPressed = true
                        if (fragment.adapter !== null) {
                            val filesPath = ArrayList<Uri>()
                            val tempFiles: ArrayList<FileItem>? = fragment.adapter!!.files
                            if (tempFiles != null) {
                                fragment.ShareFilesTask(filesPath, tempFiles).execute()
                            }
                        }
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item consumes the event. Only unknown ids reach the super call.
        return true

    }


    override fun onResume() {
        super.onResume()
        applySystemUiFlags()
    }

    /**
     * When enabled, it hides the navigation bar in sticky immersive mode. A light status bar is
     * added only in light mode, on API 23 and above, and for the all-files view. Below API 23 both
     * bars get the theme's status bar color.
     */
    fun applySystemUiFlags() {
        if (ignoreSystemUi) return

        val window = window
        val decorView = window?.decorView
        val darkMode = appSettings?.getDarkMode() ?: false
        val defaultFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val lightStatusBar =
            if (!darkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fileType == 0) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or defaultFlags
            } else {
                defaultFlags
            }

        decorView?.systemUiVisibility = lightStatusBar

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // With resolveRefs true, data holds the final color value even when the attribute
            // points to a color resource.
            val statusBarColor = TypedValue().apply {
                theme.resolveAttribute(R.attr.status_bar_bg_color, this, true)
            }.data

            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor.let {
                    this.statusBarColor = it
                    navigationBarColor = it
                }
            }
        }
    }

    fun updateTitle() {
        // Maps fileType back to the same titles onCreate uses, for example after selection mode
        // has replaced the title with a count. Unknown types leave the title as it is.
        val resourceId = when (fileType) {
            0 -> R.string.all_files
            1 -> R.string.pdf_files
            2 -> R.string.word_files
            3 -> R.string.excel_files
            4 -> R.string.ppt_files
            5 -> R.string.txt_files
            else -> return
        }
        toolbar?.setTitle(resourceId) ?: return
    }

    /**
     * Reads a color attribute from the current theme. It resolves references, so data is the final
     * ARGB value; an attribute missing from the theme gives an empty TypedValue whose data is 0.
     */
    private fun defineColorFromTheme(attr: Int): Int {
        val typedValue = TypedValue()
        val theme = this.theme
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }


    /**
     * Restores the normal, non-search look: it shows the ad area again, recolors toolbar, status
     * bar and icons per type, resets the menu, hides the keyboard and search box, resets system UI
     * flags, and turns off the adapter's search flag. menu must already exist, because size()!!
     * throws otherwise.
     */
    fun applyTheme() {
        adLayout?.visibility = View.VISIBLE
        if (fileType == 0) {
            toolbar?.setBackgroundColor(allTabBgColor)

            // Same API 23 split as in onCreate, because status bar icons cannot be dark below that
            // level.
            if (Build.VERSION.SDK_INT < 23) {
                statusBarWindow?.statusBarColor = statusBarColor
            } else {

                statusBarWindow?.setStatusBarColor(allTabBgColor)
            }
            toolbar?.navigationIcon?.setTint(primaryTextColor)
            toolbar?.setTitleTextColor(primaryTextColor)
            for (i in 0 until menu?.size()!!) {
                val item = menu!!.getItem(i)
                DrawableCompat.setTint(item.icon!!, primaryTextColor)
            }
        } else {
            // toolbarColor is a color resource id for types 1 to 5, so it is resolved again here
            // and on the status bar.
            toolbar?.setBackgroundColor(resources.getColor(toolbarColor))

            statusBarWindow?.setStatusBarColor(
                ContextCompat.getColor(
                    this@FilesActivity,
                    toolbarColor
                )
            )
            toolbar?.navigationIcon?.setTint(Color.WHITE)
            toolbar?.setTitleTextColor(Color.WHITE)
            for (i in 0 until menu?.size()!!) {
                val item = menu!!.getItem(i)


                DrawableCompat.setTint(
                    item.icon!!,
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.white
                    )
                )
            }
        }

        // Leaving search always returns to the default items, even if selection items were visible
        // before.
        showDefaultMenuItems()

        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // Hide keyboard
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            ) // Used as the second argument of hideSoftInputFromWindow() to indicate it will unconditionally hide the input method when called.
        }

        // Hide search box and cross icon and reset text
        searchEditText?.setText("")
        searchEditText?.visibility = View.GONE
        crossIcon?.visibility = View.GONE
        // cross_word is looked up on each call rather than kept in a field. Null is tolerated when
        // the view does not exist in the layout.
        findViewById<View>(R.id.cross_word)?.visibility = View.GONE

        // Repeats the light/dark flag choice from onCreate, because search mode replaced it with
        // the card-background flags.
        if (!appSettings!!.getDarkMode()) {
            // Set status bar and navigation bar UI mode depending on background color
            if (fileType == 0) {

                if (android.os.Build.VERSION.SDK_INT
                    >= android.os.Build.VERSION_CODES.M
                ) {

                    statusBarWindow?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT
                    >= android.os.Build.VERSION_CODES.M
                ) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {

                        statusBarWindow?.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {

                        statusBarWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    }
                }
            }
        }

        // Notify the fragment that search is done
        if (fragment is FilesFragment) {
            fragment.adapter?.isSearchActive = false
        }
    }

    fun toggleSelectionMenuItems() {
        // Acts only when unselect all is hidden, so a second call in the all-selected state
        // changes nothing. findItem!! throws if the menu has no such item or was never created.
        if (menu?.findItem(R.id.unselect_all)!!.isVisible == false) {
            menu?.let {
                // Everything is selected: offer unselect all instead of select all
                it.findItem(R.id.search)?.isVisible = false
                it.findItem(R.id.sort)?.isVisible = false
                it.findItem(R.id.check)?.isVisible = false
                it.findItem(R.id.share)?.isVisible = true
                it.findItem(R.id.trash)?.isVisible = true
                it.findItem(R.id.select_all)?.isVisible = false
                it.findItem(R.id.unselect_all)?.isVisible = true
            }
        }
    }

    /**
     * Normal browsing state: search, sort and select are visible; share, trash and the select
     * toggles are hidden. Nothing happens before the menu is created.
     */
    fun showDefaultMenuItems() {
        menu?.let {
            // Reset default state for menu items
            it.findItem(R.id.search)?.isVisible = true
            it.findItem(R.id.sort)?.isVisible = true
            it.findItem(R.id.check)?.isVisible = true
            it.findItem(R.id.share)?.isVisible = false
            it.findItem(R.id.trash)?.isVisible = false
            it.findItem(R.id.select_all)?.isVisible = false
            it.findItem(R.id.unselect_all)?.isVisible = false
        }
    }

    /**
     * State with some items chosen: share and trash act on them, and select all remains available.
     */
    fun showSelectionMenuItems() {
        menu?.let {
            // Adjust menu item visibility
            it.findItem(R.id.search)?.isVisible = false
            it.findItem(R.id.sort)?.isVisible = false
            it.findItem(R.id.check)?.isVisible = false
            it.findItem(R.id.share)?.isVisible = true
            it.findItem(R.id.trash)?.isVisible = true
            it.findItem(R.id.select_all)?.isVisible = true
            it.findItem(R.id.unselect_all)?.isVisible = false
        }
    }

    /**
     * Selection state with nothing chosen: only select all is offered, because share and trash
     * would have no files to act on.
     */
    fun showSelectAllMenuItems() {
        menu?.let {
            // Adjust menu item visibility
            it.findItem(R.id.search)?.isVisible = false
            it.findItem(R.id.sort)?.isVisible = false
            it.findItem(R.id.check)?.isVisible = false
            it.findItem(R.id.share)?.isVisible = false
            it.findItem(R.id.trash)?.isVisible = false
            it.findItem(R.id.select_all)?.isVisible = true
            it.findItem(R.id.unselect_all)?.isVisible = false
        }
    }
}
