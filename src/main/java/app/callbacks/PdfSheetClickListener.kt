/*
 * Handles the viewer's bottom sheet actions, chosen by mode. Mode 0 prints the open file through
 * DocumentPrintAdapter when the activity allows printing, and any other value adds a shortcut for
 * the current document item through ShortcutHelper. Both paths log an analytics event first and
 * dismiss the sheet last, whatever the outcome.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.widget.Toast
import printing.DocumentPrintAdapter
import app.fileopen.ShortcutHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class PdfSheetClickListener(
    private val mode: Int,
    private val activity: PdfDisplayActivity,
    private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> { // print
                activity.analytics?.logEvent("viewer_screen_bottom_sheet_print", null)
                if (activity.canPrint) {
                    val printManager = activity.viewerContext?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    // Failures while building the adapter or starting the print job are only
                    // logged, and the sheet still closes.
                    try {
                        val path = activity.filePath
                        if (path != null) {
                            val adapter = DocumentPrintAdapter(path, null)
                            printManager.print("Document", adapter, PrintAttributes.Builder().build())
                            // This is reached only when filePath is set and print returned without
                            // throwing.
                            activity.preferenceAdapter.disableAppOpen()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.cannot_be_printed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                bottomSheetDialog.dismiss()
            }
            else -> { // shortcut
                activity.analytics?.logEvent("viewer_screen_bot_sheet_shortcut", null)
                // With no documentItem no shortcut is added, but the sheet is still dismissed.
                activity.documentItem?.let {
                    ShortcutHelper.addShortcut(it, activity)
                }
                bottomSheetDialog.dismiss()
            }
        }
    }
}
