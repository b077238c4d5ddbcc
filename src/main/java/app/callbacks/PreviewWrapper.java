/*
 * Bundles several unrelated callbacks into one class, and every interface method starts by casting
 * the stored target to the type it needs. apply, create and onResultsReady also branch on
 * lambdaId. The jobs are activating fetched remote config and sending a gzipped JSON log batch by
 * HTTP POST, mapping the reply to a status. Others record expired events from a cursor, bridge a
 * future to a completer, start a topic sync, build components from a container, and merge a page
 * of media results into a preview or selector adapter. The constructor pair must match the method
 * that will be called, because a wrong pairing fails at the cast.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import adapter.MediaAdapter;
import adapter.PictureImageGridAdapter;
import adapter.PictureSimpleFragmentAdapter;

import cct.CctTransportBackend;

import clientmetrics.LogEventDropped;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import concurrent.CallbackToFutureAdapter;

import configs.ConfigContainer;

import continuations.ActivateContinuation;

import datacollection.DataCollectionConfigStorage;

import encoders.EncodingException;

import app.model.LocalMedia;

import executors.ExecutorUtil;

import firebase.FirebaseApp;

import futures.FutureUtils;

import heartbeat.DefaultHeartBeatController;
import heartbeat.HeartBeatConsumer;

import json.JsonDataEncoder;
import json.JsonDataEncoderBuilder;
import json.JsonValueObjectEncoderContext;

import listenable.ListenableFuture;

import listener.OnQueryDataResultListener;

import logging.Logging;

import model.BatchedLogRequest;
import model.LogResponse;

import persistence.SQLiteEventStore;

import pictureconfig.PictureMimeType;

import platforminfo.UserAgentPublisher;

import remoteconfig.RemoteConfig;

import retries.RetryRunner;

import tasks.OnSuccessListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import topics.TopicsSubscriber;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class PreviewWrapper implements ComponentFactory, SuccessContinuation, OnSuccessListener, MediaAdapter.MediaItemListener, RetryRunner.Attempt, SQLiteEventStore.Function, CallbackToFutureAdapter.Resolver, OnQueryDataResultListener {
    /**
     * Chooses the branch inside apply, create and onResultsReady; then, attachCompleter and
     * onSuccess ignore it.
     */
    public final int lambdaId;
    /**
     * Cast to a different type per branch, for example a CctTransportBackend for apply with id 2,
     * or a Qualified for create with id 0 or 1.
     */
    public final Object target;

    /**
     * Ignores its argument and reads both config caches. ActivateContinuation is chained only
     * after both tasks have completed, and it runs on the remote config executor.
     */
    @Override
    public Task then(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) target;
        Task<ConfigContainer> activatedTask = remoteConfig.activatedConfigsCache.get();
        Task<ConfigContainer> fetchedTask = remoteConfig.fetchedConfigsCache.get();
        return Tasks.whenAllComplete(activatedTask, fetchedTask).continueWithTask(remoteConfig.executor, new ActivateContinuation(remoteConfig, activatedTask, fetchedTask));
    }

    public PreviewWrapper(int lambdaId, Object target) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    /**
     * Id 2 performs one HTTP upload and returns an HttpResponse; every other id walks a cursor.
     * Any throwable, checked ones included, goes through rethrow, so it leaves this method
     * unwrapped.
     */
    @Override
    public Object apply(Object obj) {
        try {
            switch (this.lambdaId) {
                case 2:
                    CctTransportBackend backend = (CctTransportBackend) this.target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
                    URL url = request.url;
                    String tag = Logging.getTag("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from
                    // the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is handed back with its
                    // Location, so the caller decides where to resend.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries one.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The request body is written as gzipped JSON
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        JsonDataEncoder encoder = backend.dataEncoder;
                        BatchedLogRequest requestBody = request.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        JsonDataEncoderBuilder builder = encoder.builder;
                        // The context is built from the builder's registered object and value
                        // encoders, fallback and null-value setting, so the body is serialized the
                        // way the backend's encoder is configured.
                        JsonValueObjectEncoderContext context = new JsonValueObjectEncoderContext(writer, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
                        context.add(requestBody);
                        context.close();
                        context.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    // By this point try-with-resources has closed the output streams, so the gzip
                    // trailer is written before the response is requested.
                    int responseCode = connection.getResponseCode();
                    String statusTag = Logging.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    Logging.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    Logging.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code returns without reading a body, so its wait time is
                    // 0.
                    if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        // Only nextRequestWaitMillis is kept from the parsed reply; a reply asking
                        // for 60000 ms yields HttpResponse(200, null, 60000).
                        long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                        return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                    }
                default:
                    // Other ids treat the argument as a cursor whose column 0 is an int and column
                    // 1 a string. Each row is recorded as one event dropped for being too old, and
                    // null is returned.
                    SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        eventStore.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Completes the given completer from the stored future using a direct executor, so propagation
     * runs on whichever thread finishes the future. The returned string labels the result with the
     * future's own text.
     */
    @Override
    public String attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture future = (ListenableFuture) this.target;
        FutureUtils.propagate(false, future, completer, ExecutorUtil.directExecutor());
        return "nonCancellationPropagating[" + future + "]";
    }

    /**
     * Decides whether a topic sync may start, then starts one with no delay when work is pending.
     */
    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicsSubscriber topicsSubscriber = (TopicsSubscriber) obj;
        FirebaseMessaging.AutoInit autoInit = firebaseMessaging.autoInit;
        boolean autoInitEnabled;
        // An explicit auto-init flag wins. Only when it is null does the app's data-collection
        // default apply, and that default is read under the storage's own lock.
        synchronized (autoInit) {
            autoInit.initialize();
            Boolean enabled = autoInit.autoInitEnabled;
            if (enabled != null) {
                autoInitEnabled = enabled;
            } else {
                FirebaseApp firebaseApp = autoInit.outer.firebaseApp;
                firebaseApp.checkNotDeleted();
                DataCollectionConfigStorage storage = firebaseApp.dataCollectionConfigStorage.get();
                synchronized (storage) {
                    autoInitEnabled = storage.dataCollectionDefaultEnabled;
                }
            }
        }
        // A sync needs both auto-init enabled and a queued topic operation.
        if (autoInitEnabled && (topicsSubscriber.store.getNextTopicOperation() != null)) {
            boolean syncing;
            // The flag is read under the subscriber's lock; if a sync is already scheduled or
            // running, no new one is started.
            synchronized (topicsSubscriber) {
                syncing = topicsSubscriber.syncScheduledOrRunning;
            }
            if (!syncing) {
                topicsSubscriber.syncWithDelaySecondsInternal(0L);
            }
        }
    }

    /**
     * Relies on erasure: the cast to T is unchecked, so any Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Id 0 builds a heartbeat controller whose executor is looked up with the qualifier held in
     * target. Id 1 hands that qualifier and the container to RemoteConfigRegistrar. Any other id
     * returns target itself as the instance.
     */
    @Override
    public Object create(ComponentContainer container) {
        switch (this.lambdaId) {
            case 0:
                Qualified executorQualifier = (Qualified) this.target;
                return new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class), (Executor) container.get(executorQualifier));
            case 1:
                return RemoteConfigRegistrar.a((Qualified) this.target, container);
            default:
                return this.target;
        }
    }

    /**
     * Receives one page of media and whether more pages exist. Neither branch does anything once
     * its activity is finishing.
     */
    @Override
    public void onResultsReady(List list, boolean hasMore) {
        switch (this.lambdaId) {
            case 6:
                PicturePreviewActivity picturePreviewActivity = (PicturePreviewActivity) this.target;
                if (!picturePreviewActivity.isFinishing()) {
                    picturePreviewActivity.isHasMore = hasMore;
                    // With hasMore true, a non-empty page is appended to an existing adapter,
                    // which is then refreshed; an empty page or a missing adapter calls
                    // loadMoreData instead. With hasMore false, only the flag is stored and the
                    // page is dropped.
                    if (hasMore) {
                        if (list.size() > 0) {
                            PictureSimpleFragmentAdapter previewAdapter = picturePreviewActivity.adapter;
                            if (previewAdapter != null) {
                                previewAdapter.data.addAll(list);
                                picturePreviewActivity.adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        picturePreviewActivity.loadMoreData();
                    }
                }
                return;

            default:
                // Selector branch: the loading dialog is dismissed first, and nothing else happens
                // without an adapter.
                PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
                if (!pictureSelectorActivity.isFinishing()) {
                    pictureSelectorActivity.dismissDialog();
                    if (pictureSelectorActivity.adapter != null) {
                        boolean isSameMedia = true;
                        // isHasMore is set to true here whatever hasMore says.
                        pictureSelectorActivity.isHasMore = true;
                        // An empty page while more exist only asks for the next page and skips the
                        // empty-view check.
                        if (hasMore && list.size() == 0) {
                            pictureSelectorActivity.loadMoreData();
                        } else {
                            int oldSize = pictureSelectorActivity.adapter.getSize();
                            int size = list.size();
                            // oldCurrentListSize accumulates the adapter size across calls, and
                            // the sum is compared below. A running total of 0 with 60 items in the
                            // adapter gives 60.
                            int currentListSize = pictureSelectorActivity.oldCurrentListSize += oldSize;
                            // A page smaller than the adapter's contents binds nothing, though the
                            // empty-view check below still runs.
                            if (size >= oldSize) {
                                // The first-item comparison runs only when a strictly larger page
                                // meets a non-empty adapter and the running total differs from the
                                // page size; other cases pass the page to bindData. Adapter 60,
                                // page 120 and total 60 take the comparison.
                                if (oldSize > 0 && oldSize < size && currentListSize != size) {
                                    LocalMedia localMedia = (LocalMedia) list.get(0);
                                    PictureImageGridAdapter gridAdapter = pictureSelectorActivity.adapter;
                                    LocalMedia firstMedia;
                                    if (gridAdapter.getSize() > 0) {
                                        firstMedia = gridAdapter.data.get(0);
                                    } else {
                                        firstMedia = null;
                                    }
                                    // Media counts as the same when paths match, or when both are content URIs ending in the same segment
                                    if (firstMedia != null && localMedia != null) {
                                        if (!firstMedia.path.equals(localMedia.path)) {
                                            // Paths that differ can still match when both are
                                            // non-empty content URIs with the same text after the
                                            // last '/', as with .../a/42 and .../b/42.
                                            if (PictureMimeType.isContent(localMedia.path) && PictureMimeType.isContent(firstMedia.path)
                                                    && !TextUtils.isEmpty(localMedia.path) && !TextUtils.isEmpty(firstMedia.path)) {
                                                String newPath = localMedia.path;
                                                String newName = newPath.substring(newPath.lastIndexOf("/") + 1);
                                                String oldPath = firstMedia.path;
                                                isSameMedia = newName.equals(oldPath.substring(oldPath.lastIndexOf("/") + 1));
                                            } else {
                                                isSameMedia = false;
                                            }
                                        }
                                    } else {
                                        isSameMedia = false;
                                    }
                                    // A different first item means the page is appended to the
                                    // adapter's data; a matching one passes the page to bindData.
                                    if (!isSameMedia) {
                                        pictureSelectorActivity.adapter.getData().addAll(list);
                                    } else {
                                        pictureSelectorActivity.adapter.bindData(list);
                                    }
                                } else {
                                    pictureSelectorActivity.adapter.bindData(list);
                                }
                            }
                            // An empty adapter shows the no-data view. Otherwise an empty view
                            // that is visible (0) is set to gone (8).
                            if (pictureSelectorActivity.adapter.isDataEmpty()) {
                                pictureSelectorActivity.showEmptyView(R.drawable.picture_icon_no_data, pictureSelectorActivity.getString(R.string.picture_empty));
                            } else if (pictureSelectorActivity.emptyView.getVisibility() == 0) {
                                pictureSelectorActivity.emptyView.setVisibility(8);
                            }
                        }
                    }
                }
                return;
        }
    }
}
