/*
 * Treats a response's token as expired when it is missing or when it expires within the next hour.
 */
package auth;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import api.ApiResponse;
import timing.Clock;

public final class TokenExpiryChecker {

  public static final long ttlSeconds;
  public static final Pattern tokenPattern;
  public static TokenExpiryChecker INSTANCE;

  public final Clock clock;

  static {
    ttlSeconds = TimeUnit.HOURS.toSeconds(1);
    tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");
  }

  public TokenExpiryChecker(Clock clock) {
    this.clock = clock;
  }

  public final boolean isExpired(ApiResponse response) {
    if(TextUtils.isEmpty(response.token)) {
      return true;
    }
    // Times are in epoch seconds. Issued at 1000 with lifetime 3000, a token expires at 4000 and
    // already counts as expired from now = 401, because 401 + 3600 exceeds 4000.
    final long _expireAt = response.lifetime + response.issuedAt;
    return _expireAt < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ttlSeconds;
  }
}
