// Stand-in for the Chronos library (com.redmadrobot.chronos): the result of a ChronosOperation,
// subclassed by each operation as its own Result class and delivered to onOperationFinished.
package com.redmadrobot.chronos;

public class ChronosOperationResult<T> {

    private T output;
    private Exception exception;

    public ChronosOperationResult() {
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getOutput() {
        return output;
    }

    public Exception getException() {
        return exception;
    }

    /** The failure as text (class name and message), or null when the operation succeeded. */
    public String getErrorMessage() {
        return exception == null ? null : exception.toString();
    }

    void setOutput(T output) {
        this.output = output;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }
}
