/*
 * Opens a picked document in a viewer screen, first copying content-URI data into the app's
 * private files directory when needed. openFile picks PdfDisplayActivity or DisplayActivity from
 * the MIME type of the intent data. For a non-file URI with no local file yet, it hands off to
 * copyAndOpen and returns. copyAndOpen copies on the IO dispatcher, then calls openFile again on
 * the UI thread with the copied file, its copyFinished flag and its copyPending flag. The activity
 * passed in must be a MainActivity, because both functions cast it to read or reset canPickFiles.
 */
@file:JvmName("FileOpener")

package app.fileopen

import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun copyAndOpen(
    argUri: Uri,
    arg: Intent,
    contentResolver: ContentResolver,
    file: File?,
    context: Context,
    activity: Activity,
    copyFinished: Boolean,
) {
    println("ccccc: a called")
    var file = file
    var copyFinished = copyFinished
    // Stays true unless the copy below completes
    var copyPending = true
    // withContext waits for the async child and rethrows its failure, so copy errors, the require
    // check and cancellation all reach the catch below.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            withContext(Dispatchers.IO) {
                async {
                    // Use a suitable name if path is not available
                    val filename =
                        if (ContentResolver.SCHEME_FILE.equals(argUri.scheme, ignoreCase = true)) {
                            // For file URIs the name is the last path component, for example
                            // /sdcard/a/report.pdf gives report.pdf.
                            File(argUri.path).name
                        } else {
                            var result: String? = null
                            try {
                                val cursor =
                                    contentResolver.query(argUri, null, null, null, null)
                                try {
                                    if (cursor == null) {
                                        result = argUri.path
                                    } else {
                                        cursor.moveToFirst()
                                        val idx =
                                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                        result = cursor.getString(idx)
                                        if (result == null) {
                                            result =
                                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                                        } else {
                                            // A dot at index 0 counts as no extension. Otherwise
                                            // the extension is everything after the first dot, so
                                            // "a.tar.gz" yields "tar.gz".
                                            if (result.indexOf(".") > 0) {
                                                val ext = result.substring(
                                                    result.indexOf(".") + 1
                                                )
                                                // A trailing dot such as "report." with type
                                                // application/pdf becomes "report." + "pdf" =
                                                // "report.pdf", so no extra dot is added here.
                                                if (ext.isEmpty()) {
                                                    val type = AppConstants.getMimeType(context, argUri)
                                                    result =
                                                        result + MimeTypeMap.getSingleton()
                                                            .getExtensionFromMimeType(type)
                                                }
                                            } else {
                                                val type = AppConstants.getMimeType(context, argUri)
                                                // A name without an extension, such as "report" with
                                                // type application/pdf, becomes "report.pdf".
                                                result =
                                                    "$result.${MimeTypeMap.getSingleton()
                                                        .getExtensionFromMimeType(type)}"
                                            }
                                        }
                                        cursor.close()
                                    }
                                } catch (ignored: Exception) {
                                    ignored.printStackTrace()
                                }
                            } catch (ignored: Exception) {
                                ignored.printStackTrace()
                            }
                            // A null or empty name from the cursor path falls back to the raw URI
                            // path. File(...).name then drops any directory parts.
                            if (result == null || result.isEmpty()) {
                                result = argUri.path
                            }
                            if (result != null) {
                                File(result).name
                            } else {
                                null
                            }
                        }

                    // When no name could be derived, the URI's last path segment is used.
                    // File(...).name strips separators, so the copy always lands directly in
                    // filesDir under that name.
                    val copiedFile =
                        File(context.filesDir, File(filename ?: argUri.lastPathSegment).name)
                    // Rejects names that resolve outside filesDir, such as "..", whose canonical
                    // parent is filesDir's parent. The IllegalArgumentException ends in the outer
                    // catch and nothing is copied.
                    require(copiedFile.canonicalFile.parentFile == context.filesDir.canonicalFile) {
                        "Invalid file name"
                    }

                    contentResolver.openInputStream(argUri)?.use { inputStream ->
                        FileOutputStream(copiedFile).use { output ->
                            val buffer = ByteArray(4 * 1024)
                            var read: Int
                            while (inputStream.read(buffer).also { read = it } != -1) {
                                // Cancellation is checked once per 4 KiB chunk. A cancelled job
                                // closes both streams, deletes the partial copy and throws.
                                val value = coroutineContext[Job]

                                value?.let {
                                    if (value.isActive.not()) {
                                        inputStream.close()
                                        output.close()
                                        copiedFile.deleteRecursively()
                                        throw CancellationException()
                                    }
                                }

                                output.write(buffer, 0, read)
                            }
                            // These three assignments run only after the whole stream has been
                            // written, so a failed or cancelled copy leaves file and both flags as
                            // they were.
                            file = copiedFile
                            copyPending = false
                            copyFinished = true
                        }
                    }

                    // The async body runs on an IO thread, and openFile starts activities, so it
                    // is posted to the UI thread.
                    activity.runOnUiThread(
                        Runnable {
                            openFile(
                                activity,
                                contentResolver,
                                context,
                                arg,
                                file,
                                copyFinished,
                                copyPending
                            )
                        }
                    )
                }
            }
        } catch (e: Exception) {
            (activity as MainActivity).canPickFiles = true
            e.printStackTrace()
        }
    }
}

/**
 * Starts PdfDisplayActivity for PDF content and DisplayActivity for everything else. With a null
 * file, non-file URIs are first copied into app storage. runThread and copyDone stop that branch
 * from starting another copy when the finished copy calls openFile again.
 */
fun openFile(
    activity: Activity,
    contentResolver: ContentResolver,
    context: Context,
    a: Intent?,
    file: File?,
    copyDone: Boolean,
    runThread: Boolean = false,
) {
    println("ccccc: b called")


    if (file != null){
        println("QQQ: file is not null")
        if (a != null) {
            // The MIME type comes from the original intent data, not from the local file, so the
            // viewer is chosen the same way before and after a copy.
            val type = AppConstants.getMimeType(context, a.data)
            val intent =
                when (type) {
                    "application/pdf" -> {
                        Intent(context, PdfDisplayActivity::class.java)
                    }

                    else -> {
                        Intent(context, DisplayActivity::class.java)
                    }
                }


            intent.data = a.data

            // The viewer receives the local copy here, while intent.data keeps the original URI.
            intent.putExtra("external_uri", Uri.fromFile(file))
            if (type=="application/pdf") {
                val realPath: String?

                realPath = try {
                    if (a.data != null) {
                        println("uyu: null")
                        println("uyu: ${a.data }")
                        // getFilePath runs once for logging and again for the value. Any exception
                        // makes realPath null.
                        println("uyu: ${FilePathUtil.getFilePath(context,a.data)}")
                        FilePathUtil.getFilePath(context,a.data)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace();null
                }
                intent.putExtra("realPath",realPath)
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("is_internal_file", true);
            (activity as MainActivity).startActivityForResult(intent,8761)
            activity.canPickFiles = true
        }
        else {
            (activity as MainActivity).canPickFiles = true
        }
    }
    else {
        println("QQQ: file is null")
        if (a != null) {
            val finalArg = a
            var pathUri = finalArg.data

            val type = AppConstants.getMimeType(context, a.data)
            val intent = when (type) {
                "application/pdf" -> {
                    Intent(context, PdfDisplayActivity::class.java)
                }
                else -> {
                    Intent(context, DisplayActivity::class.java)
                }
            }


            intent.data = a.data
            if (pathUri != null) {
                // File URIs are readable in place, so they are passed as file_uri and never
                // copied.
                if (ContentResolver.SCHEME_FILE == pathUri.scheme) {
                    intent.putExtra("file_uri", pathUri)
                } else if (!runThread && !copyDone) {
                    try {

                        // The copy runs asynchronously and opens the viewer itself once it
                        // finishes.
                        copyAndOpen(pathUri, a, contentResolver, file, context, activity, copyDone)
                        // This try only covers launching the coroutine, since copy failures
                        // surface inside copyAndOpen. The return leaves canPickFiles for the copy
                        // path to reset.
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
            // With no intent data, the external_uri extra is the only source to copy from. The
            // function returns even when that extra is missing too.
            if (pathUri == null && !runThread && !copyDone) {
                if (a.getParcelableExtra<Uri?>("external_uri") != null) {
                    pathUri = (a.getParcelableExtra<Uri>("external_uri"))
                }
                if (pathUri != null) {
                    copyAndOpen(pathUri, a, contentResolver, file, context, activity, copyDone)
                }
                return
            }

            // This is reached for file URIs, or when a copy ended without a file. The viewer then
            // opens the original data URI without external_uri.
            if (type=="application/pdf") {
                val safeRealPath: String?

                safeRealPath = try {
                    if (a.data != null) {
                        println("uyu: null")
                        println("uyu: ${a.data }")
                        println("uyu: ${FilePathUtil.getFilePath(context,a.data)}")
                        FilePathUtil.getFilePath(context,a.data)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace();null
                }
                intent.putExtra("realPath",safeRealPath)
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("is_internal_file", true);
            (activity as MainActivity).startActivityForResult(intent,8761)
            activity.canPickFiles = true
        }
        else {
            (activity as MainActivity).canPickFiles = true
        }
    }
}
