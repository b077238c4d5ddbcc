/*
 * Binder-backed contract through which a caller drives an ad view held elsewhere, passing views
 * and content as remote object wrappers and getting a view back by string key.
 */
package ads.internal;

public final class AdWorkerThread extends Thread {
    public final String workerName;

    public AdWorkerThread(String workerName) {
        this.workerName = workerName;
    }

    @Override
    public final void run() {
        new WorkerTask().execute(workerName);
    }
}
