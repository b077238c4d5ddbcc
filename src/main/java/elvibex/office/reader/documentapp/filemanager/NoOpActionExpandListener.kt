/*
 * Returns false from both callbacks, which tells Android not to expand or collapse the item's
 * action view.
 */
package elvibex.office.reader.documentapp.filemanager

import android.view.MenuItem

internal class NoOpActionExpandListener : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return false
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            return false
        }
    }
