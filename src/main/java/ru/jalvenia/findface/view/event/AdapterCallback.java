/*
 * Click callback for adapter items, with one method that carries the clicked item's data and one
 * that carries nothing.
 */
package ru.jalvenia.findface.view.event;

public interface AdapterCallback<T> {

    void onItemClick(T data);

    void onItemClick();

}
