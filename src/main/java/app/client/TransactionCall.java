/*
 * Runs an ApiCall by sending a telemetry payload over a binder. The request payload and the
 * client's service are cast to telemetry types. The payload is then written by hand into a Parcel
 * after the proxy's interface token and sent with transact. The task source gets a null result
 * only when the send returns; any throwable is rethrown as it is.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import api.Api;
import base.ParcelHelper;
import binder.BaseProxy;
import common.Feature;
import internal.BaseClient;
import internal.TelemetryOptions;
import internal.TelemetryPayload;
import tasks.TaskSource;
import telemetry.TelemetryApi;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

/**
 * Executes a call for a {@link ApiCall}.
 */
public final class TransactionCall extends ApiCall {
    public final ApiCall.Holder holder;

    public TransactionCall(ApiCall.Holder holder, Feature[] features, boolean roboRota) {
        super(features, roboRota);
        this.holder = holder;
    }

    @Override
    public final void execute(Api.Client client, TaskSource taskCompletionSource) {
        try {
            Parcelable payload = (TelemetryPayload) holder.request.payload;
            BaseClient baseClient = (TelemetryClient) client;
            Api<TelemetryOptions> api = TelemetryApi.API;
            BaseProxy proxy = (TelemetryService) baseClient.getService();
            // Write the payload by hand and send it as a one-way transaction.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int parcelFlag = ParcelHelper.flag;
            // A leading int marks presence: 0 means a null payload with nothing after it, and 1
            // means the payload's own fields follow, written with flags 0.
            if (payload == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                payload.writeToParcel(parcel, 0);
            }
            try {
                // Code 1 with flag 1, IBinder.FLAG_ONEWAY, and a null reply parcel, so the call
                // returns without waiting for the remote side.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcel.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
