/*
 * Callback with one method, onNewVKToken, taking no arguments.
 */
package ru.jalvenia.findface.view.event;

public interface VKTokenIsUpdatedListener  {

    void onNewVKToken();
}
