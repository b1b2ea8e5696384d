/*
 * Sends a "top" status int to the backend with a Void response; ShowOnTopUserOperation runs it
 * before it refreshes the user info.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.remote.IService;

public class ShowOnTopService extends AbstractRestService<Void> {
    private int status;

    public ShowOnTopService(int status) {
        this.status = status;
    }

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.top(status);
    }
}
