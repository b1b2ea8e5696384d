/*
 * AdapterCallback whose two methods do nothing, so a subclass overrides only what it needs.
 */
package ru.jalvenia.findface.view.event;

public class SimpleAdapterCallback<T> implements AdapterCallback<T> {

    @Override
    public void onItemClick(T data) {

    }

    @Override
    public void onItemClick() {

    }
}
