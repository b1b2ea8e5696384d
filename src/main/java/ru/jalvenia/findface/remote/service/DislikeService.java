/*
 * Sends a dislike for the given user id and returns a LikeResponse.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.model.LikeResponse;
import ru.jalvenia.findface.remote.IService;

public class DislikeService extends AbstractRestService<LikeResponse> {

    private String userId;

    public DislikeService(String userId) {
        this.userId = userId;
    }

    @Override
    protected void run(IService service) {
        // Passes the fixed value "mob" as the second argument, the same as LikeService does.
        serviceResponseObject = service.dislike(userId, "mob");
    }

}
