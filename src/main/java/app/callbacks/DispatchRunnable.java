package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Shared Runnable whose body is picked by kind; any value other than 0 runs the default branch.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which callback body runs.
    public final int kind;

    public DispatchRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        // Both bodies only read a static field of the owning class.
        switch (this.kind) {
            case 0: {
                // Reading the static field forces the owning class to be initialised; the value
                // itself is discarded.
                int i = DisplayActivity.DEFAULT_VALUE;
                return;
            }
            default: {
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }
}
