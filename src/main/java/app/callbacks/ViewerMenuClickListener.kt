/*
 * Handles taps on the viewer's bottom-sheet entries. The `actionId` given at construction picks
 * the branch: 0 opens a rename dialog, 1 opens a delete confirmation, and any other value toggles
 * the document's Word view between two layouts. Each dialog is anchored to the bottom of the
 * screen, and the actual rename and delete are left to `ButtonClickListener` and
 * `DisplayClickListener`, which receive the dialog they serve. Every branch ends by dismissing the
 * bottom sheet. State is shared through the activity's `fileItem`, `officeControl` and
 * `isSwipeVertical`.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.DismissListener
import app.ui.ButtonClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wxiwei.office.wp.control.Word

/**
 * `actionId` is fixed per instance, so one listener object serves exactly one menu entry; values
 * other than 0 and 1 all fall into the view-toggle branch.
 */
class ViewerMenuClickListener(val activity: DisplayActivity, val bottomSheetDialog: BottomSheetDialog, val actionId: Int) : View.OnClickListener {
   override fun onClick(v: View?) {

       when (actionId) {
           0 -> {
               // Rename OPTION

               activity.analytics?.logEvent("viewer_screen_bottom_sheet_rename", null)

               val dialogBuilder = AlertDialog.Builder(activity)
               @SuppressLint("InflateParams") val dialogLayout: View =
                   activity.layoutInflater.inflate(R.layout.dialog_rename, null)
               dialogBuilder.setView(dialogLayout)
               val editText = dialogLayout.findViewById<EditText>(R.id.edit_text)!!
               val okBut = dialogLayout.findViewById<Button>(R.id.ok_but)!!
               val cancelBut = dialogLayout.findViewById<Button>(R.id.cancel_but)!!
               val alertDialog = dialogBuilder.create()
               // The transparent window background lets the inflated layout's own shape show. The
               // window attributes are then read, given BOTTOM gravity and written back so the
               // window applies the change.
               alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
               val window = alertDialog.window
               val wlp = window?.attributes
               wlp?.gravity = Gravity.BOTTOM
               window?.attributes = wlp


               var currentFileName: String? = null
               if (activity.fileItem != null) {
                   currentFileName = activity.fileItem!!.name
               }
               // If name is null, title is used as a fallback.
               if (currentFileName == null) {
                   currentFileName = activity.fileItem?.title
               }
               // Only the part before the last dot is offered for editing. For example,
               // "report.v2.docx" becomes "report.v2". A name that starts with a dot, such as
               // ".notes", is kept whole because indexOf returns 0.
               currentFileName =
                   if (currentFileName!!.indexOf(".") > 0)
                       // This line needs `name` or `title` to be non-null; if both are null, the
                       // `!!` on the preceding condition throws before it is reached.
                       currentFileName.substring(0, currentFileName.lastIndexOf("."))
                   else
                       currentFileName
               editText.setText(currentFileName)
               // Places the cursor after the last character, so typing appends to the offered
               // name.
               editText.setSelection(editText.length())

               // The keyboard is forced open whenever the field gains focus. `requestFocus` below
               // runs before `show()`, so the keyboard comes up together with the dialog.
               editText.setOnFocusChangeListener { _, hasFocus ->
                   if (hasFocus) {
                       alertDialog.window!!.setSoftInputMode(
                           WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                       )
                   }
               }

               editText.requestFocus()
               alertDialog.show()
               // Set after `show()`, so it fires on any later dismissal, including the cancel
               // button.
               alertDialog.setOnDismissListener(DismissListener(1, activity))
               // The `EditText` itself is handed over, so the listener reads whatever text is
               // present at the moment OK is tapped.
               okBut.setOnClickListener(ButtonClickListener(activity, editText, alertDialog, 1))
               cancelBut.setOnClickListener { alertDialog.dismiss() }
               // The bottom sheet is closed only after the rename dialog is already showing.
               bottomSheetDialog.dismiss()
           }
           1 -> {
               // DELETE OPTION

               activity.analytics?.logEvent("viewer_screen_bottom_sheet_delete", null)

               val dialogBuilder = AlertDialog.Builder(activity)
               @SuppressLint("InflateParams") val dialogLayout: View =
                   activity.layoutInflater.inflate(R.layout.dialog_delete, null)
               dialogBuilder.setView(dialogLayout)
               val deleteBut = dialogLayout.findViewById<Button>(R.id.delete_but)!!
               val cancelBut = dialogLayout.findViewById<Button>(R.id.cancel_but)!!
               val alertDialog = dialogBuilder.create()
               alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

               val window = alertDialog.window
               val wlp = window?.attributes
               // A missing window leaves the dialog at its default position instead of failing.
               if (wlp != null) {
                   wlp.gravity = Gravity.BOTTOM
               }

               window?.attributes = wlp
               alertDialog.show()

               // The activity is switched only when the delete flow has flagged the file. A plain
               // cancel leaves the viewer open.
               // Out of the build: DisplayActivity has no such flag or method; DeleteDocumentTask
               // finishes the viewer itself after a delete.
               /*
               alertDialog.setOnDismissListener {
                   if (activity.isFileToDelete) {
                       activity.changeActivity(3)
                   }
               }
               */

               // The delete button is handled by DisplayClickListener, which receives the dialog
               // it belongs to.
               deleteBut.setOnClickListener(DisplayClickListener(activity, alertDialog))
               // Cancel only closes the dialog; no delete work is started from here.
               cancelBut.setOnClickListener { alertDialog.dismiss() }
               // Closed after the confirmation is shown, so the sheet never overlaps the dialog.
               bottomSheetDialog.dismiss()
           }
           else -> {
               // FOR SWIPE CHANGE OPTION

               activity.analytics?.logEvent("viewer_screen_swipe_change", null)

               // The page is captured before the layout switch and made zero-based: a viewer on
               // page 3 stores 2. `showPage` at the end uses it to return to the same page once
               // the view has been rebuilt.
               var currentPageIndex = (activity.officeControl?.getView() as Word).getCurrentPageNumber() - 1
               // There are four cases, from orientation and the current flag. When the flag is not
               // set, each orientation uses `switchView(0)` with a fit zoom and then sets the
               // flag. When it is set, each uses `switchView(2)` and then clears the flag.
               if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                   // `!= true` treats a null `officeControl` or null result the same as false, so
                   // that case takes this first branch.
                   if (activity.officeControl?.getIsVertical() != true) {
                       // `isSwipeVertical` is always assigned the opposite of what `setIsVertical`
                       // receives in the same branch.
                       activity.isSwipeVertical = false
                       (activity.officeControl?.getView() as Word).switchView(0)
                       (activity.officeControl?.getView() as Word).setZoom(
                           (activity.officeControl?.getView() as Word).getFitZoomOfWholeWidth(),
                           0,
                           0
                       )
                       activity.officeControl?.setIsVertical(true)
                   } else {
                       activity.isSwipeVertical = true
                       (activity.officeControl?.getView() as Word).switchView(2)
                       (activity.officeControl?.getView() as Word).setZoom(
                           (activity.officeControl?.getView() as Word).getFitZoomOfPageRootSec(),
                           0,
                           0
                       )
                       activity.officeControl?.setIsVertical(false)
                   }
               } else {
                   if (activity.officeControl?.getIsVertical() != true) {
                       activity.isSwipeVertical = false
                       (activity.officeControl?.getView() as Word).switchView(0)
                       (activity.officeControl?.getView() as Word).setZoom(
                           (activity.officeControl?.getView() as Word).getFitZoomOfPageRoot(),
                           0,
                           0
                       )
                       activity.officeControl?.setIsVertical(true)
                   } else {
                       // Portrait return to mode 2 uses `setFitSize(1)`, while landscape sets a
                       // zoom from `getFitZoomOfPageRootSec`.
                       activity.isSwipeVertical = true
                       (activity.officeControl?.getView() as Word).switchView(2)
                       (activity.officeControl?.getView() as Word).setFitSize(1)
                       activity.officeControl?.setIsVertical(false)
                   }
               }

               (activity.officeControl?.getView() as Word).showPage(currentPageIndex, 0)

               // Dismissed last, after the page has been restored.
               bottomSheetDialog.dismiss()
           }
       }

   }
}
