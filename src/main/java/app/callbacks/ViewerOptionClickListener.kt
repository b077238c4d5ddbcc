/*
 * Handles two viewer bottom-sheet entries: `actionId` 0 opens a go-to-page dialog, and any other
 * value sends the current file to a share chooser limited to the Google Drive package. Go-to-page
 * first checks the file type and that the document view has been laid out. It then shows a
 * bottom-anchored dialog whose hint gives the valid range and leaves reading the number to
 * `ActionClickListener`. The upload branch records a preference flag, picks a MIME type from the
 * file type and shares a `FileProvider` URI. The bottom sheet is dismissed at the end of each
 * branch, but not when go-to-page returns early.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.actions.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wxiwei.office.pg.control.Presentation
import com.wxiwei.office.wp.control.Word
import java.io.File

/**
 * File types follow the MIME mapping used below: 1 PDF, 2 Word, 3 Excel, 4 PowerPoint, 5 plain
 * text.
 */
class ViewerOptionClickListener(val activity: DisplayActivity, val bottomSheetDialog: BottomSheetDialog, val actionId: Int) : View.OnClickListener {

   override fun onClick(v: View?) {

       when (actionId) {
           0 -> {
               // GOTO PAGE OPTION

               activity.analytics?.logEvent("viewer_screen_bottom_sheet_goto_page", null)

               // only word, presentation and text files can jump to a page
               val fileItem = activity.fileItem ?: return
               // Types 2 and 5 are shown in a `Word` view and type 4 in a `Presentation`. Until
               // that view is laid out, or for any other type, the method returns with the bottom
               // sheet still open.
               if (fileItem.type==2) {
                   if (!(activity.officeControl?.getView() as Word).isLaidOut())
                       return
               } else if (fileItem.type==4) {
                   if (!(activity.officeControl?.getView() as Presentation).isLaidOut())
                       return
               } else if (fileItem.type==5) {
                   if (!(activity.officeControl?.getView() as Word).isLaidOut())
                       return
               } else {
                   return
               }

               val dialogBuilder = AlertDialog.Builder(activity)
               @SuppressLint("InflateParams") val dialogLayout: View = activity.layoutInflater.inflate(R.layout.dialog_goto_page, null)
               dialogBuilder.setView(dialogLayout)
               val editText = dialogLayout.findViewById<EditText>(R.id.edit_text)!!
               val okBut = dialogLayout.findViewById<Button>(R.id.ok_but)!!
               val cancelBut = dialogLayout.findViewById<Button>(R.id.cancel_but)!!

               val alertDialog = dialogBuilder.create()
               alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

               val window = alertDialog.window
               val wlp = window?.attributes

               wlp?.gravity = Gravity.BOTTOM
               window?.attributes = wlp

               // Only types 2, 4 and 5 can reach this point. A 12-page document gets the hint text
               // followed by "(1-12)", and a presentation uses its slide count instead.
               if (activity.fileItem?.type==1) {
               } else if (activity.fileItem?.type==2) {
                   editText.hint = activity.getString(R.string.enter_pag_num) + "(1-" + (activity.officeControl?.getView() as Word).getPageCount() + ')'
               } else if (activity.fileItem?.type==3) {
               } else if (activity.fileItem?.type==4) {
                   editText.hint = activity.getString(R.string.enter_pag_num) + "(1-" + (activity.officeControl?.getView() as Presentation).getSlideCount() + ')'
               } else if (activity.fileItem?.type==5) {
                   editText.hint = activity.getString(R.string.enter_pag_num) + "(1-" + (activity.officeControl?.getView() as Word).getPageCount() + ')'
               }

               editText.setOnFocusChangeListener { _, hasFocus ->
                   if (hasFocus) {
                       alertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                   }
               }

               editText.requestFocus()
               alertDialog.show()

               // Installed after `show()`, so it fires on OK, cancel or an outside tap alike.
               alertDialog.setOnDismissListener(DisplayDismissListener(activity, 1))

               // The `EditText` is passed, so the typed number is read when OK is tapped.
               val actionClickListener = ActionClickListener(4, editText, activity, alertDialog)
               okBut.setOnClickListener(actionClickListener)

               cancelBut.setOnClickListener { alertDialog.dismiss() }
               bottomSheetDialog.dismiss()
           }
           else -> {

               // UPLOAD TO DRIVE OPTION
               activity.analytics?.logEvent("viewer_screen_bottom_sheet_drive", null)
               // The flag is written only on the first tap; later taps find it set and leave it.
               if (!activity.preferenceAdapter.isGoogleDrivePressed()) {
                   activity.preferenceAdapter.setGoogleDrivePressed()
               }
               // If there is no file item, nothing is sent and the sheet is still dismissed below.
               val fileType: Int? = activity.fileItem?.type
               if (fileType != null) {
                   val intent = Intent(Intent.ACTION_SEND)
                   // A null path gives a null file, and a file that no longer exists is skipped;
                   // both end quietly, with no toast.
                   var file: File? = activity.fileItem?.path?.let { File(it) }
                   try {
                       if (file != null) {
                           if (file.exists()) {
                               // A type outside 1–5 leaves `intent.type` unset, and the share
                               // still proceeds.
                               when (fileType) {
                                   1 -> {
                                       intent.type = "application/pdf"
                                   }
                                   2 -> {
                                       intent.type = "application/msword"
                                   }
                                   3 -> {
                                       intent.type = "application/vnd.ms-excel"
                                   }
                                   4 -> {
                                       intent.type = "application/vnd.ms-powerpoint"
                                   }
                                   5 -> {
                                       intent.type = "text/plain"
                                   }
                               }
                               // `getUriForFile` throws `IllegalArgumentException` when the file
                               // lies outside the paths configured for this authority. That lands
                               // in the catch below and shows the toast.
                               val URI: Uri = FileProvider.getUriForFile(
                                   activity.applicationContext,
                                   "com.myfileprovider",
                                   file
                               )
                               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                               // Restricts the chooser's targets to the Drive app's package.
                               intent.setPackage("com.google.android.apps.docs")
                               intent.putExtra(Intent.EXTRA_STREAM, URI)
                               activity.startActivity(Intent.createChooser(intent, "Share File"))
                           }
                       }
                   } catch (e: Exception) {
                       // Any exception in the try block, from URI creation or from starting the
                       // chooser, ends here with a short toast.
                       Toast.makeText(
                           activity.applicationContext,
                           activity.getString(R.string.upload_to_drive),
                           Toast.LENGTH_SHORT
                       )
                           .show()
                       e.printStackTrace()
                   }
               }
               // Runs whether the share succeeded, failed or was skipped.
               bottomSheetDialog.dismiss()
           }
       }

   }
}
