/*
 * Checkout RequestListener with empty success and error handlers, so a subclass overrides only the
 * outcome it cares about.
 */
package ru.jalvenia.findface.view.event;

import org.solovyev.android.checkout.RequestListener;

public class SimpleRequestListener<T> implements RequestListener<T> {

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(int i, Exception e) {
    }
}
