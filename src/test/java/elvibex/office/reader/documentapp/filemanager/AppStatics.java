package elvibex.office.reader.documentapp.filemanager;

import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.fileopen.AppPreferences;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** Test helper: what the app and FileProvider keep in static fields outlives a test's application. */
public final class AppStatics {
    private AppStatics() {
    }

    /** Drops the preferences singleton and FileProvider's roots, which name the previous test's storage folder. */
    public static void reset() {
        AppPreferences.instance = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Closes the database, which the next test reopens for its own application. */
    public static void closeDatabase() {
        if (DocumentsDataBase.instance != null) DocumentsDataBase.instance.close();
        DocumentsDataBase.instance = null;
    }
}
