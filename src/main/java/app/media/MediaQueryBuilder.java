/*
 * Builds the WHERE text and its bound arguments for a MediaStore files query from the shared
 * selection config. buildSelection joins a media-type test, the MIME clause, an optional bucket
 * test and the size range, and buildSelectionArgs returns values in placeholder order, so both
 * must get the same bucketId, where -1 means no bucket filter. Config media types 0 to 3 select
 * images with videos, images, videos, or audio, and any other type makes both methods return null.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cache.DefaultCacheProvider;

import selection.SelectionConfig;

import support.Conversions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class MediaQueryBuilder {

    @SuppressLint("StaticFieldLeak")
    public static MediaQueryBuilder instance;
    public final Context context;

    /**
     * Read once at construction from SelectionConfig.Holder.instance, so a later replacement of
     * that holder is not seen here, while changes to the same object's fields are.
     */
    public final SelectionConfig config;

    public static final Uri filesUri = MediaStore.Files.getContentUri("external");

    public static final String[] bucketProjection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE};
    /**
     * The COUNT(*) AS count entry is a raw SQL expression, so a query with this projection gets a
     * count column beside the listed ones.
     */
    public static final String[] bucketCountProjection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE, "COUNT(*) AS count"};
    public static final String[] fileProjection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.DURATION, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.DATE_ADDED};

    public MediaQueryBuilder(Context context) {
        this.context = context;
        DefaultCacheProvider cacheProvider = SelectionConfig.cacheProvider;
        this.config = SelectionConfig.Holder.instance;
    }

    /**
     * Lazily creates one shared builder under a class lock, checking the field again inside the
     * lock so two racing callers don't both build one. It keeps the first caller's application
     * context, and later contexts are ignored.
     */
    public static MediaQueryBuilder getInstance(final Context context) {
        if (instance == null) {
            synchronized (MediaQueryBuilder.class) {
                if (instance == null) {
                    instance = new MediaQueryBuilder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Arguments for a single media-type placeholder: {type} when bucketId is -1, otherwise the
     * type and then the bucket as text from Conversions.stringOf.
     */
    public static String[] argsFor(int type, long bucketId) {
        if (bucketId == -1L) return new String[]{String.valueOf(type)};
        return new String[]{String.valueOf(type), Conversions.stringOf(Long.valueOf(bucketId))};
    }

    /**
     * A negative minimum is raised to 0, a minimum of 0 makes the lower bound strict, and a
     * maximum of 0 means Long.MAX_VALUE. Min 0 and max 0 give "0 < duration and duration <=
     * 9223372036854775807", and min 500 with max 60000 give "500 <= duration and duration <=
     * 60000".
     */
    public String durationClause() {
        long maxDuration = config.maxDuration == 0 ? Long.MAX_VALUE : config.maxDuration;
        return String.format(Locale.CHINA,
                "%d <%s duration and duration <= %d",
                Math.max(0L, config.minDuration),
                Math.max(0L, config.minDuration) == 0 ? "" : "=",
                maxDuration);
    }

    /**
     * Same rules as durationClause, applied to _size, so a zero-byte row fails every variant: a
     * strict 0 bound or a minimum of at least 1.
     */
    public String sizeClause() {
        long maxSize = config.maxFileSize == 0 ? Long.MAX_VALUE : config.maxFileSize;
        return String.format(Locale.CHINA,
                "%d <%s _size and _size <= %d",
                Math.max(0L, config.minFileSize),
                Math.max(0L, config.minFileSize) == 0 ? "" : "=",
                maxSize);
    }

    /**
     * One ? per media type used, plus one for the bucket when bucketId is not -1, with the size
     * test always last. The placeholder count must equal the length of buildSelectionArgs for the
     * same bucketId.
     */
    public String buildSelection(long bucketId) {
        String duration = durationClause();
        String size = sizeClause();
        String mime = mimeTypeClause();
        StringBuilder builder = new StringBuilder();
        switch (config.mediaType) {
            // images, or videos within the duration limits
            case 0:
                builder.append("(");
                builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
                builder.append("=?");
                // SQL's AND binds tighter than OR, so this reads media_type=? AND <mime> OR
                // media_type=? AND <duration>: the MIME terms limit only the image branch, and the
                // duration range limits only the video branch.
                builder.append(mime);
                builder.append(" OR ");
                builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
                builder.append("=? AND ");
                builder.append(duration);
                builder.append(") AND ");
                // The bucket test comes after the media-type tests so that its placeholder matches
                // the last argument.
                if (bucketId != -1L) {
                    builder.append(MediaStore.Files.FileColumns.BUCKET_ID);
                    builder.append("=? AND ");
                }
                builder.append(size);
                return builder.toString();
            // images only, no duration limits
            case 1:
                builder.append("(");
                builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
                builder.append("=?");
                builder.append(mime);
                builder.append(") AND ");
                if (bucketId != -1L) {
                    builder.append(MediaStore.Files.FileColumns.BUCKET_ID);
                    builder.append("=? AND ");
                }
                builder.append(size);
                return builder.toString();
            // videos or audio within the duration limits
            case 2:
            case 3:
                builder.append("(");
                builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
                builder.append("=?");
                builder.append(mime);
                builder.append(" AND ");
                builder.append(duration);
                builder.append(") AND ");
                if (bucketId != -1L) {
                    builder.append(MediaStore.Files.FileColumns.BUCKET_ID);
                    builder.append("=? AND ");
                }
                builder.append(size);
                return builder.toString();
            default:
                return null;
        }
    }

    /**
     * Values in placeholder order. Config type 2 binds MediaStore's video type 3, type 3 binds
     * audio 2, type 1 binds image 1, and type 0 binds 1 then 3. Type 0 with a bucket gives {"1",
     * "3", bucket text}.
     */
    public String[] buildSelectionArgs(long bucketId) {
        switch (config.mediaType) {
            case 2:
                return argsFor(3, bucketId);
            case 3:
                return argsFor(2, bucketId);
            case 1:
                return argsFor(1, bucketId);
            case 0:
                if (bucketId == -1L) return new String[]{String.valueOf(1), String.valueOf(3)};
                return new String[]{String.valueOf(1), String.valueOf(3), Conversions.stringOf(bucketId)};
            default:
                return null;
        }
    }

    /**
     * Returns extra terms, each led by AND, for buildSelection to insert. The set holds the
     * configured filter when it is non-empty, and entries that don't fit the media type are
     * skipped; for example, an image/png filter with type 2 adds nothing.
     */
    public String mimeTypeClause() {
        HashSet<String> mimeTypes = new HashSet<>();

        String selfExcludedType = config.mimeTypeFilter;
        if (!TextUtils.isEmpty(selfExcludedType)) {
            mimeTypes.add(selfExcludedType);
        }

        StringBuilder mimeClause = new StringBuilder();
        // Stays -1 until the first term is written, which picks AND for that term and OR for any
        // later one.
        int mimeIndex = -1;

        Iterator<String> it = mimeTypes.iterator();
        for (; ; ) {
            if (!it.hasNext()) {
                // GIFs are left out unless enabled or asked for explicitly
                if (config.mediaType == 2 || config.gifEnabled || mimeTypes.contains("image/gif")) {
                    break;
                } else {
                    mimeClause.append(" AND (mime_type!='");
                    mimeClause.append("image/gif");
                    mimeClause.append("' AND mime_type!='");
                    mimeClause.append("image/*");
                    mimeClause.append("')");
                }
                break;
            }
            String mimeType = it.next();
            if (TextUtils.isEmpty(mimeType)) continue;
            if (config.mediaType == 2 && (mimeType.startsWith("image") || mimeType.startsWith("audio")))
                continue;
            if (config.mediaType == 1 && (mimeType.startsWith("audio") || mimeType.startsWith("video")))
                continue;
            if (config.mediaType == 3 && (mimeType.startsWith("video") || mimeType.startsWith("image")))
                continue;

            mimeClause.append(mimeIndex == -1 ? " AND " : " OR ");
            mimeClause.append(MediaStore.Files.FileColumns.MIME_TYPE);
            mimeClause.append("='");
            mimeClause.append(mimeType);
            mimeClause.append("'");
            mimeIndex++;
        }
        return mimeClause.toString();
    }
}
