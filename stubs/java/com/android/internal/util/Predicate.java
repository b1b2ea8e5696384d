// Stand-in for the framework's com.android.internal.util.Predicate, which Fresco 0.x uses and
// Android API 30+ no longer ships: a test on a value.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
