/*
 * Specialises TutorialStep with a fixed toolbar item index; the toolbar itself is the target view.
 */
package tutorial;

import androidx.appcompat.widget.Toolbar;

/**
 * A tutorial tip that points at the toolbar. The optional index tells which toolbar item it points
 * at (0 is the navigation icon).
 */
public class TutorialToolbarStep extends TutorialStep {
    public final int itemIndex;

    public TutorialToolbarStep(Toolbar toolbar, String title, String description) {
        // -1 is stored when no index is given.
        this(toolbar, title, description, -1);
    }

    public TutorialToolbarStep(Toolbar toolbar, String title, String description, int itemIndex) {
        super(toolbar, title, description);
        this.itemIndex = itemIndex;
    }
}
