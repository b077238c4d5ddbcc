package app.client;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import common.ConnectionResult;

public final class ConnectionFailedListener implements ApiClient.OnFailedListener {

    public final ResultSink resultSink;

    public ConnectionFailedListener(ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    /**
     * Any failure is reported to the sink as status code 8; the failure's details are not passed
     * on.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // The connection failed, so report the failure to the pending result.
        resultSink.setResult(new Status(8, null));
    }
}
