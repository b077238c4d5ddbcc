/*
 * A mode-keyed click listener for further PDF viewer actions. Mode 0 dismisses the permission-deny
 * dialog and finishes the activity, 1 deletes the selected annotation, 2 and 3 arm the copy-text
 * and draw tools, and any other value calls searchDocument(-1). Arming takes the same steps as the
 * strike-through tool in PdfAnnotationClickListener, so that listener's done action applies what
 * is set here.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import com.artifex.mupdfdemo.MuPDFReaderView2
import com.artifex.mupdfdemo.MuPDFView
import com.artifex.mupdfdemo.PageView

class PdfEditClickListener(
    private val activity: PdfDisplayActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> { // close dialog and leave the viewer
                activity.permissionDenyDialog?.dismiss()
                activity.finish()
            }
            1 -> { // delete the selected annotation
                activity.analytics?.logEvent("viewer_screen_anoo_del_icon", null)
                // Delete takes effect at once instead of arming a tool, and it sets viewMode to 5
                // without showing subAnnoLayout.
                val readerView = activity.readerView?.displayedView as MuPDFView
                readerView.deleteSelectedAnnotation()
                activity.viewMode = 5

                activity.deleteLayout?.visibility = View.GONE

                // This is the same tutorial gate used after a successful markup, but here it is
                // checked after every delete because deleteSelectedAnnotation's result is not
                // read.
                if (activity.preferenceAdapter.annoDialogCount == 2 &&
                    activity.preferenceAdapter.prefs.getInt("BACK_OVERLAY_COUNT", 0) == 0
                ) {
                    activity.showTutorial(0)
                    activity.preferenceAdapter.markBackOverlayShown()
                }
            }
            2 -> { // copy text tool
                activity.analytics?.logEvent("viewer_screen_copy_text_icon", null)
                activity.annoLayout?.visibility = View.GONE
                activity.subAnnoLayout?.visibility = View.VISIBLE
                activity.annoText?.setText(activity.getString(R.string.copy_text))
                activity.hideMenuItems()
                activity.viewMode = 6
                activity.editMode = EV.CT
                activity.readerView?.setMode(MuPDFReaderView2.Mode.Selecting)
                val selectText = activity.getString(R.string._select_text)
                activity.showToast(selectText)
            }
            3 -> { // draw tool
                activity.analytics?.logEvent("viewer_screen_draw_icon", null)
                activity.annoLayout?.visibility = View.GONE
                activity.subAnnoLayout?.visibility = View.VISIBLE
                activity.annoText?.setText(activity.getString(R.string.brush))
                activity.hideMenuItems()
                // Thickness is read from preferences each time the tool is armed, with 10 as the
                // default. It is written to the static PageView.INK_THICKNESS, so it applies to
                // every page view.
                PageView.INK_THICKNESS = activity.preferenceAdapter.prefs.getInt("DRAWING_PEN_THICKNESS", 10)
                activity.viewMode = 6
                activity.editMode = EV.DR
                // Drawing mode turns touches into ink, which saveDraw stores when the done icon is
                // pressed.
                activity.readerView?.setMode(MuPDFReaderView2.Mode.Drawing)
                val drawText = activity.getString(R.string._draw_annotation)
                activity.showToast(drawText)
            }
            else -> {
                // Any mode outside 0 to 3, negative values included, reaches this call.
                activity.searchDocument(-1)
            }
        }
    }
}
