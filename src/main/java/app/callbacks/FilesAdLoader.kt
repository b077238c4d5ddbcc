/*
 * Loads the files screen's native ad when run. It returns early if the constructor flag is true,
 * if no active network uses one of the accepted transports, or if the activity is already loading
 * an ad or has its sort menu busy. Otherwise it marks the activity as loading, swaps the ad
 * placeholder for a running shimmer, and sends one AdMob request. FilesLoadingDismisser is
 * attached as the ad listener and receives the activity, so any later change to those views or
 * flags is made through that shared activity state.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.FilesActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Runnable that loads the native ad on the files screen.
 */
class FilesAdLoader(private val activity: FilesActivity, delay: Boolean) : Runnable {

    /**
     * Holds the constructor's delay argument unchanged. A true value makes run return before any
     * other check.
     */
    private val loadEnabled = delay

    override fun run() {
        // Nothing is loaded once the purchase is owned
        if (loadEnabled) return

        // Check network connectivity
        val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the capabilities of the active network are read through ApiCompat, and older
        // releases fall back to NetworkInfo types. In both branches the device counts as online
        // only for Wi-Fi, cellular, Ethernet or VPN, so no active network or any other transport
        // yields false.
        val isConnected = if (Build.VERSION.SDK_INT >= 23) {
            val network = cm.getNetworkCapabilities(ApiCompat.getActiveNetworkCompat(cm))
            network != null && (
                    network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    network.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    )
        } else {
            val info = cm.activeNetworkInfo
            info != null && (
                    info.type == ConnectivityManager.TYPE_WIFI ||
                    info.type == ConnectivityManager.TYPE_MOBILE ||
                    info.type == ConnectivityManager.TYPE_ETHERNET ||
                    info.type == ConnectivityManager.TYPE_VPN
                    )
        }

        // Only load when online and neither flag is set
        if (!isConnected || activity.adLoading || activity.isSortMenuBusy) return
        // This is set before the request, so another run while this one is pending stops at the
        // check above. Nothing in this method clears it.
        activity.adLoading = true

        // Show shimmer placeholder
        activity.shimmerView?.visibility = View.VISIBLE
        activity.shimmerView?.startShimmer()
        // The ad slot stays hidden while the shimmer runs in its place.
        activity.adPlaceholder?.visibility = View.GONE

        // Build the ad loader
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        // The loader is built on the activity as context, with the ad unit id taken from a string
        // resource. Video starts muted and the AdChoices icon sits top right.
        val adLoader = AdLoader.Builder(
            activity,
            activity.getString(R.string.admob_files_screen_native)
        )
            // Register native ad listener
            .forNativeAd { }
            // Configure ad options
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setVideoOptions(videoOptions)
                    .build()
            )
            // Set ad listener
            .withAdListener(FilesLoadingDismisser(activity))
            .build()

        // Start loading
        adLoader.loadAd(
            AdRequest.Builder()
                .build()
        )
    }
}
