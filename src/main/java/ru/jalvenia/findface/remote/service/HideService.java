/*
 * Sends a hide status to the backend; the int is passed through unchanged and the response type is
 * Void.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.remote.IService;

public class HideService extends AbstractRestService<Void> {
    private int status;

    public HideService(int status) {
        this.status = status;
    }

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.hide(status);
    }
}
