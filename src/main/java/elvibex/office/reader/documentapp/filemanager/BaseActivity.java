/*
 * Base class for the app's activities that applies a stored language setting. attachBaseContext
 * gets or creates the shared AppPreferences instance and keeps it in preferenceAdapter. It then
 * hands the framework a context configured with that language. onCreate calls the subclass's
 * initViews before setContentView(getLayoutId()), and on SDK 25 and below it also rewrites the
 * activity's own resource configuration.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.fileopen.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    public AppPreferences preferenceAdapter;



    @Override
    public void attachBaseContext(Context base) {
        AppPreferences pref =null;

        if (base != null) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = new AppPreferences(base);
            }
            pref = AppPreferences.instance;
            Intrinsics.checkNotNull(pref);
        }
        Intrinsics.checkNotNull(pref);

        // Assigned before wrapWithLocale runs, because wrapWithLocale reads the language through
        // getPreferenceAdapter, which throws while this field is null.
        preferenceAdapter = pref;
        super.attachBaseContext(wrapWithLocale(base));
    }

    public final Context wrapWithLocale(Context context) {
        if (context != null) {
            String language = getPreferenceAdapter().getLanguage();
            Locale locale = new Locale(language);
            // The stored language code becomes the process-wide default locale as well as this
            // context's configuration.
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Intrinsics.checkNotNullExpressionValue(res, "resources");
            Configuration conf = res.getConfiguration();
            Intrinsics.checkNotNullExpressionValue(conf, "resources.configuration");
            conf.setLocale(locale);
            context = context.createConfigurationContext(conf);
        }
        return context;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public final AppPreferences getPreferenceAdapter() {
        AppPreferences it = this.preferenceAdapter;
        if (it != null) {
            return it;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter1");
            throw null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        String language;
        Resources res;
        DisplayMetrics dm;
        Configuration conf;
        super.onCreate(savedInstanceState);
        // initViews runs before setContentView, so a subclass cannot find layout views here and
        // must look them up after super.onCreate returns.
        initViews();
        // On SDK 25 and below the locale is also written into the activity's resources directly,
        // on top of the wrapped base context.
        if (Build.VERSION.SDK_INT <= 25) {
            language = getPreferenceAdapter().getLanguage();
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale(language));
            res.updateConfiguration(conf, dm);
        }

        setContentView(getLayoutId());
    }

}
