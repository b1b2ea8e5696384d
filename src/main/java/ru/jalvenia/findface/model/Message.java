/*
 * Declares an empty message model with no fields or behaviour.
 */
package ru.jalvenia.findface.model;

public class Message {

}
