/*
 * Because it is a Function0, Kotlin can call it as callback() and pass it wherever a () -> Any? is
 * expected.
 */
package app.util;

import kotlin.jvm.functions.Function0;

/**
 * A callback of no arguments, as the app's Java and Kotlin code hands them around (view binding
 * builders, retry and delete actions); Kotlin sees it as a function.
 */
public interface Callback0 extends Function0<Object> {
    @Override
    Object invoke();
}
