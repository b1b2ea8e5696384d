/*
 * Fetches UserInfo with a call that takes no arguments; both operations above run it to refresh
 * the stored user record.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.IService;

public class GetUserInfoService extends AbstractRestService<UserInfo> {

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.getUserInfo();
    }

}
