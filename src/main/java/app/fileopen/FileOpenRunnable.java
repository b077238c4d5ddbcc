/*
 * Defers a call to FileOpener.openFile until the runnable runs, passing along the captured
 * activity, resolver, context and intent. The file and the two flags live in shared Ref boxes and
 * are read only inside run. So a value written into those boxes after construction but before run
 * is the one that gets used.
 */
package app.fileopen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Ref;

import java.io.File;

public final class FileOpenRunnable implements Runnable {
    public final Ref.ObjectRef file;
    public final Intent intent;
    public final Context context;
    public final Activity activity;
    public final ContentResolver resolver;
    public final Ref.BooleanRef sourceArgs;
    public final Ref.BooleanRef targetArgs;

    /**
     * The first BooleanRef is passed to openFile before the second, in the order received here.
     */
    public FileOpenRunnable(Ref.ObjectRef fileInfo, Intent intent, Context context, Activity activity, ContentResolver contentResolver, Ref.BooleanRef fileArgs, Ref.BooleanRef fileArgs2) {
        this.file = fileInfo;
        this.intent = intent;
        this.context = context;
        this.activity = activity;
        this.resolver = contentResolver;
        this.sourceArgs = fileArgs;
        this.targetArgs = fileArgs2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Ref.ObjectRef file = this.file;
        Intent intent = this.intent;
        Context context = this.context;
        Activity activity = this.activity;
        ContentResolver resolver = this.resolver;
        Ref.BooleanRef sourceArgs = this.sourceArgs;
        Ref.BooleanRef targetArgs = this.targetArgs;
        // The file field is cast to File, so the ref must hold a File here or this throws
        // ClassCastException.
        FileOpener.openFile(activity, resolver, context, intent, (File) file.element, sourceArgs.element, targetArgs.element);
    }
}
