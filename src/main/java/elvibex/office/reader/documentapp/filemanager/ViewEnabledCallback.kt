/*
 * Closes the tap-target overlay as soon as its highlighted target is tapped.
 */
package elvibex.office.reader.documentapp.filemanager

import com.getkeepsafe.taptargetview.TapTargetView

internal class ViewEnabledCallback : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
    }
}
