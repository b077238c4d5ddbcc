/*
 * Wraps one SharedPreferences file named ApplicationPreferences as a process-wide singleton. It
 * exposes typed getters with fixed defaults and setters for flags, counters, language and sort
 * settings. Every write goes through the single editor created in the constructor and is committed
 * at once with commit(). Many methods are aliases that delegate to another method and so share its
 * key, which keeps callers using different names in step.
 */
package app.fileopen;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class AppPreferences {
    public static AppPreferences instance;

    public final SharedPreferences prefs;
    /** The same SharedPreferences as prefs, under the name some callers use. */
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    /**
     * Mode 0 is private mode; prefs and sharedPreferences end up pointing at the same object, and
     * the one editor built here is reused by every setter.
     */
    public AppPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026plicationPreferences\", 0)");
        this.prefs = sharedPreferences;
        this.sharedPreferences = sharedPreferences;
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPrefs.edit()");
        this.editor = editor;
    }

    /**
     * The first caller's context is reduced to its application context, so the singleton holds no
     * activity; later calls ignore their context argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public final SharedPreferences getprefs() {
        return this.prefs;
    }

    /**
     * Defaults when a key is absent: 0 for counts, en for language, default for sort type and
     * false for every boolean flag read in this class.
     */
    public final int getAnnoDialogCount() {
        return this.prefs.getInt("ANNODIALOG_COUNT", 0);
    }

    public final String getLanguage() {
        return this.prefs.getString("language", "en");
    }

    public final String getSortType() {
        return this.prefs.getString("SORT_TYPE_KEY", "default");
    }

    public final boolean isAscending() {
        return this.prefs.getBoolean("IS_ASCENDING_KEY", false);
    }

    public final boolean isBottomSheetRated() {
        return this.prefs.getBoolean("BOTTOM_SHEET_R_STATUS", false);
    }

    public final boolean isDarkMode() {
        return this.prefs.getBoolean("IS_DARK_MODE_OR_LIGHT_MODE", false);
    }

    public final boolean isGoogleDrivePressed() {
        return this.prefs.getBoolean("IS_GOOGLE_DRIVE_PRESSED", false);
    }

    public final boolean isVertIconPressed() {
        return this.prefs.getBoolean("IS_VERT_ICON_PRESSED", false);
    }

    public final void setLanguage(String str) {
        this.editor.putString("language", str);
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // every setter here ignores that result.
        this.editor.commit();
    }

    /**
     * Generic setter that can write any key, including keys the typed getters read, such as
     * language.
     */
    public final void putString(String str, String str2) {
        this.editor.putString(str, str2);
        this.editor.commit();
    }

    public final void setAnnoDialogCount(int i) {
        this.editor.putInt("ANNODIALOG_COUNT", i);
        this.editor.commit();
    }

    public final void setAscending(boolean z) {
        this.editor.putBoolean("IS_ASCENDING_KEY", z);
        this.editor.commit();
    }

    /**
     * Writes the same BACK_OVERLAY_COUNT key that getCounter and setCounter use, always with the
     * value 1.
     */
    public final void markBackOverlayShown() {
        this.editor.putInt("BACK_OVERLAY_COUNT", 1);
        this.editor.commit();
    }

    /**
     * Setters without a parameter can only turn their flag on; none of them store false.
     */
    public final void setBottomSheetRated() {
        this.editor.putBoolean("BOTTOM_SHEET_R_STATUS", true);
        this.editor.commit();
    }

    public final void markFeedbackGiven() {
        this.editor.putBoolean("FEED_BACK_STATUS_KEY", true);
        this.editor.commit();
    }

    public final void setGoogleDrivePressed() {
        this.editor.putBoolean("IS_GOOGLE_DRIVE_PRESSED", true);
        this.editor.commit();
    }

    public final void setNotificationOn(boolean isOn) {
        this.editor.putBoolean("IS_NOTIFICATION_ON", isOn);
        this.editor.commit();
    }

    // Stores the value only when it is all digits.
    public final void setRemoteConfig(String remoteConfigData) {
        // For example 15 is stored as the int 15, while -5, 1.5 or an empty string print the
        // not-saved message; a digit string beyond int range such as 3000000000 matches the
        // pattern but makes parseInt throw NumberFormatException to the caller.
        Pattern compile = Pattern.compile("\\d+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        if (compile.matcher(remoteConfigData).matches()) {
            int parseInt = Integer.parseInt(remoteConfigData);
            this.editor.putInt("REMOTE_CONFIG_KEY", parseInt);
            this.editor.commit();
            return;
        }
        System.out.println("abj: not saved");
    }

    /**
     * Stores false, unlike the other parameterless setters, which store true; onFileShared calls
     * this.
     */
    public final void disableAppOpen() {
        this.editor.putBoolean("IS_SHOW_APP_OPEN", false);
        this.editor.commit();
    }

    public final void markPermissionAskedFirstTime() {
        this.editor.putBoolean("USER_ASK_PERMISSION_FIRST_TIME", true);
        this.editor.commit();
    }

    public final void markPermissionResponded() {
        this.editor.putBoolean("IS_USER_RESPONDED_TO_PERMISSION", true);
        this.editor.commit();
    }

    public final void markPermissionNotiResponded() {
        this.editor.putBoolean("IS_USER_RESPONDED_TO_PERMISSION_NOTI", true);
        this.editor.commit();
    }

    public final void setVertIconPressed() {
        this.editor.putBoolean("IS_VERT_ICON_PRESSED", true);
        this.editor.commit();
    }

    /**
     * The annotation-dialog aliases below all read and write ANNODIALOG_COUNT through
     * getAnnoDialogCount and setAnnoDialogCount.
     */
    public final int getAnnotDialogCount() {
        return getAnnoDialogCount();
    }

    public final void setAnnotDialogCount(int i) {
        setAnnoDialogCount(i);
    }

    public final int getAnnotationDialogState() {
        return getAnnoDialogCount();
    }

    public final void setAnnotationDialogState(int i) {
        setAnnoDialogCount(i);
    }

    public final boolean getIsAscending() {
        return isAscending();
    }

    public final boolean getIsVertIconPressed() {
        return isVertIconPressed();
    }

    public final boolean getDarkMode() {
        return isDarkMode();
    }

    public final boolean getGoogleDrivePressStatus() {
        return isGoogleDrivePressed();
    }

    /**
     * The drive-upload names share IS_GOOGLE_DRIVE_PRESSED with isGoogleDrivePressed and
     * setGoogleDrivePressed.
     */
    public final boolean isDriveUploadUsed() {
        return isGoogleDrivePressed();
    }

    public final void setDriveUploadUsed() {
        setGoogleDrivePressed();
    }

    public final void setRatedBottomSheet() {
        setBottomSheetRated();
    }

    public final void setPermissionResponded() {
        markPermissionResponded();
    }

    /**
     * Granting records the same responded flag as setPermissionResponded.
     */
    public final void onPermissionGranted() {
        markPermissionResponded();
    }

    public final void setPermissionRequested() {
        markPermissionAskedFirstTime();
    }

    /**
     * Reads the flag written by markPermissionAskedFirstTime and its alias setPermissionRequested.
     */
    public final boolean isPermissionRequested() {
        return this.prefs.getBoolean("USER_ASK_PERMISSION_FIRST_TIME", false);
    }

    public final int getCounter() {
        return this.prefs.getInt("BACK_OVERLAY_COUNT", 0);
    }

    public final void setCounter(int i) {
        this.editor.putInt("BACK_OVERLAY_COUNT", i);
        this.editor.commit();
    }

    public final void onFileShared() {
        disableAppOpen();
    }

    public final void setAdViewerDelay(String remoteConfigData) {
        setRemoteConfig(remoteConfigData);
    }

    /**
     * Both observer-service names write IS_NOTIFICATION_ON through setNotificationOn.
     */
    public final void setObserverServiceRunning(boolean isOn) {
        setNotificationOn(isOn);
    }

    public final void setObserverServiceEnabled(boolean isOn) {
        setNotificationOn(isOn);
    }

    public final boolean isUniformIconStyle() {
        return this.prefs.getBoolean("IS_UNIFORM_ICON_STYLE", false);
    }
}
