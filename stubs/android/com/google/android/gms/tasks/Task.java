// Stand-in for com.google.android.gms.tasks.Task of Google Play services (not on Maven Central): a
// finished result or the exception it failed with.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /** A failure is thrown as itself when it is an X, else wrapped. */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception))
                throw type.cast(exception);
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
