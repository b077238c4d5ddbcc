package app.client;

public final class ListenerHolder<L> {

    public static final class ListenerKey<L> {

        @Override
        public final boolean equals(Object other) {
            // The same instance is equal to itself without touching any state.
            if (this == other) {
                return true;
            }
            if (other instanceof ListenerKey) {
                ((ListenerKey) other).getClass();
                // Comparing two different keys always ends in a NullPointerException.
                throw null;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Both equality with another key and hashing throw, so keys can't be used in hashed
            // collections.
            System.identityHashCode(null);
            // Always ends in a NullPointerException.
            throw null;
        }


    }




}
