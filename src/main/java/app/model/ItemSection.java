/*
 * Pairs a list of media items with a flag for whether the group shows expanded; the no-argument
 * constructor leaves items null.
 */
package app.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class ItemSection {
    public boolean expanded;
    public List<LocalMedia> items;

    public ItemSection() {
    }

    public ItemSection(ArrayList arrayList, boolean expanded) {
        this.expanded = expanded;
        this.items = arrayList;
    }
}
