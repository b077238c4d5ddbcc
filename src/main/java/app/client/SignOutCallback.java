/*
 * Finishes a sign-out when its result arrives. It removes the stored default account and that
 * account's entries. It resets the ClientManager when status.b is zero or less and the delegate
 * reports it is authenticated. Then it hands the status to the result sink and, when revokeAccess
 * is set, disconnects the sign-in client.
 */
package app.client;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.Result;
import api.ResultCallback;
import storage.Storage;

public final class SignOutCallback implements ResultCallback {

    public final ApiClient signInClient;
    public final ResultSink resultSink;
    public final boolean revokeAccess;

    public final ClientManager client;

    public SignOutCallback(ApiClient signInClient, ResultSink resultSink, ClientManager client, boolean revokeAccess) {
        this.client = client;
        this.resultSink = resultSink;
        this.revokeAccess = revokeAccess;
        this.signInClient = signInClient;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;

        // Clear the stored default account and its saved entries.
        Storage storage = Storage.getInstance(client.context);
        // The key is read before removal because it names the per-account entries; an empty or
        // missing key skips those two removals.
        String accountKey = storage.getString("defaultGoogleSignInAccount");
        storage.remove("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountKey)) {
            storage.remove(Storage.keyFor("googleSignInAccount", accountKey));
            storage.remove(Storage.keyFor("googleSignInOptions", accountKey));
        }

        // On success, disconnect and reset the client if its delegate reports it is authenticated.
        ClientDelegate delegate = client.delegate;
        if (status.b <= 0 && delegate != null && delegate.isAuthenticated()) {

            client.disconnect();
            client.clearState();
        }


        // The status is delivered after the reset, and the sign-in client is disconnected only
        // after delivery.
        resultSink.setResult(status);
        if (revokeAccess) {
            signInClient.disconnect();
        }
    }
}
