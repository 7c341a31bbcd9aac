// Stand-in for the desugar runtime's ThrowableExtension (only printStackTrace, which the app calls).
package com.google.devtools.build.android.desugar.runtime;

/**
 * On a Java 8+ runtime suppressed exceptions are native, so printing is the plain stack trace
 * (Throwable.printStackTrace already prints the suppressed and cause chains).
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
