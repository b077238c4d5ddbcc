package app.ui

import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity
import elvibex.office.reader.documentapp.filemanager.R
import app.actions.ActionClickListener
import app.callbacks.DisplayActivityRunnable
import app.callbacks.FileConvertFailRunnable
import app.callbacks.FileConvertRunnable
import app.callbacks.MediaScanListener
import app.fileopen.AppConstants
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.os.Build
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
// library case, out of the build: SSControl is an office-engine internal
/*
import com.wxiwei.office.ss.control.SSControl
*/
import com.wxiwei.office.wp.control.Word
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Runs one of several unrelated jobs chosen by action; target and payload are cast to a different
 * type for each branch, so a caller must pass the pair that branch expects or the cast throws
 * ClassCastException.
 */
class ActionRunnable(val action: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (action) {
        0 -> {
            val fragment = target as app.ui.FavouritesFragment
            val arrayList = payload as ArrayList<app.model.FileItem>
            val mActivity = fragment.activity
            val builder: AlertDialog.Builder? = if (mActivity != null) AlertDialog.Builder(mActivity) else null

            val view = fragment.layoutInflater.inflate(R.layout.dialog_delete, null)
            builder?.setView(view)

            val delete_but_nought = view.findViewById<Button>(R.id.delete_but)!!
            val cancel_but = view.findViewById<Button>(R.id.cancel_but)!!
            val delete_tv = view.findViewById<TextView>(R.id.delete_tv)!!
            val sub_delete_tv = view.findViewById<TextView>(R.id.sub_delete_tv)!!
            delete_tv.setText(R.string.delete_files)
            sub_delete_tv.setText(R.string.files_delete)

            val qDialog2: AlertDialog? = builder?.let { it.create() }

            qDialog2?.run {
                window?.let { window ->
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
            var window: Window? = qDialog2?.let { it.window }
            var params: WindowManager.LayoutParams? = null
            window?.also {
                params = it.attributes
                params?.gravity = Gravity.BOTTOM
                it.attributes = params
            }


            qDialog2?.setOnDismissListener(DialogDismissListener4(0, fragment))
            qDialog2?.show()

            delete_but_nought.setOnClickListener(ActionClickListener(1, fragment, arrayList, qDialog2))
            cancel_but.setOnClickListener(CancelClickListener2(qDialog2, 0))
        }
        1 -> {
            val fragment = target as app.ui.FilesFragment
            val arrayList = payload as ArrayList<app.model.FileItem>
            val mActivity = fragment.activity
            val builder: AlertDialog.Builder? = if (mActivity != null) AlertDialog.Builder(mActivity) else null

            val view = fragment.layoutInflater.inflate(R.layout.dialog_delete, null)
            builder?.setView(view)

            val delete_but_nought = view.findViewById<Button>(R.id.delete_but)!!
            val cancel_but = view.findViewById<Button>(R.id.cancel_but)!!
            val delete_tv = view.findViewById<TextView>(R.id.delete_tv)!!
            val sub_delete_tv = view.findViewById<TextView>(R.id.sub_delete_tv)!!
            delete_tv.setText(R.string.delete_files)
            sub_delete_tv.setText(R.string.files_delete)

            val qDialog2: AlertDialog? = builder?.let { it.create() }

            qDialog2?.run {
                window?.let { window ->
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
            var window: Window? = qDialog2?.let { it.window }
            var params: WindowManager.LayoutParams? = null
            window?.also {
                params = it.attributes
                params?.gravity = Gravity.BOTTOM
                it.attributes = params
            }


            qDialog2?.setOnDismissListener(DialogDismissListener4(1, fragment))
            qDialog2?.show()

            delete_but_nought.setOnClickListener(ActionClickListener(2, fragment, arrayList, qDialog2))
            cancel_but.setOnClickListener(CancelClickListener2(qDialog2, 2))
        }
        2 -> {
            val txtPath = target as String
            val activity = payload as DisplayActivity
            var outputFile: File

            var file_path = AppConstants.saveDirectory

            //check whether dir exists or not
            val dir = File(file_path)
            if(!dir.exists())
                dir.mkdirs()

            //output pdf named after the word file
            val pdf_file = File(file_path + txtPath + ".pdf")

            var file_name = pdf_file.name
            var ext = pdf_file.extension

            var file_name_basic: String? = pdf_file.nameWithoutExtension

            // pick a free name by appending "(n)" while the file already exists
            var dest_name: String? = pdf_file.parent.toString() + "/" + file_name
            var f: File = File(dest_name)
            // Tries name(1).pdf, name(2).pdf and so on until a name is free; for "report" with
            // report.pdf and report(1).pdf present, the result is report(2).pdf.
            var i = 1; while (f.exists()) {
                file_name = file_name_basic.toString() + "(" + i + ")." + ext
                dest_name = pdf_file.parent.toString() + "/" +file_name
                i++
                f = File(dest_name)
            }

            var output_file = file_name
            outputFile = File(pdf_file.parent.toString() + "/" + output_file)


            // Only a Word view is exported; for any other view the branch writes no file and posts
            // no callback.
            if(activity.officeControl?.view != null && activity.officeControl?.view is Word) //if word doc
            {
                val wordView = activity.officeControl?.view as Word
                val totalPages = wordView.pageCount
                val pdfDocument = PdfDocument()
                // Page numbers passed to pageToImage and PageInfo start at 1, so index 0 becomes
                // page 1.
                for (i in 0 until totalPages) {
                    // A page that fails to render is skipped and the loop goes on, so the PDF can
                    // have fewer pages than the document.
                    try {
                        val pageNumber = i + 1
                        val pageImage = wordView.pageToImage(pageNumber)

                        if (pageImage != null) {
                            val pageWidth = pageImage.width
                            val pageHeight = pageImage.height
                            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                            val page = pdfDocument.startPage(pageInfo)
                            val canvas = page.canvas
                            val paint = Paint()
                            // Paints the page white before the bitmap, so transparent areas of the
                            // image come out white instead of transparent.
                            paint.color = Color.parseColor("#ffffff")
                            canvas.drawPaint(paint)
                            canvas.drawBitmap(pageImage, 0f, 0f, null)
                            pdfDocument.finishPage(page)
                            // Each page bitmap is recycled once it has been drawn, so only one
                            // page image is held at a time.
                            pageImage.recycle()
                            activity.runOnUiThread { }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val ops: FileOutputStream
                try {
                    // If the stream can't be opened, an error callback is posted and nothing is
                    // written or scanned.
                    ops = FileOutputStream(outputFile)
                } catch (e: FileNotFoundException) {
                    activity.runOnUiThread(DisplayActivityRunnable(activity, 0))
                    e.printStackTrace()
                    return
                }
                try {
                    pdfDocument.writeTo(ops)
                    dest_name = outputFile.canonicalPath
                    // The document and stream are closed before the media scan, so the scanner
                    // sees the finished file.
                    pdfDocument.close()
                    ops.close()
                    dest_name = outputFile.absolutePath as String
                    MediaScannerConnection.scanFile(activity, arrayOf<String?>(dest_name), null, MediaScanListener(0))

                    activity.runOnUiThread(FileConvertRunnable(activity, outputFile, 0))
                } catch (e: IOException) {
                    activity.runOnUiThread(FileConvertFailRunnable(activity, 0))
                } catch (e: Throwable) {
                    pdfDocument.close()
                    activity.runOnUiThread(DisplayActivityRunnable(activity, 1))
                }

            }
        }
        3 -> {
            val activity = target as PdfDisplayActivity
            val custom_dialog = payload as AlertDialog
            // Registers the saved PDF with the media scanner before the item is marked saved and
            // the dialog closes.
            MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(activity.filePath), null, MediaScanListener(1))
            // FileItem has no isSaved field and nothing reads it: activity.documentItem?.isSaved = true
            Toast.makeText(activity.applicationContext, activity.getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show()
            custom_dialog.dismiss()

            // Files opened from inside the app hand the updated item and its list positions back
            // to the caller; files opened through VIEW or SEND take the outside path below.
            if (!((activity.launchIntent?.action == Intent.ACTION_VIEW) || (activity.launchIntent?.action == Intent.ACTION_SEND)))
            {
                activity.analytics?.logEvent("viewer_screen_back_btn", null)

                if (activity.documentItem != null){
                    val returnIntent = activity.intent; returnIntent.putExtra("Serializable_Extra",activity.documentItem);returnIntent.putExtra("position_of_item",activity.positionOfItem);returnIntent.putExtra("search_position_of_item",activity.searchPositionOfItem)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                }
                activity.finish()
                return
            }

            //if at this point meaning file isn't opened by app itself
            activity.analytics?.logEvent("VIEWER_SCREEN_PDF_BACK_OUTSIDE", null)

            // A result is only set when the activity was started for a result.
            if(activity.callingActivity != null)
            {
                if(!activity.hasStoragePermission()) // doesn't have permission
                {
                    // Without storage permission, a cancelled result is set only on Android 10; on
                    // other versions no result is set.
                    if( Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                        activity.setResult(Activity.RESULT_CANCELED, Intent())
                }
                else
                {
                    val return_intent = Intent()
                    return_intent.putExtra("isOutside", true)
                    activity.setResult(Activity.RESULT_OK, return_intent);
                }
            }

            activity.finish()
        }
        4 -> {
            val activity = target as PdfDisplayActivity
            val search_edt = payload as EditText
            val actionBar = activity.supportActionBar
            actionBar?.setTitle(search_edt.text.toString())
        }
        5 -> {
            val file_info = target as app.model.FileItem?
            val activity = payload as PdfOpenActivity
            file_info?.also {
                // The flag is set before this activity starts the viewer and finishes; nothing
                // happens when file_info is null.
                activity.pendingFlag = true
                val pdfIntent = Intent(activity, PdfDisplayActivity::class.java)
                pdfIntent.putExtra("Serializable_Extra", it)
                pdfIntent.putExtra("isByPreview", true)
                activity.startActivity(pdfIntent)
                activity.finish()
            }
        }
        6 -> {
            val activity = target as PreviewPdfActivity
            val named_file = payload as File
            Toast.makeText(activity.applicationContext, activity.getString(R.string.successfull), Toast.LENGTH_SHORT).show()
            activity.fileName = named_file.name
            activity.filePath = named_file.absolutePath
            activity.setFileNameText(activity.fileName)
            activity.filePathView?.text = activity.filePath
        }
        // library cases, out of the build: CameraX, Room, inject, dispatcher and task internals (7-13)
        /*
        7 -> {
            val callback = target as core.CaptureListener
            val binder = payload as session.Registry.ListenerBinder
            binder.accept(callback)
        }
        8 -> {
            val cameraXController = target as core.CameraController
            val valueCallback = payload as core.CameraController.CameraConfig
            core.CaptureException(4, "Not bound to a valid Camera [" + cameraXController + "]")
            MiscHelpers.checkIsNull(null)
            throw NullPointerException()
        }
        9 -> {
            val database = target as db.Database
            val tableNames = payload as Array<String>
            val invalidationTracker = database.invalidationTracker
            // The table names are copied so the observers never see later changes to the caller's
            // array.
            val tables = tableNames.copyOf()
            // The observer map stays locked while it is walked, so it can't change during
            // notification.
            synchronized(invalidationTracker.observerMap) {
                for ((observer, wrapper) in invalidationTracker.observerMap) {
                    // Local observers are skipped; every other observer is told about the tables.
                    if (observer !is db.Database.LocalObserver) {
                        wrapper.notifyByTableNames(tables)
                    }
                }
            }
        }
        10 -> {
            val runnable = target as Runnable
            val pool = payload as db.SerialExecutor
            try {
                runnable.run()
            } finally {
                pool.scheduleNext()
            }
        }
        11 -> {
            val holder = target as inject.ProviderHolder
            val viewContent = payload as providers.ProviderValue
            // A value may be provided only once; a second call throws before the holder changes.
            if (holder.delegate != inject.ProviderHolder.NOT_PROVIDED) {
                throw IllegalStateException("provide() can be called only once.")
            }
            // The pending handler is taken and cleared, and the delegate is set, under one lock,
            // so no handler can be added between the two steps.
            val result = synchronized(holder) {
                val pending = holder.handler
                holder.handler = null
                holder.delegate = viewContent
                pending
            }
            // Fails with a NullPointerException when no handler was pending.
            result!!
        }
        12 -> {
            val runnable = target as Runnable
            val errorHandler = payload as dispatch.Dispatcher.DispatchTask
            try {
                runnable.run()
            } catch (e: Exception) {
                errorHandler.dispatcher.reportError(e)
                throw e
            }
        }
        13 -> {
            val resultTask = target as work.ResultTask
            val continuation = payload as tasks.ResultHandler
            try {
                // Any exception from compute() is set on the task instead of being thrown to the
                // thread that runs this.
                continuation.setResult(resultTask.compute())
            } catch (e: Exception) {
                continuation.task.setException(e)
            }
        }
        */
        else -> {
            // library case, out of the build: office-engine internal SSControl.a
            /*
            val control = target as SSControl
            val event = payload
            SSControl.a(control, event)
            */
        }
    }
    }
}
