/*
 * Eager singleton holding a mutable, initially empty list of LocalMedia entries shared across the
 * process.
 */
package registry;

import app.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class ItemRegistry {
    public static final ItemRegistry INSTANCE = new ItemRegistry();
    public List<LocalMedia> entries = new ArrayList<>();
}
