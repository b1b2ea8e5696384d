// Stand-in for the Chronos library (com.redmadrobot.chronos): the runner behind
// ChronosFragment/ChronosActivity.runOperation. Operations run on a shared background pool; the
// result goes to the owner's public onOperationFinished(ThatResult) on the main thread, and only
// while the owner is alive. awaitIdle lets tests and the launcher wait for running operations.
package com.redmadrobot.chronos;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Chronos {

    private static final String TAG = "Chronos";
    private static final Object LOCK = new Object();
    private static int inFlight;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "chronos-operation");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Chronos() {
    }

    /** Runs the operation off the main thread and delivers its result to the owner. */
    public static void runOperation(final Object owner, final ChronosOperation<?> operation) {
        synchronized (LOCK) {
            inFlight++;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ChronosOperationResult<?> result = execute(operation);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(owner, result);
                        }
                    });
                } finally {
                    synchronized (LOCK) {
                        inFlight--;
                        LOCK.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * Waits until no operation is running (results are then posted to the main looper).
     * Returns false if operations are still running after timeoutMillis.
     */
    public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (LOCK) {
            while (inFlight > 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                LOCK.wait(left);
            }
            return true;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ChronosOperationResult<?> execute(ChronosOperation operation) {
        ChronosOperationResult result;
        try {
            java.lang.reflect.Constructor<?> ctor = operation.getResultClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            result = (ChronosOperationResult) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + operation.getResultClass(), e);
        }
        try {
            result.setOutput(operation.run());
        } catch (Exception e) {
            Log.w(TAG, operation.getClass().getName() + " failed", e);
            result.setException(e);
        }
        return result;
    }

    private static void deliver(Object owner, ChronosOperationResult<?> result) {
        if (!isAlive(owner)) {
            return;
        }
        Method method = findCallback(owner.getClass(), result.getClass());
        if (method == null) {
            Log.d(TAG, owner.getClass().getName() + " has no onOperationFinished("
                    + result.getClass().getName() + ")");
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(owner, result);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static boolean isAlive(Object owner) {
        if (owner instanceof Fragment) {
            return ((Fragment) owner).isAdded();
        }
        if (owner instanceof Activity) {
            return !((Activity) owner).isDestroyed();
        }
        return owner != null;
    }

    /** The public onOperationFinished(X) of the owner with the most specific X that takes the result. */
    private static Method findCallback(Class<?> ownerClass, Class<?> resultClass) {
        Method best = null;
        for (Method m : ownerClass.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (m.getName().equals("onOperationFinished") && params.length == 1
                    && params[0].isAssignableFrom(resultClass)
                    && (best == null || best.getParameterTypes()[0].isAssignableFrom(params[0]))) {
                best = m;
            }
        }
        return best;
    }
}
