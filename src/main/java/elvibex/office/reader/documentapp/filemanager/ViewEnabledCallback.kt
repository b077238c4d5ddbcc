package elvibex.office.reader.documentapp.filemanager

import target.TargetView

internal class ViewEnabledCallback : TargetView.Listener() {
    override fun onTargetClick(view: TargetView) {
        // Tapping the target closes its overlay.
        view.dismiss(true)
    }
}
