/*
 * One click listener serves several PDF viewer buttons, and the mode fixed at construction picks
 * its action. Mode 0 and any value other than 0 to 3 dismiss a dialog and finish the activity, 1
 * clears the search text, 2 arms the strike-through tool, and 3 applies whichever tool is armed.
 * Arming a tool, here and in PdfEditClickListener, stores an EV code in activity.editMode, sets
 * viewMode to 6, shows subAnnoLayout in place of annoLayout and switches the reader's mode. Mode 3
 * reads editMode back to choose the MuPDFView call, then sets viewMode to 5 and the reader to
 * Viewing.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import com.artifex.mupdfdemo.Annotation
import com.artifex.mupdfdemo.MuPDFReaderView2
import com.artifex.mupdfdemo.MuPDFView

/**
 * The mode never changes after construction, so one instance always performs the same action.
 */
class PdfAnnotationClickListener(
    private val activity: PdfDisplayActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> { // close dialog and leave the viewer
                // Dismissing first keeps the dialog from staying attached to a finishing
                // activity's window.
                activity.permissionRationaleDialog?.dismiss()
                activity.finish()
            }
            1 -> { // clear the search box
                val searchEditText = activity.searchEditText
                searchEditText?.setText("")
            }
            2 -> { // strike-through tool
                activity.analytics?.logEvent("viewer_screen_strike_text_icon", null)
                activity.annoLayout?.visibility = View.GONE
                activity.subAnnoLayout?.visibility = View.VISIBLE
                activity.annoText?.setText(activity.getString(R.string.strike_through))
                activity.hideMenuItems()
                // viewMode 6 marks a tool as armed. EV.AD is the value branch 3 later matches in
                // order to apply a STRIKEOUT markup to the selection.
                activity.viewMode = 6
                activity.editMode = EV.AD
                // Selecting mode lets the user mark the text that markupSelection acts on when the
                // done icon is pressed.
                activity.readerView?.setMode(MuPDFReaderView2.Mode.Selecting)
                val selectText = activity.getString(R.string._select_text)
                activity.showToast(selectText)
            }
            3 -> { // apply the current annotation tool
                activity.analytics?.logEvent("viewer_screen_anno_done_icon", null)

                // When the document came from other storage, annoLayout stays hidden after
                // applying. Otherwise it is shown again.
                if (!activity.fromOtherStorage) {
                    activity.annoLayout?.visibility = View.VISIBLE
                }
                activity.subAnnoLayout?.visibility = View.GONE
                activity.updateMenuVisibility()

                // The cast gives the page view that performs the copy, markup and drawing calls
                // below.
                val pdfView = activity.readerView?.displayedView as MuPDFView
                // Copy shows a toast whether it succeeds or not. The three markups and drawing
                // show one only on failure. An editMode of 0 or any unmatched value reaches else,
                // and only the reader mode is reset.
                when (activity.editMode) {
                    EV.CT -> {
                        val success = pdfView.copySelection()
                        activity.viewMode = 5
                        val message = if (success) activity.getString(R.string._copied_to_clipboard) else activity.getString(R.string._no_text_selected)
                        activity.showToast(message)
                    }
                    EV.HT -> {
                        val success = pdfView.markupSelection(Annotation.Type.HIGHLIGHT)
                        activity.viewMode = 5
                        if (!success) {
                            activity.showToast(activity.getString(R.string._no_text_selected))
                        }
                        // The tutorial appears only after a successful edit, when annoDialogCount
                        // is exactly 2 and BACK_OVERLAY_COUNT reads 0, which is also the default
                        // when the key is absent. For example, with a count of 2, an unset key and
                        // a successful highlight, showTutorial(0) runs and markBackOverlayShown
                        // follows. The same test repeats in the branches below.
                        if (success && activity.preferenceAdapter.annoDialogCount == 2 &&
                            activity.preferenceAdapter.prefs.getInt("BACK_OVERLAY_COUNT", 0) == 0
                        ) {
                            activity.showTutorial(0)
                            activity.preferenceAdapter.markBackOverlayShown()
                        }
                    }
                    EV.UL -> {
                        val success = pdfView.markupSelection(Annotation.Type.UNDERLINE)
                        activity.viewMode = 5
                        if (!success) {
                            activity.showToast(activity.getString(R.string._no_text_selected))
                        }
                        if (success && activity.preferenceAdapter.annoDialogCount == 2 &&
                            activity.preferenceAdapter.prefs.getInt("BACK_OVERLAY_COUNT", 0) == 0
                        ) {
                            activity.showTutorial(0)
                            activity.preferenceAdapter.markBackOverlayShown()
                        }
                    }
                    EV.AD -> {
                        val success = pdfView.markupSelection(Annotation.Type.STRIKEOUT)
                        activity.viewMode = 5
                        if (!success) {
                            activity.showToast(activity.getString(R.string._no_text_selected))
                        }
                        if (success && activity.preferenceAdapter.annoDialogCount == 2 &&
                            activity.preferenceAdapter.prefs.getInt("BACK_OVERLAY_COUNT", 0) == 0
                        ) {
                            activity.showTutorial(0)
                            activity.preferenceAdapter.markBackOverlayShown()
                        }
                    }
                    EV.DR -> {
                        // saveDraw's result decides between a silent success and the
                        // nothing-to-save toast.
                        val success = pdfView.saveDraw()
                        activity.viewMode = 5
                        if (!success) {
                            activity.showToast(activity.getString(R.string._nothing_to_save))
                        }
                        if (success && activity.preferenceAdapter.annoDialogCount == 2 &&
                            activity.preferenceAdapter.prefs.getInt("BACK_OVERLAY_COUNT", 0) == 0
                        ) {
                            activity.showTutorial(0)
                            activity.preferenceAdapter.markBackOverlayShown()
                        }
                    }
                    else -> {}
                }
                // This runs after every editMode branch, so the reader always leaves Selecting or
                // Drawing mode, even when nothing was applied.
                activity.readerView?.setMode(MuPDFReaderView2.Mode.Viewing)
            }
            else -> { // close dialog and leave the viewer
                // This branch dismisses the password dialog, where mode 0 dismisses the permission
                // rationale dialog.
                activity.passwordDialog?.dismiss()
                activity.finish()
            }
        }
    }
}

/**
 * Edit modes an annotation tool stores in PdfDisplayActivity.editMode before the done icon applies
 * it; 0 means no tool. HT and UL match the literal values set by the highlight and underline tools.
 */
object EV {
    const val HT = 1
    const val UL = 2
    /**
     * CT, AD and DR are set by the copy, strike-through and draw tools in the click listeners.
     * Values must stay distinct because the done branch matches editMode by value.
     */
    const val CT = 3
    const val AD = 4
    const val DR = 5
}
