/*
 * Shows the welcome screen, waits for an interstitial ad, consent results or a countdown, and then
 * routes to LanguageSelectionActivity or MainActivity. A file arriving through a view or send
 * intent is first copied into private storage, through CopyFileLauncher, on an IO coroutine.
 * remainingMillis, copying, fileReady, copiedFile and launched are shared by onCreate, onResume,
 * the countdown and the copy code, and together they decide when and where navigation happens. A
 * remainingMillis of zero means the wait is over, and launched stops the next screen from being
 * started twice.
 */
package elvibex.office.reader.documentapp.filemanager

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import android.app.ActivityManager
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
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.callbacks.UiTaskRunnable
import app.callbacks.WelcomeConsentObserver
import app.callbacks.WelcomeRouteObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.TaskDispatcher
import app.fileopen.InterstitialHolder
import app.billing.sku.DocumentsViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class WelcomeActivity : BaseActivity() {
    var countDownTimer: CountDownTimer? = null
    private lateinit var mainHandler: Handler
    /**
     * Set in onResume and cleared in onPause. A failed copy navigates only while this is true.
     */
    var isForeground = false
    private lateinit var purchaseHandler: Handler
    private var spTextView: TextView? = null

    lateinit var interstitialHolder: InterstitialHolder
    var launched = false
    var consentObserver: WelcomeConsentObserver? = null
    lateinit var viewModel: DocumentsViewModel
    var routeObserver: WelcomeRouteObserver? = null
    /**
     * The time still to wait, in milliseconds. The countdown updates it on every tick, and several
     * paths treat zero as permission to navigate.
     */
    var remainingMillis: Long = 15000L
    private var analytics: FirebaseAnalytics? = null
    var launchIntent: Intent? = null
    /**
     * True only for non-premium users without a network. onResume then runs the countdown instead
     * of waiting for consent observers.
     */
    var needsCountdown: Boolean = false
    /**
     * Holds the copied file, or File(fallbackFileName) after a failed copy.
     */
    var copiedFile: File? = null
    var fileReady: Boolean = false
    /**
     * copying is set just before a copy starts and cleared when it ends. fileReady is then set
     * whether the copy succeeded or failed.
     */
    var copying: Boolean = false
    var consentInformation: ConsentInformation? = null
    /**
     * A sentinel path. openNextScreen compares copiedFile against it to tell a failed copy from a
     * real one.
     */
    val fallbackFileName = "myExceptionFileNotCopiedInDir"
    val atomicFlag = AtomicBoolean(false)
    var adsInitialized: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }



    /**
     * Picks system UI flags by theme and API level. Below M the status bar colour cannot use the
     * light flag, so the themed status_bar_bg_color attribute is applied to both bars instead.
     */
    override fun initViews() {

        if(preferenceAdapter.isDarkMode){
            //statusBar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }

        }else{
            //statusBar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        //for api below M,setStatusBar color here
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            val color = typedValue.data
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = color
                navigationBarColor = color
            }

        }
    }

    /**
     * Reports true when the active network uses wifi, cellular, ethernet or VPN transport. From
     * API 23 it reads NetworkCapabilities, and older versions read the legacy NetworkInfo type.
     * This checks only the kind of link, not whether the internet can actually be reached.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 23) {
            val connectivityManager2 = connectivityManager
            val networkCapabilities = connectivityManager2.getNetworkCapabilities(connectivityManager2.activeNetwork)
            if (networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            ) {
                return true
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE || networkInfo.type == ConnectivityManager.TYPE_ETHERNET || networkInfo.type == ConnectivityManager.TYPE_VPN)
            ) {
                return true
            }
        }
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored theme of the settings switch is applied before any screen is built.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(if (preferenceAdapter.isDarkMode) androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES else androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)


        analytics = FirebaseAnalytics.getInstance(this)

        DocumentsDataBase.getInstance(this)

        mainHandler = Handler(Looper.getMainLooper())
        interstitialHolder = InterstitialHolder.getInstance()


        // Log the notification type
        launchIntent = intent
        // Only the three known notification_type values are logged. Other values and a missing
        // extra are ignored.
        launchIntent?.let {
            if (it.getStringExtra("notification_type") != null) {
                val notificationType = it.getStringExtra("notification_type")
                when (notificationType) {
                    "headup_notification" -> {
                        // Log headup notification type
                        analytics?.logEvent("HEADUP_NOTIFICATION_CLICK",null)
                    }
                    "sticky_notification" -> {
                        // Log sticky notification type
                        analytics?.logEvent("STICKY_NOTIFICATION_CLICK",null)
                    }
                    "simple_notification" -> {
                        // Log simple notification type
                        analytics?.logEvent("SIMPLE_NOTICATION_CLICK",null)
                    }
                }
            }
        }


        // This start value is the countdown length. With a network the ad gets up to 15 s to load,
        // and offline the wait lasts only 1 s.
        remainingMillis = if (isNetworkAvailable()) {
            15000L // 15 seconds
        } else {
            1000L // 1 second without internet
        }

        //rate us diaolog related
        preferenceAdapter.editor.putBoolean("IS_APP_ENTERED", true).commit()
        preferenceAdapter.editor.putInt("APP_ENTERED_STATUS", 0).commit()
        // Counts app launches for the rate dialog. For example, a stored 4 becomes 5.
        var appCount = preferenceAdapter.prefs.getInt("APP_COUNT_FOR_RATE_DIALOG", 0)
        appCount += 1
        preferenceAdapter.editor.putInt("APP_COUNT_FOR_RATE_DIALOG", appCount).commit()


        preferenceAdapter.editor.putInt("INTER_AD_BACK_COUNT", 0).commit()


        // The download notification switch defaults to on. When it is off, the media observer
        // service is stopped and notifications are disabled.
        if (!preferenceAdapter.prefs.getBoolean("IS_DOWNLOAD_NOTIFICATIONS_ON", true)){
            // Stop the service if it's running
            if (isServiceRunning(applicationContext, MediaStoreObserverService::class.java)) {
                val intent = Intent(applicationContext, MediaStoreObserverService::class.java)
                stopService(intent)
            }
            // If the variable is false, set the notification setting in SharedPreferences to false
            preferenceAdapter.setNotificationOn(false)

        }




        isNetworkAvailable()



        purchaseHandler = Handler(Looper.getMainLooper())
        viewModel = ViewModelProvider(this).get(DocumentsViewModel::class.java)


        spTextView = findViewById(R.id.sp_textview)
        val simptv: TextView? = findViewById(R.id.simp_tv)

        val text = spTextView
        val isDarkModeEnabled = preferenceAdapter.isDarkMode
        if(isDarkModeEnabled){
            text?.text = Html.fromHtml(getString(R.string.all_reader_dark))
        }else{
            text?.text = Html.fromHtml(getString(R.string.all_reader))
        }

        // Premium users skip ads and consent. A view or send intent navigates at once, and any
        // other intent runs the UI task, both with the wait forced to zero.
        val isPremiumUser = preferenceAdapter.prefs.getBoolean("APP_PURCHASED", false)
        if (isPremiumUser) {
            val intent = launchIntent
            if (intent != null) {
                val match = intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND
                if (match) {
                    remainingMillis = 0L
                    openNextScreen()
                    return
                } else {
                    remainingMillis = 0L
                    runUiTask()
                    return
                }
            }
            runUiTask()
        } else if (isNetworkAvailable()) {
            // Online non-premium users are routed by the consent LiveData observers rather than
            // the countdown.
            needsCountdown = false
            val observer = WelcomeConsentObserver(this)
            consentObserver = observer
            viewModel.isConsentDone.observe(this, observer)
            val observer2 = WelcomeRouteObserver(this)
            routeObserver = observer2
            viewModel.consentCostLiveData.observe(this, observer2)
        } else {
            needsCountdown = true
        }
    }

    /**
     * Replacing launchIntent and zeroing the wait lets the next onResume route the new intent
     * without counting down again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            launchIntent = intent
            remainingMillis = 0L
        }
    }

    /**
     * The copy runs on an IO dispatcher. withContext returns only after the async child finishes,
     * so an exception from the worker arrives in the catch block here.
     */
    fun copyFileAndGotoPdfReader(uri: Uri) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    CopyFileLauncher(this@WelcomeActivity, uri).start(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    applicationContext,
                    getString(R.string.file_does_not_exist),
                    Toast.LENGTH_SHORT
                ).show()
                // On failure the sentinel file is stored and the flags are set as if finished.
                // openNextScreen then sees the sentinel and runs the UI task instead of opening a
                // file.
                copiedFile = File(fallbackFileName)
                copying = false
                fileReady = true
                // Navigation continues only when the wait is over and the screen is visible.
                // Otherwise, onResume or the countdown handles it later.
                if (this@WelcomeActivity.remainingMillis == 0L &&
                    this@WelcomeActivity.isForeground
                ) {
                    if (this@WelcomeActivity.isAdLoaded()) {
                        scheduleUiTask()
                    } else {
                        openNextScreen()
                    }
                }
            }
        }
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
        purchaseHandler.removeCallbacksAndMessages(null)
        // Because remainingMillis keeps the last tick value, the next startCountdown resumes from
        // there. For example, pausing with 6200 ms left restarts the timer at 6200 ms.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        if (Build.VERSION.SDK_INT >= 23 && !preferenceAdapter.isDarkMode) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // The order matters here. A loaded ad wins unless a copy is running, then any wait still
        // left, and only then a ready view intent. A send intent is not opened from this path.
        val adLoaded = isAdLoaded()

        if (adLoaded) {
            if (!copying) {
                scheduleUiTask()
            }
            return
        }
        if (remainingMillis > 0) {
            if (needsCountdown) {
                startCountdown()
                return
            }
            return
        }
        val intent = launchIntent
        if (intent != null && intent.action == Intent.ACTION_VIEW) {
            if (fileReady) {
                openNextScreen()
            }
        }
    }

    /**
     * Back presses are ignored while the welcome screen waits.
     */
    override fun onBackPressed() {

    }

    fun runUiTask() {
        runOnUiThread(UiTaskRunnable(0, this))
    }

    /**
     * An ad counts as loaded whenever the shared holder returns a non-null ad.
     */
    fun isAdLoaded(): Boolean {
        return interstitialHolder.getAd() != null
    }

    /**
     * Has two paths. With a copied file, the next screen gets that file's Uri. Without one, the
     * incoming data is either forwarded directly, when it is a file: Uri, or copied first.
     * Starting a copy returns early, and the copy's completion calls back into this flow. launched
     * blocks a second navigation.
     */
    fun openNextScreen() {
        val fles = copiedFile
        if (fles != null) {
            val copies = launchIntent ?: return
            // The sentinel means the copy failed, so the UI task runs instead of opening a file.
            if (fles.path.equals(
                    fallbackFileName,
                    ignoreCase = false
                )
            ) {
                runUiTask()
                return
            }
            if (launched) {
                return
            }
            countDownTimer?.cancel()
            val prefs = preferenceAdapter.prefs
            val isFirstView = prefs.getBoolean("IS_FIRST_VIEW", true)
            // IS_FIRST_VIEW defaults to true, so a first-time user is sent to language selection
            // before the main screen.
            val intent = if (isFirstView) {
                Intent(this, LanguageSelectionActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }

            intent.setAction(copies.action)
            // The private copy is passed as a file Uri in file_uri. The original data Uri is also
            // kept on the intent when present.
            intent.putExtra("file_uri", Uri.fromFile(fles))
            if (copies.getStringExtra("operation_type") != null) {
                intent.putExtra("operation_type", copies.getStringExtra("operation_type"))
            }
            if (copies.getData() != null) {
                intent.setData(copies.getData())
            }

            // The read grant lets the next activity open the content Uri forwarded from the
            // original intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
            finish()
            launched = true
        } else {
            val copies2 = launchIntent ?: return
            if (launched) {
                return
            }
            countDownTimer?.cancel()
            val data = copies2.data
            val prefs2 = preferenceAdapter.prefs
            val isFirstView2 = prefs2.getBoolean("IS_FIRST_VIEW", true)
            val intent2 = if (isFirstView2) {
                Intent(this, LanguageSelectionActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }

            intent2.setAction(copies2.action)
            if (data != null) {
                // Only an exact lower-case "file" scheme is forwarded directly. Any other scheme,
                // such as content, is copied first.
                val isEqual =
                    data.scheme.equals(
                        "file",
                        ignoreCase = false
                    )
                val isEqual2 = isEqual
                if (isEqual2) {
                    intent2.putExtra("file_uri", data)
                    if (copies2.getStringExtra("operation_type") != null) {
                        intent2.putExtra("operation_type", copies2.getStringExtra("operation_type"))
                    }
                    if (copies2.getData() != null) {
                        intent2.setData(copies2.getData())
                    }
                } else {
                    try {
                        // A copy starts only once. If one is running or has finished, execution
                        // falls through and the next screen starts without a file_uri extra.
                        if (!copying && !fileReady) {
                            copying = true
                            copyFileAndGotoPdfReader(data)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // With no data, a send intent's EXTRA_STREAM Uri is copied. The method returns either
            // way and waits for the copy to call back.
            if (data == null && !copying && !fileReady) {
                val uri =
                    copies2.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri != null) {
                    copying = true
                    copyFileAndGotoPdfReader(uri)
                }
                return
            }
            countDownTimer?.cancel()
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent2)
            finish()
            launched = true
        }
    }

    /**
     * Cancels any earlier timer and counts down from the current remainingMillis, ticking every 50
     * ms.
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(remainingMillis, 50) {
            override fun onTick(millisUntilFinished: Long) {
                this@WelcomeActivity.remainingMillis = millisUntilFinished
                // An ad that loads mid-countdown ends the wait early. The UI task is skipped while
                // a copy runs, because the copy completion routes instead.
                if (this@WelcomeActivity.isAdLoaded()) {
                    this@WelcomeActivity.remainingMillis = 0L
                    val welcomeActivity = this@WelcomeActivity
                    val currCount = welcomeActivity.copying
                    if (!currCount) {
                        scheduleUiTask()
                    }
                    countDownTimer?.cancel()
                }
            }

            // When time runs out without an ad, view and send intents open the next screen unless
            // a copy is still running, and any other launch runs the UI task.
            override fun onFinish() {
                this@WelcomeActivity.remainingMillis = 0L
                countDownTimer?.cancel()
                this@WelcomeActivity.remainingMillis = 0L
                if (this@WelcomeActivity.isAdLoaded()) {
                    val currCount = this@WelcomeActivity.copying
                    if (!currCount) {
                        scheduleUiTask()
                    }
                    countDownTimer?.cancel()
                    return
                }
                val intent = this@WelcomeActivity.launchIntent
                if (intent != null) {
                    val action = intent.action
                    val isEqual = Intent.ACTION_VIEW == action || Intent.ACTION_SEND == action
                    if (isEqual) {
                        val currCount2 = this@WelcomeActivity.copying
                        if (!currCount2) {
                            openNextScreen()
                        }
                    } else {
                        runUiTask()
                    }
                } else {
                    runUiTask()
                }
            }
        }.start()
    }

    /**
     * The TaskDispatcher is posted after 500 ms on the main looper. onPause does not remove it,
     * because it clears only purchaseHandler.
     */
    fun scheduleUiTask() {
        this.mainHandler.postDelayed(TaskDispatcher(4, this), 500L)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Matches running services by class name, looking at up to 100 entries. A null
         * ActivityManager yields an empty list and so returns false.
         */
        @JvmStatic
        fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

            for (stx in manager?.getRunningServices(100) ?: emptyList()) {
                if (stx.service.className == serviceClass.name) return true
            }
            return false
        }
    }
}
