/*
 * Asks the backend for people who match a region of an uploaded image, given by a hash, an image
 * hash, the app user id and a box of two corner points, and returns an array of
 * MatchedPhotosResponse.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.remote.IService;
import ru.jalvenia.findface.view.model.PhotosRequestParam;

public class MatchedPeopleService extends AbstractRestService<MatchedPhotosResponse[]> {
    private PhotosRequestParam param;

    public MatchedPeopleService(PhotosRequestParam param) {
        this.param = param;
    }

    @Override
    protected void run(IService service) {
        // Each coordinate is cast to int before it becomes a string, which drops the fraction
        // toward zero: an x1 of 12.9 is sent as "12", and -3.7 as "-3".
        serviceResponseObject = service.getMatchedPeople(param.getHash(),
                param.getImageHash(),
                String.valueOf(TheApplication.getInstance().getAppUserId()),
                String.valueOf((int) param.getX1()),
                String.valueOf((int) param.getY1()),
                String.valueOf((int) param.getX2()),
                String.valueOf((int) param.getY2()));
    }
}
