/*
 * Requests the list of liked people, passing the fixed "mob" value, and returns a
 * LikedPeopleResponse.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.model.LikedPeopleResponse;
import ru.jalvenia.findface.remote.IService;

public class LikedPeopleService extends AbstractRestService<LikedPeopleResponse> {

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.getLikedPeople("mob");
    }

}
