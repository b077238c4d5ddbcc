/*
 * Plain holder for one entry of the language picker. selected starts false and changes only
 * through setSelected or the public field.
 */
package app.model;

/** A row of the language list: the language's name and whether it is the chosen one. */
public class LanguageItem {
    public String name;
    public boolean selected;

    public LanguageItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
