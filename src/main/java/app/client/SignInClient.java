/*
 * Bridges connection callbacks to a sign-in session. A connect starts signIn with this object as
 * the callback, and a suspension disconnects the session. A failure goes to the sign-in helper. A
 * completed sign-in is posted to the handler as a TaskRunnable, so the response is handled on the
 * handler's thread.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import api.ApiClient;
import auth.SignInCallbacksStub;
import auth.SignInResponse;
import base.BaseHandler;
import common.ConnectionResult;
import internal.ClientSettings;
import signin.SignIn;
import signin.SignInBuilder;
import signin.SignInSession;
import app.task.TaskRunnable;

public final class SignInClient extends SignInCallbacksStub implements ApiClient.ConnectionCallbacks, ApiClient.OnFailedListener {
    public final Context context;
    public final Handler handler;
    public final Set<Scope> scopes;

    public final SignInBuilder callbacks;
    public final ClientSettings clientSettings;

    public static final SignInBuilder DEFAULT_SIGN_IN_API = SignIn.CLIENT_BUILDER;
    /**
     * The constructor sets neither signInApi nor signInHelper; both must be assigned before any
     * callback runs, because the callbacks dereference them.
     */
    public SignInSession signInApi;
    public UiUpdateRunnable signInHelper;

    public SignInClient(Context context, BaseHandler handler, ClientSettings clientSettings) {
        super();
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.scopes;
        this.callbacks = DEFAULT_SIGN_IN_API;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        SignInSession client = signInApi;

        client.disconnect();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {

        SignInSession client = signInApi;

        client.signIn(this);
    }

    /**
     * signInHelper must be a SignInResultHandler, since the failure reaches it only through a
     * cast.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult status) {

        ((SignInResultHandler) signInHelper).handleFailure(status);
    }




    @Override
    public final void onSignInComplete(SignInResponse response) {
        handler.post(new TaskRunnable(this, response, 3));

    }


}
