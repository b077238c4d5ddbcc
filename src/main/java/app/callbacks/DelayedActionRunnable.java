package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

// library case, out of the build: imports used only by the Room and executor cases below
/*
import a2.QueryInterceptor;
import a2.QueryOwner;
import app.actions.DispatchRunnable;
import e2.SqlQuery;
*/
import kotlin.jvm.internal.Intrinsics;
/*
import w8.Dispatcher;
import w8.Executors2;
*/

import java.util.List;

/**
 * One runnable serves several posted actions. kind picks the branch, and the branch decides how
 * target, secondary and payload are cast. A caller must pass the types that branch expects, or a
 * ClassCastException follows.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object secondary;
    public final Object payload;

    public DelayedActionRunnable(int kind, Object target, Object secondary, Object payload) {
        this.kind = kind;
        this.target = target;
        this.secondary = secondary;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 returns the favourite control on DisplayActivity to its "add" state. Kind 1 puts
        // the PdfDisplayActivity control in its "remove" state.
        switch (this.kind) {
            case 0: {
                AppCompatImageView imageView = (AppCompatImageView) this.target;
                TextView textView = (TextView) this.secondary;
                DisplayActivity displayActivity = (DisplayActivity) this.payload;
                // The activity must be non-null. The image and text views may be null, and a null
                // one is left alone.
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");

                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_outline_);
                }

                if (textView != null) {
                    textView.setText(displayActivity.getString(R.string.add_to_favs));
                }
                return;
            }
            case 1: {
                AppCompatImageView imageView = (AppCompatImageView) this.target;
                TextView textView = (TextView) this.secondary;
                PdfDisplayActivity pdfActivity = (PdfDisplayActivity) this.payload;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");

                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_remove_fav_icon_bottomsheet);
                }

                if (textView != null) {
                    textView.setText(pdfActivity.getString(R.string.remove_from_favourites));
                }
                return;
            }
            // library case, out of the build: cases 2, 3 and default are Room query-callback and executor internals (a2, e2, w8), no app caller
            /*
            case 2: {
                QueryOwner self = (QueryOwner) this.target;
                SqlQuery sqlQuery = (SqlQuery) this.secondary;
                QueryInterceptor interceptor = (QueryInterceptor) this.payload;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(sqlQuery, "$query");
                Intrinsics.checkNotNullParameter(interceptor, "$queryInterceptorProgram");
                sqlQuery.getSql();
                throw null;
            }
            case 3: {
                QueryOwner self = (QueryOwner) this.target;
                String query = (String) this.secondary;
                List<?> bindArgs = (List<?>) this.payload;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(query, "$sql");
                Intrinsics.checkNotNullParameter(bindArgs, "$inputArguments");
                throw null;
            }
            // Every kind other than 0 to 3 lands here. The runnable is wrapped with the dispatch
            // task and handed to the executor, so it runs there, not on the calling thread.
            default: {
                Executors2 executors2 = (Executors2) this.target;
                Runnable runnable = (Runnable) this.secondary;
                Dispatcher.DispatchTask dispatchTask = (Dispatcher.DispatchTask) this.payload;
                executors2.executor.execute(new DispatchRunnable(8, runnable, dispatchTask));
            }
            */
        }
    }
}
