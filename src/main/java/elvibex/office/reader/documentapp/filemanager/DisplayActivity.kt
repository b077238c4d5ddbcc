/*
 * Shows one office document (word processing, spreadsheet, presentation or text) and wraps it with
 * a toolbar, a bottom-sheet menu and file actions such as share, delete, favourite and convert.
 * onCreate works out where the file comes from: an explicit URI extra, a VIEW or SEND intent, an
 * other-storage URI, or a serialized FileItem whose viewing it records in the database on a
 * background thread. It then builds an IOffice control whose callbacks report loading, conversion,
 * errors and taps, and either asks for storage permission or calls openDocument. openFileFinish
 * adds the rendered view, fits its zoom and registers an accelerometer listener, which onResume
 * registers again and onPause releases. Public fields such as fileItem, filePath, officeControl
 * and isMenuBusy hold the state shared with the dialogs and helper listeners, and results sent
 * back to the caller carry the item, its list position and a shouldFinish flag.
 */
package elvibex.office.reader.documentapp.filemanager

import app.callbacks.BottomSheetExpandListener
import app.callbacks.DismissListener
import app.callbacks.DisplayActionListener
import app.callbacks.DisplayClickListener
import app.callbacks.DisplayClickListener2
import app.callbacks.DisplayDismissListener
import app.callbacks.DisplayDismissListener2
import app.callbacks.FavoriteClickListener
import app.callbacks.FavouriteMenuTask
import app.callbacks.MultiActionRunnable
import app.callbacks.MultiTaskRunnable2
import app.callbacks.PageCountTask
import app.callbacks.PermissionDialogListener
import app.callbacks.ViewerClickHandler
import app.callbacks.ViewerMenuClickListener
import app.callbacks.ViewerOptionClickListener
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.actions.ConvertClickListener
import app.ui.ActionClickListener2
import app.ui.ActionRunnable
import app.ui.CompatUtils
import app.ui.DismissClickListener2
import app.ui.MenuActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.wxiwei.office.IOffice
import com.wxiwei.office.pg.control.Presentation
import com.wxiwei.office.ss.control.ExcelView
import com.wxiwei.office.wp.control.Word
import app.recent.BookmarkRecord
import app.recent.FileDao
import app.recent.FileRecord
import app.recent.RecentFilesDao
import app.fileopen.AppPreferences
import app.fileopen.AppConstants
import app.model.FileItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.sqrt

class DisplayActivity : BaseActivity() {
    /**
     * Created in onCreate; every logEvent call in this class goes through a null check or a safe
     * call, so nothing is logged before it is assigned.
     */
    @JvmField var analytics: FirebaseAnalytics? = null
    /**
     * Rationale dialog built in onRequestPermissionsResult; it is dismissed before each new
     * permission request and on each result, so an older copy does not stay on screen.
     */
    @JvmField var denyDialog: AlertDialog? = null
    /**
     * Built by showPermissionDenied; onActivityResult dismisses it for request code 168 whether or
     * not permission was granted.
     */
    @JvmField var permissionDenyDialog: AlertDialog? = null
    /**
     * Read only by showBottomMenu here, to choose the icon and label of the swipe-direction row.
     */
    var isSwipeVertical = false
    /**
     * Set by openFileFinish; onResume registers the rotation listener only once this is true, and
     * the rotate menu item does nothing until then.
     */
    var isFileOpened = false
    @JvmField var sensorManager: SensorManager? = null
    @JvmField var accelerometer: Sensor? = null
    /**
     * Releases a fixed orientation when a strong shake is detected; registered after the document
     * opens and unregistered in onPause.
     */
    var rotationListener: SensorEventListener? = null
    /**
     * Looked up again on every onPrepareOptionsMenu, so it points at the current action view of
     * the vert item.
     */
    var dotView: TextView? = null
    /**
     * Starts hidden; openFileFinish shows it for word-only files when storage permission is held,
     * and its click goes to ViewerClickHandler with code 0.
     */
    var wordToPdfCard: CardView? = null
    /**
     * Built by shouldLoad; shouldConvert does nothing unless this dialog exists and is showing, so
     * shouldLoad must run first.
     */
    @JvmField var conversionDialog: AlertDialog? = null
    var conversionTextView: TextView? = null
    /**
     * Kept so onDestroy can dismiss it; showErrorDialog replaces it each time it is called.
     */
    @JvmField var errorDialog: AlertDialog? = null
    /**
     * isFavOrRecent, isInternalFile and isFinishRequested together decide the shouldFinish extra:
     * it is added only when either of the first two is true and isFinishRequested is also true.
     */
    @JvmField var isFavOrRecent = false
    @JvmField var isInternalFile = false
    /**
     * Set true by onActivityResult when request 391 does not return RESULT_OK; reset in onCreate.
     */
    @JvmField var isFinishRequested = false
    /**
     * Starts true, which makes applySystemUi return at once for as long as it stays set.
     */
    var skipSystemUi = true
    /**
     * True only for the other-storage launch branch; openDocument then drops the part of the title
     * up to the last '&'.
     */
    var isOtherStorage = false
    @JvmField var toolbar :Toolbar?=null
    /**
     * Copied from fileItem.type in the FileItem branch of onCreate and left at 0 otherwise; passed
     * to showBottomMenu to choose the type icon.
     */
    @JvmField var fileType: Int = 0
    @JvmField var database: DocumentsDataBase? = null
    /**
     * Set only by the FileItem branch of onCreate and cleared after a delete; drives the menu,
     * sharing and the database records.
     */
    @JvmField var fileItem: FileItem? = null
    /**
     * When non-null it takes priority over fileItem.path in openDocument, openFileFinish and
     * shouldConvert.
     */
    @JvmField var filePath: String? = null
    @JvmField var officeControl: IOffice? = null
    var container: RelativeLayout? = null
    var rotateButton: AppCompatImageView? = null
    /**
     * Wall-clock milliseconds at open; stored as the viewed time and handed to FavoriteThread
     * through the bottom sheet.
     */
    var startTime: Long = 0
    @JvmField var progressBar: ProgressBar? = null
    /**
     * position and searchPosition default to -1 when the extras are missing and are sent back
     * unchanged in the result intent.
     */
    @JvmField var position: Int = 0
    /**
     * Stops a second share chooser from opening on repeated taps; onResume clears it when the
     * screen comes back.
     */
    var isSharing:Boolean = false
    /**
     * Set when the bottom menu opens and blocks it from opening again while set; this class never
     * clears it.
     */
    @JvmField var isMenuBusy:Boolean = false
    @JvmField var searchPosition: Int = 0
    /**
     * The intent being handled; onNewIntent replaces it and onBackPressed reads its action.
     */
    @JvmField var launchIntent:Intent? = null

    /**
     * Matched against requestCode in onRequestPermissionsResult to pick out the storage request.
     */
    @JvmField val permissionRequestCode = 324

    /**
     * Re-applies immersive system-bar flags and, below API 23, paints both bars with the theme's
     * status-bar colour.
     */
    fun applySystemUi() {
        if (skipSystemUi) {
            return
        }
        window?.decorView?.apply {
            // Dark mode gets only immersive and hidden-navigation flags; light mode adds
            // LIGHT_STATUS_BAR on API 23 and up, since that flag does not exist on older levels.
            systemUiVisibility = if (preferenceAdapter.isDarkMode()) {
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                } else {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }
        }
        // Below API 23 the status bar cannot use dark icons, so both bars take the colour resolved
        // from status_bar_bg_color instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            val color = typedValue.data
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = color
                navigationBarColor = color
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferenceAdapter is assigned here, before the isDarkMode and prefs reads later in
        // onCreate and in the IOffice callbacks.
        analytics = FirebaseAnalytics.getInstance(this)
        preferenceAdapter = AppPreferences.getInstance(applicationContext)
        // Every flag is reset on each creation so nothing is carried over from an earlier
        // instance's values.
        isOtherStorage = false
        isFinishRequested = false
        isSharing = false
        isMenuBusy = false
        isSwipeVertical = false
        isFileOpened = false
        toolbar = findViewById(R.id.my_toolbar)
        container = findViewById(R.id.rl_display_activity)
        rotateButton = findViewById(R.id.rotate_btn)
        progressBar = findViewById(R.id.pgbar)
        // Hidden until openDocument shows it; openFileFinish and the error callback hide it again.
        progressBar?.visibility = View.GONE
        wordToPdfCard = findViewById(R.id.word_to_pdf)
        wordToPdfCard?.visibility = View.GONE
        rotateButton?.visibility = View.GONE
        database = DocumentsDataBase.getInstance(this)
        launchIntent = intent
        if (launchIntent != null) {
            // The branches are tried in order and the first match wins: an external_uri extra,
            // then a VIEW or SEND action, then the isOtherStorage flag, and otherwise a FileItem
            // extra. For example, a VIEW intent that also carries external_uri takes this first
            // branch.
            if (intent.getParcelableExtra<Uri>("external_uri") != null) {
                isInternalFile = intent.getBooleanExtra("is_internal_file", false)
                if (launchIntent != null) {
                    val uri = launchIntent!!.getParcelableExtra<Uri>("external_uri")
                    val uri_for_folder = launchIntent!!.data
                    if (uri != null) {
                        // filePath becomes the URI's path component; a URI with no path leaves
                        // filePath null.
                        val path = uri.path
                        if (path != null) {
                            filePath = path
                        }
                    }
                }
            }
            else if (Intent.ACTION_VIEW == intent.action ||Intent.ACTION_SEND == intent.action) {
                handleIncomingIntent()
            }
            else if (intent.getBooleanExtra("isOtherStorage", false)) {
                    // Reads the URI from the file_uri extra, the same key handleIncomingIntent
                    // uses.
                    isOtherStorage = intent.getBooleanExtra("isOtherStorage", false)
                    val shouldLoad = intent.getBooleanExtra("shouldLoad", true)
                    if (launchIntent != null) {
                        val uri = launchIntent!!.getParcelableExtra<Uri>("file_uri")
                        if (uri != null) {
                            val path = uri.path
                            if (path != null) {
                                filePath = path
                            }
                        }
                    }
                } else {
                // This branch expects a FileItem with a non-null type, because fileType unwraps
                // both with !!.
                fileItem = intent.getSerializableExtra("Serializable_Extra") as FileItem?
                position = intent.getIntExtra("position_of_item", -1)
                searchPosition = intent.getIntExtra("search_position_of_item", -1)
                val shouldLoad = intent.getBooleanExtra("shouldLoad", true)
                isFavOrRecent = intent.getBooleanExtra("fav_or_recent", false)
                fileType = fileItem!!.type!!
                // Captured before the thread starts so the database rows and showBottomMenu share
                // one timestamp.
                startTime = System.currentTimeMillis()
                // Records the view off the main thread. In the favourites DAO it inserts a
                // BookmarkRecord stamped with startTime when no row exists for the path, and
                // otherwise updates that row's viewed time.
                object : Thread() {
                    override fun run() {
                        var favouriteFilesRecord: BookmarkRecord? = null
                        val favsDao: RecentFilesDao? = database?.getFavouriteFilesDao()
                        if (database != null && favsDao != null) {
                            favouriteFilesRecord = favsDao.findFileByPath(fileItem?.path)
                        }
                        if (favouriteFilesRecord == null) {
                            database?.getFavouriteFilesDao()?.insertFile(
                                BookmarkRecord(
                                    fileItem?.name,
                                    fileItem?.title,
                                    fileItem?.type,
                                    fileItem?.date,
                                    fileItem?.dateModified,
                                    fileItem?.path,
                                    fileItem?.size,
                                    fileItem?.favourite,
                                    fileItem?.selected,
                                    true,
                                    startTime,
                                    0
                                )
                            )

                        } else {
                            database?.getFavouriteFilesDao()?.updateViewedTime(startTime, fileItem?.path)
                        }
                        var filesRecord: FileRecord? = null
                        val recentFilesDao: FileDao? = database?.getRecentFilesDao()
                        if (database != null && recentFilesDao != null) {
                            filesRecord = recentFilesDao.getByPath(fileItem?.path)
                        }
                        // The recent-files row is only marked and re-timed when it already exists;
                        // opening a file never creates one here.
                        if (filesRecord != null) {
                            database?.getRecentFilesDao()?.markRecent(fileItem?.path)
                            database?.getRecentFilesDao()?.updateViewedTime(startTime, fileItem?.path)
                        }

                    }
                }.start()
            }
        }
        // One TypedValue is reused: toolbar_text_color_primary tints the navigation icon, card_bg
        // colours the status bar on API 23 and up, and status_bar_bg_color colours both bars below
        // that.
        val typedValue = TypedValue()
        val theme = getTheme()
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, typedValue, true)
        var toolbarTextColor = typedValue.data
        theme.resolveAttribute(R.attr.card_bg, typedValue, true)
        var color = typedValue.data
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener(DisplayClickListener2(this, 1))
        val drawable = toolbar?.getNavigationIcon()
        drawable?.setTint(toolbarTextColor)
        // LOLLIPOP_MR1 is API 22, so this branch runs on API 23 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The IS_STAY_AWAKE preference adds FLAG_KEEP_SCREEN_ON on top of the bar-background
            // flag.
            if (preferenceAdapter.prefs.getBoolean("IS_STAY_AWAKE", false)) {
                this.window.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
            } else {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            this.window.statusBarColor = color
        } else {
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            color = typedValue.data
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (preferenceAdapter.prefs.getBoolean("IS_STAY_AWAKE", false)) {
                this.window.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
            } else {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            this.window.statusBarColor = color
            this.window.navigationBarColor = color
        }
        // Callbacks from the rendering library: shouldLoad, then shouldConvert or error, then
        // openFileFinish once the view exists; onEventMethod handles gestures on the view.
        officeControl = object : IOffice() {
            override fun onActionInDisPlay() {}

            // Maps library error codes to messages: 2 is a bad file, 4 a parse failure, 6 an
            // encrypted file, and any other code, such as 5, gets the unknown-reason text. The
            // progress bar is hidden first so it does not spin behind the dialog.
            override fun error(errorCode: Int) {
                super.error(errorCode)
                progressBar?.visibility = View.GONE
                val message = when (errorCode) {
                    2 -> getString(R.string.bad_file)
                    4 -> getString(R.string.failed_parsing)
                    6 -> getString(R.string.cant_process_encrypted_file)
                    else -> getString(R.string.unknown_reason)
                }
                showErrorDialog(message)
            }

            override fun shouldConvert() {
                if (conversionDialog != null && conversionDialog!!.isShowing) {
                    conversionTextView?.text = getString(R.string.converting_file)
                    // The same filePath-over-fileItem order as openDocument, so the converted name
                    // matches the opened file.
                    val filePathForConversion = if (filePath != null) {
                        filePath
                    } else {
                        fileItem?.path
                    }
                    val fileObj = filePathForConversion?.let { File(it) }
                    // Keeps the name up to the last dot; for example, report.v2.docx gives
                    // report.v2.
                    var fName = fileObj?.name?.let { it.substring(0, it.lastIndexOf(".")) }

                    val thread = ActionRunnable(
                        2,
                        fName,
                        this@DisplayActivity
                    )
                    // ActionRunnable runs on its own thread, so the callback returns while the
                    // conversion is still in progress.
                    Thread(thread).start()
                }

            }

            override fun shouldLoad() {
                // Creates a fresh conversion dialog for each load; it cannot be cancelled, so it
                // stays up until the code dismisses it.
                val builder = AlertDialog.Builder(this@DisplayActivity)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_conversion, null)
                builder.setView(dialogView)
                conversionTextView = dialogView.findViewById<TextView>(R.id.delete_tv)
                conversionDialog = builder.create()
                conversionDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                conversionDialog?.setCancelable(false)
                conversionDialog?.show()
                // The dismiss listener is attached after show(); DismissListener receives this
                // activity and code 0.
                conversionDialog?.setOnDismissListener(DismissListener(this@DisplayActivity, 0))

                // The loading text goes in right after show; shouldConvert later replaces it with
                // the converting text on the same TextView.
                if (conversionDialog != null && conversionDialog!!.isShowing()) {
                    conversionTextView?.text = getString(R.string.loading_file)
                }
            }

            override fun openFileFinish() {
                // The rendered document fills the container.
                container?.addView(getView(), RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                ))

                // For Word views, the word-to-PDF card is shown only when isOnlyWordFile accepts
                // the path and storage permission is held; then the zoom is fitted to the page
                // root, anchored at 0,0.
                if (officeControl?.getView() is Word) {
                    progressBar?.visibility = View.GONE
                    val s = if (filePath != null) {
                        filePath
                    } else {
                        fileItem?.path
                    }
                    val isWordOnly = officeControl != null && officeControl!!.isOnlyWordFile(s)
                    if (isWordOnly && hasStoragePermission()) {
                        wordToPdfCard?.visibility = View.VISIBLE
                    }
                    val wordControl = officeControl?.getView() as Word
                    wordControl.setZoom(wordControl.getFitZoomOfPageRoot(), 0, 0)
                } else if (officeControl?.getView() is ExcelView
                ) {
                    progressBar?.visibility = View.GONE
                } else if (officeControl?.getView() is Presentation) {
                    progressBar?.visibility = View.GONE
                    val presentation = officeControl?.getView() as Presentation
                    // Presentations are fitted with setFitSize(1); spreadsheets only lose the
                    // progress bar.
                    presentation.setFitSize(1)
                }
                // onResume ran before the file finished opening and skipped registration, so this
                // is the first registration of the rotation listener.
                isFileOpened = true
                if(sensorManager !=null){
                    sensorManager!!.registerListener(
                        rotationListener,
                        accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                }

            }

            override fun getActivity(): Activity {
                return this@DisplayActivity
            }

            override fun getAppName(): String {
                return getString(R.string.app_name)
            }



            // getExternalFilesDir returns null when shared storage is unavailable, and in that
            // case the library gets the internal files directory.
            override fun getTemporaryDirectory(): File {
                return getExternalFilesDir(null)
                    ?: getFilesDir()
            }

            // Only event code 7 changes anything here: it toggles the toolbar and switches between
            // full-screen immersive flags and the normal bar flags. Every event, acted on or not,
            // returns true.
            override fun onEventMethod(
                view: View,
                motionEvent: MotionEvent?,
                motionEvent2: MotionEvent?,
                velocityX: Float,
                velocityY: Float,
                eventMethod: Byte
            ): Boolean {
                if (eventMethod == 7.toByte()) {
                    if (toolbar != null && toolbar!!.getVisibility() == View.VISIBLE) {
                        toolbar?.visibility = View.GONE
                        // Hiding the toolbar also hides the status and navigation bars; onResume
                        // re-applies these flags while the toolbar stays gone.
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    } else {
                        // Showing the toolbar restores the same flags onResume uses: none in dark
                        // mode, light status bar on 23 to 26, and light status and navigation bars
                        // on 27 and up.
                        toolbar?.visibility = View.VISIBLE
                        if (preferenceAdapter.isDarkMode()) {
                            window?.decorView?.systemUiVisibility = 0
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                window?.decorView?.systemUiVisibility =
                                    if (Build.VERSION.SDK_INT >= 27) {
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                    } else {
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    }
                            } else {
                                window?.decorView?.systemUiVisibility = 0
                            }
                        }
                        applySystemUi()
                    }
                }
                return true
            }
        }
        this.wordToPdfCard?.setOnClickListener(ViewerClickHandler(this, 0))
        // The accelerometer is looked up once; getDefaultSensor returns null on a device without
        // one.
        sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        rotationListener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }

            override fun onSensorChanged(event: SensorEvent) {
                // values[0..2] are acceleration on the x, y and z axes; their vector length
                // includes gravity, about 9.8 at rest.
                val values = event.values
                val x = values[0]
                val y = values[1]
                val z = values[2]
                // Worked example: readings 3, 4 and 12 give sqrt(9 + 16 + 144) = 13, below the
                // threshold; 0, 9.8 and 12 give about 15.5, which triggers the release.
                val innerG = sqrt((x * x + y * y + z * z).toDouble())
                // A strong shake releases the requested orientation when auto-rotate is on
                if (innerG > 15.0) {
                    val current_setting =
                        Settings.System.getInt(
                            contentResolver,
                            Settings.System.ACCELEROMETER_ROTATION,
                            DEFAULT_VALUE /* default */
                        )
                    // ACCELEROMETER_ROTATION is 1 when the system auto-rotate switch is on; a
                    // missing setting reads as DEFAULT_VALUE, 0, and counts as off.
                    val auto_rotation_enabled = current_setting == 1
                    if (auto_rotation_enabled) {
                        // UNSPECIFIED undoes a fixed orientation, such as the one the rotate menu
                        // item sets, so the system may rotate again.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }
        val versionCheck =Build.VERSION.SDK_INT
        // Permission is requested only on API 23 exactly, and only while hasStoragePermission is
        // false; on every other level the document opens straight away.
        if (versionCheck == Build.VERSION_CODES.M && !hasStoragePermission()) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When the system asks for a rationale, the request is repeated straight away;
                // disableAppOpen is called before each request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    if (denyDialog != null) {
                        denyDialog!!.dismiss()
                    }
                    preferenceAdapter.disableAppOpen()
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                } else {
                    // On a repeat visit, a user who has already answered the dialog gets
                    // showPermissionDenied, and the return skips markPermissionAskedFirstTime.
                    // Otherwise the request is made again.
                    if (preferenceAdapter.prefs
                            .getBoolean("USER_ASK_PERMISSION_FIRST_TIME", false)
                    ) {
                        if (denyDialog != null) {
                            denyDialog!!.dismiss()
                        }
                        if (preferenceAdapter.prefs
                                .getBoolean("IS_USER_RESPONDED_TO_PERMISSION", false)
                        ) {
                            showPermissionDenied()
                            return
                        } else {
                            preferenceAdapter.disableAppOpen()
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                permissionRequestCode
                            )
                        }
                    } else {
                        preferenceAdapter.disableAppOpen()
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            permissionRequestCode
                        )
                    }
                }
                // Reached after either request path, so the next launch takes the repeat-visit
                // branch above.
                preferenceAdapter.markPermissionAskedFirstTime()
            }
        } else {
            // With permission already held, or on any API level other than 23, the document opens
            // here; otherwise openDocument waits for onRequestPermissionsResult or
            // onActivityResult.
            openDocument()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_display

    /**
     * Below API 23 it sets the same flags and colours as the pre-23 block of applySystemUi.
     */
    override fun initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            val typedValue = TypedValue()
            this.theme.resolveAttribute(
                R.attr.status_bar_bg_color,
                typedValue,
                true
            )
            val color = typedValue.data
            this.window.let {
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.statusBarColor = color
                it.navigationBarColor = color
            }
        }
    }

    /**
     * On API 30 and up the answer comes only from CompatUtils.isExternalStorageManager; below that
     * both read and write storage permissions must be granted, and one alone returns false.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 30) {
            if (CompatUtils.isExternalStorageManager()) {
                return true
            } else {
                return false
            }
        } else {
            val read = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val write =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Takes filePath from the file_uri extra, not from the intent's data, and returns early for
     * any action other than VIEW or SEND.
     */
    fun handleIncomingIntent() {
        if (launchIntent != null) {
            if (Intent.ACTION_VIEW != launchIntent?.action && Intent.ACTION_SEND != launchIntent?.action) {
                return
            }
            if (!hasStoragePermission()) {
                // Missing permission is only logged; the method still goes on to read the path.
                analytics?.logEvent("viewer_screen_without_permission", null)
            }
            val uri = launchIntent?.getParcelableExtra<Uri>("file_uri")
            val uri_for_folder = launchIntent?.data
            if (uri != null) {
                val path = uri.path
                // A path that resolves inside the app's own data directory is never taken from an
                // incoming VIEW or SEND intent, except the copy that WelcomeActivity made of a
                // content URI in filesDir. In that case filePath stays null.
                if (path != null && (!isInsideAppDataDir(path) || File(path).canonicalFile.parentFile == filesDir.canonicalFile)) {
                    filePath = path
                }
            }
        }
    }

    /**
     * Resolves both paths canonically, so symlinks and .. segments cannot hide a location inside
     * the data directory. The separator stops a sibling from matching: with base /x/app, /x/app/f
     * is inside but /x/app2/f is not.
     */
    private fun isInsideAppDataDir(path: String): Boolean {
        return try {
            val base = File(applicationInfo.dataDir).canonicalPath
            val target = File(path).canonicalPath
            target == base || target.startsWith(base + File.separator)
        } catch (e: Exception) {
            // Any failure to resolve the paths counts as inside, so the first test in
            // handleIncomingIntent rejects that path.
            true
        }
    }

    /**
     * Deletes the current fileItem everywhere: the MediaStore row, the file on disk, its
     * recent-files row and its favourites row. It then returns a result and finishes the screen.
     */
    inner class DeleteDocumentTask(val fileUri: Uri, val selectionArgs: Array<String>) : AsyncTask<Void, Void, String>() {
        val dataColumn: String = MediaStore.Files.FileColumns.DATA
        val fileItems: List<FileItem>? = null
        val deleteEnabled: Boolean = true
        override fun doInBackground(vararg params: Void): String {
            val contentResolver = applicationContext.contentResolver
            if (deleteEnabled) {
                // Removes MediaStore rows whose DATA column equals selectionArgs; selectionArgs
                // must hold exactly one value for the single placeholder.
                contentResolver.delete(fileUri, "$dataColumn=?", selectionArgs)
                // Relies on fileItem still being set; onPostExecute clears it only after this
                // runs.
                val file = File(fileItem!!.path)
                if (file.exists()) file.delete()
                var storagesDbRecord: FileRecord? = null
                val storagesDao = database?.getRecentFilesDao()
                if (storagesDao != null) {
                    storagesDbRecord = storagesDao.getByPath(fileItem?.path)
                }
                // Each DAO is queried once to test for a row and again to fetch the row to delete.
                if (storagesDbRecord != null) {
                    val storagesDao = database?.getRecentFilesDao()
                    if (storagesDao != null) {
                        storagesDao.delete(database?.getRecentFilesDao()
                            ?.getByPath(fileItem?.path))
                    }
                }
                var favouriteFilesRecord: BookmarkRecord? = null
                val favsDao = database?.getFavouriteFilesDao()
                if (favsDao != null) {
                    favouriteFilesRecord = favsDao.findFileByPath(fileItem?.path)
                }
                if (favouriteFilesRecord != null) {
                    val favsDao = database?.getFavouriteFilesDao()
                    if (favsDao != null) {
                        favsDao.deleteFile(database?.getFavouriteFilesDao()
                            ?.findFileByPath(fileItem?.path))
                    }
                }
            }
            return "You are at PostExecute"
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // onPostExecute runs on the main thread, so the toast and finish happen there after
            // the background deletes.
            Toast.makeText(applicationContext,
                getString(R.string.successfully_deleted),
                Toast.LENGTH_SHORT).show()
            // Clearing fileItem first means the result carries a null Serializable_Extra together
            // with the item's position.
            fileItem = null
            val intent = intent
            intent.putExtra("Serializable_Extra", fileItem)
            intent.putExtra("position_of_item", position)
            // The same shouldFinish rule as onBackPressed, so a deletion closes the screen and the
            // caller the same way a back press would.
            if ((isFavOrRecent || isInternalFile) && isFinishRequested) {
                intent.putExtra("shouldFinish", true)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

    }


    /**
     * Bottom-anchored dialog with a transparent window background; it cannot be cancelled, so it
     * closes only through the button handled by DisplayActionListener with code 1.
     */
    fun showErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(this@DisplayActivity)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_error, null)
        builder.setView(dialogView)
        val actionTextView = dialogView.findViewById<Button>(R.id.delete_but)
        val messageTextView = dialogView.findViewById<TextView>(R.id.sub_delete_tv)
        messageTextView?.text = message
        errorDialog = builder.create()
        errorDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window = errorDialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        window?.attributes = wlp
        errorDialog?.show()
        actionTextView?.setOnClickListener(DisplayActionListener(this, 1))
        errorDialog?.setCancelable(false)
    }

    /**
     * Expects a Word view. PageCountTask runs on the main thread after 1000 ms and gets the page
     * count and a one-element array starting at 0, which it can change in place.
     */
    fun fitWordZoom() {
        val wordControl = officeControl?.getView() as Word
        val pageCount = wordControl.getPageCount()
        val index = intArrayOf(0)
        val handler = Handler()
        handler.postDelayed(PageCountTask(index, wordControl, pageCount, this), 1000)
    }

    /**
     * Shows the progress bar, sets the toolbar title from the file name and asks the library to
     * open the file; filePath is used when set, otherwise fileItem.path.
     */
    fun openDocument() {
        progressBar?.visibility = View.VISIBLE
        if (filePath != null) {
            var name = File(filePath).name
            // The extension is dropped only when the first dot is past position 0; for example,
            // notes.old.txt gives notes.old, while .profile is kept whole.
            if (name.indexOf(".") > 0) {
                name = name.substring(0, name.lastIndexOf("."))
            }
            if (isOtherStorage) {
                // For other-storage files the title keeps what follows the last '&' if anything
                // follows it; 12&budget gives budget, while budget& is left unchanged.
                if (name.lastIndexOf("&") != -1 && name.lastIndexOf("&") < name.length -1) {
                    name = name.substring(name.lastIndexOf("&") + 1)
                }
            }
            supportActionBar?.title =
                name
            officeControl?.openFile(filePath)
        } else {
            // This branch requires fileItem and its path, because fileObj is unwrapped with !!.
            val fileObj = fileItem?.path?.let { File(it) }
            var name = fileObj!!.name
            if (name.indexOf(".") > 0) {
                name = name.substring(0, name.lastIndexOf("."))
            }
            supportActionBar?.title =
                name
            officeControl?.openFile(fileItem?.path)
        }
    }

    /**
     * Bottom-anchored dialog shown after the user has refused permission; its first button goes to
     * DisplayActionListener with code 0 and the second to PermissionDialogListener with code 1.
     */
    fun showPermissionDenied() {
        val builder = AlertDialog.Builder(this@DisplayActivity)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_perm_deny, null)
        builder.setView(dialogView)
        val deleteTextView = dialogView.findViewById<Button>(R.id.delete_but)
        val cancelTextView = dialogView.findViewById<Button>(R.id.cancel_but)
        permissionDenyDialog = builder.create()
        permissionDenyDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window = permissionDenyDialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        window?.attributes = wlp
        permissionDenyDialog?.show()
        deleteTextView?.setOnClickListener(DisplayActionListener(this, 0))
        cancelTextView?.setOnClickListener(PermissionDialogListener(this, 1))
    }

    /**
     * Logs one back event per file family, chosen by the suffix of the lowercased filePath; for
     * example, Sheet.XLSM becomes sheet.xlsm and logs the Excel event. Paths matching no listed
     * suffix log nothing, and a null filePath skips the check.
     */
    fun trackBackOutside() {
        if (filePath != null) {
            try {
                val path = filePath!!
                if (path.lowercase(Locale.getDefault()).endsWith("doc")
                    || path.lowercase(Locale.getDefault()).endsWith("docx")
                    || path.lowercase(Locale.getDefault()).endsWith("dot")
                    || path.lowercase(Locale.getDefault()).endsWith("dotx")
                    || path.lowercase(Locale.getDefault()).endsWith("dotm")
                ) {
                    if (analytics != null) {
                        analytics!!.logEvent("VIEWER_SCREEN_WORD_BACK_OUTSIDE", null)
                    }
                } else if (path.lowercase(Locale.getDefault()).endsWith("xls")
                    || path.lowercase(Locale.getDefault()).endsWith("xlsx")
                    || path.lowercase(Locale.getDefault()).endsWith("xlt")
                    || path.lowercase(Locale.getDefault()).endsWith("xltx")
                    || path.lowercase(Locale.getDefault()).endsWith("xltm")
                    || path.lowercase(Locale.getDefault()).endsWith("xlsm")
                ) {
                    if (analytics != null) {
                        analytics!!.logEvent("VIEWER_SCREEN_EXCEL_BACK_OUTSIDE", null)
                    }
                } else if (path.lowercase(Locale.getDefault()).endsWith("ppt")
                    || path.lowercase(Locale.getDefault()).endsWith("pptx")
                    || path.lowercase(Locale.getDefault()).endsWith("pot")
                    || path.lowercase(Locale.getDefault()).endsWith("pptm")
                    || path.lowercase(Locale.getDefault()).endsWith("potx")
                    || path.lowercase(Locale.getDefault()).endsWith("potm")
                ) {
                    if (analytics != null) {
                        analytics!!.logEvent("VIEWER_SCREEN_PPT_BACK_OUTSIDE", null)
                    }
                } else if (path.lowercase(Locale.getDefault()).endsWith("txt")) {
                    if (analytics != null) {
                        analytics!!.logEvent("VIEWER_SCREEN_TXT_BACK_OUTSIDE", null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the accelerometer while the screen is paused; onResume registers it again once a
        // file is open.
        sensorManager?.unregisterListener(rotationListener)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 168 the permission is checked again: if granted, the deny dialog closes and
        // the document opens; if not, the screen finishes.
        if (requestCode == 168) {
            if (hasStoragePermission()) {
                val dialog = permissionDenyDialog
                dialog?.dismiss()
                preferenceAdapter.setBottomSheetRated()

                openDocument()
            } else {
                val dialog = permissionDenyDialog
                dialog?.dismiss()
                finish()
            }
        }
        // A RESULT_OK for request 391 closes this screen with shouldFinish; any other result only
        // sets isFinishRequested, which the next back press or delete sends back.
        if (requestCode == 391) {
            if (resultCode == RESULT_OK) {
                val intent = intent
                intent.putExtra("shouldFinish", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                isFinishRequested = true
            }
        }
    }

    /**
     * Re-fits only Word views after a rotation; other view types and a missing view return without
     * changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when(newConfig.orientation){
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (officeControl?.getView() == null)
                    return
                else {
                    if (officeControl?.getView() !is Word) {
                        return
                    }
                }
                val wordControl = officeControl?.getView() as Word
                // In landscape, vertical mode fits the whole width; otherwise
                // getFitZoomOfPageRootSec is used; both are applied at DEFAULT_VALUE offsets.
                val zoom =if (officeControl?.getIsVertical() == true) wordControl.getFitZoomOfWholeWidth() else wordControl.getFitZoomOfPageRootSec()
                wordControl.setZoom(zoom, DEFAULT_VALUE, DEFAULT_VALUE)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (officeControl?.getView() !is Word) {
                    return
                }
                if (officeControl?.getView() == null) {
                    return
                }
                // In portrait, non-vertical mode uses setFitSizeCustomPortrait, and vertical mode
                // refits to the page root as openFileFinish does.
                if (officeControl?.getIsVertical() != true) {
                    val word = officeControl?.getView() as Word
                    word.setFitSizeCustomPortrait()
                    return
                }
                val word = officeControl?.getView() as Word
                val zoom = word.getFitZoomOfPageRoot()
                word.setZoom(zoom, DEFAULT_VALUE, DEFAULT_VALUE)
            }
        }
    }

    /**
     * Back from a VIEW or SEND launch logs the file family and returns isOutside only if
     * permission is held; any other launch returns the item, its positions and possibly
     * shouldFinish.
     */
    override fun onBackPressed() {
        if (Intent.ACTION_VIEW == launchIntent?.action || Intent.ACTION_SEND == launchIntent?.action){
            trackBackOutside()
            if (callingActivity != null) {
                if (!hasStoragePermission()) {
                    // Without permission a canceled result is set only on API 29; other levels
                    // finish without setting a result here.
                    if (Build.VERSION.SDK_INT == 29) {
                        setResult(RESULT_CANCELED, Intent())
                    }
                } else {
                    val intent = Intent()
                    intent.putExtra("isOutside", true)
                    setResult(RESULT_OK, intent)
                }
            }
            finish()
        } else {
            analytics?.logEvent("viewer_screen_back_btn", null)
            // The launching intent is reused as the result, so its original extras go back to the
            // caller as well.
            val intent = intent
            if (fileItem != null) {
                intent.putExtra("Serializable_Extra", fileItem)
                intent.putExtra("position_of_item", position)
                intent.putExtra("search_position_of_item", searchPosition)
            }
            if ((isFavOrRecent || isInternalFile) && isFinishRequested) {
                intent.putExtra("shouldFinish", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Only refreshes launchIntent and filePath; the document that is already open is not reloaded
     * here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        launchIntent = intent
        if (Intent.ACTION_VIEW == intent.action || Intent.ACTION_SEND == intent.action) {
            handleIncomingIntent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration waits for isFileOpened, so the listener does not run before openFileFinish
        // registers it for the first time.
        if(isFileOpened && sensorManager !=null){
            sensorManager!!.registerListener(
                rotationListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL,
            )
        }
        isSharing = false
        // While the toolbar is hidden the full-screen flags are applied again, because the system
        // can drop them while the screen is away.
        if (toolbar != null && toolbar!!.getVisibility() == View.GONE) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            if (preferenceAdapter.isDarkMode()) {
                window.decorView.systemUiVisibility = 0
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    window.decorView.systemUiVisibility =
                        if (Build.VERSION.SDK_INT >= 27) {
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                } else {
                    window.decorView.systemUiVisibility = 0
                }
            }
            applySystemUi()
        }
    }

    /**
     * With a fileItem every item except positions 0 and 4 is shown; without one only position 1 is
     * shown. For example, a five-item menu shows items 1, 2 and 3 in the first case.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.display_file_toolbar_menu, menu)
        if (fileItem != null) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).setVisible(i != 4 && i!=0)
            }
        } else {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = (i==1)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-open error dialog so its window is not left attached to a destroyed
        // activity.
        if (errorDialog != null) {
            errorDialog!!.dismiss()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because each request in this class asks for a single
        // permission; an empty array, as from an interrupted request, is ignored.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant the user is recorded as having answered, any rationale dialog is
                // closed and the document opens.
                preferenceAdapter.setBottomSheetRated()
                preferenceAdapter.markPermissionResponded()
                if (denyDialog != null) {
                    denyDialog!!.dismiss()
                }
                openDocument()
            } else {
                // A refusal with a rationale to show gets the deny dialog; otherwise
                // showPermissionDenied runs. Either way the answer is recorded with
                // markPermissionResponded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (denyDialog != null) {
                        denyDialog!!.dismiss()
                    }
                    val showRationale =
                        shouldShowRequestPermissionRationale(permissions[0])
                    if (showRationale) {
                        val builder = AlertDialog.Builder(this@DisplayActivity)
                        val inflater = layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_deny, null)
                        builder.setView(dialogView)
                        val deleteTextView = dialogView.findViewById<Button>(R.id.delete_but)
                        val cancelTextView = dialogView.findViewById<Button>(R.id.cancel_but)
                        denyDialog = builder.create()
                        denyDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        val window = denyDialog?.window
                        val wlp = window?.attributes
                        wlp?.gravity = Gravity.BOTTOM
                        window?.attributes = wlp
                        denyDialog?.show()
                        deleteTextView?.setOnClickListener(PermissionDialogListener(this, 0))
                        cancelTextView?.setOnClickListener(DisplayClickListener2(this, 0))
                    } else {
                        showPermissionDenied()
                    }
                    preferenceAdapter.markPermissionResponded()
                }
            }
        }
    }

    /**
     * Bottom-anchored question dialog: the confirm button gets DisplayClickListener with this
     * dialog, cancel gets DismissClickListener2 with code 3, and any dismissal goes to
     * DisplayDismissListener with code 0.
     */
    fun showConvertDialog() {
        val builder = AlertDialog.Builder(this@DisplayActivity)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_ask_convert, null)
        builder.setView(dialogView)
        val deleteTextView = dialogView.findViewById<Button>(R.id.delete_but)
        val cancelTextView = dialogView.findViewById<Button>(R.id.cancel_but)
        val bt = builder.create()
        bt.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window = bt.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        window?.attributes = wlp
        bt.show()
        bt.setOnDismissListener(DisplayDismissListener(this, 0))
        deleteTextView?.setOnClickListener(DisplayClickListener(bt, this))
        cancelTextView?.setOnClickListener(DismissClickListener2(bt, 3))

    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.vert)
        // The vert item uses a custom action view, so its dot badge and click listener are set up
        // on that view each time the menu is prepared.
        val vertView = item.actionView as RelativeLayout?
        dotView = vertView?.findViewById(R.id.dot_tv)
        // The dot stays visible until isVertIconPressed is true; hideDot sets that preference.
        if(preferenceAdapter.isVertIconPressed()){
            dotView?.visibility = View.GONE
        }
        else{
            dotView?.visibility = View.VISIBLE
        }
        vertView?.setOnClickListener(MenuActionClickListener(1, this, item))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            analytics?.logEvent("viewer_screen_share_btn", null)
            // Sharing needs fileItem and its type, so files opened by path alone cannot be shared
            // from here.
            if(!isSharing) {
                isSharing=true
                if (fileItem?.type != null) {
                    val fileType = fileItem?.type!!
                    val intent = Intent(Intent.ACTION_SEND)
                    val fileObj = fileItem?.path?.let { File(it) }
                    try {
                        if (fileObj != null && fileObj.exists()) {
                            // Picks the MIME type from the file type code, 1 to 5; any other code
                            // leaves the intent without a type.
                            when (fileType) {
                                1 -> intent.setType("application/pdf")
                                2 -> intent.setType("application/msword")
                                3 -> intent.setType("application/vnd.ms-excel")
                                4 -> intent.setType("application/vnd.ms-powerpoint")
                                5 -> intent.setType("text/*")
                            }
                            // The file is shared as a content URI under the com.myfileprovider
                            // authority, with a read grant so the receiving app can open it.
                            val contentUri = FileProvider.getUriForFile(
                                applicationContext,
                                "com.myfileprovider",
                                fileObj
                            )
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                            intent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                fileItem?.title ?: fileItem?.name
                            )
                            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.file_is_shared_by))
                            startActivity(Intent.createChooser(intent, "Share File"))
                            preferenceAdapter.disableAppOpen()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return true
        }
        if(item.itemId ==  R.id.rotate){
            analytics?.logEvent("viewer_screen_rotate_btn", null)
            if(isFileOpened) {
                // Flips between fixed portrait and landscape from the current orientation; the
                // shake listener can later release it. There is no return here, so the call ends
                // in super.onOptionsItemSelected.
                requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        if (item.itemId == R.id.vert) {
            analytics?.logEvent("viewer_screen_menu_btn", null)
            // isMenuBusy is set after the layout checks, so an early return for a view that is not
            // yet laid out leaves it clear.
            if (!isMenuBusy) {
                // The menu needs a laid-out view of the type's class, because showBottomMenu reads
                // its page or slide count.
                if (fileItem?.type == 2) {
                    if (!(officeControl?.getView() as Word).isLaidOut()) {
                        return true
                    }
                } else if (fileItem?.type == 3) {
                    if (!(officeControl?.getView() as ExcelView).isLaidOut()) {
                        return true
                    }
                } else if (fileItem?.type == 4) {
                    if (!(officeControl?.getView() as Presentation).isLaidOut()) {
                        return true
                    }
                } else if (fileItem?.type == 5) {
                    if (!(officeControl?.getView() as Word).isLaidOut()) {
                        return true
                    }
                }
                else {
                    // Any other type, including 1 and a missing fileItem, returns without showing
                    // the menu.
                    return true
                }

                isMenuBusy = true
                hideDot()
                showBottomMenu(fileType, startTime)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the badge only once: the preference is set the first time, so later calls change
     * nothing.
     */
    fun hideDot(){
        if(dotView !=null) {
            if (!preferenceAdapter.isVertIconPressed()) {
                preferenceAdapter.setVertIconPressed()
                dotView?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the per-file bottom sheet: it shows the type icon, name, size and modified date,
     * decides which rows are visible for the file type and wires each row to its listener. A
     * background read decides the favourite row's starting icon and label.
     */
    fun showBottomMenu(fileTypeId: Int, startTime: Long) {
        val bottomSheetDialog = BottomSheetDialog(this@DisplayActivity)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_vert_menu_pdf)
        val typeImageView = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.type_image)
        var resId: Int? = null
        when(fileTypeId){
            1 -> resId = R.drawable.ic_pdf_small
            2 -> resId = R.drawable.ic_doc_small
            3 -> resId = R.drawable.ic_xls_small
            4 -> resId = R.drawable.ic_ppt_small
            5 -> resId = R.drawable.ic_txt_small
        }
        if (typeImageView != null && resId != null) {
            typeImageView.setImageResource(resId)
        }

        val renameLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_rename)
        val shareLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_share)
        val infoLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_info)
        val deleteLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_delete)
        val removeRecordLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_remove_rec)
        val gotoPageLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_goto_page)
        val favLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_fav)
        val printLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_print)
        val dLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_dark_theme)
        val swipeDirLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_swipe_dir)
        val saveToDriveLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_google_drive)
        val convertToPdfLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_conv)
        val shortCutLay = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_shortcut)
        val buttonView = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.img_swipe)
        val buttonText = bottomSheetDialog.findViewById<TextView>(R.id.tv_swipe)
        val buttonFav = bottomSheetDialog.findViewById<TextView>(R.id.tv_fav)
        val buttonFavImg = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.img_fav)
        buttonFavImg?.setImageResource(R.drawable.ic_star_outline_)
        buttonFav?.setText(R.string.add_to_favs)

        // Share, remove-record, print and dark-theme rows are always hidden in this sheet.
        shareLay?.visibility = View.GONE
        removeRecordLay?.visibility = View.GONE
        printLay?.visibility = View.GONE
        dLay?.visibility = View.GONE

        // The convert row is made visible by the same word-only and permission test as the card in
        // openFileFinish; otherwise it keeps its layout default.
        if (officeControl?.getView() != null) {
            if (officeControl?.getView() is Word) {
                val s = if (filePath != null) {
                    filePath
                } else {
                    fileItem?.path
                }
                val isWordOnly = officeControl != null && officeControl!!.isOnlyWordFile(s)
                if (isWordOnly && hasStoragePermission()) {
                    convertToPdfLay?.visibility = View.VISIBLE
                }
            }
        }

        val gDriveDot = bottomSheetDialog.findViewById<TextView>(R.id.dot_tv)
        // The Drive row's dot disappears once isGoogleDrivePressed is true.
        if (preferenceAdapter.isGoogleDrivePressed()) {
            gDriveDot?.visibility = View.GONE
        } else {
            gDriveDot?.visibility = View.VISIBLE
        }
        // Go-to-page is shown for type 1, and for types 2, 4 and 5 only when there is more than
        // one page or slide; swipe direction is shown only for types 2 and 5.
        if (fileItem?.type == 1) {
            gotoPageLay?.visibility = View.VISIBLE
            swipeDirLay?.visibility = View.GONE
        } else if (fileItem?.type == 2) {
            if ((officeControl?.getView() as Word).getPageCount() > 1) {
                gotoPageLay?.visibility = View.VISIBLE
            } else {
                gotoPageLay?.visibility = View.GONE
            }
            swipeDirLay?.visibility = View.VISIBLE
        } else if (fileItem?.type == 3) {
            gotoPageLay?.visibility = View.GONE
            swipeDirLay?.visibility = View.GONE
        } else if (fileItem?.type == 4) {
            if ((officeControl?.getView() as Presentation).getSlideCount() > 1) {
                gotoPageLay?.visibility = View.VISIBLE
            } else {
                gotoPageLay?.visibility = View.GONE
            }
            swipeDirLay?.visibility = View.GONE
        } else if (fileItem?.type == 5) {
            if ((officeControl?.getView() as Word).getPageCount() > 1) {
                gotoPageLay?.visibility = View.VISIBLE
            } else {
                gotoPageLay?.visibility = View.GONE
            }
            swipeDirLay?.visibility = View.VISIBLE
        }
        val fileNameView = bottomSheetDialog.findViewById<TextView>(R.id.file_name_tv)
        val sizeLbl = bottomSheetDialog.findViewById<TextView>(R.id.size_tv)
        val dateView = bottomSheetDialog.findViewById<TextView>(R.id.tv_date)
        var fileName = if (fileItem?.title != null) {
            fileItem?.title
        } else {
            fileItem?.name
        }

        val size = fileItem?.size
        val lastModified = fileItem?.dateModified
        // Requires a title or a name; the extension is trimmed by the same first-dot rule as
        // openDocument.
        if (fileName!!.indexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."))
        }
        // dateModified is read as seconds and turned into milliseconds by appending three zeros;
        // for example, 12 becomes 12000.
        val milliseconds =
            java.lang.Long.parseLong(lastModified.toString() + "000")
        fileNameView?.text = fileName
        sizeLbl?.text = size?.let { AppConstants.formatSize(it.toDouble()) }
        // The date is formatted with the device's default locale.
        val formatter = SimpleDateFormat("MMM dd,yyyy")
        val dateString = formatter.format(milliseconds)
        dateView?.text = dateString
        if (isSwipeVertical) {
            buttonView?.setImageResource(R.drawable.ic_swap_vert)
            buttonText?.text = getString(R.string.swipe_vertical)
        } else {
            buttonView?.setImageResource(R.drawable.ic_swap_horizontal)
            buttonText?.text = getString(R.string.swipe_Horizontal)
        }

           // Queries the same table that FavoriteThread toggles, on a worker thread, then posts
           // the matching runnable to the main thread to set the starting icon and label.
           object : Thread() {
            override fun run() {
                var recentFilesRecord: FileRecord? = null
                val storagesDao = database?.getRecentFilesDao()
                if (database != null && storagesDao != null) {
                    recentFilesRecord = storagesDao.getByPath(fileItem?.path)
                }
                if (recentFilesRecord != null) {
                    runOnUiThread(MultiActionRunnable(
                        0,
                        buttonFavImg,
                        buttonFav,
                        this@DisplayActivity
                    ))
                } else {
                    runOnUiThread(MultiTaskRunnable2(
                        0,
                        buttonFavImg,
                        buttonFav,
                        this@DisplayActivity
                    ))
                }
            }
        }.start()

        // ViewerMenuClickListener tells rows apart by its last argument: rename passes
        // DEFAULT_VALUE (0), delete 1 and swipe direction 2.
        renameLay?.setOnClickListener(ViewerMenuClickListener(this,bottomSheetDialog,DEFAULT_VALUE))
        deleteLay?.setOnClickListener(ViewerMenuClickListener(this, bottomSheetDialog,1))
        // ViewerOptionClickListener serves both go-to-page (DEFAULT_VALUE) and Drive (1).
        gotoPageLay?.setOnClickListener(ViewerOptionClickListener(this@DisplayActivity, bottomSheetDialog,DEFAULT_VALUE))
        printLay?.setOnClickListener(ViewerClickHandler(this@DisplayActivity, 1))
            // The favourite row gets startTime and the same icon and label views that the
            // background query updates.
            favLay?.setOnClickListener(FavoriteClickListener(this@DisplayActivity, bottomSheetDialog, startTime, buttonFavImg, buttonFav))
        infoLay?.setOnClickListener(ActionClickListener2(this, fileTypeId, bottomSheetDialog, 4))
        swipeDirLay?.setOnClickListener(ViewerMenuClickListener(this,bottomSheetDialog,2))
        saveToDriveLay?.setOnClickListener(
            ViewerOptionClickListener(this@DisplayActivity, bottomSheetDialog,1)
        )
        convertToPdfLay?.setOnClickListener (ConvertClickListener(1,this@DisplayActivity, bottomSheetDialog))
        shortCutLay?.setOnClickListener (MenuActionClickListener(2,this@DisplayActivity, bottomSheetDialog))
        // BottomSheetExpandListener receives the sheet when it is shown.
        bottomSheetDialog.setOnShowListener(BottomSheetExpandListener(bottomSheetDialog))



        // DisplayDismissListener2 with code 0 receives every close of the sheet, including taps
        // outside it.
        bottomSheetDialog.setOnDismissListener(DisplayDismissListener2(this, 0))
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.show()
    }

    /**
     * Toggles the favourite state of fileItem, using its row in the favourites table as the current
     * state, then shows the matching icon and label in the bottom sheet.
     */
    class FavoriteThread(
        val activity: DisplayActivity,
        val time: Long,
        val icon: AppCompatImageView?,
        val label: TextView?
    ) : Thread() {
        /**
         * Reads and changes the item on a worker thread; the icon and label are changed only
         * through runnables posted to the main thread.
         */
        override fun run() {
            val item = activity.fileItem
            // The row in favsDao decides the current state; recentDao only has its favourite flag
            // synced, and only when it already holds a row for the path.
            val favsDao: FileDao? = activity.database?.getRecentFilesDao()
            val recentDao: RecentFilesDao? = activity.database?.getFavouriteFilesDao()
            val record = favsDao?.getByPath(item?.path)
            if (record != null) {
                // Removal path: the row is deleted, the not-favourite icon is posted, and the flag
                // in the other table and on the item is cleared.
                favsDao.delete(record)
                activity.runOnUiThread(MultiTaskRunnable2(0, icon, label, activity))
                if (recentDao?.findFileByPath(item?.path) != null) {
                    recentDao.updateFavorite(item?.path, false)
                }
                item?.favourite = false
            } else {
                // Add path: inserts a FileRecord marked as favourite with the given time, posts
                // the favourite icon, then sets the flag in the other table and on the item.
                favsDao?.insert(
                    FileRecord(
                        item?.name,
                        item?.title,
                        item?.type,
                        item?.date,
                        item?.dateModified,
                        item?.path,
                        item?.size,
                        true,
                        item?.selected,
                        true,
                        time
                    )
                )
                activity.runOnUiThread(FavouriteMenuTask(0, icon, label, activity))
                if (recentDao?.findFileByPath(item?.path) != null) {
                    recentDao.updateFavorite(item?.path, true)
                }
                item?.favourite = true
            }
        }
    }

    companion object {
        /**
         * Zero, used as the zoom anchor offsets, the fallback for the auto-rotate setting and the
         * code of the rename and go-to-page listeners.
         */
        const val DEFAULT_VALUE = 0
    }

}
