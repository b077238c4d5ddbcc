/*
 * Starts a CopyFileWorker copy as an async child of the given scope, so the returned Deferred
 * completes when the copy does.
 */
package elvibex.office.reader.documentapp.filemanager

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class CopyFileLauncher(private val activity: WelcomeActivity, private val uri: Uri) {
    fun start(scope: CoroutineScope): Deferred<Unit> {
        return scope.async {
            CopyFileWorker(activity, uri).copy(this)
        }
    }
}
