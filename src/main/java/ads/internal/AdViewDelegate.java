package ads.internal;

import android.os.IInterface;

import dynamic.RemoteObject;
import dynamic.RemoteObjectWrapper;

/**
 * Binder interface for a native ad view delegate. Views and content cross the boundary as wrapped
 * remote objects.
 */
public interface AdViewDelegate extends IInterface {
    public void attachAdView(RemoteObjectWrapper view);

    public void setAdContent(RemoteObjectWrapper content, String key);

    public void setAdListener(RemoteObject listener);

    public void onAdImpression(RemoteObjectWrapper view);

    public void onAdClosed(RemoteObjectWrapper view);

    public void destroy();

    public void setAdSize(RemoteObjectWrapper view, int size);

    public RemoteObject getAdView(String key);
}
