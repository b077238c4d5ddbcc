/*
 * On the back key, takes focus away from the fragment's search field and gives it to the
 * fragment's focus target.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusKeyListener implements View.OnKeyListener {
  public final FilesFragment owner;

  public FocusKeyListener(FilesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    FilesFragment fragment = this.owner;
    int filesFragment = FilesFragment.NO_FILTER;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // back key
    if (keyCode == 4) {
        // Either view may be null, and each null view is simply skipped.
        View textView = fragment.searchEditText;
        if (textView != null) {
            textView.clearFocus();
        }
        View textView1 = fragment.focusTarget;
        if (textView1 != null) {
            textView1.requestFocus();
        }
    }
    // Returning false leaves the key unconsumed, so back handling goes on; since the action is not
    // checked, both press and release run the focus change.
    return false;
  }
}
