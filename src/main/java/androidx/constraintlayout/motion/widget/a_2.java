package androidx.constraintlayout.motion.widget;

/**
 * The app's own helpers, left in this class by the obfuscator.
 */
public final class a_2 {

    private a_2() {
    }
}
