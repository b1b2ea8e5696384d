/*
 * Callback that receives a user of type T through userIsLiked.
 */
package ru.jalvenia.findface.view.event;

public interface OnUserChangeLikedState<T> {

    void userIsLiked(T user);

}
