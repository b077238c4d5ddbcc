/*
 * Gathers static one-line helpers for framework calls on permissions, connectivity, text layout,
 * layered drawables, popups, colours and search callbacks. Each method makes one framework call,
 * passes its arguments through unchanged and returns that call's result if it has one. Two methods
 * supply fixed arguments of their own: a permission name, and a layer index with a gravity. The
 * helpers hold no state and do not depend on each other, so they can be called in any order.
 */
package app.callbacks;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.transition.Transition;
import android.view.Gravity;
import android.view.SearchEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Static wrappers around framework methods.
 */
public final class ApiCompat {

    // -- AppOpsManager.permissionToOp --

    public static String permissionToOpCompat(String permission) {
        // Yields the app-op name tied to the permission, or null when the permission has no app
        // op.
        return AppOpsManager.permissionToOp(permission);
    }

    // -- Context.checkSelfPermission(ACCESS_MEDIA_LOCATION) --

    public static int checkMediaLocationPermission(Context context) {
        // Compare the result with PackageManager.PERMISSION_GRANTED to read it; the permission
        // name is fixed here, so callers pass only the context.
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    // -- ConnectivityManager.getActiveNetwork() --

    public static Network getActiveNetworkCompat(ConnectivityManager cm) {
        // Can return null when no default network is active, so callers must check it before use.
        return cm.getActiveNetwork();
    }

    // -- TextView breakStrategy/hyphenationFrequency --

    public static int getTextBreakStrategy(android.widget.TextView textView) {
        return textView.getBreakStrategy();
    }

    public static void setHyphenationFrequencyCompat(android.widget.TextView textView, int freq) {
        textView.setHyphenationFrequency(freq);
    }

    // -- TextView compound drawable tint mode --

    public static PorterDuff.Mode getCompoundTintMode(android.widget.TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    // -- LayerDrawable --

    public static void setLayerWidthCompat(LayerDrawable layerDrawable, int index, int width) {
        // The index is a layer position in the drawable, not a layer id; the same holds for the
        // inset and gravity helpers below.
        layerDrawable.setLayerWidth(index, width);
    }

    public static void setLayerRightInsetCompat(LayerDrawable layerDrawable, int index, int inset) {
        layerDrawable.setLayerInsetRight(index, inset);
    }

    public static int getLayerBottomInset(LayerDrawable layerDrawable, int index) {
        return layerDrawable.getLayerInsetBottom(index);
    }

    public static int getLayerLeftInset(LayerDrawable layerDrawable, int index) {
        return layerDrawable.getLayerInsetLeft(index);
    }

    // -- CompoundButton.getButtonDrawable() --

    public static Drawable getButtonDrawableCompat(CompoundButton button) {
        return button.getButtonDrawable();
    }

    public static void setLayerGravityCompat(LayerDrawable layerDrawable, int index, int gravity) {
        layerDrawable.setLayerGravity(index, gravity);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Always targets the layer at position 1, the second layer, so the drawable must have at
        // least two layers.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    // -- PopupWindow.setWindowLayoutType/setEnterTransition --

    public static void setWindowLayoutTypeCompat(PopupWindow popupWindow, int windowLayoutType) {
        popupWindow.setWindowLayoutType(windowLayoutType);
    }

    public static void setEnterTransitionCompat(PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    // -- Context.getColor(int) --

    public static int getColorCompat(Context context, int resId) {
        return context.getColor(resId);
    }

    // -- Window.Callback.onSearchRequested(SearchEvent) --

    public static boolean onSearchRequestedCompat(Window.Callback callback, SearchEvent event) {
        return callback.onSearchRequested(event);
    }
}
