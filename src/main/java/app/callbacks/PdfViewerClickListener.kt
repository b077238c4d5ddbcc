/*
 * Handles taps for several PDF viewer controls, choosing the behaviour by the integer given at
 * construction rather than by the clicked view. Each branch reads and changes state held on the
 * activity, such as view and edit modes, layout visibility and the reader view's mode, and most
 * branches log an analytics event first.
 */
package app.callbacks

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.Manifest
import androidx.core.app.ActivityCompat
import com.artifex.mupdfdemo.MuPDFReaderView2
import com.artifex.mupdfdemo.MuPDFView
import android.view.View

// Shared click handler for the PDF viewer; INITIAL_PAGE selects which control this instance serves.
class PdfViewerClickListener(private val activity: PdfDisplayActivity, private val INITIAL_PAGE: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    // Any value other than 0 to 3 falls through to searchDocument(1).
    when (INITIAL_PAGE) {

      // requestPermissions returns at once, so the first-time flag is stored before the user
      // answers the dialog.
      0 -> {
        activity.permissionRationaleDialog?.dismiss()
        activity.preferenceAdapter.disableAppOpen()
        ActivityCompat.requestPermissions(
          activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), activity.permissionRequestCode)
        activity.preferenceAdapter.markPermissionAskedFirstTime()
      }

      // Needs the displayed page to be a non-null MuPDFView, because the cast below is unchecked
      // and would throw otherwise.
      1 -> {
          activity.analytics?.logEvent("viewer_screen_anno_del_cancle_icon", null)
        (activity.readerView?.displayedView as MuPDFView).deselectAnnotation()
        activity.viewMode = 5
        activity.deleteLayout?.visibility = View.GONE
      }

      2 -> {
          activity.analytics?.logEvent("viewerr_screen_highlight_text_icon", null)
          activity.annoLayout?.visibility = View.GONE
          activity.subAnnoLayout?.visibility = View.VISIBLE
          activity.annoText?.text = activity.getString(R.string.highlight)
          activity.hideMenuItems()
          activity.viewMode = 6
          activity.editMode = 1
          // Selecting mode lets the next drag pick text to highlight.
          activity.readerView?.setMode(MuPDFReaderView2.Mode.Selecting)
          activity.showToast(activity.getString(R.string._select_text))
      }

      3 -> {
          activity.analytics?.logEvent("viewer_screen_anno_cancel_icon", null)
          // The annotation layout comes back only when the document is not from other storage.
          if(!activity.fromOtherStorage){
              activity.annoLayout?.visibility = View.VISIBLE
          }
          activity.subAnnoLayout?.visibility = View.GONE
          activity.updateMenuVisibility()
          activity.resetToViewing()
      }

      else -> {activity.searchDocument(1)}
    }
  }
}
