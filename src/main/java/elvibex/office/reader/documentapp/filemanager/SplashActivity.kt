/*
 * Shows a splash screen that waits for an ad to load, or for a timeout, and then opens
 * MainActivity with any file that the launch intent points to. onCreate sets up the views, picks
 * the timeout from the network state and, once the intro has been seen, may route straight to
 * openMainActivity. onResume then either starts the countdown in launchListener or opens the next
 * screen itself. The countdown advances the progress bar and hands off to openMainActivity through
 * scheduleEnter or its finish callback. All of these paths share the loadingFile and fileHandled
 * flags, which keep a remote file from being loaded twice and stop the timer and ad paths from
 * navigating while it loads.
 */
package elvibex.office.reader.documentapp.filemanager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.MobileAds

import extensions.isLocal

import helper.AdManager

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import splash.LiveDataObserver
import splash.PurchaseObserver

import viewmodel.MainViewModel

class SplashActivity : BaseActivity() {


    /**
     * Set to true once a non-local URI or shared stream is passed to loadFileFromUri. While it is
     * set, the ad and timer paths skip opening the next screen, and openMainActivity will not
     * start a second load.
     */
    var loadingFile: Boolean = false


    /**
     * Checked alongside loadingFile. When set, openMainActivity starts no further load, and
     * onResume opens the next screen even while loadingFile is still true.
     */
    var fileHandled: Boolean = false


    /**
     * Main-thread handler whose pending callbacks are all dropped in onPause.
     */
    lateinit var handlerPurchase: Handler

    var countDownTimer: CountDownTimer? = null

    /**
     * When set, openMainActivity forwards this file's URI instead of reading the intent data.
     */
    var sharedFile: File? = null


    var tvHeader: TextView? = null

    var progressBar: ProgressBar? = null

    /**
     * True between onResume and onPause.
     */
    var resumed: Boolean = false

    /**
     * Accumulated progress, raised by 200 on each timer tick, against a bar maximum of 4000.
     */
    var progressValue: Int = 0

    /**
     * Remaining wait in milliseconds. Each tick stores what is left, so after onPause cancels the
     * timer, onResume restarts it with only the remainder. Zero means no wait is left, and
     * onResume then opens the next screen directly.
     */
    var timeoutMillis: Long = 10000

    var mainViewModel: MainViewModel? = null


    /**
     * Kept apart from the activity's own intent so that onNewIntent can replace it. Every
     * navigation path reads this copy.
     */
    private var intent: Intent? = null

    var purchaseObserver: PurchaseObserver? = null

    var liveDataObserver: LiveDataObserver? = null

    /**
     * Main-thread handler that carries the delayed entries posted by onResume and scheduleEnter.
     */
    var handler: Handler? = null


    lateinit var adImp: AdManager

    var dialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun configureSystemBars() {
        // Night mode is applied app-wide from the saved preference before the bar flags are
        // chosen.
        if (getPrefs().isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Handle system UI visibility
        val flags = if (getPrefs().isNightMode()) {
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            // The light status bar flag, which darkens status bar icons, exists only from API 23,
            // so older versions just hide the navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        window.decorView.systemUiVisibility = flags
        // Before API 23 the status bar icons cannot be darkened, so both bars take the theme's
        // status_bar_bg_color instead. Translucency is cleared and system bar backgrounds are
        // enabled so that the colour is drawn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            val statusBarColor = typedValue.data
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                @Suppress("DEPRECATION")
                this.statusBarColor = statusBarColor
                navigationBarColor = statusBarColor
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        MobileAds.initialize(this) {}


        handler = Handler(Looper.getMainLooper())
        // The ad manager must exist at this point, because onResume and the countdown read its
        // isAdLoaded flag.
        adImp = AdManager.getInstance()!!

        intent = getIntent()
        handlerPurchase = Handler(Looper.getMainLooper())
        progressBar = findViewById(R.id.sp_progressbar)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        tvHeader = findViewById(R.id.sp_textview)
        val mTextView = tvHeader

        if (!getPrefs().isNightMode()) {
            println("LANG: String Value = " + getString(R.string.all_reader))
            mTextView?.text = Html.fromHtml(getString(R.string.all_reader))
        } else {
            println("LANG: String Value = " + getString(R.string.all_reader_dark))
            mTextView?.text = Html.fromHtml(getString(R.string.all_reader_dark))
        }
        val bar = progressBar
        if (bar != null) {
            bar.setProgress(0)
        }
        val bar2 = progressBar
        if (bar2 != null) {
            // A maximum of 4000 paired with 200 per tick means 20 ticks, about four seconds, fill
            // the bar. A longer timer leaves the bar full for the rest of the wait.
            bar2.setMax(4000)
        }
        this.progressValue = 0

        // Until the intro has been seen, what happens next is left to the two observers of the
        // view model's live data. Otherwise the stored intent decides.
        if (!getPrefs().hasSeenIntro()) {
            liveDataObserver = LiveDataObserver(this)
            mainViewModel!!.statusLiveData.observe(this, liveDataObserver!!)
            purchaseObserver = PurchaseObserver(this)
            mainViewModel!!.purchaseLiveData.apply {
                observe(this@SplashActivity, purchaseObserver!!)
            }
        } else {
            val file: Intent? = intent

            if (file != null) {
                // View and send intents open the next screen at once, and any other intent opens
                // it through runMainOnUiThread. Both branches zero the timeout, but the network
                // check below assigns it again.
                if (file.action == Intent.ACTION_VIEW || file.action == Intent.ACTION_SEND) {
                    timeoutMillis = 0L
                    openMainActivity(true)
                } else {
                    timeoutMillis = 0L
                    runMainOnUiThread()
                }
            }

            if (intent == null) {
                runMainOnUiThread()
            }
        }

        // Mark app as entered
        val prefs = getPrefs()
        prefs.editor.putBoolean("IS_APP_ENTERED", true)
        prefs.editor.commit()
        getPrefs().setMode(DEFAULT_MODE)
        // With a Wi-Fi or cellular transport the splash may wait 10000 ms for an ad, otherwise
        // only 1000 ms. This runs after the intent branch above, so it replaces the zero set
        // there.
        timeoutMillis =
            if ((applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                    // On API 23 and later the active network's capabilities are checked, and a
                    // missing network yields false through the == true comparison. Older versions
                    // compare the deprecated network type instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getNetworkCapabilities(activeNetwork)?.run {
                            hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        } == true
                    } else {
                        @Suppress("DEPRECATION")
                        activeNetworkInfo?.type in listOf(
                            ConnectivityManager.TYPE_WIFI,
                            ConnectivityManager.TYPE_MOBILE
                        )
                    }
                }) 10000L else 1000L
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // A loaded ad leads to the next screen after one second unless a file is loading.
        // Otherwise a remaining timeout restarts the countdown, and with none left the screen
        // opens once no load is pending or the file has been handled.
        if (adImp.isAdLoaded) {
            if (!loadingFile) {
                handler!!.postDelayed(
                    { openMainActivity(false) }, 1000L
                )
            }
        } else if (timeoutMillis > 0) {
            launchListener()
        } else if (fileHandled || !loadingFile) {
            // With no timer left (a new intent zeroes it), the next screen opens here; a file
            // still loading opens it once loading has marked it handled.
            openMainActivity(true)
        }
    }

    /**
     * Opens the main screen on the UI thread
     */
    fun runMainOnUiThread() {
        // runOnUiThread lets observers and the timer call this from any thread.
        runOnUiThread {
            openMainActivity(
                false
            )
        }
    }

    /**
     * Opens [MainActivity] with the received file, or starts loading a shared file first
     */
    fun openMainActivity(fromIntent: Boolean) {
        // A shared file takes precedence: its URI goes out as file_uri together with the stored
        // intent's action.
        sharedFile?.let { file ->
            val intent = intent ?: return
            // Cancelling the timer keeps onFinish from navigating a second time.
            countDownTimer?.cancel()
            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                action = intent.action
                putExtra("file_uri", file.toUri())
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(mainIntent)
        } ?: run {
            val intent = intent ?: return
            countDownTimer?.cancel()
            val data: Uri? = intent.data
            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                action = intent.action
                if (data != null) {
                    val uri: Uri = data
                    // URIs whose scheme isLocal accepts pass straight through. For any other URI,
                    // the first call sets loadingFile, starts the load and returns. A later call,
                    // with loadingFile already set, opens MainActivity without file_uri.
                    if (uri.scheme.isLocal()) {
                        putExtra("file_uri", data)
                    } else {
                        try {
                            if (!loadingFile && !fileHandled) {
                                loadingFile = true
                                loadFileFromUri(data)
                                // Because apply is inline, this return leaves openMainActivity
                                // itself, so neither startActivity nor finish runs while the file
                                // loads.
                                return
                            }
                        } catch (e: Exception) {
                            // If starting the load throws, the stack trace is printed and the main
                            // screen opens without a file.
                            e.printStackTrace()
                        }
                    }
                } else if (!loadingFile && !fileHandled) {
                    // A send intent with no data carries its content in EXTRA_STREAM. Without
                    // that extra, the main screen opens as for a launcher start.
                    val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    if (uri != null) {
                        loadingFile = true
                        loadFileFromUri(uri)
                        return
                    }
                }
            }
            countDownTimer?.cancel()
            // Grants MainActivity read access to any URI passed in the extras.
            mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(mainIntent)
        }
        // Both branches finish the splash, so it is gone from the back stack once MainActivity
        // starts.
        finish()
    }


    fun loadFileFromUri(fileUri: Uri) {
        // A new main-thread coroutine scope is created on each call, so openMainActivity returns
        // at once while loadFile proceeds.
        CoroutineScope(Dispatchers.Main).launch {
            loadFile(fileUri)
        }
    }

    fun launchListener() {
        // Any running timer is cancelled first, so only one countdown drives progress and
        // navigation.
        this.countDownTimer?.cancel()
        // For example, a timeoutMillis of 1000 gives about five 200 ms ticks, taking progress to
        // roughly 1000 of 4000 before onFinish sets it to the maximum.
        val countDownTimer: CountDownTimer = object : CountDownTimer(timeoutMillis, 200) {
            override fun onTick(millisUntilFinished: Long) {
                val activity = this@SplashActivity
                activity.timeoutMillis = millisUntilFinished
                activity.progressValue += 200
                val progressDialog = activity.progressBar
                progressDialog!!.setProgress(activity.progressValue)
                // An ad that loads mid-countdown ends the wait early. The timeout is zeroed, entry
                // is scheduled one second later unless a file is loading, and the timer is
                // cancelled.
                if (activity.adImp.isAdLoaded) {
                    activity.timeoutMillis = 0
                    if (!activity.loadingFile) {
                        SplashActivity.scheduleEnter(activity)
                    }
                    activity.countDownTimer?.cancel()
                }
            }

            override fun onFinish() {
                // When time runs out the bar is filled. A loaded ad still goes through
                // scheduleEnter. Otherwise, view and send intents open the next screen unless a
                // file is loading, and any other or absent intent opens it through
                // runMainOnUiThread.
                timeoutMillis = 0
                Log.d("AMDF", "onFinish ")
                this@SplashActivity.countDownTimer!!.cancel()
                val activity = this@SplashActivity
                activity.timeoutMillis = 0
                val progressDialog = activity.progressBar
                progressDialog!!.setProgress(4000)
                if (activity.adImp.isAdLoaded) {
                    if (!activity.loadingFile) {
                        SplashActivity.scheduleEnter(activity)
                    }
                    activity.countDownTimer?.cancel()
                    return
                }

                val startIntent = activity.intent
                if (startIntent != null) {
                    if (startIntent.action == Intent.ACTION_VIEW
                        || startIntent.action == Intent.ACTION_SEND
                    ) {
                        if (!activity.loadingFile) {
                            activity.openMainActivity(true)
                        }
                    } else {
                        activity.runMainOnUiThread()
                    }
                } else {
                    activity.runMainOnUiThread()
                }
            }
        }
        countDownTimer.start()
        this.countDownTimer = countDownTimer
    }

    /**
     * Back presses are ignored, so the splash cannot be left before it routes onward.
     */
    override fun onBackPressed() {}


    /**
     * The new intent replaces only the stored copy, not the activity's own intent. Zeroing the
     * timeout makes the next onResume open the main screen directly, unless a file is still
     * loading and has not been handled.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            this.intent = it;
            timeoutMillis = 0
        }
    }

    override fun onPause() {
        resumed = false
        super.onPause()

        // Remove callbacks and messages
        handlerPurchase.removeCallbacksAndMessages(null)
        this.countDownTimer?.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Flags are reapplied on every focus gain. Immersive sticky keeps the navigation bar
        // hidden again after the user swipes it into view.
        if (hasFocus) {
            // Set system UI flags based on night mode and API level
            val flags = when {
                getPrefs().isNightMode() ->
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }

                else -> {
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }

            window.decorView.systemUiVisibility = flags
        }
    }

    companion object {
        /**
         * Passed to setMode in onCreate.
         */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun scheduleEnter(activity: SplashActivity) {
            activity.handler!!.postDelayed(
                {
                    activity.openMainActivity(false)
                }, 1000L
            )
        }
    }
}
