// Stand-in for the Chronos library (com.redmadrobot.chronos): an operation that Chronos runs off
// the main thread; its output or exception is handed back wrapped in getResultClass().
package com.redmadrobot.chronos;

import android.support.annotation.NonNull;

public abstract class ChronosOperation<T> {

    public abstract T run();

    @NonNull
    public abstract Class<? extends ChronosOperationResult<T>> getResultClass();
}
