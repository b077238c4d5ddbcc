/*
 * Shows a long toast confirming that a shortcut was created when a broadcast with the
 * shortcut-added action arrives; any other action is ignored.
 */
package elvibex.office.reader.documentapp.filemanager.AllReceivers;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action simply fails the match instead of
        // throwing.
        if ("general.intent.action.SHORTCUT_ADDED".equals(intent.getAction())) {
            Toast.makeText(context, context.getString(R.string.short_cut_created), Toast.LENGTH_LONG).show();
        }
    }

}
