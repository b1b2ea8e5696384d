/*
 * Calls the backend's clear-history endpoint, which takes no inputs and returns Void.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.remote.IService;

public class ClearHistoryService extends AbstractRestService<Void> {
    @Override
    protected void run(IService service) {
        serviceResponseObject = service.clearHistory();
    }
}
