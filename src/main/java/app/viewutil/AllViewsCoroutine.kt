package app.viewutil

import android.view.View
import android.view.ViewGroup

/** Yields this view first, then, for a view group, the views that [childrenOf] yields for it. */
val View.allViews: Sequence<View>
    get() = sequence {
        // Pre-order traversal: the view comes before anything under it.
        yield(this@allViews)
        if (this@allViews is ViewGroup) {
            yieldAll(childrenOf(this@allViews))
        }
    }
