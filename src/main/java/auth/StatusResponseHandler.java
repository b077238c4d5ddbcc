/*
 * Adapts an ApiResponse to a String result listener. accept hands the payload on and returns true
 * only for the statuses checked below, and onError never claims a failure.
 */
package auth;

import tasks.ResultHandler;
import api.ApiResponse;

public final class StatusResponseHandler implements ResponseCallback {

  public final ResultHandler<String> listener;

  public StatusResponseHandler(ResultHandler<String> listener) {
    this.listener = listener;
  }

  @Override
  public final boolean accept(ApiResponse response) {
    final int _status = response.getStatusCode();
    final int _mask = 1 << 3;

    // Only the status codes 3, 4 and 5 deliver the payload
    if(_status != 3 && response.getStatusCode() != 4 && response.getStatusCode() != 5) {
      return false;
    }

    listener.onResult(response.payload);
    return true;
  }

  @Override
  public final boolean onError(Exception e) {
    return false;
  }
}
