package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.os.Bundle;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
// library case, out of the build: imports used only by the library cases below
/*
import androidx.emoji2.text.EmojiCompatInitializer;

import app.concurrent.Executors2;
import app.concurrent.TaskDispatcher;
import app.config.ConfigParameters;
import app.config.ConfigValues;
import app.listeners.ValueListener;
*/
import kotlin.jvm.internal.Intrinsics;
/*
import app.ui.ActionRunnable;
*/

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

/**
 * Runnable whose behaviour is chosen by type; each case casts the Object slots, so callers must
 * pass matching types.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable2(final int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch(type){
            // Marks the file as not a favourite: star outline and "add to favourites" label.
            case 0:
                DisplayActivity activity=(DisplayActivity)third;
                Intrinsics.checkNotNullParameter(activity,"this$0");
                AppCompatImageView appCompatImageView=(AppCompatImageView)first;
                if(appCompatImageView!=null) {
                    appCompatImageView.setImageResource(R.drawable.ic_star_outline_);
                }

                TextView textView=(TextView)second;
                if(textView!=null){
                    textView.setText(activity.getString(R.string.add_to_favs));;
                }
                break;
            case 1:
                PdfDisplayActivity pdfDisplayActivity=(PdfDisplayActivity)first;
                Integer integer=(Integer)second;
                Bundle bundle=(Bundle)third;
                Intrinsics.checkNotNullParameter(pdfDisplayActivity,"this$0");
                // filePath is synced from documentItem before loading, so later lookups by path
                // use the current document.
                pdfDisplayActivity.filePath=pdfDisplayActivity.documentItem!=null?pdfDisplayActivity.documentItem.path:null;
                if(pdfDisplayActivity.annoLayout!=null) {
                    pdfDisplayActivity.annoLayout.setVisibility(View.VISIBLE);
                }
                // Nothing is loaded when no page number was given.
                if(integer!=null){
                    pdfDisplayActivity.loadDocument(integer,bundle);
                }
                break;
            case 2:
                AppCompatImageView appCompatImageView2=(AppCompatImageView)first;
                TextView textView2=(TextView)second;
                PdfDisplayActivity pdfDisplayActivity2=(PdfDisplayActivity)third;
                Intrinsics.checkNotNullParameter(pdfDisplayActivity2,"this$0");
                if(appCompatImageView2!=null) {
                    appCompatImageView2.setImageResource(R.drawable.ic_star_outline_);
                }

                if(textView2!=null){
                    textView2.setText(pdfDisplayActivity2.getString(R.string.add_to_favs));
                }
                break;
            // library case, out of the build: EmojiCompat font loading, an executor delegate and a
            // remote-config value listener, all of obfuscated library types
            /*
            case 3:
                EmojiCompatInitializer.b_2 loader=(EmojiCompatInitializer.b_2)first;
                androidx.emoji2.text.f_2.h_2 callback=(androidx.emoji2.text.f_2.h_2)second;
                ThreadPoolExecutor threadPoolExecutor=(ThreadPoolExecutor)third;
                loader.getClass();
                try {
                    androidx.emoji2.text.f_2.c_2 config = androidx.emoji2.text.c_2.a(loader.a);
                    if (config != null) {
                        androidx.emoji2.text.k_2.b_2 fontLoader = (androidx.emoji2.text.k_2.b_2) config.a_5;
                        // The executor is set under the loader's lock, so other threads using that
                        // lock see it consistently.
                        synchronized (fontLoader.d) {
                            fontLoader.f = threadPoolExecutor;
                        }
                        config.a_5.a(new androidx.emoji2.text.g_2(callback, threadPoolExecutor));
                    } else {
                        // This is thrown inside the try, so it reaches the callback below instead
                        // of escaping.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable error) {
                    callback.a(error);
                    // On any failure the executor is shut down, because nothing further will run
                    // on it.
                    threadPoolExecutor.shutdown();
                }
                break;
            case 4:
                Executors2 executors2=(Executors2)first;
                Runnable runnable=(Runnable) second;
                TaskDispatcher.DispatchTask dispatchTaskobj=(TaskDispatcher.DispatchTask)this.third;
                // The task runs on the executor, wrapped together with its dispatch task.
                executors2.executor.execute(new ActionRunnable(12,runnable,dispatchTaskobj));
                break;
            // Every type not listed above falls here and passes the key and values on to the
            // listener.
            default:
                ValueListener listener=(ValueListener)first;
                String str=(String)second;
                ConfigValues values=(ConfigValues)third;
                Pattern pattern=ConfigParameters.PATTERN;
                listener.onValue(str,values);
            */
        }
    }
}
