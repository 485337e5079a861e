package app.util;

/**
 * A callback of no arguments, as the app's Java and Kotlin code hands them around (view binding
 * builders, retry and delete actions).
 */
public interface Callback0 {
    Object invoke();
}
