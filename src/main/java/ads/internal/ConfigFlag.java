/*
 * Base for typed configuration flags, each holding an id, a name and a default, with three
 * abstract readers that pull its value from JSON, a Bundle or SharedPreferences. Construction
 * itself registers the flag in the shared registry, so the static helpers mostly create instances
 * just for that side effect.
 */
package ads.internal;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import client.ClientSingletons;

public abstract class ConfigFlag {
    public final int flagId;
    public final String name;
    public final Object defaultValue;

    public ConfigFlag(int flagId, String name, Object defaultValue) {
        this.flagId = flagId;
        this.name = name;
        this.defaultValue = defaultValue;
        // Every flag lands in intFlags here whatever its subtype, and it happens inside the super
        // constructor, before any subclass constructor body runs.
        ClientSingletons.instance.flagRegistry.intFlags.add(this);
    }

    public final static void registerIntFlag(int defaultValue, String name) {
        new IntFlag(name, defaultValue);
    }

    public final static void registerLongFlag(long i, String name) {
        new LongFlag(name, i);
    }

    public final static BooleanFlag createBooleanFlag(int flagId, String name, Boolean defaultValue) {
        return new BooleanFlag(flagId, name, defaultValue);
    }

    public final static StringFlag createStringFlag(String name, String defaultValue) {
        return new StringFlag(name, defaultValue);
    }

    public final static void registerConstants() {
        // Unlike the other helpers, this one also adds the flag to stringFlags explicitly.
        StringFlag stringFlag = new StringFlag("gads:sdk_core_constants:experiment_id", null);
        ClientSingletons.instance.flagRegistry.stringFlags.add(stringFlag);
    }

    public abstract Object parseJson(JSONObject jSONObject);

    public abstract Object readBundle(Bundle bundle);

    public abstract Object readPrefs(SharedPreferences sharedPreferences);
}
