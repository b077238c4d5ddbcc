/*
 * A data object for one tip. Target, title and description are fixed at construction, while the
 * style fields are public and set one at a time. icon and show return the same step, so calls can
 * be chained.
 */
package tutorial;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One tip of the viewer's tutorial: the view it points at, a title and a description, plus the
 * look the caller sets field by field. TutorialHelper.show displays it.
 */
public class TutorialStep {
    public final View target;
    public final String title;
    public final String description;
    /**
     * The style fields start at zero, false or null. TutorialHelper.show reads only title and
     * description, so none of them change what it displays.
     */
    public int targetColor;
    public float alpha;
    public int titleTextColor;
    public int titleTextSize;
    public int descriptionTextSize;
    public int descriptionTextColor;
    public int innerCircleColor;
    public Typeface titleFont;
    public Typeface descriptionFont;
    public int focusColor;
    public boolean isOutsideTouchable;
    public boolean tintTarget;
    public boolean transparentTarget;
    public boolean drawShadow;
    public int iconSize;
    public Drawable iconDrawable;

    public TutorialStep(View target, String title, String description) {
        this.target = target;
        this.title = title;
        this.description = description;
    }

    public TutorialStep icon(Drawable drawable) {
        this.iconDrawable = drawable;
        return this;
    }

    /** Ends the set-up of the step; TutorialHelper.show puts it on screen. */
    public TutorialStep show() {
        return this;
    }
}
