/*
 * Passes a store purchase's package name, product id and purchase token to the backend, with a
 * Void response; SendPurchaseOperation runs it before it refreshes the user info.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.remote.IService;

public class SendPurchaseService extends AbstractRestService<Void> {
    private String packageName;
    private String productId;
    private String token;

    public SendPurchaseService(String packageName, String productId, String token) {
        this.packageName = packageName;
        this.productId = productId;
        this.token = token;
    }

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.sendPurchaseToken(packageName, productId, token);
    }
}
