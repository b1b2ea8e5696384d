/*
 * Serves as a base for one-shot REST calls. run() builds a new Retrofit adapter for the fixed
 * endpoint and passes the generated IService to the subclass's run(IService), all on the calling
 * thread. Each request gets the current VK access token in its Authorization header when a token
 * exists. The connect and read timeouts come from the timeout field. getServiceResponseObject
 * returns null until a subclass sets serviceResponseObject.
 */
package ru.jalvenia.findface.remote.service;

import com.vk.sdk.VKAccessToken;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

import ru.jalvenia.findface.remote.IService;

public abstract class AbstractRestService<T> {

    private static final String API_URL = "https://findface.example";

    protected T serviceResponseObject;

    // seconds
    protected int timeout = 60;

    public void run() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .setClient(new UrlConnectionClient() {
                    @Override
                    protected HttpURLConnection openConnection(Request request) throws IOException {
                        HttpURLConnection connection = super.openConnection(request);
                        connection.setConnectTimeout(timeout * 1000);
                        connection.setReadTimeout(timeout * 1000);
                        return connection;
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Looked up for every request, so a token saved after the adapter was
                        // built still applies; with no token the header is left out.
                        VKAccessToken token = VKAccessToken.currentToken();
                        if (token != null) {
                            request.addHeader("Authorization", token.accessToken);
                        }
                    }
                })
                .build();
        run(restAdapter.create(IService.class));
    }

    protected abstract void run(IService service);

    public T getServiceResponseObject() {
        return serviceResponseObject;
    }
}
