/*
 * Reacts to content-change callbacks by resolving the changed URI to a file path and, for paths
 * with document suffixes, posting two notifications that open that URI in WelcomeActivity. Each
 * change passes a chain of filters: a non-null URI, a MIME type the platform maps to an extension,
 * a URI string that differs from the one last handled, a readable _data path, and a matching
 * suffix. The only state kept between calls is lastUri, which drops back-to-back repeats of one
 * URI. The first notification uses a silent high-importance channel and a fixed id, and is
 * withdrawn after two seconds. The second uses a default-importance channel and a fresh id each
 * time, so it stays in the shade.
 */
package app.notify

import elvibex.office.reader.documentapp.filemanager.R
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Locale

/**
 * Watches content changes and, when a new document file shows up, posts a heads-up
 * notification and a plain notification that open it in the app.
 */
class NewFileNotifier(val appContext: Context, handler: Handler?) : ContentObserver(handler) {
    /**
     * Channel for the short-lived heads-up notification, created with high importance and with
     * sound and vibration turned off.
     */
    val newChannelId = "my_channel_id_new"
    val newChannelName = "My Channel New"
    /**
     * Fixed id for the heads-up notification, so each post replaces the previous one and every
     * scheduled cancel targets the same slot.
     */
    val notificationId = 1234
    /**
     * Channel for the lasting plain notification, created with default importance.
     */
    val channelId = "my_channel_id"
    val channelName = "My Channel"

    /**
     * URI string of the last change that passed the MIME check. Only consecutive repeats are
     * dropped: for changes A, A, B, A, the second A is skipped but the last A is handled again.
     */
    var lastUri = "default"

    // Before Android 11 the system may call only this two-argument form, so it hands the change on.
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            onChange(selfChange, uri, 0)
        } else {
            super.onChange(selfChange, uri)
        }
    }

    /**
     * Does all the filtering and posting. Before Android 11 the base class has no such method, so
     * it is reached only through the two-argument form above, with flags 0.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
        // The base implementation exists from Android 11 on, so it is called only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            super.onChange(selfChange, uri, flags)
        }
        println("onchangecalled: $uri")
        if (uri != null) {
            // The MIME type reported by the resolver; a null type ends the handling.
            val type = appContext.contentResolver.getType(uri)
            if (type != null) {
                // Only types the platform can map to an extension go on; for example,
                // application/pdf maps to pdf, while an unmapped type yields null and stops here.
                if (MimeTypeMap.getSingleton().getExtensionFromMimeType(type) != null) {
                    val selectedUri = uri.toString()
                    // The value is updated before the path lookup, so a repeat of this URI is
                    // skipped even if this first attempt finds no path or no matching suffix.
                    if (lastUri != selectedUri) {
                        lastUri = selectedUri
                        var cursor: Cursor? = null
                        val opk: String? = try {
                            // Asks the provider for its _data column, which holds a file-system
                            // path when the provider offers one; a null or empty cursor yields a
                            // null path.
                            cursor = appContext.contentResolver.query(uri, arrayOf("_data"), null, null, null)
                            if (cursor != null && cursor.moveToFirst()) {
                                // Throws if the cursor lacks the column; the finally block still
                                // closes the cursor and the exception leaves onChange.
                                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                                println("opk: " + cursor.getString(columnIndex))
                                cursor.getString(columnIndex)
                            } else {
                                null
                            }
                        } finally {
                            // The cursor is closed on every path, including when moveToFirst fails
                            // or the column lookup throws.
                            cursor?.close()
                        }
                        if (opk != null) {
                            val file = File(opk)
                            var isMyFile = false
                            try {
                                // Matching uses the ending of the lowercased path, with no dot
                                // required, so /x/Report.PDF becomes /x/report.pdf and matches
                                // pdf.
                                val lowerPath = opk.lowercase(Locale.getDefault())
                                isMyFile = lowerPath.endsWith("doc")
                                        || lowerPath.endsWith("docx")
                                        || lowerPath.endsWith("dot")
                                        || lowerPath.endsWith("dotx")
                                        || lowerPath.endsWith("dotm")
                                        || lowerPath.endsWith("xls")
                                        || lowerPath.endsWith("xlsx")
                                        || lowerPath.endsWith("xlt")
                                        || lowerPath.endsWith("xltx")
                                        || lowerPath.endsWith("xltm")
                                        || lowerPath.endsWith("xlsm")
                                        || lowerPath.endsWith("ppt")
                                        || lowerPath.endsWith("pptx")
                                        || lowerPath.endsWith("pot")
                                        || lowerPath.endsWith("pptm")
                                        || lowerPath.endsWith("potx")
                                        || lowerPath.endsWith("potm")
                                        || lowerPath.endsWith("txt")
                                        || lowerPath.endsWith("pdf")
                            } catch (e: Exception) {
                                // Any exception here leaves isMyFile false, so no notification
                                // follows.
                                e.printStackTrace()
                            }
                            if (isMyFile) {
                                val context: Context = appContext
                                // The text is the file name followed directly by the resource
                                // string, with nothing inserted between them.
                                val body = file.name + appContext.getString(R.string.click_to_open)
                                val notificationIntent = Intent(context, WelcomeActivity::class.java)
                                // Marks this intent as the heads-up one; the second intent carries
                                // simple_notification under the same key, so the two intents
                                // differ only in this extra.
                                notificationIntent.putExtra("notification_type", "headup_notification")
                                notificationIntent.action = Intent.ACTION_VIEW
                                notificationIntent.data = uri
                                // CLEAR_TOP together with SINGLE_TOP reuses a WelcomeActivity
                                // already at the top of its task instead of stacking a new one.
                                // NEW_TASK allows the start from this non-activity context.
                                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                // Request code 23 keeps this PendingIntent apart from the second
                                // one (22), because both intents share action, data and component
                                // and differ only in extras, which PendingIntent matching ignores.
                                // FLAG_IMMUTABLE exists only from Android 6, hence the version
                                // check; UPDATE_CURRENT refreshes the extras of a matching earlier
                                // PendingIntent.
                                val pendingNotificationIntent = PendingIntent.getActivity(
                                    context, 23,
                                    notificationIntent,
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.sp_icon_)
                                var notification: NotificationCompat.Builder
                                // Both branches set the same title, text, icons and tap action;
                                // from Android 12 on, a BigTextStyle is added as well.
                                notification = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                    NotificationCompat.Builder(context, newChannelId)
                                        .setContentTitle(context.getString(R.string.new_file_found))
                                        .setContentText(body)
                                        .setSmallIcon(R.drawable.icon_10)
                                        .setLargeIcon(largeIcon)
                                        .setContentIntent(pendingNotificationIntent)
                                        .setAutoCancel(true)
                                } else {
                                    NotificationCompat.Builder(context, newChannelId)
                                        .setSmallIcon(R.drawable.icon_10)
                                        .setLargeIcon(largeIcon)
                                        .setContentIntent(pendingNotificationIntent)
                                        .setAutoCancel(true)
                                        .setStyle(NotificationCompat.BigTextStyle())
                                        .setContentTitle(context.getString(R.string.new_file_found))
                                        .setContentText(body)
                                }
                                // High priority and the default sound, vibration and lights govern
                                // alerting before Android 8; from Android 8 on, the channel's
                                // importance and settings decide instead.
                                notification.priority = NotificationCompat.PRIORITY_HIGH
                                notification.setDefaults(Notification.DEFAULT_ALL)
                                notification.setCategory(NotificationCompat.CATEGORY_CALL)
                                notification.setVisibility(Notification.VISIBILITY_PUBLIC)
                                val notify = notification.build()
                                // On Android 8 and up the channel must exist before notify, or the
                                // post is not shown. Creating an existing channel again does not
                                // change its importance, sound or vibration.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
                                        createNotificationChannel(
                                            @SuppressLint("WrongConstant")
                                            NotificationChannel(
                                                newChannelId,
                                                newChannelName,
                                                NotificationManager.IMPORTANCE_HIGH
                                            ).apply {
                                                setSound(null, null)
                                                enableVibration(false)
                                            })
                                    }
                                }
                                val notificationManagerCompat = NotificationManagerCompat.from(context)
                                // From Android 13 on, posting needs the POST_NOTIFICATIONS grant,
                                // so there the heads-up is posted only with it; below 13 it is
                                // always posted.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                                    notificationManagerCompat.notify(notificationId, notify)

                                    // Removes the heads-up 2000 ms after posting, so it shows only
                                    // briefly, while the plain notification below stays.
                                    Handler().postDelayed({
                                        try {
                                            notificationManagerCompat.cancel(notificationId)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }, 2000)
                                }

                                val context2: Context = appContext
                                val title2 = context2.getString(R.string.new_file_found)
                                val body2 = appContext.getString(R.string.click_to_open)

                                val resultText = file.name
                                val notificationIntent2 = Intent(context2, WelcomeActivity::class.java)
                                notificationIntent2.putExtra("notification_type", "simple_notification")

                                notificationIntent2.action = Intent.ACTION_VIEW
                                notificationIntent2.data = uri
                                notificationIntent2.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                notificationIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                val pendingNotificationIntent2 = PendingIntent.getActivity(
                                    context2,
                                    22,
                                    notificationIntent2,
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                    else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )

                                val largeIcon2 = BitmapFactory.decodeResource(
                                    context2.resources,
                                    R.drawable.sp_icon_
                                )

                                // Built on the default-importance channel, which on Android 8 and
                                // up alerts with sound but does not pop up as a heads-up.
                                val notification2 = NotificationCompat.Builder(
                                    context2,
                                    channelId
                                ).apply {
                                    setSmallIcon(R.drawable.icon_10)
                                    setContentTitle(title2)
                                    // Same text as the heads-up body: the file name followed
                                    // directly by the click-to-open string.
                                    setContentText(resultText + body2)
                                    setLargeIcon(largeIcon2)
                                    setContentIntent(pendingNotificationIntent2)
                                    priority = NotificationCompat.PRIORITY_HIGH
                                    setAutoCancel(true)
                                }.build()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val notificationChannel = NotificationChannel(
                                        channelId, channelName,
                                        NotificationManager.IMPORTANCE_DEFAULT
                                    )
                                    val notificationManager2 =
                                        context2.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationManager2.createNotificationChannel(notificationChannel)
                                }
                                with(context2.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
                                    // The id is the current millisecond time cut to an Int, so
                                    // each post normally gets a new id and earlier plain
                                    // notifications remain instead of being replaced.
                                    notify(System.currentTimeMillis().toInt(), notification2)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
