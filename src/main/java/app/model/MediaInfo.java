/*
 * Carries a media item's width, height and duration, and toString appends them in that order after
 * a prefix from MiscHelpers, closing with a brace.
 */
package app.model;

import app.callbacks.MiscHelpers;

public final class MediaInfo {
    public long duration;
    public int width;
    public int height;

    @Override
    public final String toString() {
        final StringBuilder stringBuilder;
        (stringBuilder = MiscHelpers.newStringBuilder("MediaExtraInfo{width=")).append(this.width);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", duration=");
        stringBuilder.append(this.duration);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
