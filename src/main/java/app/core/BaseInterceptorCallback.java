/*
 * Empty abstract base marking subclasses as ListenerHost.ListenerBinder implementations.
 */
package app.core;

import b0.ListenerHost;

public abstract class BaseInterceptorCallback implements ListenerHost.ListenerBinder {
}
