/*
 * Sends a like for the given user id and returns a LikeResponse; only the endpoint differs from
 * DislikeService.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.model.LikeResponse;
import ru.jalvenia.findface.remote.IService;

public class LikeService extends AbstractRestService<LikeResponse> {

    private String userId;

    public LikeService(String userId) {
        this.userId = userId;
    }

    @Override
    protected void run(IService service) {
        // The fixed "mob" value matches the one DislikeService sends.
        serviceResponseObject = service.like(userId, "mob");
    }

}
