/*
 * Four-argument query callback; query takes plain Objects and returns an SQLiteCursor.
 */
package functional;

import android.database.sqlite.SQLiteCursor;

public interface QueryFunction<P1, P2, P3, P4, R> {
    SQLiteCursor query(Object obj, Object obj2, Object obj3, Object obj4);
}
