/*
 * Holds ad targeting values passed in at construction and returns them through the AdTargeting
 * getters. The constructor sorts the raw extras list into two collections. Entries starting with
 * "custom:" become named boolean flags in customFlags, and every other entry is copied into
 * extras. The keywords set and the other fields are kept as passed.
 */
package ads.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import mediation.AdTargeting;

public final class TargetingOptions implements AdTargeting {

    public final Date birthDate;

    /**
     * Maps a custom flag name to Boolean.TRUE or Boolean.FALSE, parsed from "custom:" extras.
     */
    public final HashMap customFlags;

    /**
     * Holds the non-custom extras in their original order.
     */
    public final ArrayList extras;

    public final Set keywords;

    public final LocationData location;

    public final int gender;

    public final int rating;

    public final boolean isTestMode;

    public final boolean hasDefaultConsent;

    public TargetingOptions(Date birthDate, int gender, HashSet keywords, boolean isTestMode, int rating, LocationData location, ArrayList rawExtras, boolean hasDefaultConsent) {
        this.birthDate = birthDate;
        this.gender = gender;
        this.keywords = keywords;
        this.isTestMode = isTestMode;
        this.rating = rating;
        this.location = location;
        this.hasDefaultConsent = hasDefaultConsent;
        this.extras = new ArrayList();
        this.customFlags = new HashMap();
        // A null list leaves both collections empty, and every element must be a non-null String.
        if (rawExtras != null) {
            for (String extra : (ArrayList<String>) rawExtras) {
                if (extra.startsWith("custom:")) {
                    // The limit of 3 keeps extra colons in the value. For example, "custom:a:b:c"
                    // gives name "a" and value "b:c", which is dropped.
                    String[] parts = extra.split(":", 3);
                    // Entries with fewer than three parts, such as "custom:flag", are dropped
                    // without error.
                    if (parts.length == 3) {
                        // Only an exact lowercase "true" or "false" is stored, so "custom:x:TRUE"
                        // is ignored. A repeated name keeps its last value.
                        if ("true".equals(parts[2])) {
                            this.customFlags.put(parts[1], Boolean.TRUE);
                        } else if ("false".equals(parts[2])) {
                            this.customFlags.put(parts[1], Boolean.FALSE);
                        }
                    }
                } else {
                    this.extras.add(extra);
                }
            }
        }
    }

    @Override
    public final int getRating() {
        return this.rating;
    }

    @Override
    @Deprecated
    public final boolean hasDefaultConsent() {
        return this.hasDefaultConsent;
    }

    @Override
    @Deprecated
    public final Date getBirthDate() {
        return this.birthDate;
    }

    @Override
    public final boolean isTestMode() {
        return this.isTestMode;
    }

    @Override
    public final Set<String> getKeywords() {
        // Returns the same set passed to the constructor, not a copy.
        return this.keywords;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }
}
