/*
 * Registers or updates the app user on the backend, using the VK user id and access token.
 */
package ru.jalvenia.findface.remote.service;

import com.vk.sdk.VKAccessToken;

import ru.jalvenia.findface.model.CreateOrUpdateAppUserResponse;
import ru.jalvenia.findface.remote.IService;

public class CreateOrUpdateAppUserService extends AbstractRestService<CreateOrUpdateAppUserResponse> {

    @Override
    protected void run(IService service) {
        // Needs a logged-in VK session; if there is no current token, this line throws
        // NullPointerException.
        serviceResponseObject = service.createOrUpdateAppUser(VKAccessToken.currentToken().userId, VKAccessToken.currentToken().accessToken);
    }

}
