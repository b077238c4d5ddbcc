/*
 * A static helper with no instances. show checks its inputs, puts one tip on screen as a toast,
 * then reports it to the optional listener.
 */
package tutorial;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a tutorial tip as a long toast with its title and description, then tells the listener.
 */
public final class TutorialHelper {
    private TutorialHelper() {
    }

    public static void show(Activity activity, TutorialStep step, Listener listener) {
        // Nothing is shown, and the listener is not told, when there is no activity or step or the
        // activity is finishing.
        if (activity == null || step == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, step.title + "\n" + step.description, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onShown(step);
        }
    }

    /** Callbacks of a shown tip; the default does nothing. */
    public static class Listener {
        public void onShown(TutorialStep step) {
        }
    }
}
