/*
 * Runs the app's main screen: it hosts one of four tab fragments in fragment_container, keeps the
 * bottom bar highlight in step with it, and drives the storage-permission prompts, the purchase
 * and rate dialogs, printing and the image picker. Files from other apps arrive either as the
 * launching intent, handled once in onWindowFocusChanged, or through onNewIntent. Each is sorted
 * by MIME type and by its operation_type extra, then printed, handed to the picker, or forwarded
 * to a viewer with startActivityForResult. Results come back to onActivityResult by request code
 * and usually end in checkPermissionRequirments or storagePermissionGranted, both of which start a
 * TaskDispatcher thread. State shared across these paths includes the static storageGranted flag,
 * isOutsideIntent (kept across recreation), isPremium (set by a database thread or a purchase
 * broadcast) and canPickFiles, which blocks a second file-manager pick.
 */
package elvibex.office.reader.documentapp.filemanager

import app.actions.DispatchRunnable
import printing.DocumentPrintAdapter
// library import, out of the build: only the picker settings commented out in launchPicker read it
/* import ads.AdsConsentHelper */
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.luck.picture.lib.PictureSelector
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.sku.DocumentsViewModel
import app.callbacks.DialogShowListener
import app.callbacks.DismissHandler
import app.callbacks.MainBottomClickListener
import app.callbacks.MainClickHandler
import app.callbacks.MainClickListener
import app.callbacks.MainDismissListener
import app.callbacks.MainKeyListener
import app.callbacks.MainMenuClickListener
import app.callbacks.MainPermissionClickHandler
import app.callbacks.MultiActionRunnable
import app.callbacks.DialogActionListener
import app.callbacks.RatingAnimatorListener
import app.callbacks.RatingChangeListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.yalantis.ucrop.GlideEngine
import app.fileopen.AppConstants
import app.fileopen.copyAndOpen
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.exceptions.BadPasswordException
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.config.PictureSelectionConfig
// library imports, out of the build: only the picker settings commented out in launchPicker use them
/*
import pickerproviders.DefaultCacheProvider
import pickerproviders.DefaultLoaderProvider
import pickerproviders.DefaultResultProvider
*/
import com.luck.picture.lib.ConvertImgActivity
import com.luck.picture.lib.entity.LocalMedia
import printing.PrintCallback
import app.ui.DialogDismissListener3
import app.ui.DismissClickListener2
import app.ui.DismissResetListener
import app.ui.DismissKindListener
import app.ui.FavouritesFragment
import app.ui.HomeFragment
import app.ui.RecentFilesFragment
import app.ui.ButtonClickListener
import app.ui.LanguageFragment
import app.ui.TaskDispatcher
import java.io.File

/**
 * Layout and window styling come in through the getLayoutId and initViews overrides, and
 * preferenceAdapter, used throughout for persisted flags, is inherited from BaseActivity.
 */
class MainActivity : BaseActivity() {
    var settingsFragment: LanguageFragment? = null
    var toolbar: Toolbar? = null
    var searchEditText: EditText? = null
    var crossIcon: AppCompatImageView? = null
    /**
     * Read from the "numb" extra in onCreate: 1 opens recent, 2 favourites, 3 settings, and any
     * other value, including the default -1, opens home.
     */
    var startTab = 0
    /**
     * All-files-access sheet for API 30 and up; a fresh instance replaces it on each
     * showAllFilesSheet call, and onDestroy dismisses and clears it.
     */
    var allFilesSheet: BottomSheetDialog? = null
    /**
     * Storage sheet for API levels below 30; every branch that learns permission was granted
     * dismisses it, and onDestroy clears it.
     */
    var permissionBottonSheet: BottomSheetDialog? = null
    /**
     * Becomes true once an outside file has been handled, so onWindowFocusChanged forwards the
     * launching VIEW or SEND intent only once; it is saved under "isOutside" and restored after
     * recreation.
     */
    var isOutsideIntent = false
    /**
     * Limits the API 23 to 29 permission check in onWindowFocusChanged to the first focus gain of
     * this instance.
     */
    var permissionCheckedOnFocus = false
    var database: DocumentsDataBase? = null
    /**
     * Last intent seen, from onNewIntent or from a file-manager result under request code 312.
     */
    var currentIntent: Intent? = null
    var analytics: FirebaseAnalytics? = null
    var language: String? = null
    var mExitDialog: AlertDialog? = null
    var viewModel: DocumentsViewModel? = null
    /**
     * Set true by the database thread in onCreate when any stored sku row has canPurchase false,
     * or by the purchase_success broadcast; while true, the purchase dialog is not offered after
     * permission grants and the crown stays hidden.
     */
    var isPremium = false
    /**
     * Set by the database thread once its scan ends; onCreateOptionsMenu changes the crown's
     * visibility only after this is true.
     */
    var skusLoaded = false
    /**
     * Kept from onCreateOptionsMenu so the purchase receiver can hide the crown item later; null
     * until the menu is inflated.
     */
    var menu: Menu? = null
    var mPurchaseReceiver: BroadcastReceiver? = null
    var receiverManager: LocalBroadcastManager? = null
    var isForeground = false
    var progressDialog: AlertDialog? = null
    /**
     * Created in onCreate on the main thread; onResume posts the delayed pending-intent dispatch
     * to it, and onPause clears its queue.
     */
    var handler: Handler? = null
    /**
     * When non-null at onResume, a progress dialog is shown and the intent is dispatched one
     * second later through DispatchRunnable.
     */
    var pendingIntent: Intent? = null
    var mainFragmentManager: FragmentManager? = null
    /**
     * Set true in onCreate and false once the file-manager pick (request 312) starts; it goes back
     * to true only when that result carries no intent or the launch throws.
     */
    var canPickFiles = false
    /**
     * JvmField exposes dataLoaded as a plain field to Java callers; loadData sets it.
     */
    @JvmField
    var dataLoaded = false
    var createPdfCard: CardView? = null
    /**
     * Base context captured before super.attachBaseContext; printDocument asks it for the
     * PrintManager.
     */
    var attachedContext: Context? = null
    var homeLabel: TextView? = null
    var favouritesLabel: TextView? = null
    var recentLabel: TextView? = null
    var settingsLabel: TextView? = null
    var homeIcon: AppCompatImageView? = null
    var favouritesIcon: AppCompatImageView? = null
    var recentIcon: AppCompatImageView? = null
    var settingsIcon: AppCompatImageView? = null
    /**
     * Click areas of the bottom bar; onCreate wires each to its own listener class and selector
     * value.
     */
    var leftLayout: RelativeLayout? = null
    var rightLayout: RelativeLayout? = null
    var centralLayout: RelativeLayout? = null
    var rightMostLayout: RelativeLayout? = null
    /**
     * Created on every onCreate, but put into the container only on a fresh start; after
     * recreation the fragment manager's restored fragment is the one shown.
     */
    var homeFragment: HomeFragment? = null
    var recentFilesFragment: RecentFilesFragment? = null
    var favouriteFragment: FavouritesFragment? = null
    /**
     * Request code for forwarding an outside file to a viewer while storage access is missing; its
     * result re-runs checkPermissionRequirments.
     */
    val FILE_REQUEST_CODE = 7675

    override fun getLayoutId(): Int {
        return R.layout.activity_main

    }

    /**
     * Stores the context before passing it on, so printDocument can reach system services through
     * it.
     */
    override fun attachBaseContext(newBase: Context?) {
        attachedContext = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * Makes the window draw its own system bar backgrounds and paints the navigation bar with the
     * theme's card_bg; below API 23 both bars use status_bar_bg_color instead.
     */
    override fun initViews() {
        val activityWindow = window
        activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val value = TypedValue()
        val currentTheme = theme
        // With resolveRefs true the attribute is followed to its final value, so value.data holds
        // the colour itself; the same TypedValue is reused for the second lookup.
        currentTheme.resolveAttribute(R.attr.card_bg, value, true)
        activityWindow.navigationBarColor = value.data
        // Light status bar icons need API 23, so older devices get a single colour for both bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            currentTheme.resolveAttribute(R.attr.status_bar_bg_color, value, true)
            val data = value.data
            activityWindow.statusBarColor = data
            activityWindow.navigationBarColor = data
        }
    }

    /**
     * Works out what the user sees for the current storage state, then starts the worker thread in
     * every branch, even while a system request is still open.
     */
    fun checkPermissionRequirments() {
        // Granted: the responded and sheet-rated flags are stored, any permission sheet is closed,
        // and a visible HomeFragment switches to its content layout.
        if (hasStoragePermission()) {
            storageGranted = true
            preferenceAdapter.markPermissionResponded()
            permissionBottonSheet?.dismiss()
            preferenceAdapter.setBottomSheetRated()
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment is HomeFragment) {
                fragment.showContentLayout()
            }
        } else {
            storageGranted = false
            // On API 30 and up the only prompt is the all-files sheet; the runtime-permission tree
            // below applies to older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                showAllFilesSheet()
            } else {
                // A true rationale means the user denied before without choosing "don't ask
                // again"; the sheet shows unless it was already marked rated, in which case the
                // home screen shows its allow-access text.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    storageGranted = false
                    permissionBottonSheet?.dismiss()
                    if (!preferenceAdapter.isBottomSheetRated()) {
                        showPermissionSheet(0)
                    } else {
                        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment is HomeFragment) {
                            fragment.showNoPermissionLayout()
                            fragment.showAllowAccessText()
                        }
                    }
                } else if (!preferenceAdapter.prefs.getBoolean("USER_ASK_PERMISSION_FIRST_TIME", false)) {
                    preferenceAdapter.disableAppOpen()
                    // Request code 1 is the one onRequestPermissionsResult handles.
                    ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
                    preferenceAdapter.markPermissionAskedFirstTime()
                } else {
                    storageGranted = false
                    permissionBottonSheet?.dismiss()
                    // Once the user has responded before, the home screen points to the settings
                    // route instead of offering the allow-access sheet.
                    if (preferenceAdapter.prefs.getBoolean("IS_USER_RESPONDED_TO_PERMISSION", false)) {
                        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment is HomeFragment) {
                            fragment.showNoPermissionLayout()
                            fragment.showGoToSettingsText()
                        }
                    } else {
                        if (!preferenceAdapter.isBottomSheetRated()) {
                            showPermissionSheet(0)
                        }
                        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                        if (fragment is HomeFragment) {
                            fragment.showNoPermissionLayout()
                            fragment.showAllowAccessText()
                        }
                    }
                }
            }
        }
        // A new thread per call, so repeated permission checks can leave several TaskDispatcher
        // runs going at once.
        startWorkerThread()
    }

    /**
     * Offers the purchase dialog only when access is really held, the user is not premium and a
     * network exists, then marks the outside intent handled and starts the worker thread.
     */
    fun storagePermissionGranted() {
        if (hasStoragePermission() && !isPremium) {
            showPurchaseIfOnline()
        }
        isOutsideIntent = true
        startWorkerThread()
    }

    /**
     * A fresh plain Thread each call, running TaskDispatcher with selector 2 and this activity;
     * nothing joins or cancels it.
     */
    fun startWorkerThread() {
        Thread(TaskDispatcher(2, this)).start()
    }

    /**
     * On API 30 and up only all-files access counts; earlier versions need both READ and WRITE
     * external storage granted.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val read = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            val write = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            // Both read and write must be granted.
            read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true only when the picker was launched; the path is passed as launchPicker's
     * cropUri, which preselects that image. Without access, a toast is shown and false returned so
     * callers can start the permission flow.
     */
    fun openImagePickerIfAllowed(path: String?): Boolean {
        var allowed = true
        if (hasStoragePermission()) {
            launchPicker(this, preferenceAdapter.getLanguage()!!, true, path)
        } else {
            Toast.makeText(applicationContext, getString(R.string.allow_permission_to_use), Toast.LENGTH_SHORT).show()
            allowed = false
        }
        return allowed
    }

    /**
     * Applies the same visibility to the cross icon and to the cross_word view, whichever of them
     * the layout has.
     */
    fun setCrossIconVisibility(visibility: Int) {
        crossIcon?.visibility = visibility
        findViewById<View>(R.id.cross_word)?.visibility = visibility
    }

    /**
     * Depth-first: children go before their directory, because File.delete cannot remove a
     * directory that still has entries. For a/b/c.txt the order is c.txt, b, a. listFiles returns
     * null on an I/O error, in which case only the delete of the directory itself is tried.
     */
    fun deleteFileRecursively(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteFileRecursively(child)
                }
            }
        }
        file.delete()
    }

    /**
     * Empties the directory but keeps it; a missing path or a plain file leaves everything
     * untouched.
     */
    fun clearDirectory(path: String) {
        val directory = File(path)
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteFileRecursively(child)
                }
            }
        }
    }

    /**
     * Builds the exit dialog on the first call and keeps it in mExitDialog; while that field is
     * non-null this method builds and shows nothing.
     */
    fun showExitDialog() {
        if (mExitDialog != null) {
            mExitDialog?.isShowing!!
        } else {
            val alertDialog = AlertDialog.Builder(this@MainActivity)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialogue_exit, null)

            alertDialog.setView(dialogView)
            val fl_adplaceholder = dialogView.findViewById<FrameLayout>(R.id.fl_adplaceholder)!!
            mExitDialog = alertDialog.create()

            mExitDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val dialog_ads_lay = dialogView.findViewById<RelativeLayout>(R.id.rl_buttons)!!
            val rate_btn = dialogView.findViewById<Button>(R.id.but1)!!
            val yes_btn = dialogView.findViewById<Button>(R.id.but2)!!
            val no_btn = dialogView.findViewById<Button>(R.id.but3)!!
            val never_btn = dialogView.findViewById<Button>(R.id.but4)!!

            val permission_tv = dialogView.findViewById<TextView>(R.id.per_req)!!
            val are_you_tv = dialogView.findViewById<TextView>(R.id.are_you)!!
            val mRelBase = dialogView.findViewById<RelativeLayout>(R.id.rel1_layout)!!
            // Lets the rounded background outline clip the dialog's children.
            mRelBase.clipToOutline = true
            // Of the four buttons only no and never end up visible; yes receives the exit label
            // and a listener but stays gone, as does rate.
            yes_btn.setText(R.string.exit)
            permission_tv.visibility = View.VISIBLE
            are_you_tv.visibility = View.VISIBLE
            rate_btn.visibility = View.GONE
            no_btn.visibility = View.VISIBLE
            yes_btn.visibility = View.GONE
            never_btn.visibility = View.VISIBLE

            dialog_ads_lay.visibility = View.GONE
            fl_adplaceholder.visibility = View.GONE

            // Each listener class takes a selector value and this activity; the selector picks
            // which action the class performs.
            yes_btn.setOnClickListener(MainClickListener(2, this))
            rate_btn.setOnClickListener(MainBottomClickListener(2, this))
            never_btn.setOnClickListener(MainClickHandler(1, this))
            no_btn.setOnClickListener(MainMenuClickListener(3, this))
            mExitDialog?.setOnDismissListener(DismissResetListener(1, this))
            mExitDialog?.setOnShowListener(DialogShowListener(1, this))
            mExitDialog?.show()
        }
    }

    /**
     * Builds a new sheet on every call and replaces the field without dismissing an earlier one,
     * so callers dismiss first. Value 0 labels the button "allow access", 1 "go to settings", any
     * other value keeps the layout's text; the same value goes to MainPermissionClickHandler.
     */
    fun showPermissionSheet(permissionRequest: Int) {
        permissionBottonSheet = object : BottomSheetDialog(this) {
            override fun onBackPressed() {
            }
        }

        permissionBottonSheet?.setContentView(R.layout.bottom_sheet_permission)
        val continue_but = permissionBottonSheet?.findViewById<Button>(R.id.cont_but)
        val close_btn = permissionBottonSheet?.findViewById<AppCompatImageView>(R.id.close_btn)
        val rl_manage_per = permissionBottonSheet?.findViewById<RelativeLayout>(R.id.rl_manage_per)
        // Hidden only in this variant; the all-files sheet uses the same layout and leaves this
        // row as the layout sets it.
        rl_manage_per?.visibility = View.GONE

        if (continue_but != null) {
            if (permissionRequest == 0) {
                continue_but.setText(R.string.allow_access)
            } else if (permissionRequest == 1) {
                continue_but.setText(R.string.go_to_set_str)
            }
        }

        continue_but?.setOnClickListener(MainPermissionClickHandler(permissionRequest, this))

        close_btn?.setOnClickListener(MainMenuClickListener(2, this))

        permissionBottonSheet?.setOnDismissListener(MainDismissListener(0))
        permissionBottonSheet?.setOnShowListener(DialogShowListener(0, this))
        permissionBottonSheet?.setOnKeyListener(MainKeyListener(0))
        // With the empty onBackPressed override and outside touches disabled, the sheet closes
        // only through its buttons, its key listener or a dismiss call.
        permissionBottonSheet?.setCanceledOnTouchOutside(false)
        permissionBottonSheet?.show()
    }

    /**
     * Same layout as the permission sheet, but the continue button goes to MainClickHandler with
     * selector 2 and close to MainMenuClickListener with selector 4.
     */
    fun showAllFilesSheet() {
        allFilesSheet = object : BottomSheetDialog(this) {
            override fun onBackPressed() {
            }
        }

        allFilesSheet?.setContentView(R.layout.bottom_sheet_permission)
        val swtch = allFilesSheet?.findViewById<SwitchCompat>(R.id.switch3)
        val continue_but = allFilesSheet?.findViewById<Button>(R.id.cont_but)
        val close_btn = allFilesSheet?.findViewById<AppCompatImageView>(R.id.close_btn)
        // The switch only displays state; taps on it are ignored.
        swtch?.isClickable = (false)
        continue_but?.setOnClickListener(MainClickHandler(2, this))
        close_btn?.setOnClickListener(MainMenuClickListener(4, this))

        allFilesSheet?.setOnDismissListener(MainDismissListener(1))
        allFilesSheet?.setOnShowListener(DialogShowListener(2, this))
        allFilesSheet?.setOnKeyListener(MainKeyListener(1))
        allFilesSheet?.setCanceledOnTouchOutside(false)
        allFilesSheet?.show()
    }

    fun showPurchaseIfOnline() {
        if (isNetworkAvailable()) {
            showPurchaseDialog()
        }
    }

    /**
     * Reports true when the active network has Wi-Fi, cellular, Ethernet or VPN transport; it
     * checks transport presence only, not whether the network really reaches the internet. A
     * Bluetooth-only link returns false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any Wi-Fi, cellular, Ethernet or VPN network counts as a connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // activeNetwork may be null when offline, in which case getNetworkCapabilities gives
            // null and the method returns false.
            val networks = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networks != null && (networks.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networks.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networks.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || networks.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            ) {
                return true
            }
        } else {
            // Below API 23 the older NetworkInfo type constants give the same four-way check.
            val activeNw = connectivityManager.activeNetworkInfo
            if (activeNw != null && (activeNw.type == ConnectivityManager.TYPE_WIFI
                || activeNw.type == ConnectivityManager.TYPE_MOBILE
                || activeNw.type == ConnectivityManager.TYPE_ETHERNET
                || activeNw.type == ConnectivityManager.TYPE_VPN)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a new dialog on every call. The subtitle is an HTML string chosen by dark mode, and
     * the price text follows the view model's priceData LiveData.
     */
    fun showPurchaseDialog() {

        val alertDialog = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.purchase_dialog, null)

        alertDialog.setView(dialogView)
        val rel_ic = dialogView.findViewById<RelativeLayout>(R.id.rl_buttons)!!
        val sub_tv = dialogView.findViewById<TextView>(R.id.sub_delete_tv)!!
        val subs_tv = dialogView.findViewById<TextView>(R.id.tv_one_time)!!
        // Html.fromHtml turns the resource's markup into styled text before it is set.
        sub_tv.setText(Html.fromHtml(if (preferenceAdapter.isDarkMode() == true) getString(R.string.no_more_ads_just_pure_happiness_dark)
                                    else getString(R.string.no_more_ads_just_pure_happiness_light)))
        viewModel?.priceData?.let {
            // Registered with the activity as lifecycle owner, so each call adds another observer
            // that lasts until the activity is destroyed, not until the dialog closes.
            it.observe(this) { price -> subs_tv.text = price?.toString() }
        }

        val clo_btn = dialogView.findViewById<AppCompatImageView>(R.id.clo_btn)!!

        val dialog: AlertDialog = alertDialog.create()

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val window = dialog.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        window?.setAttributes(wlp)

        // Cancelable and outside-touch flags are set after show; they still apply to the live
        // dialog, so back and outside taps do not close it.
        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(DismissKindListener(1))
        // Zoom in and zoom out each start the other when they end, so the button area pulses for
        // as long as the dialog is up.
        val anim_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in_animation)
        val anim_ = AnimationUtils.loadAnimation(this, R.anim.zoom_out_animation)

        // The two animations restart each other to keep the button pulsing
        anim_in.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                rel_ic.startAnimation(anim_)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        anim_.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                rel_ic.startAnimation(anim_in)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        rel_ic.startAnimation(anim_in)

        // Tapping the pulsing area hands both the dialog and this activity to DialogActionListener
        // with selector 0; the close icon goes to DismissClickListener2 with selector 5.
        rel_ic.setOnClickListener(DialogActionListener(0, dialog, this))

        clo_btn.setOnClickListener(DismissClickListener2(dialog, 5))
    }

    /**
     * Dispatches on requestCode through separate if blocks; each code matches at most one block,
     * and super runs first so fragments still get their results.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handled only on API 30 and up; resultCode is not consulted, and the current all-files
        // grant alone decides between the content and no-permission layouts.
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                storageGranted = true
                allFilesSheet?.dismiss()
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is HomeFragment) {
                    fragment.showContentLayout()
                }

                if (!isPremium) {
                    showPurchaseIfOnline()
                }

            } else {
                storageGranted = false
                allFilesSheet?.dismiss()
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is HomeFragment) {
                    fragment.showNoPermissionLayout()
                }
            }
        }

        // Reads permission through hasStoragePermission, so it works on any API level; on success
        // it also closes the below-30 sheet and records it as rated.
        if (requestCode == 151) {
            if (hasStoragePermission()) {
                permissionBottonSheet?.dismiss()
                preferenceAdapter.setBottomSheetRated()

                storageGranted = true
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is HomeFragment) {
                    fragment.showContentLayout()
                }

                if (!isPremium) {
                    showPurchaseIfOnline()
                }

            } else {
                storageGranted = false
            }
        }

        // The frag_num extra picks the highlight only: 0 home, 1 recent, 2 favourites, 3 settings.
        // No fragment is swapped, and -1 or any other value changes nothing.
        if (requestCode == 2417) {
            if (intent != null) {
                val f = intent.getIntExtra("frag_num", -1)

                if (f != -1) {
                    when (f) {
                        0 -> selectHomeTab()
                        1 -> selectRecentTab()
                        2 -> selectFavouritesTab()
                        3 -> selectSettingsTab()
                    }
                }
            }
        }

        // Back from a viewer that was started without storage access, so the permission state is
        // worked out again.
        if (requestCode == FILE_REQUEST_CODE) {
            checkPermissionRequirments()
        }
        // Back from a viewer started with access (or on API 30 and up from onNewIntent), so the
        // granted path runs.
        if (requestCode == 1923) {
            storagePermissionGranted()
        }


        // Result of the file manager opened from the menu; the bottom bar is first resynced with
        // whichever fragment is in the container.
        if (requestCode == 312) {

            val frag = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (frag is HomeFragment) {
                selectHomeTab()
            } else if (frag is RecentFilesFragment) {
                selectRecentTab()
            } else if (frag is FavouritesFragment) {
                selectFavouritesTab()
            } else if (frag is LanguageFragment) {
                selectSettingsTab()
            }

            if (intent != null) {
                analytics?.logEvent("main_file_selected_file_from_f_manger", null)
                currentIntent = intent

                val resolver = contentResolver
                val con = applicationContext
                val uri = intent.data
                if (intent.action == Intent.ACTION_GET_CONTENT || uri != null && uri.scheme != "file") {
                    var corresponding: Uri? = intent.data

                    // Both branches call copyAndOpen with the same arguments; only the source of
                    // the Uri differs.
                    if (corresponding == null) {
                        // No data Uri: fall back to the stream extra
                        corresponding = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                        if (corresponding != null) {
                            copyAndOpen(
                                corresponding,
                                intent,
                                resolver,
                                null,
                                con,
                                this,
                                false
                            )
                        }
                    } else {
                        copyAndOpen(
                            corresponding,
                            intent,
                            resolver,
                            null,
                            con,
                            this,
                            false
                        )
                    }

                }

            } else {
                // A null intent means nothing came back, so the menu may start another pick; when
                // an intent did come back canPickFiles stays as it was.
                canPickFiles = true
                analytics?.logEvent("main_file_not_selected_from_f_manger", null)
            }

            // Runs whether or not a file was chosen.
            startWorkerThread()

        }

        // Needs RESULT_OK, storage access and a true shouldFinish extra; then only a visible
        // recent or favourites list reloads, and any other fragment is left alone.
        if (requestCode == 8761) {
            if (resultCode == RESULT_OK && hasStoragePermission()) {
                val shouldFinish = intent?.getBooleanExtra("shouldFinish", false)
                if (shouldFinish != null && shouldFinish) {
                    val frag = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (frag != null) {
                        if (frag is RecentFilesFragment) {
                            frag.loadRecentFiles()
                        } else if (frag is FavouritesFragment) {
                            frag.loadFavourites()
                        }
                    }
                }
            }
        }
        // 188 is the request code launchPicker uses; the chosen images go on to ConvertImgActivity.
        if (requestCode == 188) {
            println("kbtp: back called")
            if (resultCode == RESULT_OK) {
                // obtainMultipleResult turns the picker's result intent into the list of
                // LocalMedia items.
                val images = PictureSelector.obtainMultipleResult(intent)
                if (images.isNotEmpty()) {
                    startActivity(
                        Intent(this, ConvertImgActivity::class.java)
                            .putParcelableArrayListExtra("data_", images)
                            .putExtra("language_str", language)
                    )
                    // The clean-up below empties filesDir, where an image shared from outside was copied.
                    return
                }
            }
            // A cancelled pick or an empty selection falls through to the permission flow.
            if (!hasStoragePermission()) {
                checkPermissionRequirments()
            } else {
                storagePermissionGranted()
            }
        }
    }

    /**
     * super is never called, so back never finishes the activity from here: home and settings show
     * the exit dialog, recent restores its toolbar, favourites updates its view state, and any
     * other fragment does nothing.
     */
    override fun onBackPressed() {
        analytics?.logEvent("main_screen_back_btn", null)

        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (fragment is HomeFragment) {
            showExitDialog()
        }else if (fragment is RecentFilesFragment) {
            fragment.restoreToolbar()
        }else if (fragment is FavouritesFragment) {
            fragment.updateViewState()
        }else if (fragment is LanguageFragment) {
            showExitDialog()
        }

    }

    /**
     * Sets up analytics, the handler, the database and view model, then views, fragments, the
     * purchase receiver, the starting tab and a database thread that settles premium state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.analytics = FirebaseAnalytics.getInstance(this)
        handler = Handler()
        database = DocumentsDataBase.getInstance(this)
        viewModel = ViewModelProvider(this).get(DocumentsViewModel::class.java)
        language = preferenceAdapter.getLanguage()

        isOutsideIntent = false
        canPickFiles = true
        // Seeded from the live permission state before any view or fragment work, so fragments see
        // the current value from the start.
        storageGranted = hasStoragePermission()
        // Set Ui
        homeLabel = findViewById(R.id.txt1)
        favouritesLabel = findViewById(R.id.txt2)
        recentLabel = findViewById(R.id.txt3)
        settingsLabel = findViewById(R.id.txt5)

        homeIcon = findViewById(R.id.img1)
        favouritesIcon = findViewById(R.id.img2)
        recentIcon = findViewById(R.id.img3)
        settingsIcon = findViewById(R.id.img5)

        leftLayout = findViewById(R.id.left_layout)
        rightLayout = findViewById(R.id.right_layout)
        centralLayout = findViewById(R.id.center_layout)
        rightMostLayout = findViewById(R.id.most_right_layout)

        searchEditText = findViewById(R.id.searchEditText)
        crossIcon = findViewById(R.id.cross_icon)

        val progressBarOnly = findViewById<ProgressBar>(R.id.progbar_only)
        val full_layout = findViewById<RelativeLayout>(R.id.full_layout)
        createPdfCard = findViewById(R.id.create_pdf)

        toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar

        setToolbarTitle(1)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)

        toolbar?.setNavigationOnClickListener(MainMenuClickListener(0, this))


        // Start fragments
        homeFragment = HomeFragment()
        recentFilesFragment = RecentFilesFragment()
        favouriteFragment = FavouritesFragment()
        settingsFragment = LanguageFragment()

        intent.getBooleanExtra("isNew", true)

        // -1 when the extra is absent, which selects home below.
        startTab = intent.getIntExtra("numb", -1)

        receiverManager = LocalBroadcastManager.getInstance(this)
        // Created here but registered only in onResume and unregistered in onPause, so it receives
        // purchase_success only while the activity is resumed.
        mPurchaseReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, i: Intent) {
                isPremium = true
                // Update the UI with updated purchase information
                if (menu != null) {
                    val crownItem = menu?.findItem(R.id.crown)
                    crownItem?.setVisible(false)
                }
            }
        }

        // Set default fragment
        val fm = supportFragmentManager
        mainFragmentManager = fm

        // On a fresh start the chosen fragment is put in the container with its tag and the bar is
        // highlighted to match.
        if (savedInstanceState == null) {
            if (startTab == 1) {
                if (fm != null) {
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.fragment_container, recentFilesFragment!!, "recent")
                    transaction.commit()
                }
                selectRecentTab()
            } else if (startTab == 2) {
                if (fm != null) {
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.fragment_container, favouriteFragment!!, "favourite")
                    transaction.commit()
                }
                selectFavouritesTab()
            } else if (startTab == 3) {
                if (fm != null) {
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.fragment_container, settingsFragment!!, "settings")
                    transaction.commit()
                }
                selectSettingsTab()
            } else {
                if (fm != null) {
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.fragment_container, homeFragment!!, "home")
                    transaction.commit()
                }
                selectHomeTab()
            }


        } else {
            // After recreation the fragment manager has already restored the previous fragment, so
            // only the bar highlight is synced.
            when (fm.findFragmentById(R.id.fragment_container)) {
                is HomeFragment -> selectHomeTab()
                is RecentFilesFragment -> selectRecentTab()
                is FavouritesFragment -> selectFavouritesTab()
                is LanguageFragment -> selectSettingsTab()
            }
        }

        val savedDataBasePdfList = ArrayList<Any>()
        // Reads every stored sku row off the main thread; any row with canPurchase false marks the
        // user premium. Then MultiActionRunnable (selector 1) runs on the UI thread with the list
        // and the saved state.
        val databaseStorer = Thread(object : Runnable {
            override fun run() {
                val augmentedSkuDetailsList =
                    database?.augmentedSkuDetailsDao?.getAll()
                // database and its DAO must be non-null here; otherwise the !! throws on this
                // thread and skusLoaded never becomes true. An empty list leaves isPremium
                // unchanged.
                for (i in augmentedSkuDetailsList?.indices!!) {
                    if (!augmentedSkuDetailsList!![i].canPurchase) {
                        isPremium = true
                    }
                }
                // Set before the UI-thread hand-off, so a menu inflated after this point sets the
                // crown from isPremium.
                skusLoaded = true
                runOnUiThread(MultiActionRunnable(1, augmentedSkuDetailsList, this@MainActivity, savedInstanceState))
            }
        })
        databaseStorer.start()



        // Each bottom-bar area and the two action views get a listener class with its own selector
        // value.
        leftLayout?.setOnClickListener(MainClickListener(0, this))
        rightLayout?.setOnClickListener(MainBottomClickListener(0, this))
        centralLayout?.setOnClickListener(MainClickHandler(0, this))
        rightMostLayout?.setOnClickListener(MainMenuClickListener(1, this))
        crossIcon?.setOnClickListener(MainClickListener(1, this))
        createPdfCard?.setOnClickListener(MainBottomClickListener(1, this))
    }

    /**
     * Until skusLoaded is true the crown keeps the visibility the menu resource gives it;
     * afterwards it shows only for non-premium users.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.main_toolbar_menu_item, menu)
        this.menu = menu

        if (skusLoaded) {
            val crownItem = menu.findItem(R.id.crown)
            crownItem?.setVisible(!isPremium)
        }

        return true
    }

    /**
     * Dismissing the sheets and progress dialog here keeps their windows from outliving the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()

        if (permissionBottonSheet != null) {
            permissionBottonSheet?.dismiss()
            permissionBottonSheet = null
        }
        if (allFilesSheet != null) {
            allFilesSheet?.dismiss()
            allFilesSheet = null
        }

    }

    /**
     * Handles only VIEW and SEND; other actions are just stored in currentIntent. setIntent is not
     * called, so getIntent() elsewhere, including in onWindowFocusChanged, still returns the
     * launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action: String? = intent.action
        currentIntent = intent

        if (action == Intent.ACTION_VIEW || action == Intent.ACTION_SEND) {
            isOutsideIntent = true
            // The file comes from the "file_uri" extra, not from the intent's data Uri; the data
            // Uri is only used to look up a file path.
            val fileUri = intent.getParcelableExtra<Uri>("file_uri")

            var realPath: String? = null
            val targetActivity: Class<*>
            if (fileUri != null) {
                // Images and PDFs go to PdfDisplayActivity with a MediaStore path looked up; any
                // other type, including a null MIME type, goes to DisplayActivity. A missing
                // file_uri also goes to PdfDisplayActivity.
                when (AppConstants.getMimeType(this, fileUri)) {
                    "image/jpeg", "image/webp", "application/pdf", "image/gif", "image/png",
                    "image/vnd.wap.wbmp", "image/x-ms-bmp" -> {
                        targetActivity = PdfDisplayActivity::class.java
                        try {
                            // This reads the intent passed to onNewIntent.
                            if (intent.data != null) {
                                realPath = getRealPath(intent.data)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> targetActivity = DisplayActivity::class.java
                }
            } else {
                targetActivity = PdfDisplayActivity::class.java
            }

            // operation_type values are compared case-sensitively; "Pdf_Printing" and
            // "Image_to_Pdf" both end in return, so no viewer is started for them.
            if (intent.getStringExtra("operation_type") != null) {
                if (intent.getStringExtra("operation_type").equals("Pdf_Printing", false)) {

                    var print: Boolean

                    // With storage access the MediaStore path is preferred; without it, or when no
                    // path was found, the Uri's path component is printed.
                    if (hasStoragePermission()) {
                        if (realPath != null) {
                            print = printDocument(realPath)
                        } else {
                            print = printDocument(fileUri?.path)
                        }

                    } else {
                        print = printDocument(fileUri?.path)
                    }

                    // A failed print leads into the permission flow before returning.
                    if (print) {
                        return
                    } else {
                        if (!hasStoragePermission()) {
                            checkPermissionRequirments()
                        } else {
                            storagePermissionGranted()
                        }
                    }

                    return
                } else if (intent.getStringExtra("operation_type").equals("Image_to_Pdf", false)) {


                    var print: Boolean

                    if (realPath != null) {
                        print = openImagePickerIfAllowed(realPath)
                    } else {
                        // fileUri and its path must be non-null here, or the !! throws.
                        print = openImagePickerIfAllowed(fileUri?.path!!)
                    }

                    if (print) {
                        return
                    } else {
                        if (!hasStoragePermission()) {
                            checkPermissionRequirments()
                        } else {
                            storagePermissionGranted()
                        }
                    }

                    return
                }
            }

            val newIntent = Intent(this@MainActivity, targetActivity)
            newIntent.action = action
            newIntent.putExtra("file_uri", fileUri)
            newIntent.putExtra("realPath", realPath)
            newIntent.putExtra("isOutside", true)
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // On API 30 and up the result always comes back as 1923, even without all-files
            // access; below that the permission state picks between 1923 and FILE_REQUEST_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || hasStoragePermission()) {
                startActivityForResult(newIntent, 1923)
            } else {
                startActivityForResult(newIntent, FILE_REQUEST_CODE)
            }

        }
    }

    /**
     * The crown opens the purchase dialog only when online, otherwise a toast; files opens the
     * system picker for documents. Any other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.crown -> {

                analytics?.logEvent("main_screen_crown", null)

                if(isNetworkAvailable()){
                    showPurchaseDialog()
                }else{
                    Toast.makeText(applicationContext, getString(R.string.please_turn_on_net), Toast.LENGTH_SHORT).show()
                }
                return true
            }

            item.itemId == R.id.files -> {

                analytics?.logEvent("main_screen_folder", null)


                // Blocks a second picker while one is outstanding; the item is still reported as
                // handled.
                if (canPickFiles) {
                    val mimeTypes = arrayOf(
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "text/plain",
                        "application/pdf",
                        "application/zip"
                    )
                    try {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "*/*";
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                        startActivityForResult(intent, 312)
                        preferenceAdapter.disableAppOpen()
                        canPickFiles = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        canPickFiles = true
                    }
                }

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Marks the activity as background, stops the purchase receiver and, when a dispatch is
     * pending, clears the handler queue so DispatchRunnable does not fire while paused; onResume
     * posts it again.
     */
    override fun onPause() {
        super.onPause()
        isForeground = false

        // removeCallbacksAndMessages(null) clears every runnable on this handler, not only the
        // dispatch.
        if (pendingIntent != null) {
            handler?.removeCallbacksAndMessages(null)
        }

        mPurchaseReceiver?.let { receiver ->
            receiverManager?.unregisterReceiver(receiver)
        }

    }

    /**
     * Handles only request code 1; an empty grantResults array means the request was interrupted
     * and nothing changes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // A grant follows the same steps as the granted branch of checkPermissionRequirments,
            // then offers the purchase dialog to non-premium users.
            if (grantResults.isNotEmpty()) {
                // Only the first result is checked because only one permission is requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageGranted = true
                    preferenceAdapter.markPermissionResponded()
                    permissionBottonSheet?.dismiss()
                    preferenceAdapter.setBottomSheetRated()
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment is HomeFragment) {
                        fragment.showContentLayout()
                    }

                    if (!isPremium) {
                        showPurchaseIfOnline()
                    }


                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a denial, a false rationale means "don't ask again" was chosen, so
                        // the sheet is offered with selector 1 (go to settings); a true rationale
                        // offers selector 0 (allow access).
                        val showRationale = shouldShowRequestPermissionRationale(permissions[0])
                        if (!showRationale) {
                            // user also CHECKED "never ask again"
                            analytics?.logEvent("BELOW_11_PERMISSION_PERM_DENY", null)

                            storageGranted = false
                            permissionBottonSheet?.dismiss()
                            if (!preferenceAdapter.isBottomSheetRated()) {
                                showPermissionSheet(1)
                            } else {
                                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                                if (fragment is HomeFragment) {
                                    fragment.showNoPermissionLayout()
                                    fragment.showGoToSettingsText()
                                }
                            }

                        } else {
                            // user did NOT check "never ask again"
                            analytics?.logEvent("BELOW_11_PERMISSION_DENY", null)
                            storageGranted = false
                            permissionBottonSheet?.dismiss()
                            if (!preferenceAdapter.isBottomSheetRated()) {
                                showPermissionSheet(0)
                            } else {
                                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                                if (fragment is HomeFragment) {
                                    fragment.showNoPermissionLayout()
                                    fragment.showAllowAccessText()
                                }
                            }
                        }

                        // In either denial branch, once the sheet is marked rated the home screen
                        // falls back to its no-permission layout.
                        if (preferenceAdapter.isBottomSheetRated()) {
                            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                            if (fragment is HomeFragment) {
                                fragment.showNoPermissionLayout()
                            }
                        }

                        // Recorded only on the denial path here; the grant path records it above.
                        preferenceAdapter.markPermissionResponded()
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate has reset isOutsideIntent to false, so the restored value wins and a
     * recreated activity does not forward the launching intent again.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isOutsideIntent = savedInstanceState.getBoolean("isOutside")
    }

    /**
     * Marks the activity foreground, registers the purchase receiver, resumes any pending dispatch
     * and may show the one-time rate dialog.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true
        val intentFilter = IntentFilter("purchase_success")
        mPurchaseReceiver?.let { receiver ->
            receiverManager?.registerReceiver(receiver, intentFilter)
        }
        // The progress dialog is reused if it exists and created once otherwise, non-cancelable,
        // and the dispatch runs one second later.
        val currentPending = pendingIntent
        if (currentPending != null) {
            pendingIntent = currentPending
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show();
                }
            } else {
                val builder = AlertDialog.Builder(this);
                val view = layoutInflater.inflate(R.layout.progress_dialog_layout, null);
                builder.setView(view);
                progressDialog = builder.create();
                // to set the background as transperant
                progressDialog?.getWindow()?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                );
                progressDialog?.show();
                progressDialog?.setCancelable(false);
            }

            // DispatchRunnable gets selector 1, this activity and the pending intent.
            handler?.postDelayed(DispatchRunnable(1, this, currentPending), 1000L)
        }

        // Show the rate-us dialog once feedback hasn't been given yet
        if (isNetworkAvailable()) {
            // Shown only when online, feedback not yet given and APP_ENTERED_STATUS exactly 1;
            // values 0, 2 or higher skip it.
            if (!preferenceAdapter.prefs.getBoolean("FEED_BACK_STATUS_KEY", false) &&
                preferenceAdapter.prefs.getInt("APP_ENTERED_STATUS", 0) == 1
            ) {

                // The counter is moved to 2 with a synchronous commit before the dialog is built,
                // so the dialog appears at most once even if the activity goes away right after.
                preferenceAdapter.editor.putInt("APP_ENTERED_STATUS", 2)
                preferenceAdapter.editor.commit()

                val alertDialog = AlertDialog.Builder(this)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_rate_us, null)
                alertDialog.setView(dialogView)
                val mRelbase = dialogView.findViewById<RelativeLayout>(R.id.parent_dialog)
                val mRel_rb = dialogView.findViewById<Button>(R.id.rel4)!!
                val yes_btn = dialogView.findViewById<Button>(R.id.rel5)!!
                // One-element arrays let the separate listener objects below share and change the
                // count and the animator.
                var rating_cout = intArrayOf(0)

                val rating_bar = dialogView.findViewById<MaterialRatingBar>(R.id.rbar)!!
                val animators = arrayOfNulls<ObjectAnimator>(1)

                // Animates the bar's rating from 0 to 5 stars over 1000 ms.
                animators[0] = ObjectAnimator.ofFloat(rating_bar, "rating", 0f, 5f)
                animators[0]?.setDuration(1000)

                rating_bar.setOnRatingBarChangeListener(RatingChangeListener(animators, rating_cout, mRel_rb, rating_bar))
                // The submit button starts disabled and tinted; RatingChangeListener receives the
                // button along with the count and the bar.
                mRel_rb.setEnabled(false)
                mRel_rb.background.setColorFilter(Color.parseColor("#Deafb5"), PorterDuff.Mode.SRC_ATOP)

                val mRatedialog = alertDialog.create()
                mRatedialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
                animators[0]?.start();
                animators[0]?.addListener(RatingAnimatorListener(rating_cout, animators, rating_bar))
                mRatedialog.show()

                mRel_rb.setOnClickListener(ButtonClickListener(rating_bar, this, mRatedialog, 2))
                yes_btn.setOnClickListener(DialogDismissListener3(mRatedialog, 3))

                // DismissHandler gets selector 0 with the animator array and the bar.
                mRatedialog.setOnDismissListener(DismissHandler(0, animators, rating_bar))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isOutside", isOutsideIntent)
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Runs on every focus gain, such as after a dialog closes, and branches on the launching
     * intent's action, since onNewIntent does not replace it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Not opened with a file: only the permission prompts apply.
            if (intent.action != Intent.ACTION_VIEW && intent.action != Intent.ACTION_SEND) {
                // On API 30 and up the all-files sheet shows on every focus gain while the home
                // tab is up, access is missing and the sheet is not marked rated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment) {
                        if (!preferenceAdapter.isBottomSheetRated() == true && !hasStoragePermission()) {
                            showAllFilesSheet()
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {

                    if (!permissionCheckedOnFocus) {
                        permissionCheckedOnFocus = true
                        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment) {
                            // checkSelfPermission returns PERMISSION_GRANTED, which is 0, so any
                            // other value means write access is missing.
                            if (ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                ) != 0
                            ) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        this,
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                    )
                                ) {
                                    storageGranted = false
                                    permissionBottonSheet?.dismiss()
                                    if (!preferenceAdapter.isBottomSheetRated() == true) {
                                        showPermissionSheet(0)
                                    } else {
                                        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                                        if (fragment is HomeFragment) {
                                            fragment.showNoPermissionLayout()
                                            fragment.showAllowAccessText()
                                        }
                                    }
                                } else {
                                    if (!preferenceAdapter.prefs.getBoolean(
                                            "USER_ASK_PERMISSION_FIRST_TIME",
                                            false
                                        )
                                    ) {
                                        preferenceAdapter.disableAppOpen()
                                        ActivityCompat.requestPermissions(
                                            this,
                                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                                            1
                                        )
                                        preferenceAdapter.markPermissionAskedFirstTime()
                                    } else {
                                        storageGranted = false
                                        permissionBottonSheet?.dismiss()

                                        if ((preferenceAdapter.prefs.getBoolean(
                                                "IS_USER_RESPONDED_TO_PERMISSION",
                                                false
                                            )) == true
                                        ) {
                                            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                                            if (fragment is HomeFragment) {
                                                fragment.showNoPermissionLayout()
                                                fragment.showGoToSettingsText()
                                            }
                                        } else {
                                            if (preferenceAdapter.isBottomSheetRated() != true) {
                                                showPermissionSheet(0)
                                            }
                                            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                                            if (fragment is HomeFragment) {
                                                fragment.showNoPermissionLayout()
                                                fragment.showAllowAccessText()
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Write access alone is enough for this branch to mark storage as
                                // granted.
                                storageGranted = true
                                permissionBottonSheet?.dismiss()
                            }
                        }
                    }
                }
            } else {
                // Opened with VIEW or SEND: the launching file is forwarded once, guarded by
                // isOutsideIntent, which survives recreation.
                if (!isOutsideIntent) {
                    isOutsideIntent = true
                    val fileUri = intent.getParcelableExtra<Uri>("file_uri")

                    var realPath: String? = null
                    val targetActivity: Class<*>
                    if (fileUri != null) {
                        when (AppConstants.getMimeType(this, fileUri)) {
                            // Unlike onNewIntent, a null MIME type is treated here as an image or
                            // PDF and goes to PdfDisplayActivity.
                            null, "image/jpeg", "image/webp", "application/pdf", "image/gif", "image/png",
                            "image/vnd.wap.wbmp", "image/x-ms-bmp" -> {
                                targetActivity = PdfDisplayActivity::class.java
                                try {
                                    if (getIntent().data != null) {
                                        // The data Uri string is percent-decoded and parsed again
                                        // before the MediaStore lookup; for example "%20" becomes
                                        // a space.
                                        val path = "ktrj: imp path = ${Uri.decode(getIntent().data.toString())}"
                                        println(path)
                                        realPath = getRealPath(Uri.parse(Uri.decode(getIntent().data.toString())))
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            else -> targetActivity = DisplayActivity::class.java
                        }
                    } else {
                        targetActivity = PdfDisplayActivity::class.java
                    }


                    // Same operation_type handling as onNewIntent, reading the extras from the
                    // launching intent.
                    if (getIntent().getStringExtra("operation_type") != null) {
                        if (getIntent().getStringExtra("operation_type").equals("Pdf_Printing", false)) {

                            var print: Boolean

                            if (hasStoragePermission()) {
                                if (realPath != null) {
                                    print = printDocument(realPath)
                                } else {
                                    print = printDocument(fileUri?.path)
                                }

                            } else {
                                print = printDocument(fileUri?.path)
                            }

                            if (print) {
                                return
                            } else {
                                if (!hasStoragePermission()) {
                                    checkPermissionRequirments()
                                } else {
                                    storagePermissionGranted()
                                }
                            }

                            return
                        } else if (getIntent().getStringExtra("operation_type").equals("Image_to_Pdf", false)) {


                            var print: Boolean

                            if (realPath != null) {
                                print = openImagePickerIfAllowed(realPath)
                            } else {
                                print = openImagePickerIfAllowed(fileUri?.path!!)
                            }

                            if (print) {
                                return
                            } else {
                                if (!hasStoragePermission()) {
                                    checkPermissionRequirments()
                                } else {
                                    storagePermissionGranted()
                                }
                            }

                            return
                        }
                    }


                    val newIntent = Intent(this@MainActivity, targetActivity)
                    newIntent.action = getIntent().getAction()
                    newIntent.putExtra("file_uri", fileUri)
                    newIntent.putExtra("realPath", realPath)
                    newIntent.putExtra("isOutside", true)
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Here only the permission state picks the request code, with no API-level
                    // check.
                    startActivityForResult(newIntent, if (!hasStoragePermission()) FILE_REQUEST_CODE else 1923)
                }
            }
        }
    }

    /**
     * Called by HomeFragment once storage access is granted there, only while dataLoaded is
     * false.
     */
    fun loadData() {
        dataLoaded = true
        storagePermissionGranted()
    }

    /**
     * True only with storage access and a network connection.
     */
    fun canShowPurchaseDialog(): Boolean {
        return hasStoragePermission() && isNetworkAvailable()
    }

    /**
     * Back on the recent tab with neither search nor selection active.
     */
    fun handleBackPress() {
        showExitDialog()
    }

    /**
     * Selection mode ended on the recent or favourites tab: the up arrow goes away.
     */
    fun finishSelection() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Same effect as finishSelection.
     */
    fun exitSelectionMode() {
        finishSelection()
    }

    /**
     * A viewer started from the recent or favourites tab has returned; nothing is kept for it here.
     */
    fun onReturnFromDisplay() {
    }

    fun makeBookmarksNull() {
        onReturnFromDisplay()
    }

    /**
     * Returns true once the print job is handed to PrintManager, not when printing ends;
     * onPrintFinished later re-runs the permission flow. A null path returns false without a
     * toast.
     */
    fun printDocument(filePath: String?): Boolean {
        var result = false
        if (filePath != null) {
            try {
                // Opening with PdfReader checks that the file parses as a PDF without needing a
                // password; the reader is closed at once, and the adapter gets only the path.
                val documentPrinter = PdfReader(filePath)
                documentPrinter.close()
                var printManager =
                    attachedContext?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // If attachedContext is null the cast throws, and the generic catch below shows
                // the printing-error toast.
                printManager.print(
                    "Document",
                    DocumentPrintAdapter(filePath, object : PrintCallback {
                        override fun onPrintFinished() {
                            if (!hasStoragePermission()) {
                                checkPermissionRequirments()
                            } else {
                                storagePermissionGranted()
                            }

                        }
                    }),
                    PrintAttributes.Builder().build()
                )
                return true
            } catch (e: BadPasswordException) {
                Toast.makeText(applicationContext, getString(R.string.cannot_print_pass_file), Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            } catch (e: java.lang.Exception) {
                Toast.makeText(applicationContext, getString(R.string.file_printint_error), Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Only repaints the bar so the home icon is filled and its label uses the selected colour; it
     * neither swaps the fragment nor sets the title. The three other select methods do the same
     * for their own tab.
     */
    fun selectHomeTab() {
        homeIcon?.setImageResource(R.drawable.ic_home_fill)
        homeLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_selected_color))
        favouritesIcon?.setImageResource(R.drawable.ic_favourite)
        favouritesLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        recentIcon?.setImageResource(R.drawable.ic_recent)
        recentLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        settingsIcon?.setImageResource(R.drawable.ic_settings)
        settingsLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))

    }

    /**
     * The favourites pair is filled and selected; home, recent and settings are reset.
     */
    fun selectFavouritesTab() {
        homeIcon?.setImageResource(R.drawable.ic_home)
        homeLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        favouritesIcon?.setImageResource(R.drawable.ic_favourites_fill)
        favouritesLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_selected_color))
        recentIcon?.setImageResource(R.drawable.ic_recent)
        recentLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        settingsIcon?.setImageResource(R.drawable.ic_settings)
        settingsLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
    }

    fun selectRecentTab() {
        homeIcon?.setImageResource(R.drawable.ic_home)
        homeLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        favouritesIcon?.setImageResource(R.drawable.ic_favourite)
        favouritesLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
        recentIcon?.setImageResource(R.drawable.ic_recent_fill)
        recentLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_selected_color))
        settingsIcon?.setImageResource(R.drawable.ic_settings)
        settingsLabel?.setTextColor(getResources().getColor(R.color.bottom_bar_unselected_color))
    }

    fun selectSettingsTab() {
        homeIcon?.setImageResource(R.drawable.ic_home)
        homeLabel?.setTextColor(
            getResources().getColor(
                R.color.bottom_bar_unselected_color
            )
        )
        favouritesIcon?.setImageResource(R.drawable.ic_favourite)
        favouritesLabel?.setTextColor(
            getResources().getColor(
                R.color.bottom_bar_unselected_color
            )
        )
        recentIcon?.setImageResource(R.drawable.ic_recent)
        recentLabel?.setTextColor(resources.getColor(R.color.bottom_bar_unselected_color))
        settingsIcon?.setImageResource(R.drawable.ic_settings_fill)
        settingsLabel?.setTextColor(
            getResources().getColor(
                R.color.bottom_bar_selected_color
            )
        )
    }

    /**
     * Looks up the MediaStore DATA column for the Uri; a null Uri makes the !! throw, which the
     * callers catch. Returns null when the query gives no cursor or no rows.
     */
    fun getRealPath(contentUri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri!!, proj, null, null, null)
        // getColumnIndex returns -1 when the provider has no such column, and getString then
        // throws into the caller's try.
        if (cursor != null && cursor.moveToFirst()) {
            val path = cursor.getString(cursor.getColumnIndex(proj[0]))
            cursor.close()
            return path
        }

        return null
    }

    /**
     * Unlike closeSearch, leaves the cross icon, toolbar colours and up arrow as they are.
     */
    fun clearSearch() {
        searchEditText?.setText("")
        searchEditText?.visibility = View.GONE
    }

    /**
     * Hides and empties the search field, then puts the toolbar back to its theme colours and
     * removes the up arrow.
     */
    fun closeSearch() {
        searchEditText?.visibility = View.GONE
        setCrossIconVisibility(View.GONE)
        searchEditText?.setText("")
        val menu_item_tint = TypedValue()
        val myTheme = theme
        // The text colour is read out before the same TypedValue is reused for card_bg.
        myTheme?.resolveAttribute(R.attr.toolbar_text_color_primary, menu_item_tint, true)
        val toolbarTextColor = menu_item_tint.data
        myTheme?.resolveAttribute(R.attr.card_bg, menu_item_tint, true)
        val bgColor = menu_item_tint.data
        toolbar?.setBackgroundColor(bgColor)
        // SDK level above 22 means API 23 and up.
        if (Build.VERSION.SDK_INT > 22) {
            window?.setStatusBarColor(bgColor)
        }
        if (toolbar?.navigationIcon != null) {
            toolbar?.navigationIcon?.setTint(toolbarTextColor)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * 1 home, 2 recent, 3 favourites, 4 settings; any other number gives the same title as 1. With
     * a null toolbar it returns before building a title.
     */
    fun setToolbarTitle(tabNum: Int) {
        var title: CharSequence = ""
        when (tabNum) {
            1 -> {
                if (toolbar == null)
                    return
                title = Html.fromHtml(if (preferenceAdapter.isDarkMode()) resources.getString(R.string.document_reader_dark) else resources.getString(R.string.document_reader))
            }

            2 -> {
                if (toolbar == null)
                    return
                title = getString(R.string.recent_files)
            }

            3 -> {
                if (toolbar == null)
                    return
                title = getString(R.string.favourties)
            }

            4 -> {
                if (toolbar == null)
                    return
                title = getString(R.string.settings)
            }

            else -> {
                if (toolbar == null)
                    return
                title = Html.fromHtml(if (!preferenceAdapter.isDarkMode()) resources.getString(R.string.document_reader) else resources.getString(R.string.document_reader_dark))
            }
        }
        toolbar?.setTitle(title)
    }

    /**
     * storageGranted is static, so every instance and any caller of MainActivity.storageGranted
     * share one value.
     */
    companion object Tabs {
        @JvmStatic var storageGranted = false

        /**
         * Opens the image picker for one activity and returns its result under 188; only the
         * activity and the last two arguments are read by the active code.
         */
        @JvmStatic
        fun launchPicker(
            activity: Activity,
            uriOfOriginFile: String?,
            canOpenFileDirectly: Boolean,
            cropUri: String?
        ) {
            var ImagePickerBuilder = PictureSelectionModel(
                PictureSelector.create(activity)
            )

            val engine = GlideEngine.createGlideEngine()
            // The Glide engine is stored in a static picker setting and is replaced only when it
            // is not the same instance.
            if (PictureSelectionConfig.imageEngine !== engine) {
                PictureSelectionConfig.imageEngine = engine
            }

            // library settings, out of the build: the picker stand-in has none of these providers or options
            /*
            ImagePickerConfig.cacheProvider = (DefaultCacheProvider.create())
            // This block leaves isCamera false either way, and it is set false again in the next
            // block.
            ImagePickerBuilder.config.apply {
                if (!isCamera) {
                    isCamera = false
                }
            }
            ImagePickerConfig.loaderProvider = (DefaultLoaderProvider.create())

            ImagePickerBuilder.config.apply {
                // Exactly one image is picked: minSelectNum and maxSelectNum are both 1.
                selectionMode = 1

                ImagePickerConfig.resultProvider = (DefaultResultProvider())

                isCamera = false
                isCropEnabled = false
                outputPath = (uriOfOriginFile)
                isPreviewImage = false
                maxSelectNum = 1
                isCompress = true
                maxDuration = 5_000
                minSelectNum = 1
                spanCount = 3
                isPreview = false
                isGenerateCover = true
                isAdsDisabled = !AdsConsentHelper.canShowAds()
                requestedOrientation = -1
                isEditable = false
                gridColumns = 2
                isVideoMode = false
                isEditable = false
                isCheckNumMode = false
                isPreviewVideo = true
                isOriginalImage = true
                isSyncMode = false
                isDirectReturn = false
                isEnableVideoPreview = true

                isSearchable = false
                cropFilter = null
                cropWidth = 100
                cropHeight = 100
                // cropPath is passed only when the picker result is handled through request code
                // 188.
                cropPath = if (canOpenFileDirectly) cropUri else null
            }
            */
            // An image handed in from outside is preselected.
            if (canOpenFileDirectly && cropUri != null) {
                // Only when the caller allows direct opening and gives a path is that image
                // preselected, wrapped as a LocalMedia.
                ImagePickerBuilder.selectionData(arrayListOf(LocalMedia(cropUri)))
            }
            // The chosen images come back to onActivityResult under 188, which opens
            // ConvertImgActivity with them.
            var requestCode = 188
            ImagePickerBuilder.forResult(requestCode)
        }
    }

}
