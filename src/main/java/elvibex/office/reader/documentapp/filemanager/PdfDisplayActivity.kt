/*
 * Shows a PDF with the MuPDF reader view and surrounds it with a sliding toolbar, an annotation
 * bar, text search, a bottom sheet of file actions, sharing, printing and a storage permission
 * flow. onCreate decides where the document comes from: an external_uri extra, a VIEW or SEND
 * intent, an isOtherStorage launch, or a FileItem from the app's own list, whose visit is first
 * written to the database on a worker thread. The intent-based paths set filePath and call
 * loadDocument, which builds or reuses the MuPDFCore and then calls setupReader to wire the reader
 * listener, page adapter, search task and search box. The shared fields viewMode, toolbarVisible,
 * documentItem and core steer the listeners and lifecycle callbacks, and most toolbar work does
 * nothing until core exists.
 */
package elvibex.office.reader.documentapp.filemanager

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import app.ui.ActionClickListener4
import app.callbacks.BottomSheetClickListener
import app.callbacks.BottomSheetFavoriteListener
import app.callbacks.DeferredActionRunnable
import app.callbacks.DialogShowListener
import app.callbacks.EditorActionHandler
import app.callbacks.EnterKeyListener
import app.callbacks.FocusHandler
import app.callbacks.PdfAnnotationClickListener
import app.callbacks.PdfDialogClickListener
import app.callbacks.PdfDialogDismissListener
import app.callbacks.PdfEditClickListener
import app.callbacks.PdfMenuItemClickHandler
import app.callbacks.PdfMenuStateUpdater
import app.callbacks.PdfPageLoadThread
import app.callbacks.PdfToolbarClickListener
import app.callbacks.PdfToolbarClickListener2
import app.ui.ActionRunnable4
import app.callbacks.PdfViewerClickListener
import app.callbacks.SaveClickListener
import app.callbacks.MultiTaskRunnable2
import androidx.core.content.ContextCompat
import app.recent.BookmarkRecord
import app.recent.FileDao
import app.recent.FileRecord
import app.recent.RecentFilesDao
import app.ui.ActionClickListener2
import app.ui.ActionRunnable2
import app.ui.CompatUtils
import app.ui.MenuActionClickListener
import app.callbacks.PdfSheetClickListener
import app.ui.ShortcutClickListener
import app.callbacks.TaskRunnable
import app.model.FileItem
import androidx.core.app.ActivityCompat
import printing.DocumentPrintAdapter
import tutorial.TutorialHelper
import tutorial.TutorialStep
import tutorial.TutorialToolbarStep
import app.fileopen.AppPreferences
import app.fileopen.AppConstants

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.artifex.mupdfdemo.Hit
import com.artifex.mupdfdemo.MuPDFCore
import com.artifex.mupdfdemo.MuPDFPageAdapter
import com.artifex.mupdfdemo.MuPDFReaderView2
import com.artifex.mupdfdemo.MuPDFReaderViewListener
import com.artifex.mupdfdemo.MuPDFView
import com.artifex.mupdfdemo.SearchTask
import com.artifex.mupdfdemo.SearchTaskResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import kotlin.math.sqrt

class PdfDisplayActivity : BaseActivity() {

    @JvmField var toolbar: Toolbar? = null
    @JvmField var readerView: MuPDFReaderView2? = null
    @JvmField var core: MuPDFCore? = null
    @JvmField var fileName: String? = null
    @JvmField var searchEditText: EditText? = null
    @JvmField var imgButtonsLayout: RelativeLayout? = null
    var searchBackButton: AppCompatImageView? = null
    var searchForwardButton: AppCompatImageView? = null
    @JvmField var searchBar: RelativeLayout? = null
    var searchTask: SearchTask? = null
    /**
     * Request code matched in onActivityResult; when that result arrives, any resolution held in
     * proofResolution is passed to core.endProof and then cleared.
     */
    @JvmField val proofRequestCode = 3
    /**
     * Gates the print menu action and the annotation bar animation in showToolbars; both onCreate
     * and loadDocument set it to true.
     */
    @JvmField var canPrint = false
    var rotateButton: AppCompatImageView? = null
    @JvmField var progressBar: ProgressBar? = null
    /**
     * Held until onActivityResult sees proofRequestCode, then handed to core.endProof and reset to
     * null so a second result does not end the proof twice.
     */
    @JvmField var proofResolution: String? = null
    var dotText: TextView? = null
    /**
     * Read once in onCreate from the system display metrics and reused unchanged by
     * onConfigurationChanged when the reader is refreshed.
     */
    @JvmField var screenWidth = 0f
    @JvmField var screenHeight = 0f
    /**
     * Gates the rotate menu action and whether onResume registers the shake listener; onCreate
     * starts it as false.
     */
    @JvmField var rotationEnabled = false
    /**
     * A constant 1, so the bottom sheet always takes its PDF icon branch and the info listener
     * always receives type 1.
     */
    val fileTypeCode = 1
    @JvmField var filePath: String? = null
    @JvmField var analytics: FirebaseAnalytics? = null

    /**
     * Records which of showToolbars or hideToolbars last took effect; each of them only animates
     * when this flag shows the opposite state, so repeated calls do not restart the slide.
     */
    var toolbarVisible = false
    /**
     * Values set in this class: 2 while the search box is active, 4 after an annotation is hit, 5
     * after resetToViewing or after the tap that leaves the annotation state, and 1 after search
     * closes or a proof result returns.
     */
    @JvmField var viewMode = 1
    @JvmField var editMode = 0
    @JvmField var firstLayout: RelativeLayout? = null
    @JvmField var secondLayout: RelativeLayout? = null
    @JvmField var thirdLayout: RelativeLayout? = null
    @JvmField var fourthLayout: RelativeLayout? = null
    var fifthLayout: RelativeLayout? = null
    var closeIcon: AppCompatImageView? = null
    var doneIcon: AppCompatImageView? = null
    @JvmField var annoLayout: LinearLayout? = null
    @JvmField var subAnnoLayout: RelativeLayout? = null
    @JvmField var pageView: TextView? = null
    @JvmField var annoText: TextView? = null
    var deleteLayout: RelativeLayout? = null
    var doIcon: AppCompatImageView? = null
    var clIcon: AppCompatImageView? = null
    var crossIcon: AppCompatImageView? = null


    @JvmField var sensorManager: SensorManager? = null
    @JvmField var accelerometer: Sensor? = null
    @JvmField var sensorListener: SensorEventListener? = null
    val permissionRequestCode = 324
    var permissionRationaleDialog: AlertDialog? = null
    @JvmField var optionsMenu: Menu? = null
    /**
     * Set when the overflow bottom sheet is built; while it is true, further taps on the overflow
     * item build no second sheet.
     */
    @JvmField var menuOpen = false
    /**
     * Blocks a second share chooser while one is pending; onResume clears it, so returning from
     * the chooser allows sharing again.
     */
    var shareInProgress = false
    /**
     * Non-null only when the activity is launched with a FileItem from the app's list; it selects
     * the menu layout, the database updates, the onStop work and the result returned on back.
     */
    @JvmField var documentItem: FileItem? = null
    /**
     * Flipped once to true by onWindowFocusChanged when the activity first gains focus for a VIEW
     * or SEND intent.
     */
    var launchedFromIntent = false
    /**
     * Starts as true, so applySystemUi returns at once while it keeps that value.
     */
    var uiSetupDone = true
    /**
     * The intent the document is read from; onNewIntent replaces it, so openIntentFile always
     * reads the latest one.
     */
    @JvmField var launchIntent: Intent? = null
    @JvmField var permissionDenyDialog: AlertDialog? = null
    /**
     * Set in onCreate and written into the favourites and recent tables as the viewed time, and
     * passed to the favourite toggle in the bottom sheet.
     */
    var startTime: Long = 0
    @JvmField var darkMode = false
    @JvmField var horizontalSwipe = false
    /**
     * Filled from the platform dimens status_bar_height and navigation_bar_height when they exist,
     * otherwise left at 0, and passed to readerView.refresh on configuration changes.
     */
    @JvmField var statusBarHeight = 0
    @JvmField var navigationBarHeight = 0
    @JvmField var passwordDialog: AlertDialog? = null
    @JvmField var database: DocumentsDataBase? = null
    /**
     * The base context captured in attachBaseContext; the print action fetches PrintManager from
     * it.
     */
    var viewerContext: Context? = null
    /**
     * True only for isOtherStorage launches; while set, every path that would show the annotation
     * bar leaves it hidden.
     */
    @JvmField var fromOtherStorage = false
    /**
     * Copied from the launch intent, with -1 when absent, and sent back in the result on back
     * press or delete so the caller can locate the item.
     */
    @JvmField var positionOfItem: Int = 0
    @JvmField var searchPositionOfItem: Int = 0


    lateinit var preferences: AppPreferences

    /**
     * Returns viewMode to 1; the view argument is not read.
     */
    fun OnCancelMoreButtonClick(view: View) {
        viewMode = 1
    }

    /**
     * Puts viewMode at 5, the same value resetToViewing leaves behind.
     */
    fun OnMoreButtonClick(view: View) {
        viewMode = 5
    }

    /**
     * Builds a popup of output resolutions for proofing; each numeric item's id equals its label,
     * so the chosen number reaches PdfMenuItemClickHandler as the item id, and item 1 is a header
     * row.
     */
    fun OnProofButtonClick(v: View) {
        val menu = PopupMenu(this, v)
        menu.menu.add(0, 1, 0, "Select a resolution:")
        menu.menu.add(0, 72, 0, "72")
        menu.menu.add(0, 96, 0, "96")
        menu.menu.add(0, 150, 0, "150")
        menu.menu.add(0, 300, 0, "300")
        menu.menu.add(0, 600, 0, "600")
        menu.menu.add(0, 1200, 0, "1200")
        menu.menu.add(0, 2400, 0, "2400")
        val titleItem = menu.menu.getItem(0)
        titleItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        titleItem.actionView = View(v.context)
        // Both callbacks return false, which tells the menu not to expand or collapse the header's
        // empty action view, so tapping the header does not open it.
        titleItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return false
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return false
            }
        })
        menu.setOnMenuItemClickListener(PdfMenuItemClickHandler(this))
        menu.show()
    }

    /**
     * Keeps the incoming base context before the superclass wraps it, so printing can use it
     * later.
     */
    override fun attachBaseContext(newBase: Context) {
        viewerContext = newBase
        super.attachBaseContext(newBase)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pdf_display
    }

    /**
     * Only below Android M does this recolour the status and navigation bars from the theme
     * attribute; newer levels get their bar colours in onCreate.
     */
    override fun initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val value = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, value, true)
            val color = value.data
            val window: Window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            window.navigationBarColor = color
        }
    }

    /**
     * Clears selection and any unfinished drawing on the page being shown, then puts the reader
     * back into viewing mode; the cast requires that a page view is currently displayed.
     */
    fun resetToViewing() {
        val displayedView = readerView?.displayedView as MuPDFView
        displayedView.deselectText()
        displayedView.cancelDraw()
        readerView?.mode = MuPDFReaderView2.Mode.Viewing
        viewMode = 5
    }

    /**
     * On Android R and later only all-files access counts, as reported by
     * CompatUtils.isExternalStorageManager; on older levels both the read and the write storage
     * permission must be granted, so one of them alone gives false.
     */
    fun hasStoragePermission(): Boolean {
        val readStorage: Int
        val writeStorage: Int
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CompatUtils.isExternalStorageManager()
        } else {
            readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            (readStorage == PackageManager.PERMISSION_GRANTED)
                    &&
                    (writeStorage == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Loads a file only for VIEW and SEND intents; the location comes from the file_uri extra, and
     * realPath overrides it only when storage permission is granted, otherwise the URI path is
     * used as filePath.
     */
    fun openIntentFile(savedInstanceState: Bundle?) {
        if (launchIntent != null) {
            if (launchIntent?.action == Intent.ACTION_VIEW || launchIntent?.action == Intent.ACTION_SEND) {
                // The analytics event is logged, but loading still continues without permission,
                // just without the realPath override or the annotation bar.
                if (!hasStoragePermission()) {
                    analytics?.logEvent("viewer_screen_without_permission", null)
                }
                val uri = launchIntent?.getParcelableExtra<Uri>("file_uri")
                val realPath = launchIntent?.getStringExtra("realPath")
                // A missing URI or a URI without a path skips loading entirely, leaving the screen
                // empty with no error dialog.
                uri?.path?.let {
                    filePath = it
                    if (hasStoragePermission()) {
                        if (realPath != null) {
                            filePath = realPath
                        }
                        if (!fromOtherStorage) {
                            annoLayout?.visibility = View.VISIBLE
                        }
                    }
                    // Starts at page 0 and passes the saved state so a retained core or saved file
                    // name can be reused.
                    loadDocument(0, savedInstanceState)
                }
            }
        }
    }

    /**
     * Builds the MuPDFCore for filePath, reusing one retained across a configuration change when
     * available, then hands over to setupReader; noStorage is passed on as the starting page
     * index. It returns early, without setupReader, when a password is needed or the document
     * cannot be read.
     */
    fun loadDocument(noStorage: Int, savedInstanceState: Bundle?) {
        canPrint = true
        val file = filePath?.let { File(it) }
        var name = file?.name
        // For "report.final.pdf" the first dot is at index 6, so everything before the last dot is
        // kept, giving "report.final"; a name whose only dot is at index 0, such as ".notes",
        // keeps its whole text.
        val indexOf = name?.indexOf(".")
        if (indexOf!! > 0) {
            name = name!!.substring(0, name.lastIndexOf("."))
        }
        // Keeps what follows the last ampersand when one exists and is not the final character:
        // "123&report" becomes "report", while "report&" stays unchanged.
        if (name!!.lastIndexOf("&") != -1 && name.lastIndexOf("&") < (name.length - 1)) {
            name = name.substring(name.lastIndexOf("&") + 1)
        }
        // The trimmed display name goes to ActionRunnable2 on the UI thread, since this method can
        // also run from the permission callbacks.
        runOnUiThread(ActionRunnable2(4, this, name))
        if (core == null) {
            // lastNonConfigurationInstance yields a core only if one was retained across a
            // configuration change; otherwise the cast gives null and the core is built below.
            core = lastNonConfigurationInstance as? MuPDFCore
            if (savedInstanceState != null && savedInstanceState.containsKey("FileName")) {
                fileName = savedInstanceState.getString("FileName")
            }
        }
        if (core == null) {
            val intent: Intent = intent
            // The file_uri extra is used only when it is a content URI whose path equals filePath;
            // if realPath replaced filePath the paths differ, and a file URI built from filePath
            // is used instead.
            var uriFromCore = launchIntent?.getParcelableExtra<Uri>("file_uri")?.takeIf { it.scheme == "content" && it.path == filePath } ?: Uri.fromFile(file)
            println("xvb: $uriFromCore")
            var buffer: ByteArray? = null
            var alertText: String? = null
            // Content URIs are read fully into memory through the content resolver, because
            // MuPDFCore is then built from the byte array instead of from a path.
            if (uriFromCore.toString().startsWith("content://")) {
                try {
                    println("xvb: first executed")
                    val `is` = contentResolver.openInputStream(uriFromCore)
                    val bufferStream = ByteArrayOutputStream()
                    // Reads in 16384-byte chunks and appends each chunk's actual byte count, so a
                    // 40000-byte file is copied as 16384 + 16384 + 7232 bytes.
                    val data = ByteArray(16384)
                    var nRead: Int
                    while (`is`?.read(data, 0, data.size).also { nRead = it!! } != -1) {
                        bufferStream.write(data, 0, nRead)
                    }
                    bufferStream.flush()
                    buffer = bufferStream.toByteArray()
                    `is`?.close()
                } catch (e: OutOfMemoryError) {
                    // out of memory
                    alertText = e.toString()
                } catch (e: Exception) {
                    println("xvb: sec executed")
                    // Fall back to the file path stored by the content provider
                    try {
                        // When the stream cannot be opened, the provider's _data column is asked
                        // for a path; a non-null value replaces uriFromCore so the path-based
                        // constructor below opens it.
                        val cursor =
                            contentResolver.query(uriFromCore, arrayOf("_data"), null, null, null)
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                val str = cursor.getString(0)
                                if (str == null) {
                                    alertText = "Couldn't parse data in intent"
                                } else {
                                    uriFromCore = Uri.parse(str)
                                }
                            }
                        }
                    } catch (ignore: Exception) {
                        alertText = ignore.toString()
                    }
                }
                // Any error collected in the content branch shows the error dialog and stops here,
                // before a core is built.
                if (alertText != null) {
                    showErrorDialog(alertText)
                    return
                }

            }
            // A buffered document is opened from memory with the MIME type of the activity's own
            // intent, while everything else is opened from a decoded path.
            if (buffer != null) {
                core = try {
                    MuPDFCore(this, buffer, intent.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                // The decoded path also gives fileName, the key onPause uses for the saved page:
                // "/storage/docs/a%20b.pdf" decodes to "/storage/docs/a b.pdf", and fileName
                // becomes "a b.pdf".
                val uriF = Uri.decode(uriFromCore.encodedPath) ?: uriFromCore.toString()
                val idx = uriF.lastIndexOf('/')
                fileName = if (idx == -1) uriF else uriF.substring(idx + 1)
                core = try {
                    MuPDFCore(this, uriF)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } catch (e1: OutOfMemoryError) {
                    // out of memory is not an Exception, so we catch it separately.
                    e1.printStackTrace()
                    null
                }

            }
            // Clears the shared search result so highlights found in an earlier document are not
            // drawn on this one.
            SearchTaskResult.set(null)
            // A password-protected document gets a bottom-anchored, non-cancellable dialog; the
            // method then returns, so setupReader is not called here and must follow from the OK
            // button's listener.
            if (core?.needsPassword() == true) {
                val builder = AlertDialog.Builder(this)
                val inflater: LayoutInflater = layoutInflater
                val contactView: View = inflater.inflate(R.layout.dialog_password, null)
                builder.setView(contactView)
                val editText = contactView.findViewById<EditText>(R.id.edit_text)
                val okBtn = contactView.findViewById<Button>(R.id.ok_but)
                val cancelBtn = contactView.findViewById<Button>(R.id.cancel_but)
                passwordDialog = builder.create()
                passwordDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val wmlp: WindowManager.LayoutParams? = passwordDialog?.window?.attributes
                wmlp?.gravity = Gravity.BOTTOM
                passwordDialog?.window?.attributes = wmlp
                passwordDialog?.setCancelable(false)
                // FocusHandler is attached before requestFocus so it already sees the focus change
                // that the request causes.
                editText?.onFocusChangeListener = FocusHandler(1, this)
                editText?.requestFocus()
                passwordDialog?.show()
                // The OK listener receives the password field and the starting page noStorage,
                // everything it needs to continue once the password is entered.
                okBtn?.setOnClickListener(
                    ActionClickListener2(
                        editText,
                        this, noStorage
                    )
                )
                cancelBtn?.setOnClickListener(PdfAnnotationClickListener(this, 4))
                return
            } else {
                // A document that opens but reports zero pages is dropped, so it falls into the
                // cannot-open error below.
                if (core?.countPages() == 0) {
                    core = null
                }
            }
        }
        // Reached with a null core when either constructor threw or the page count was zero.
        if (core == null) {
            showErrorDialog(getString(R.string._cannot_open_document))
            return
        }
        // The starting page index is noStorage; isFromNotification is false on this path, so
        // annotation hits and page changes behave normally.
        setupReader(noStorage, false)
    }

    /**
     * Shows a bottom-anchored error dialog that cannot be cancelled by back or outside touch; only
     * its button, handled by MenuActionClickListener, closes it.
     */
    fun showErrorDialog(alertText: String) {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val contactView: View = inflater.inflate(R.layout.dialog_error, null)
        builder.setView(contactView)
        val okBtn = contactView.findViewById<Button>(R.id.delete_but)
        val messageTV = contactView.findViewById<TextView>(R.id.sub_delete_tv)
        messageTV?.text = alertText
        val dialog: AlertDialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wmlp: WindowManager.LayoutParams? = dialog.window?.attributes

        wmlp?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = wmlp
        dialog.show()
        okBtn?.setOnClickListener(MenuActionClickListener(this, dialog))
        dialog.setCancelable(false)
    }

    /**
     * Wires the reader to the loaded core: listener, page adapter, starting page, search task,
     * search box and its buttons, and finally a background text check of the first page shown. The
     * savedInstanceState parameter is used as a page index, and it requires a non-null core.
     */
    fun setupReader(savedInstanceState: Int, isFromNotification: Boolean) {
        readerView?.setListener(object : MuPDFReaderViewListener {
            override fun onChangePage() {

            }

            // Toggles between immersive full screen and the shown toolbars, but only while the
            // search bar is hidden.
            override fun onTapMainDocArea() {
                // After an annotation was selected, the first tap only leaves that state, by
                // moving viewMode to 5, and keeps the toolbars as they are.
                if (viewMode == 4) {
                    viewMode = 5
                    return
                }
                if (searchBar?.visibility != View.VISIBLE) {
                    if (toolbarVisible) {
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        hideToolbars()
                    } else {

                        var flags: Int

                        // Dark mode uses no light-bar flags; below Android M no light flags are
                        // applied; from O_MR1 both status and navigation icons are drawn dark; in
                        // between, only the status bar icons are.
                        if (preferences.isDarkMode) {
                            flags = 0
                            window?.decorView?.systemUiVisibility = flags
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            window.decorView.systemUiVisibility = 0
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            flags =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            window?.decorView?.systemUiVisibility = flags
                        } else {
                            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            window?.decorView?.systemUiVisibility = flags
                        }
                        showToolbars()
                        applySystemUi()
                    }
                }
            }

            // Any scroll or fling hides the delete bar and drops the annotation selection on the
            // page being shown.
            override fun onDocMotion() {
                deleteLayout?.visibility = View.GONE
                val pageView: MuPDFView? = readerView?.displayedView as? MuPDFView
                pageView?.deselectAnnotation()

            }

            // Hits are ignored without storage permission and, when isFromNotification is set, on
            // every path.
            override fun onHit(item: Hit) {
                if ((hasStoragePermission())) {
                    if (isFromNotification) {
                        return
                    }
                    // An annotation hit shows the toolbars, sets light or dark bar icons, puts
                    // viewMode at 4 and shows the delete bar, except for isOtherStorage documents,
                    // which get none of this; either way the method returns early.
                    if (item == Hit.Annotation) {
                        if (!fromOtherStorage) {
                            showToolbars()
                            var flags: Int
                            if (preferences.isDarkMode) {
                                flags = 0
                                window?.decorView?.systemUiVisibility = flags
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    flags =
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                    window?.decorView?.systemUiVisibility = flags
                                } else {
                                    flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    window?.decorView?.systemUiVisibility = flags
                                }
                            } else {
                                flags = 0
                                window?.decorView?.systemUiVisibility = flags
                            }
                            viewMode = 4
                            deleteLayout?.visibility = View.VISIBLE
                        }
                        return
                    }
                    // For other hits, viewMode 3 moves to 4; any other mode drops the annotation
                    // selection and hides the delete bar.
                    val pageView: MuPDFView = readerView?.displayedView as MuPDFView
                    if (viewMode == 3) {
                        viewMode = 4
                    } else {
                        pageView.deselectAnnotation()
                        deleteLayout?.visibility = View.GONE
                    }
                }
            }

            // Updates the page label as one-based page over total, so index 2 of 10 pages shows "3
            // / 10"; nothing happens while core is null.
            override fun onMoveToChild(newPage: Int) {
                core?.let {
                    if (pageView != null) {
                        pageView?.text = String.format("%d / %d", newPage + 1, core?.countPages())
                    }
                    if (!isFromNotification) {
                        // Outside notification launches, the page index goes to ActionRunnable4 on
                        // a new thread; notification launches hide the search item and the
                        // annotation bar instead.
                        Thread(ActionRunnable4(newPage, 1, this@PdfDisplayActivity)).start()
                    } else {
                        optionsMenu?.findItem(R.id.search)?.isVisible = false
                        annoLayout?.visibility = View.GONE
                    }
                } ?: return

            }
        })

        readerView?.adapter = MuPDFPageAdapter(this, core)
        // An out-of-range start page falls back to 0: with 10 pages, 12 opens at index 0 and 4
        // opens at index 4.
        if (savedInstanceState < core!!.countPages()) {
            readerView?.displayedViewIndex = savedInstanceState
        } else {
            readerView?.displayedViewIndex = 0
        }
        // Each match is saved as the shared search result, the reader jumps to its page and
        // resetupChildren redraws the pages so the highlight appears.
        searchTask = object : SearchTask(this@PdfDisplayActivity, core) {
            override fun onTextFound(result: SearchTaskResult) {
                // Ask the ReaderView to move to the resulting page
                SearchTaskResult.set(result)
                readerView?.displayedViewIndex = result.pageNumber
                readerView?.resetupChildren()
            }
        }

        // The previous and next buttons stay hidden until the search box holds text.
        imgButtonsLayout?.setVisibility(View.GONE)
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Shows the navigation and clear buttons while text is present; the old result is
            // dropped only when the box text differs from the text that result was found for, so
            // re-typing the same word keeps its highlight.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    imgButtonsLayout?.setVisibility(View.VISIBLE)
                    crossIcon?.visibility = View.VISIBLE
                } else {
                    imgButtonsLayout?.setVisibility(View.GONE)
                    crossIcon?.visibility = View.GONE
                }
                // Remove any previous search results
                if (SearchTaskResult.get() != null && searchEditText?.text.toString() != SearchTaskResult.get().txt) {
                    SearchTaskResult.set(null)
                    readerView?.resetupChildren()
                }
            }
        })
        // Both the editor action and the Enter key go to helper classes built with this activity,
        // which gives them access to searchDocument.
        searchEditText?.setOnEditorActionListener(EditorActionHandler(this))
        searchEditText?.setOnKeyListener(EnterKeyListener(this))
        searchBackButton?.setOnClickListener(PdfEditClickListener(this, 4))
        searchForwardButton?.setOnClickListener(PdfViewerClickListener(this, 4))
        // Checks off the UI thread whether the starting page has text, using the same out-of-range
        // fallback to page 0 as above, then posts one of two runnables depending on the answer.
        object : Thread() {
            override fun run() {
                runOnUiThread(TaskRunnable(1, this@PdfDisplayActivity))
                val hasText = if (savedInstanceState < core!!.countPages()) {
                    pageHasText(savedInstanceState)
                } else {
                    pageHasText(0)
                }
                runOnUiThread(
                    if (hasText) {
                        DeferredActionRunnable(0, this@PdfDisplayActivity)
                    } else {
                        PdfMenuStateUpdater(this@PdfDisplayActivity, 2)
                    }
                )
            }
        }.start()
    }

    /**
     * Measures the screen and system bars, binds views, styles the toolbar and bars, then branches
     * on the launch intent to find the document before attaching click listeners and the shake
     * sensor listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        screenHeight = Resources.getSystem().displayMetrics.heightPixels.toFloat()
        // getIdentifier returns 0 when the platform has no such dimen, and the height then stays
        // 0.
        val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarResId > 0) statusBarHeight = resources.getDimensionPixelSize(statusBarResId)
        val navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navBarResId > 0) navigationBarHeight = resources.getDimensionPixelSize(navBarResId)
        fromOtherStorage = false
        analytics = FirebaseAnalytics.getInstance(this)

        // AppPreferences is a process-wide instance created on first use with the application
        // context, so later activities share it.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences(applicationContext)
        }
        preferences = AppPreferences.instance!!
        canPrint = true
        shareInProgress = false
        menuOpen = false
        darkMode = false
        horizontalSwipe = false
        toolbarVisible = true
        rotationEnabled = false

        toolbar = findViewById(R.id.my_toolbar)
        rotateButton = findViewById(R.id.rotate_btn)


        progressBar = findViewById(R.id.pgbar)
        readerView = findViewById(R.id.pdfView)
        progressBar?.visibility = View.GONE
        rotateButton?.visibility = View.GONE
        firstLayout = findViewById(R.id.l_1)
        secondLayout = findViewById(R.id.l_2)
        thirdLayout = findViewById(R.id.l_3)
        fourthLayout = findViewById(R.id.l_4)
        fifthLayout = findViewById(R.id.l_5)

        closeIcon = findViewById(R.id.close_icon)
        doneIcon = findViewById(R.id.done_icon)
        annoText = findViewById(R.id.anno_text)

        annoLayout = findViewById(R.id.anno_layout)
        subAnnoLayout = findViewById(R.id.sub_anno_layout)
        pageView = findViewById(R.id.page_view)
        pageView?.visibility = View.GONE
        deleteLayout = findViewById(R.id.del_layout)
        doIcon = findViewById(R.id.do_icon)
        clIcon = findViewById(R.id.cl_icon)
        searchBar = findViewById(R.id.topBar1Search)
        searchEditText = findViewById(R.id.searchEditText)
        searchBackButton = findViewById(R.id.searchBack)
        searchForwardButton = findViewById(R.id.searchForward)
        imgButtonsLayout = findViewById(R.id.img_buttons_rl)
        crossIcon = findViewById(R.id.cross_icon)
        database = DocumentsDataBase.getInstance(this)
        val typedValue = TypedValue()
        var color: Int
        var color1: Int
        // The same TypedValue is reused, so the toolbar text colour is copied into color before
        // card_bg overwrites it.
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, typedValue, true)
        color = typedValue.data
        theme.resolveAttribute(R.attr.card_bg, typedValue, true)
        color1 = typedValue.data

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener(PdfToolbarClickListener2(this, 1))
        toolbar?.navigationIcon?.setTint(color)
        // From Android M the status bar takes the card background colour; older levels use
        // status_bar_bg_color for both system bars.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)) {
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // The IS_STAY_AWAKE preference adds FLAG_KEEP_SCREEN_ON, which keeps the screen on
            // only while this window is visible.
            if (preferences.prefs.getBoolean("IS_STAY_AWAKE", false)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            window.statusBarColor = color1
        } else {
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            val color_2 = typedValue.data
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            if (preferences.prefs.getBoolean("IS_STAY_AWAKE", false)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            window.statusBarColor = color_2
            window.navigationBarColor = color_2
        }

        startTime = System.currentTimeMillis()
        launchIntent = intent
        if (launchIntent != null) {
            // An external_uri extra takes priority over the intent action; like openIntentFile,
            // realPath overrides the URI path only when storage permission is granted.
            if (this@PdfDisplayActivity.intent.getParcelableExtra<Uri>("external_uri") != null) {
                if (launchIntent != null) {
                    val uri = launchIntent?.getParcelableExtra<Uri>("external_uri")
                    val realPath = launchIntent?.getStringExtra("realPath")
                    uri?.path?.let {
                        filePath = it
                        if (hasStoragePermission()) {
                            if (realPath != null) {
                                filePath = realPath
                            }
                            if (!fromOtherStorage) {
                                annoLayout?.visibility = View.VISIBLE
                            }
                        }

                        println("klk: $uri")
                        println("klk: $realPath")
                        loadDocument(0, savedInstanceState)
                    }
                }
            } else if ((this@PdfDisplayActivity.intent.action == Intent.ACTION_VIEW || this@PdfDisplayActivity.intent.action == Intent.ACTION_SEND)) {

                // The permission request runs only on Android M without permission; every other
                // level opens the file at once, relying on whatever access it has.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M || hasStoragePermission()) {
                    openIntentFile(savedInstanceState)
                } else {
                    val permissions: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    if ((ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        // When the system offers a rationale, the permission is requested straight
                        // away; otherwise the saved flags decide between requesting it and showing
                        // the denied dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            permissionRationaleDialog?.dismiss()
                            preferences.disableAppOpen()
                            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
                            preferences.markPermissionAskedFirstTime()
                        } else {
                            // A user who was asked before and has answered gets the denied dialog,
                            // which leads toward settings, because the system may no longer show
                            // the request.
                            if (preferences.prefs.getBoolean("USER_ASK_PERMISSION_FIRST_TIME", false)) {
                                permissionRationaleDialog?.dismiss()
                                if (preferences.prefs.getBoolean("IS_USER_RESPONDED_TO_PERMISSION", false)) {
                                    showPermissionDeniedDialog()
                                } else {
                                    preferences.disableAppOpen()
                                    ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
                                    preferences.markPermissionAskedFirstTime()
                                }
                            } else {
                                preferences.disableAppOpen()
                                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
                                preferences.markPermissionAskedFirstTime()
                            }

                        }
                    }
                }
            } else {
                // An isOtherStorage launch loads like a VIEW intent, and fromOtherStorage keeps
                // the annotation bar hidden.
                if (this@PdfDisplayActivity.intent.getBooleanExtra("isOtherStorage", false)) {
                    fromOtherStorage = this@PdfDisplayActivity.intent.getBooleanExtra(
                        "isOtherStorage",
                        false
                    )
                    if (launchIntent != null) {
                        val uri = launchIntent?.getParcelableExtra<Uri>("file_uri")
                        val realPath = launchIntent?.getStringExtra("realPath")
                        uri?.path?.let {
                            filePath = it
                            if (hasStoragePermission()) {
                                if (realPath != null) {
                                    filePath = realPath
                                }
                                if (!fromOtherStorage) {
                                    annoLayout?.visibility = View.VISIBLE
                                }
                            }
                            loadDocument(0, savedInstanceState)
                        }
                    }
                } else {
                    // The remaining path is a launch from the app's list; the FileItem and its
                    // list positions arrive as extras, with -1 when a position is missing.
                    documentItem = this@PdfDisplayActivity.intent.getSerializableExtra("Serializable_Extra") as FileItem?
                    positionOfItem = this@PdfDisplayActivity.intent.getIntExtra("position_of_item", -1)
                    searchPositionOfItem = this@PdfDisplayActivity.intent.getIntExtra("search_position_of_item", -1)

                    // Database reads and writes run on a worker thread; the page to resume is then
                    // posted to the UI thread through MultiTaskRunnable2 with the saved state.
                    object : Thread() {
                        override fun run() {
                            var lastPage: Int? = 0
                            val recentDao: RecentFilesDao? = database?.getFavouriteFilesDao()

                            val recentRecord: BookmarkRecord? = if (database != null && recentDao != null) {
                                recentDao.findFileByPath(documentItem?.path)

                            } else {
                                null
                            }


                            // A file missing from the favourites table is inserted with the
                            // current time and page 0; a known file yields its saved pageNum and
                            // has its viewed time updated.
                            if (recentRecord == null) {
                                database?.getFavouriteFilesDao()?.let {
                                    val record = BookmarkRecord(
                                        documentItem?.name,
                                        documentItem?.title,
                                        documentItem?.type,
                                        documentItem?.date,
                                        documentItem?.dateModified,
                                        documentItem?.path,
                                        documentItem?.size,
                                        documentItem?.favourite,
                                        documentItem?.selected,
                                        true,
                                        startTime, lastPage
                                    )

                                    it.insertFile(record)
                                }
                            } else {
                                lastPage = database?.getFavouriteFilesDao()?.findFileByPath(documentItem?.path)?.pageNum
                                database?.getFavouriteFilesDao()?.updateViewedTime(startTime, documentItem?.path)
                            }

                            val fileDao: FileDao? = database?.getRecentFilesDao()

                            val fileRecord: FileRecord? = if (database != null && fileDao != null) {
                                fileDao.getByPath(documentItem?.path)
                            } else {
                                null
                            }

                            // The recent table is only updated, never inserted into, so a file
                            // absent from it stays absent.
                            if (fileRecord != null) {
                                database?.getRecentFilesDao()?.markRecent(documentItem?.path)

                                database?.getRecentFilesDao()?.updateViewedTime(startTime, documentItem?.path)
                            }
                            runOnUiThread(
                                MultiTaskRunnable2(
                                    1,
                                    this@PdfDisplayActivity,
                                    lastPage,
                                    savedInstanceState
                                )
                            )
                        }
                    }.start()

                }

            }
        }
        // Click handlers share a few helper classes and are told apart by the integer passed with
        // this activity.
        rotateButton?.setOnClickListener(ShortcutClickListener(3))

        firstLayout?.setOnClickListener(PdfEditClickListener(this, 2))
        secondLayout?.setOnClickListener(PdfViewerClickListener(this, 2))
        thirdLayout?.setOnClickListener(PdfAnnotationClickListener(this, 2))
        fourthLayout?.setOnClickListener(PdfToolbarClickListener2(this, 2))
        fifthLayout?.setOnClickListener(PdfEditClickListener(this, 3))

        closeIcon?.setOnClickListener(PdfViewerClickListener(this, 3))
        doneIcon?.setOnClickListener(PdfAnnotationClickListener(this, 3))


        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        // Builds a 24 dp circle filled with the saved DRAWING_COLOR, defaulting to #4bc2f0;
        // Color.parseColor throws IllegalArgumentException for a stored value it cannot parse.
        val size =
            DimensionUtil.dpToPx(applicationContext, 24) // size of the circle in pixels
        drawable.setBounds(0, 0, size, size)
        drawable.setColor(Color.parseColor(preferences.prefs.getString("DRAWING_COLOR", "#4bc2f0")))
        val strokeWidth = DimensionUtil.dpToPx(applicationContext, 1) // width of the stroke in pixels
        drawable.setStroke(strokeWidth, Color.TRANSPARENT)

        annoText?.setOnClickListener(ShortcutClickListener(4))
        doIcon?.setOnClickListener(PdfEditClickListener(this, 1))
        clIcon?.setOnClickListener(PdfViewerClickListener(this, 1))
        crossIcon?.setOnClickListener(PdfAnnotationClickListener(this, 1))
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // The listener is only registered in onResume while rotationEnabled is true and is removed
        // in onPause.
        sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                // The accelerometer reports in m/s² and a device at rest reads about 9.8 from
                // gravity alone, so passing 15 needs a strong shake; for example 9, 9 and 9 give
                // about 15.6.
                val acceleration = sqrt((z * z + (y * y + x * x)).toDouble())
                // A strong shake re-enables sensor rotation when auto-rotate is on
                if (acceleration > 15.0) {
                    val accelerometerRotation = Settings.System.getInt(
                        contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION,
                        0
                    )
                    // Orientation is released to the sensor only when the system auto-rotate
                    // setting is on.
                    if (accelerometerRotation == 1) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }

    }

    /**
     * Replaces the stored intent so openIntentFile reads the new extras; no saved state is passed
     * for a new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        launchIntent = intent
        if ((intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND)) {
            openIntentFile(null)
        }
    }

    /**
     * Marks the first focus gain for a VIEW or SEND launch; later focus changes leave the flag
     * unchanged.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if ((intent != null) && ((intent.action == Intent.ACTION_VIEW) || (intent.action == Intent.ACTION_SEND))
                && (!launchedFromIntent)
            ) {
                launchedFromIntent = true
            }
        }
    }

    /**
     * Visibility depends on item position in the inflated menu: a list launch shows every item but
     * index 4; an external launch shows 0, 1 and 4 with permission, and only 1 and 4 without it.
     * With six items, the list case shows 0, 1, 2, 3 and 5.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.display_file_toolbar_menu, menu)
        optionsMenu = menu
        val itemCount = menu.size()

        if (documentItem != null) {
            for (i in 0 until itemCount) {
                menu.getItem(i).setVisible(i != 4)
            }
        } else {
            if (hasStoragePermission()) {
                for (i in 0 until itemCount) {
                    menu.getItem(i).setVisible(
                        i == 4 || i == 0
                                || i == 1
                    )
                }
            } else {
                for (i in 0 until itemCount) {
                    menu.getItem(i).setVisible(i == 4 || i == 1)
                }
            }
        }


        return true
    }

    /**
     * The overflow item uses a custom action view, so its dot badge is updated here and clicks on
     * the view are forwarded through MenuActionClickListener; the dot stays only until the icon is
     * first pressed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item: MenuItem = menu.findItem(R.id.vert)
        val rl: RelativeLayout? = item.actionView as RelativeLayout?
        dotText = rl?.findViewById(R.id.dot_tv)
        if (preferences.isVertIconPressed()) {
            dotText?.visibility = View.GONE
        } else {
            dotText?.visibility = View.VISIBLE
        }
        rl?.setOnClickListener(MenuActionClickListener(5, this, item))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Rebuilds the reader layout with the toolbar's current height but the screen size measured in
     * onCreate, together with the system bar heights.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toolbar?.let {
            val heightOfToolbar = it.height.toFloat()
            readerView?.refresh(heightOfToolbar, screenWidth, screenHeight, statusBarHeight, navigationBarHeight)
        }
    }

    /**
     * Returns false only for an empty line list or when textLines throws; a null result from a
     * null core counts as having text.
     */
    fun pageHasText(page: Int): Boolean {
        var hasText = false
        try {
            val lines = core?.textLines(page)
            // Only a page that returned an empty line list counts as having no text
            hasText = !(lines != null && lines.isEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasText
    }

    /**
     * Each recognised item logs an analytics event and is handled in place; search and rotate fall
     * through to the superclass call at the end.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.search) {
            analytics?.logEvent("viewer_screen_search_icon", null)
            searchBar?.visibility = View.VISIBLE
            hideMenuItems()
            // The keyboard is raised only on entering search; a second tap while already searching
            // leaves focus and keyboard as they are.
            if (viewMode != 2) {
                viewMode = 2
                searchEditText?.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchEditText, 0)
            }
            annoLayout?.visibility = View.GONE
        }
        if (menuItem.itemId == R.id.rotate) {
            analytics?.logEvent("viewer_screen_rotate_btn", null)
            // Requests the opposite of the current orientation, so landscape becomes portrait and
            // anything else becomes landscape; nothing happens while rotationEnabled is false.
            if (rotationEnabled) {
                val orientation = resources.configuration.orientation
                val newOrientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                requestedOrientation = newOrientation
            }
        }
        // Sharing needs documentItem with a type; without it nothing is shared, and
        // shareInProgress stays true until onResume clears it.
        if (menuItem.itemId == R.id.share) {
            analytics?.logEvent("viewer_screen_share_btn", null)
            if (!shareInProgress) {

                shareInProgress = true
                documentItem?.type?.let { typeP ->
                    val type = Integer.valueOf(typeP.toInt())
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    var mimeType: String = ""
                    val myExternalFile = documentItem?.path?.let { File(it) }
                    try {
                        if (myExternalFile != null && myExternalFile.exists()) {
                            // Types 1 to 5 map to PDF, Word, Excel, PowerPoint and plain text MIME
                            // types; any other type leaves the intent without a MIME type.
                            mimeType = when (type) {
                                1 -> {
                                    "application/pdf"
                                }
                                2 -> {
                                    "application/msword"
                                }
                                3 -> {
                                    "application/vnd.ms-excel"
                                }
                                4 -> {
                                    "application/vnd.ms-powerpoint"
                                }
                                5 -> {
                                    "text/plain"
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (mimeType.isNotEmpty()) {
                                shareIntent.type = mimeType
                            }
                            // FileProvider wraps the file in a content URI and the read grant lets
                            // the receiving app open it without storage permission; a file outside
                            // the provider's configured paths makes getUriForFile throw, which the
                            // catch absorbs.
                            val fileUri: Uri = FileProvider.getUriForFile(
                                applicationContext,
                                "com.myfileprovider",
                                myExternalFile
                            )
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                            val documentTxtPdf = if (documentItem?.title != null) {
                                documentItem?.title
                            } else {
                                documentItem?.name
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, documentTxtPdf)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_by_all))
                            startActivity(Intent.createChooser(shareIntent, "Share File"))
                            preferences.disableAppOpen()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return true
        }
        // Builds a fresh bottom sheet each time, filled with the file's name, size, date and
        // current toggle states, then attaches one listener per action.
        if (menuItem.itemId == R.id.vert) {
            analytics?.logEvent("viewer_screen_menu_btn", null)

            if (!menuOpen) {
                menuOpen = true
                if (dotText != null) {
                    if (!preferences.isVertIconPressed()) {
                        preferences.setVertIconPressed()
                        dotText?.visibility = View.GONE
                    }
                }
                val typeF = fileTypeCode
                val startTimeF = startTime
                val bottomSheetDialog = BottomSheetDialog(this)
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_vert_menu_pdf)
                val imgOfFile: AppCompatImageView? = bottomSheetDialog.findViewById(R.id.type_image)

                when (typeF) {
                    1 -> {
                        imgOfFile?.setImageResource(R.drawable.ic_pdf_small)
                    }
                    2 -> {
                        imgOfFile?.setImageResource(R.drawable.ic_doc_small)
                    }
                    3 -> {
                        imgOfFile?.setImageResource(R.drawable.ic_xls_small)
                    }
                    4 -> {
                        imgOfFile?.setImageResource(R.drawable.ic_ppt_small)
                    }
                    5 -> {
                        imgOfFile?.setImageResource(R.drawable.ic_txt_small)
                    }
                }
                val rename = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_rename)
                val share = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_share)
                val info = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_info)
                val delete = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_delete)
                val removeRec = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_remove_rec)
                val gotoPage = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_goto_page)
                val addToFav = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_fav)
                val print = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_print)
                val darkTheme = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_dark_theme)
                val swipeDir = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_swipe_dir)
                val googleDrive = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_google_drive)
                val shortcutCreate = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_shortcut)
                var swipeImg = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.img_swipe)
                var themeImg = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.img_theme)
                val swipeTxt = bottomSheetDialog.findViewById<TextView>(R.id.tv_swipe)
                val themeTxt = bottomSheetDialog.findViewById<TextView>(R.id.tv_theme)
                val favTxt = bottomSheetDialog.findViewById<TextView>(R.id.tv_fav)
                var favImg = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.img_fav)
                favImg?.setImageResource(R.drawable.ic_star_outline_)
                favTxt?.text = getString(R.string.add_to_favs)
                share?.visibility = View.GONE
                removeRec?.visibility = View.GONE
                darkTheme?.visibility = View.GONE
                val sheetDot = bottomSheetDialog.findViewById<TextView>(R.id.dot_tv)
                if (!preferences.isGoogleDrivePressed) {
                    sheetDot?.visibility = View.VISIBLE
                } else {
                    sheetDot?.visibility = View.GONE
                }

                // Go-to-page appears only for documents with more than one page; a null core makes
                // the unwrap here throw.
                if (core?.countPages()!! > 1) {
                    gotoPage?.visibility = View.VISIBLE
                } else {
                    gotoPage?.visibility = View.GONE
                }

                val nameOfFile = bottomSheetDialog.findViewById<TextView>(R.id.file_name_tv)
                val sizeOfFile = bottomSheetDialog.findViewById<TextView>(R.id.size_tv)
                val dateOfFile = bottomSheetDialog.findViewById<TextView>(R.id.tv_date)
                val documentTxtPdf = if (documentItem?.title != null) {
                    documentItem?.title
                } else {
                    documentItem?.name
                }
                // Both branches read the same fields, so the Android level does not change the
                // size or date shown.
                val fileSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    documentItem?.size
                } else {
                    documentItem?.size
                }
                val dateMill = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    documentItem?.dateModified
                } else {
                    documentItem?.dateModified
                }
                // Strips the extension the same way as loadDocument: "notes.v2.pdf" becomes
                // "notes.v2", and a name whose only dot is first is kept whole.
                val indexOf = documentTxtPdf?.indexOf(".")
                val documentName = if (indexOf!! > 0) {
                    documentTxtPdf!!.substring(0, documentTxtPdf.lastIndexOf("."))
                } else {
                    documentTxtPdf
                }
                // The stored date is in seconds
                val _date = java.lang.Long.parseLong(dateMill.toString() + "000")
                nameOfFile?.text = documentName
                // The size is converted to a Double for AppConstants.formatSize; a null size
                // leaves the field empty.
                sizeOfFile?.text = fileSize?.toDouble()?.let { it1 ->
                    AppConstants.formatSize(
                        it1
                    )
                }
                // Appending three zeros turns seconds into milliseconds, so 86400 becomes
                // 86400000; the pattern prints an abbreviated month, a two-digit day, a comma and
                // a four-digit year with no space.
                val dateO = SimpleDateFormat("MMM dd,yyyy").format(_date)
                dateOfFile?.text = dateO
                // Each toggle shows the mode it would switch to: while horizontalSwipe is on, the
                // row offers vertical swiping, and in dark mode it offers light mode.
                if (horizontalSwipe) {
                    swipeImg?.setImageResource(R.drawable.ic_swap_vert)
                    swipeTxt?.text = getString(R.string.swipe_vertical)
                } else {
                    swipeImg?.setImageResource(R.drawable.ic_swap_horizontal)
                    swipeTxt?.text = getString(R.string.swipe_Horizontal)
                }
                if (darkMode) {
                    themeImg?.setImageResource(R.drawable.ic_sun)
                    themeTxt?.text = getString(R.string.light_mode)
                } else {
                    themeImg?.setImageResource(R.drawable.ic_moon_icon)
                    themeTxt?.text = getString(R.string.darker_mode)
                }

                // PdfPageLoadThread receives the favourite label and icon, which were first reset
                // to the not-favourite look just above.
                val thread = PdfPageLoadThread(this, favTxt, favImg)
                thread.start()
                rename?.setOnClickListener(BottomSheetClickListener(0, this, bottomSheetDialog))
                info?.setOnClickListener(ActionClickListener4(typeF, this, bottomSheetDialog))
                delete?.setOnClickListener(BottomSheetClickListener(1, this, bottomSheetDialog))
                gotoPage?.setOnClickListener(PdfToolbarClickListener(0, this, bottomSheetDialog))
                addToFav?.setOnClickListener(
                    BottomSheetFavoriteListener(
                        this,
                        bottomSheetDialog,
                        startTimeF,
                        favImg,
                        favTxt
                    )
                )
                print?.setOnClickListener(PdfSheetClickListener(0, this, bottomSheetDialog))
                darkTheme?.setOnClickListener(BottomSheetClickListener(2, this, bottomSheetDialog))
                swipeDir?.setOnClickListener(PdfToolbarClickListener(1, this, bottomSheetDialog))
                googleDrive?.setOnClickListener(
                    MenuActionClickListener(
                        4,
                        this,
                        bottomSheetDialog
                    )
                )
                shortcutCreate?.setOnClickListener(PdfSheetClickListener(1, this, bottomSheetDialog))
                bottomSheetDialog.setOnShowListener(DialogShowListener(3, bottomSheetDialog))
                bottomSheetDialog.setOnDismissListener(
                    PdfDialogDismissListener(
                        this,
                        0
                    )
                )
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                bottomSheetDialog.show()
            }
            return true
        }
        // Printing streams filePath through DocumentPrintAdapter via the print service of the base
        // context; with no filePath nothing happens, and a document flagged unprintable only gets
        // a toast.
        if (menuItem.itemId == R.id.print) {
            if (canPrint) {
                val printManager = viewerContext?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                try {
                    if (null != filePath) {
                        printManager.print(
                            "Document", DocumentPrintAdapter(
                                filePath!!, null
                            ), PrintAttributes.Builder().build()
                        )
                        preferences.disableAppOpen()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.cannot_be_printed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Shows a bottom-anchored dialog after a permanent denial; unlike the error dialog it can be
     * cancelled, and its two buttons go to helper listeners.
     */
    fun showPermissionDeniedDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val contactView: View = inflater.inflate(R.layout.dialog_perm_deny, null)
        builder.setView(contactView)
        val okBtn = contactView.findViewById<Button>(R.id.delete_but)
        val cancelBtn = contactView.findViewById<Button>(R.id.cancel_but)
        permissionDenyDialog = builder.create()
        permissionDenyDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wmlp: WindowManager.LayoutParams? = permissionDenyDialog?.window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        permissionDenyDialog?.window?.attributes = wmlp
        permissionDenyDialog?.show()
        okBtn?.setOnClickListener(PdfToolbarClickListener2(this, 0))
        cancelBtn?.setOnClickListener(PdfEditClickListener(this, 0))
    }

    /**
     * Re-applies the same position rules as onCreateOptionsMenu after search ends or permission
     * changes; it requires the options menu to have been created.
     */
    fun updateMenuVisibility() {
        if (documentItem != null) {
            val itemCount = optionsMenu?.size()!!
            for (i in 0 until itemCount) {
                optionsMenu?.getItem(i)?.isVisible = i != 4
            }
        } else {
            if (hasStoragePermission()) {
                val itemCount = optionsMenu?.size()!!
                for (i in 0 until itemCount) {
                    optionsMenu?.getItem(i)?.isVisible = i == 4 || i == 0
                            || i == 1
                }
            } else {
                val itemCount = optionsMenu?.size()!!
                for (i in 0 until itemCount) {
                    optionsMenu?.getItem(i)?.isVisible = i == 4 || i == 1
                }
            }
        }
    }

    /**
     * Handles only the storage request; a grant enables the annotation bar and menu and reopens
     * the intent file, while a denial on Android M and later picks a dialog depending on whether a
     * rationale may still be shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    preferences.setBottomSheetRated()
                    preferences.markPermissionResponded()
                    permissionRationaleDialog?.dismiss()
                    if (!fromOtherStorage) {
                        annoLayout?.visibility = View.VISIBLE
                    }
                    updateMenuVisibility()
                    openIntentFile(null)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionRationaleDialog?.dismiss()
                        // A false rationale after a denial means the system will not ask again, so
                        // the denied dialog is shown instead of the rationale dialog.
                        val showRationale = shouldShowRequestPermissionRationale(permissions[0])
                        if (!showRationale) {
                            showPermissionDeniedDialog()
                        } else {
                            val builder = AlertDialog.Builder(this)
                            val inflater: LayoutInflater = layoutInflater
                            val contactView: View = inflater.inflate(R.layout.dialog_deny, null)
                            builder.setView(contactView)
                            val okBtn = contactView.findViewById<Button>(R.id.delete_but)
                            val cancelBtn = contactView.findViewById<Button>(R.id.cancel_but)
                            permissionRationaleDialog = builder.create()
                            permissionRationaleDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                            val wmlp: WindowManager.LayoutParams? = permissionRationaleDialog?.window?.attributes

                            wmlp?.gravity = Gravity.BOTTOM
                            permissionRationaleDialog?.window?.attributes = wmlp
                            permissionRationaleDialog?.show()
                            okBtn?.setOnClickListener(PdfViewerClickListener(this, 0))
                            cancelBtn?.setOnClickListener(PdfAnnotationClickListener(this, 0))
                        }

                        preferences.markPermissionResponded()
                    }

                }
            }

        }
    }

    /**
     * For request code 168 storage access is checked again: with it the viewer continues as after
     * a grant, without it the activity finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 168) {
            if (hasStoragePermission()) {

                permissionDenyDialog?.dismiss()
                preferences.setBottomSheetRated()
                if (!fromOtherStorage) {
                    annoLayout?.visibility = View.VISIBLE
                }
                updateMenuVisibility()
                openIntentFile(null)
            } else {
                permissionDenyDialog?.dismiss()
                finish()
            }
        }
        // Returning from proofing ends the proof only if a resolution was recorded, then puts
        // viewMode back to 1 in either case.
        if (requestCode == proofRequestCode) {
            if (proofResolution != null) {
                core?.endProof(proofResolution)
                proofResolution = null
            }
            viewMode = 1
        }
    }

    /**
     * Stops sensor updates and any running search, then saves the shown page index under "page"
     * plus fileName in the activity's own preferences, so "a.pdf" is stored under "pagea.pdf";
     * commit writes synchronously.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(sensorListener)
        searchTask?.stop()
        if (fileName != null && readerView != null) {
            val prefs = getPreferences(MODE_PRIVATE)
            val edit = prefs.edit()
            readerView?.let {
                edit.putInt(
                    "page"
                            + fileName,
                    it.displayedViewIndex
                )
            }
            edit.commit()
        }
    }

    /**
     * Re-registers the shake listener only when rotation is enabled and re-applies system UI
     * flags: immersive when the toolbar is gone, light or dark bar icons otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (rotationEnabled) {
            sensorManager?.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
        shareInProgress = false
        if (toolbar?.visibility == View.GONE) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        } else {
            var flags: Int
            if (preferences.isDarkMode) {
                flags = 0
                window?.decorView?.systemUiVisibility = flags
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window?.decorView?.systemUiVisibility = flags

                } else {
                    flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window?.decorView?.systemUiVisibility = flags
                }
            } else {
                flags = 0
                window?.decorView?.systemUiVisibility = flags
            }
            applySystemUi()
        }

    }

    /**
     * Applies immersive sticky navigation hiding, adding a light status bar outside dark mode from
     * Android M, and on older levels recolours the bars from the theme; it does nothing while
     * uiSetupDone is true.
     */
    fun applySystemUi() {
        if (uiSetupDone) {
            return
        }
        var flags: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (!preferences.isDarkMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        window?.decorView?.systemUiVisibility = flags
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val value = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, value, true)
            val color = value.data
            val window = this.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window?.statusBarColor = color
            window?.navigationBarColor = color
        }
    }

    /**
     * The core's alerts start before the superclass onStart and stop after the superclass onStop,
     * bracketing the visible period.
     */
    override fun onStart() {
        core?.startAlerts()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (documentItem != null) {
            // For list launches, PdfMenuStateUpdater runs on a new thread each time the activity
            // stops.
            Thread(PdfMenuStateUpdater(this, 0)).start()
        }
        core?.stopAlerts()
    }

    /**
     * Shown when back is pressed with unsaved changes; the progress bar starts hidden and
     * SaveClickListener receives it together with the button and dialog.
     */
    fun showDiscardDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val contactView: View = inflater.inflate(R.layout.dialog_discard, null)
        builder.setView(contactView)
        val okBtn = contactView.findViewById<Button>(R.id.delete_but)
        val cancelBtn = contactView.findViewById<Button>(R.id.cancel_but)
        val progressBar = contactView.findViewById<ProgressBar>(R.id.progbar_save)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wmlp: WindowManager.LayoutParams? = dialog.window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = wmlp

        dialog.show()
        progressBar?.visibility = View.GONE
        okBtn?.setOnClickListener(SaveClickListener(this, progressBar, okBtn, dialog))
        cancelBtn?.setOnClickListener(PdfDialogClickListener(this, dialog, 0))
    }

    /**
     * Hides the keyboard and searches from the shown page in the given direction, passing the page
     * of the last match or -1 when there is none; nothing starts before the reader has a page
     * index.
     */
    fun searchDocument(direction: Int) {
        hideKeyboard()
        val displayedViewIndex = readerView?.displayedViewIndex
        val resultPageIndex = SearchTaskResult.get()?.pageNumber ?: -1
        displayedViewIndex?.let {
            searchTask?.go(
                searchEditText?.text.toString(),
                direction, displayedViewIndex, resultPageIndex
            )
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText?.windowToken, 0)
    }

    /**
     * Back closes search first, then leaves a non-viewing mode, and only in viewing mode, with no
     * unsaved changes, finishes with a result.
     */
    override fun onBackPressed() {
        if (searchBar?.visibility == View.VISIBLE) {
            searchBar?.visibility = View.GONE
            searchEditText?.setText("")
            updateMenuVisibility()
            toolbar?.setNavigationIcon(R.drawable.ic_back_arrow)
            if (viewMode == 2) {
                viewMode = 1
                hideKeyboard()
                SearchTaskResult.set(null)
                readerView?.resetupChildren()
            }
            if (!fromOtherStorage) {
                annoLayout?.visibility = View.VISIBLE
            }
            imgButtonsLayout?.visibility = View.GONE
        } else if (readerView?.mode == MuPDFReaderView2.Mode.Viewing) {
            // Unsaved changes stop the exit and show the discard dialog instead.
            if (core?.hasChanges() == true) {
                showDiscardDialog()
                return
            }

            if (((launchIntent?.action == Intent.ACTION_VIEW) || (launchIntent?.action == Intent.ACTION_SEND))
            ) {
                analytics?.logEvent("VIEWER_SCREEN_PDF_BACK_OUTSIDE", null)
                // callingActivity is set only when this activity was started for a result; without
                // permission a cancel result is set only on Android Q, and with permission an OK
                // result marks the exit as outside.
                if (callingActivity != null) {
                    if (!hasStoragePermission()) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            setResult(Activity.RESULT_CANCELED, Intent())
                        }
                    } else {
                        val returnIntent = Intent().apply {
                            putExtra("isOutside", true)
                        }
                        setResult(Activity.RESULT_OK, returnIntent)
                    }
                }
            } else {
                analytics?.logEvent("viewer_screen_back_btn", null)
                // A list launch returns the FileItem and both list positions in the original
                // intent, so the caller can refresh that entry.
                if (documentItem != null) {
                    val intent = intent
                    intent.putExtra("Serializable_Extra", documentItem)
                    intent.putExtra("position_of_item", positionOfItem)
                    intent.putExtra("search_position_of_item", searchPositionOfItem)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            finish()
        } else {
            // Leaving an editing mode restores the annotation bar and menu, hides the sub-bar and
            // puts the reader back into viewing.
            if (!fromOtherStorage) {
                annoLayout?.visibility = View.VISIBLE
            }
            subAnnoLayout?.visibility = View.GONE
            updateMenuVisibility()
            resetToViewing()
        }
    }

    /**
     * Toggles search: if the toolbars are shown and search is active they hide, otherwise they
     * show and search takes focus with the keyboard.
     */
    override fun onSearchRequested(): Boolean {
        if (toolbarVisible && viewMode == 2) {
            hideToolbars()
        } else {
            showToolbars()
            if (viewMode != 2) {
                viewMode = 2
                searchEditText?.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchEditText, 0)
            }
        }
        return super.onSearchRequested()
    }

    /**
     * Slides the toolbar down from above and, when allowed, the annotation bar up from below, over
     * 200 ms each; nothing happens while core is null or the toolbars are already shown.
     */
    fun showToolbars() {
        core?.let {
            if (!toolbarVisible) {
                toolbarVisible = true
                val index = readerView?.displayedViewIndex

                index?.let {
                    if (core != null) {
                        // Refreshes the page label before the bars appear, using the same
                        // one-based format as onMoveToChild.
                        pageView?.text = String.format("%d / %d", index + 1, core?.countPages())
                    }
                }
                if (viewMode == 2) {
                    searchEditText?.requestFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(searchEditText, 0)
                }
                val v: Animation = TranslateAnimation(
                    0f, 0f, -toolbar!!.height.toFloat(),
                    0f
                )
                v.duration = 200
                v.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(a: Animation) {
                        toolbar?.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(a: Animation) {
                    }

                    override fun onAnimationEnd(a: Animation) {
                    }
                })
                toolbar?.startAnimation(v)
                // The annotation bar animates only when printing is allowed and search is hidden;
                // external launches also need storage permission and do not show it for
                // isOtherStorage documents.
                if (canPrint) {
                    if (documentItem != null) {
                        if (!(searchBar?.visibility == View.VISIBLE)) {
                            val vToolbar = TranslateAnimation(
                                0f, 0f,
                                annoLayout?.height!!.toFloat(), 0f
                            )
                            vToolbar.duration = 200
                            vToolbar.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(a: Animation) {
                                    annoLayout?.visibility = View.VISIBLE
                                }

                                override fun onAnimationRepeat(a: Animation) {
                                }

                                override fun onAnimationEnd(a: Animation) {
                                }
                            })
                            annoLayout?.startAnimation(vToolbar)
                        }
                        return
                    } else {
                        if (hasStoragePermission()) {

                            if (!(searchBar?.visibility == View.VISIBLE)) {
                                val vTool = TranslateAnimation(
                                    0f, 0f,
                                    annoLayout?.height!!.toFloat(), 0f
                                )
                                vTool.duration = 200
                                vTool.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(a: Animation) {
                                        if (!fromOtherStorage) {
                                            annoLayout?.visibility = View.VISIBLE
                                        }
                                    }

                                    override fun onAnimationRepeat(a: Animation) {
                                    }

                                    override fun onAnimationEnd(a: Animation) {
                                    }
                                })
                                annoLayout?.startAnimation(vTool)
                            }
                            return
                        } else {
                            return
                        }
                    }

                }
            }
        } ?: return
    }

    /**
     * Reverses showToolbars: the toolbar slides up by its own height and disappears at the start,
     * while the annotation bar slides down and is hidden only when its animation ends.
     */
    fun hideToolbars() {
        if (toolbarVisible) {
            toolbarVisible = false
            hideKeyboard()
            val h = toolbar!!.height

            val v = TranslateAnimation(0f, 0f, 0f, -h.toFloat())
            v.duration = 200
            v.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(a: Animation) {
                    toolbar?.visibility = View.GONE
                }

                override fun onAnimationRepeat(a: Animation) {
                }

                override fun onAnimationEnd(a: Animation) {
                }
            })
            toolbar?.startAnimation(v)
            // The annotation bar follows the same conditions as in showToolbars, so a bar that was
            // never shown is not animated away.
            if (documentItem != null) {
                if (!(searchBar?.visibility == View.VISIBLE)) {
                    val h1 = annoLayout?.height!!.toFloat()
                    val vTool = TranslateAnimation(0f, 0f, 0f, h1)
                    vTool.duration = 200
                    vTool.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(a: Animation) {
                        }

                        override fun onAnimationRepeat(a: Animation) {
                        }

                        override fun onAnimationEnd(a: Animation) {
                            annoLayout?.visibility = View.GONE

                        }
                    })
                    annoLayout?.startAnimation(vTool)
                }
            } else {
                if (hasStoragePermission()) {
                    if (!(searchBar?.visibility == View.VISIBLE)) {
                        val h1 = annoLayout?.height!!.toFloat()
                        val vTool = TranslateAnimation(0f, 0f, 0f, h1)
                        vTool.duration = 200
                        vTool.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(a: Animation) {
                            }

                            override fun onAnimationRepeat(a: Animation) {
                            }

                            override fun onAnimationEnd(a: Animation) {
                                annoLayout?.visibility = View.GONE

                            }
                        })
                       annoLayout?.startAnimation(vTool)
                    } else {
                        return
                    }
                } else {
                    return
                }
            }
        }
    }

    fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Deletes the current document off the main thread: the media store row matching the _data
     * column, the file itself and its rows in both database tables, then reports back and closes.
     */
    inner class DeleteDocumentTask(
        private val uri: Uri,
        private val selectionArgs: Array<String>?,
    ) : AsyncTask<Void, Void, String>() {

        private val columnName: String = "_data"
        private val items: List<FileItem>? = null
        private val useDelete: Boolean = true


        override fun doInBackground(vararg params: Void?): String {
            val contentResolver = applicationContext.contentResolver
            if (useDelete) {
                // The delete keeps rows whose _data column equals the first selection argument, so
                // selectionArgs must hold the file path.
                contentResolver.delete(uri, "$columnName=?", selectionArgs)
                // The file is removed directly as well, covering files the media store delete did
                // not reach.
                val selectedItem = File(documentItem?.path!!)
                if (selectedItem.exists()) {
                    selectedItem.delete()
                }
                val fileDao: FileDao? = database?.getRecentFilesDao()

                val fileRecord: FileRecord? = if (database != null && fileDao != null) {
                    fileDao.getByPath(documentItem?.path)
                } else {
                    null
                }

                // Database rows are removed only when a lookup by path finds them, so a file
                // missing from either table is skipped.
                if (fileRecord != null) {
                    database?.getRecentFilesDao()?.delete(
                        database?.getRecentFilesDao()?.getByPath(documentItem?.path)
                    )
                }

                val recentDao: RecentFilesDao? = database?.getFavouriteFilesDao()

                val recentRecord: BookmarkRecord? = if (database != null && recentDao != null) {
                    recentDao.findFileByPath(documentItem?.path)
                } else {
                    null
                }

                if (recentRecord != null) {
                    database?.getFavouriteFilesDao()?.deleteFile(
                        database?.getFavouriteFilesDao()?.findFileByPath(documentItem?.path)
                    )
                }
            }

            return "You are at PostExecute"

        }

        /**
         * Runs on the UI thread; documentItem is cleared before it is put into the result, so the
         * caller receives a null item with the list position.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            showToast(getString(R.string.successfully_deleted))
            documentItem = null
            val intent = intent
            intent.putExtra("Serializable_Extra", documentItem)
            intent.putExtra("position_of_item", positionOfItem)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    /**
     * Hides every toolbar item while the search bar is open; updateMenuVisibility restores them by
     * position, and it requires the menu to exist.
     */
    fun hideMenuItems() {
        val itemCount = optionsMenu?.size()!!
        for (i in 0 until itemCount) {
            val item = optionsMenu?.getItem(i)
            item?.isVisible = false
        }

    }

    /**
     * Shows one tutorial highlight: 0 marks the toolbar back button, 1 the search item, and any
     * other value the annotation bar; step 1 is skipped when the toolbar or its search view does
     * not exist yet.
     */
    fun showTutorial(check: Int) {
        if (check == 1) {
            if (toolbar == null) {
                return
            }
            if (toolbar?.findViewById<View?>(R.id.search) == null) {
                return
            }
        }
        val mTint: TutorialStep = when (check) {
            0 -> {
                TutorialToolbarStep(
                    toolbar, getString(R.string._save_changes),
                    getString(R.string.back_press), 0
                )
            }
            1 -> {
                TutorialToolbarStep(
                    toolbar, getString(R.string.find_in_doc),
                    getString(
                        R.string.find_a_specific_word
                    )
                )
            }
            else -> {
                TutorialStep(
                    annoLayout, "Edit Pdf",
                    "You can now edit Pdf file by using these tools..."
                )
            }
        }

        // The same styling applies to all three steps: white text, a white inner circle,
        // sans-serif fonts, a tinted transparent target and no shadow.
        mTint.targetColor = R.color.pdf_color
        mTint.alpha = 1.0f
        mTint.titleTextColor = R.color.white
        mTint.titleTextSize = 20
        mTint.descriptionTextSize = 14
        mTint.descriptionTextColor = R.color.white
        mTint.innerCircleColor = R.color.white
        val typeface: Typeface = Typeface.SANS_SERIF ?: throw IllegalArgumentException("Cannot use a null typeface")
        mTint.titleFont = typeface
        mTint.descriptionFont = typeface

        mTint.focusColor = R.color.black
        mTint.isOutsideTouchable = true
        mTint.tintTarget = true
        mTint.transparentTarget = true
        mTint.drawShadow = false
        // The icon matches the step: the search icon for 1, the back arrow for 0 and the edit icon
        // otherwise.
        val p_change = when (check) {
            1 -> {
                R.drawable.ic_search
            }
            0 -> {
                 R.drawable.ic_back_arrow
            }
            else -> {
                R.drawable.ic_edit
            }
        }

        mTint.icon(ContextCompat.getDrawable(applicationContext, p_change))
        mTint.iconSize = 27
        mTint.show()
        // TutorialHelper receives the step with a listener that overrides nothing, so every
        // callback keeps the base behaviour.
        TutorialHelper.show(this, mTint, TutorialCompleteListener())
    }

    private class TutorialCompleteListener : TutorialHelper.Listener()

    /**
     * Converts density-independent pixels to pixels with the display density and truncates: 24 dp
     * at density 2.0 gives 48 px, and 1 dp at 1.5 gives 1 px.
     */
    object DimensionUtil {
        fun dpToPx(context: Context, dp: Int): Int {
            val density = context.resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), density).toInt()
        }
    }
}
