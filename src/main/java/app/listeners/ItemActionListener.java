/*
 * Lets a file list report row taps, menu and star presses by row position, along with changes to
 * the selection.
 */
package app.listeners;

/** Callbacks of a file row: tap, overflow menu, star, and a change of the selection. */
public interface ItemActionListener {
    void onItemClick(int position);

    void onMenuClick(int position);

    void onStarClick(int position);

    void onSelectionChanged();
}
