package app.client;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry {

    /**
     * Backed by a weak map, so holders drop out once nothing else references them.
     */
    public final Set<ListenerHolder<?>> listeners = Collections.newSetFromMap(new WeakHashMap<ListenerHolder<?>, Boolean>());
}
