/*
 * Static initializer that, on first class load, builds two insertion-ordered sets, each holding
 * one new ResultKt.
 */
package app.core;

import b0.ResultKt;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {
    static {
        Set<ResultKt> callbacks = new LinkedHashSet<>();
        callbacks.add(new ResultKt());
        Set<ResultKt> onError = new LinkedHashSet<>();
        onError.add(new ResultKt());
    }
}
