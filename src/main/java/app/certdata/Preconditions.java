package app.certdata;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.util.MainThreads;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/**
 * Precondition utilities.
 */
public final class Preconditions {

    /** Verify that an argument is true. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            // Thrown with no message; use the message variants when the caller needs context.
            throw new IllegalArgumentException();
        }
    }

    /** Verify that the caller is not the main application thread. */
    public static void ensureNotMainThread() {
        // Always uses this fixed message; call the WithMessage variant to supply another.
        ensureNotMainThreadWithMessage("Must not be called on the main application thread");
    }

    /** Verify that the caller is not the main application thread with up-front message. */
    public static void ensureNotMainThreadWithMessage(String precondition) {
        if (MainThreads.isOnMainThread()) {
            throw new IllegalStateException(precondition);
        }
    }

    /** Verify that an object reference is not null. */
    @EnsuresNonNull("#1")
    @CanIgnoreReturnValue
    public static <T> T checkNotNull(T reference) {
        // Returns the same reference, so the check can sit inside an assignment.
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Verify that an object reference is not null with an explicit message. */
    @EnsuresNonNull("#1")
    @CanIgnoreReturnValue
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }

    /** Verify that the given expression is true. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Verify that the given expression is true with an explicit message. */
    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            // The message is only converted when the check fails, so a costly toString runs only
            // then.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
