package app.client;

import common.ConnectionResult;

public interface ConnectionResultListener {
    /**
     * Called when a connection attempt fails.
     *
     * @param connectionResult A ConnectionResult that has failure status.
     */
    void onConnectionFailed(ConnectionResult connectionResult);


}
