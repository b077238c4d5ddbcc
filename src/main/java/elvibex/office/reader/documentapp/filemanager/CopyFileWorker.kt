/*
 * Copies the content behind a Uri into the app's private files directory, then marks the
 * WelcomeActivity as ready to move on. It first works out a file name from the file path or the
 * content provider's display name, adding an extension from the MIME type where the name lacks
 * one. It then streams the bytes across and checks the coroutine Job between chunks so that a
 * cancelled copy stops. The activity's copiedFile, copying and fileReady fields are set only after
 * the last byte is written. The activity later reads them to choose the next screen.
 */
package elvibex.office.reader.documentapp.filemanager

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.callbacks.DeferredActionRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.fileopen.AppConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

class CopyFileWorker(private val activity: WelcomeActivity, private val uri: Uri) {
    fun copy(scope: CoroutineScope) {
        val name: String?
        val context: Context = activity
        val uri = uri
        // For file: URIs the name is the last part of the path. Other schemes ask the content
        // resolver for a display name.
        val isEqual = "file".equals(uri.scheme, ignoreCase = true)
        if (isEqual) {
            name = File(uri.path!!).name
        } else {
            var fullPath: String? = null
            try {
                val contentResolver = context.contentResolver
                val returnCursor = contentResolver.query(uri, null, null, null, null)
                if (returnCursor == null) {
                    fullPath = uri.path
                } else {
                    // Only the first row is read, because a single Uri describes one document.
                    returnCursor.moveToFirst()
                    val colIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    fullPath = returnCursor.getString(colIndex)
                    if (fullPath == null) {
                        val columnIndex = returnCursor.getColumnIndexOrThrow("_data")
                        fullPath = returnCursor.getString(columnIndex)
                    } else if (fullPath.lastIndexOf(".") > 0) {
                        val lastIndexofDot = fullPath.lastIndexOf(".")
                        if (fullPath.substring(lastIndexofDot + 1).isEmpty()) {
                            val type = AppConstants.getMimeType(context, uri)
                            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                            fullPath += extension
                        }
                    } else {
                        // This branch covers names with no dot, or with a dot only at index 0. The
                        // extension is added after a new dot, so "report" becomes "report.pdf" and
                        // ".pdf" becomes ".pdf.pdf".
                        val type2 = AppConstants.getMimeType(context, uri)
                        val extension2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(type2)
                        fullPath = fullPath + '.' + extension2
                    }
                    returnCursor.close()
                }
            } catch (e: Exception) {
                // A lookup failure is only printed, and the name then falls back to the Uri path
                // below.
                e.printStackTrace()
            }
            if (fullPath.isNullOrEmpty()) {
                fullPath = uri.path
            }
            name = fullPath?.let { File(it).name }
        }
        // Taking File(...).name again drops any directory parts from the provider's name. For
        // example, "a/b/c.pdf" becomes "c.pdf".
        val filename = (name ?: uri.lastPathSegment)?.let { File(it).name }
        val destinationFile = filename?.let { File(context.filesDir, it) }
        // A name such as ".." still resolves outside filesDir, so the canonical parent check
        // rejects it with an IOException before anything is written.
        if (destinationFile != null &&
            destinationFile.canonicalFile.parentFile != context.filesDir.canonicalFile
        ) {
            throw IOException("Invalid file name: $filename")
        }

        val inputStream = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        if (inputStream != null) {

            inputStream.use { input ->
                FileOutputStream(destinationFile).use { output ->

                    val buffer = ByteArray(4 * 1024) // buffer size
                    while (true) {
                        val byteCount = input.read(buffer)
                        if (byteCount == -1) break

                        // The Job is checked before each 4 KiB chunk is written. With no Job in
                        // the context, the copy goes on.
                        if (scope.coroutineContext[Job]?.isActive ?: true) {
                            output.write(buffer, 0, byteCount)
                        } else {
                            //cancellation code goes here
                            input.close()
                            output.close()
                            // The partly written destination is removed before the cancellation is
                            // thrown.
                            destinationFile?.deleteRecursively()
                            throw CancellationException()
                        }
                    }
                    // These three flags are set together, and only after the whole stream has been
                    // copied, so fileReady never marks a partial file.
                    activity.copiedFile = destinationFile
                    activity.copying = false
                    activity.fileReady = true

                }
            }
        }

        // The deferred action runs only when the welcome wait has already ended. Otherwise, the
        // countdown or onResume picks up fileReady later.
        if (activity.remainingMillis == 0L) {
            activity.runOnUiThread(DeferredActionRunnable(1, activity))
        }
    }
}
