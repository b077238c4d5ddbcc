/*
 * Describes a named flag with a type code and a default value. resolve asks the resolver held in
 * FlagRegistry for the current value. When no resolver is registered, it notifies the registry's
 * listener, if any, and returns the default.
 */
package ads.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class FlagValue {

    public final String name;
    public final Object defaultValue;
    /**
     * Type codes: 1 boolean, 2 long, 3 double, and any other code is read as a string.
     * createStringFlag uses 4 and createBooleanFlag uses 1.
     */
    public final int type;

    public FlagValue(int type, String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    public static FlagValue createStringFlag(String name, String defaultValue) {
        return new FlagValue(4, name, defaultValue);
    }

    public static FlagValue createBooleanFlag(String name, boolean defaultValue) {
        return new FlagValue(1, name, defaultValue);
    }

    public final Object resolve() {
        FlagResolver resolver = (FlagResolver) FlagRegistry.resolverRef.get();
        if (resolver == null) {
            AtomicReference<FlagListener> listenerRef = FlagRegistry.listenerRef;
            if (listenerRef.get() != null) {
                ((FlagListener)listenerRef.get()).onResolverMissing();
            }
            // The default is returned as stored, without any conversion.
            return this.defaultValue;
        }
        // The switch is zero-based, so type 1 lands on case 0. The default must be the matching
        // boxed type or its cast throws ClassCastException; for example, a type-2 flag needs a
        // Long default.
        switch(this.type - 1) {
            case 0:
                return resolver.getBoolean(this.name, (Boolean)this.defaultValue);
            case 1:
                return resolver.getLong((Long)this.defaultValue, this.name);
            case 2:
                return resolver.getDouble(this.name, (Double)this.defaultValue);
            default:
                return resolver.getString(this.name, (String)this.defaultValue);
        }
    }
}
