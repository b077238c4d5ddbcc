/*
 * Small int helpers: a zero argument to equalsInt or decrement throws NullPointerException, and
 * copyOfPrefix returns the first n entries of SEQUENCE.
 */
package app.callbacks;

public final class IntArrayUtilsKt {
    public static final int[] SEQUENCE = new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};

    public static boolean equalsInt(int i, int i2) {
        if (i != 0) {
            return i == i2;
        }
        throw null;
    }

    public static String concat(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    /**
     * Valid n runs from 0 to 16; copyOfPrefix(3) returns {1, 2, 3}.
     */
    public static int[] copyOfPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(SEQUENCE, 0, iArr, 0, i);
        return iArr;
    }
}
