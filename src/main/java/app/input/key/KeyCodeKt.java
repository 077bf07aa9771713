package app.input.key;

public abstract class KeyCodeKt {
    // The key code is kept in the upper 32 bits.
    public static final long keyFromCode(int keyCode) {
        return Key.of((0 & 4294967295L) | ((long) keyCode << 32));
    }

    public static final int keyCodeOf(long key) {
        // The arithmetic shift reverses keyFromCode, negative codes included: 5 becomes 5L << 32
        // and back to 5.
        return (int) (key >> 32);
    }
}
