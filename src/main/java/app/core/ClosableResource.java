/*
 * Interface extending AutoCloseable, so implementers work in try-with-resources; adds no methods.
 */
package app.core;

public interface ClosableResource extends AutoCloseable {
}
