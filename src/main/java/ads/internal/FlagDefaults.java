/*
 * Two boolean flags, keyed by their "gad:" names, each with a default of false.
 */
package ads.internal;

public final class FlagDefaults {
    public static final FlagValue forceDynamiteLoadingFlag = FlagValue.createBooleanFlag("gad:force_dynamite_loading_enabled", false);
    public static final FlagValue forceLocalLoadingFlag = FlagValue.createBooleanFlag("gad:force_local_loading_enabled", false);
}
