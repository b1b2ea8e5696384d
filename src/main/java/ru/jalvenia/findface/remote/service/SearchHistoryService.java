/*
 * Fetches earlier searches as a list of EarlyUserSearch for the logged-in VK user.
 */
package ru.jalvenia.findface.remote.service;

import com.vk.sdk.VKAccessToken;

import java.util.List;

import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.remote.IService;

public class SearchHistoryService extends AbstractRestService<List<EarlyUserSearch>> {

    @Override
    protected void run(IService service) {
        // If no VK token is present, this line throws NullPointerException.
        serviceResponseObject = service.searchHistory(VKAccessToken.currentToken().userId);
    }

}
