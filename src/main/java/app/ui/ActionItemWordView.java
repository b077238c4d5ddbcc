/*
 * Subclasses AppCompat's menu item view and changes only two inputs: the text it is given and
 * where its icon is placed.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * The toolbar's action item (res/layout/abc_action_menu_item_layout.xml puts it in AppCompat's place).
 * AppCompat shows an item's title beside its icon only on wide screens; the placeholder icons tell
 * nothing by themselves, so an item shown withText keeps its title on every screen, under the icon as
 * on the bottom bar, which leaves the screen's title its room.
 */
public class ActionItemWordView extends ActionMenuItemView {

    public ActionItemWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        MenuItemImpl item = getItemData();
        // AppCompat passes null text when it decides to hide the title. For an item flagged to
        // show text, the title is put back.
        super.setText(text == null && item != null && item.showsTextAsAction() ? item.getTitle() : text, type);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Moves the icon from the left slot to the top so the title sits under it. When no left
        // drawable is given, any top drawable is kept.
        super.setCompoundDrawables(null, left != null ? left : top, right, bottom);
    }
}
