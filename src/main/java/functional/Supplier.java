/*
 * Generic no-argument supplier returning a value of type R.
 */
package functional;

public interface Supplier<R> {
    R get();
}
