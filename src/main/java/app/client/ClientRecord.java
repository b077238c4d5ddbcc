/*
 * Groups an ApiInstance, an integer client id and an ApiHandle of any type into one record whose
 * fields are set once by the constructor.
 */
package app.client;

import api.ApiHandle;

public final class ClientRecord {
    public final ApiInstance apiInstance;
    public final int clientId;
    public final ApiHandle<?> apiClient;

    public ClientRecord(ApiInstance apiInstance, int clientId, ApiHandle<?> apiClient) {
        this.apiInstance = apiInstance;
        this.clientId = clientId;
        this.apiClient = apiClient;
    }
}
