/*
 * Gson model with no annotation, so its result field is filled from the JSON key "result".
 */
package ru.jalvenia.findface.model;

public class LikedPeopleResponse {

    private LikeResult result;

    public LikeResult getResult() {
        return result;
    }

}
