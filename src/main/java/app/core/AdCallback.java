/*
 * Abstract callback whose subclasses implement a mixed set of hooks: path building, reflective
 * instance creation, view lookup, carousel items, position and data updates, and lifecycle events.
 * A static helper rejects classes that cannot be instantiated, and one static AdRequest.Callback
 * field is shared by all instances.
 */
package app.core;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

import l5.AdError;

import n7.CarouselSource;

import u9.AdRequest;

public abstract class AdCallback {

    public abstract Path createPath(float x1, float y1, float x2, float y2);

    public abstract Object createInstance(Class clazz) throws IllegalAccessException, InvocationTargetException;

    public abstract View findViewById(int id);

    public abstract com.google.android.material.carousel.a_2 createCarouselItem(CarouselSource source, View view);

    public abstract void setRequestedPosition(int position);

    public abstract void onDataReady(Object data);

    public abstract void onAttach(AdError entry);

    public abstract void onStartAction();

    public abstract void onPause();


    public String getUseCaseName() {
        new StringBuilder("<UnknownUseCase-").append(hashCode()).append(">").toString();
        throw null;
    }

    /**
     * Default does nothing; subclasses override only if they need it.
     */
    public void onReset() {
    }

    public abstract boolean isActive();

    public abstract void applyTypeface(Typeface typeface, boolean z);

    public abstract void onFinish();



    /**
     * Static, so one value is shared across every instance.
     */
    public static AdRequest.Callback sharedCallback;

    /**
     * Interfaces also carry the abstract modifier, so the interface test runs first to give the
     * more specific message.
     */
    public static void checkInstantiable(Class clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + clazz.getName());
        }
    }
}
