/*
 * Resolves flag values from the SharedPreferences of a FlagPreferences store, trying each stored
 * type first and reading a fallback form on ClassCastException.
 */
package ads.internal;

public final class PreferenceReader implements FlagResolver {
    public final FlagPreferences prefs;

    public PreferenceReader(FlagPreferences store) {
        this.prefs = store;
    }

    @Override
    public final String getString(String name, String str) {
        return prefs.preferences.getString(name, str);
    }

    @Override
    public final Double getDouble(String name, double defaultValue) {
        try {
            // The value is stored as a float, so precision is lost: a default of 0.1 comes back as
            // 0.10000000149011612.
            return (double) prefs.preferences.getFloat(name, (float) defaultValue);
        } catch (ClassCastException e) {
            // A stored string such as "0.25" parses to 0.25; a non-numeric string throws
            // NumberFormatException, which is not caught.
            return Double.valueOf(prefs.preferences.getString(name, String.valueOf(defaultValue)));
        }
    }

    @Override
    public final Long getLong(long defaultValue, String name) {
        try {
            return prefs.preferences.getLong(name, defaultValue);
        } catch (ClassCastException e) {
            // The int fallback truncates the default: 5000000000L becomes 705032704.
            return Long.valueOf(prefs.preferences.getInt(name, (int) defaultValue));
        }
    }

    @Override
    public final Boolean getBoolean(String name, boolean flag) {
        try {
            return prefs.preferences.getBoolean(name, flag);
        } catch (ClassCastException e) {
            // Only "true", in any letter case, yields true; any other string gives false.
            return Boolean.valueOf(prefs.preferences.getString(name, String.valueOf(flag)));
        }
    }
}
