/*
 * Binder contract for a custom template ad, queried for its template id, media view and render
 * state.
 */
package ads.internal;

import android.os.IInterface;

import dynamic.RemoteObject;

public interface CustomTemplateAdSource extends IInterface {
    boolean isAdRendered(RemoteObject view);

    RemoteObject getMediaView();

    String getTemplateId();
}
