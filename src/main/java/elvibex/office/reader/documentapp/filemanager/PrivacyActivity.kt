/*
 * Shows the privacy policy page in a WebView under a themed toolbar. onCreate does all the setup:
 * the toolbar title and up arrow, colours for the navigation icon and system bars resolved from
 * theme attributes, then JavaScript and a progress-tracking WebViewClient before the fixed URL is
 * loaded. Both back paths log an analytics event and finish, and onDestroy destroys the WebView.
 */
package elvibex.office.reader.documentapp.filemanager

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

internal class PrivacyActivity : BaseActivity() {

    private var webView: WebView? = null
    private var toolbar: Toolbar? = null
    private var progressBar: ProgressBar? = null
    private var policyTitle: String? = null
    private var url: String? = null
    private var analytics: FirebaseAnalytics? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    /**
     * Left empty, since every view lookup happens in onCreate instead.
     */
    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics = FirebaseAnalytics.getInstance(this)
        toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar
        progressBar = findViewById(R.id.pr_bar)
        webView = findViewById<View>(R.id.webview) as WebView
        policyTitle = getString(R.string.privacy_policy)
        url = "https://vendor.example/privacyPolicy.html"
        toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar
        toolbar!!.title = policyTitle
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // The up arrow goes through onBackPressed, so it logs the same event as the system back
        // button.
        toolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }

        val textColorPrimary = TypedValue()
        // Passing true resolves references, so data holds the final colour value used for the
        // tint.
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, textColorPrimary, true)

        toolbar?.navigationIcon?.setTint(textColorPrimary.data)

        // API 23 and above colour only the status bar, using card_bg. Older versions use
        // status_bar_bg_color for both the status and navigation bars.
        if(Build.VERSION.SDK_INT>22){
            val stsatusTypedValue = TypedValue()
            theme.resolveAttribute(R.attr.card_bg, stsatusTypedValue, true)
            val color = stsatusTypedValue.data

            // statusBarColor only takes effect when translucent status is cleared and the window
            // draws the system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color



        } else{

            val stsatusTypedValue = TypedValue()
            theme.resolveAttribute(R.attr.status_bar_bg_color, stsatusTypedValue,true)
            val color = stsatusTypedValue.data
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            window.navigationBarColor = color

        }
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webView!!.webViewClient = ProgressWebViewClient(progressBar)
        webView!!.loadUrl(url!!)


    }

    override fun onBackPressed() {
        analytics?.logEvent("privacy_policy_screen_back", null)
        finish()
    }

    private inner class ProgressWebViewClient(private val progressBar: ProgressBar?) : WebViewClient() {
        /**
         * The bar is shown as soon as the client is made, before loadUrl starts.
         */
        init {
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The bar is hidden once the page has finished loading.
            progressBar?.visibility = View.GONE
        }

        /**
         * Loading the link in the same view and returning true keeps navigation inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                view?.loadUrl(url)
            }
            return true
        }

        /**
         * Reports the failure as a short toast that uses the error description.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            Toast.makeText(
                applicationContext, "Error:$description",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the activity is still being torn down.
        webView?.destroy()
        super.onDestroy()
    }
}
