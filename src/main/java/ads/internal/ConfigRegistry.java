package ads.internal;

import java.util.ArrayList;

/**
 * Holds registered flags. Every ConfigFlag constructor appends to intFlags.
 */
public final class ConfigRegistry {
    public final ArrayList intFlags = new ArrayList();
    public final ArrayList stringFlags = new ArrayList();

    public ConfigRegistry() {
        // a third list is created but never kept
        new ArrayList();
    }
}
