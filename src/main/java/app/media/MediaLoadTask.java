/*
 * Loads the album list for the picture selector in the background. It queries MediaStore file rows
 * for the configured media type, builds one DocumentItem per bucket with its item count and cover,
 * and puts an all-media entry first. Without scoped storage the database groups rows by bucket and
 * returns a count column; with scoped storage every row is read and buckets are counted in memory.
 */
package app.media;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import app.model.DocumentItem;

import helpers.NumberUtils;

import callbacks.DelayedTaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import sorting.AlbumComparator;

import task.TaskLoader;

import util.AdsConsentHelper;

import view.MediaCallback;

import selector.MediaUris;

public final class MediaLoadTask extends TaskLoader.Task {

  public final DelayedTaskRunnable callback;
  public final MediaQueryBuilder source;

  public MediaLoadTask(MediaQueryBuilder source, MediaCallback callback) {
    this.source = source;
    this.callback = callback;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object doInBackground() {
    final ContentResolver _resolver = source.context.getContentResolver();
    final Uri _uri = MediaQueryBuilder.filesUri;
    // The count projection is used only together with the GROUP BY appended below, since the count
    // column is read per grouped row.
    final String[] _projection = AdsConsentHelper.isScopedStorage() ?
        MediaQueryBuilder.bucketProjection :
        MediaQueryBuilder.bucketCountProjection;

    // Build the selection for the configured media type
    final String _commonCondition = source.commonCondition();
    final String _typeCondition = source.typeCondition();
    final int _mediaType = source.config.mediaType;
    final String _selection;

    // mediaType 0 matches two media types, each with its own extra condition, so it needs two
    // placeholders; 1, 2 and 3 need one. Any other value leaves the selection null and queries all
    // file rows.
    if(_mediaType == 0) {
      final String _secondTypeCondition = source.secondTypeCondition();
      final StringBuilder _builder = new StringBuilder();
      _builder.append("(media_type=?").append(_typeCondition)
          .append(" OR media_type=? AND ").append(_secondTypeCondition)
          .append(") AND ").append(_commonCondition);
      if(!AdsConsentHelper.isScopedStorage()) {
        // The unbalanced parentheses pair with those the provider puts around the selection, so
        // this text closes the WHERE clause and groups the rows by bucket_id.
        _builder.append(")").append(" GROUP BY (bucket_id");
      }
      _selection = _builder.toString();
    } else if(_mediaType == 1 || _mediaType == 2 || _mediaType == 3) {
      final StringBuilder _builder = new StringBuilder();
      if(AdsConsentHelper.isScopedStorage()) {
        _builder.append("media_type=?").append(_typeCondition)
            .append(" AND ").append(_commonCondition);
      } else {
        _builder.append("(media_type=?").append(_typeCondition)
            .append(") AND ").append(_commonCondition)
            .append(")").append(" GROUP BY (bucket_id");
      }
      _selection = _builder.toString();
    } else _selection = null;

    final int _argsType = source.config.mediaType;
    final String[] _selectionArgs;
    // The arguments fill the placeholders in order and are MediaStore media_type values: 0 asks
    // for images and video, 1 for images, 2 for video and 3 for audio.
    if(_argsType == 0) {
      _selectionArgs = new String[] {String.valueOf(1), String.valueOf(3)};
    } else if(_argsType == 1) {
      _selectionArgs = new String[] {String.valueOf(1)};
    } else if(_argsType == 2) {
      _selectionArgs = new String[] {String.valueOf(3)};
    } else if(_argsType == 3) {
      _selectionArgs = new String[] {String.valueOf(2)};
    } else _selectionArgs = null;

    // Rows come highest _id first. The first row supplies the all-media cover, and on the scoped
    // path the first row seen for a bucket supplies that bucket's cover.
    final Cursor _cursor = _resolver.query(_uri, _projection,
        _selection,
        _selectionArgs,
        "_id DESC"
    );

    if(_cursor != null) {
      try {
        final ArrayList<DocumentItem> _localMedia = new ArrayList<>();

        // An empty result returns an empty list with no all-media entry.
        if(_cursor.getCount() <= 0) {
          return new ArrayList<DocumentItem>();
        }

        DocumentItem _mediaAlbum;
        // Count all available media files
        int _totalCount;

        if(!AdsConsentHelper.isScopedStorage()) {
          _cursor.moveToFirst();
          _totalCount = 0;

          do {
            _mediaAlbum = new DocumentItem();
            final long _bucketId = _cursor.getLong(_cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
            final String _title = _cursor.getString(_cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
            final String _mime = _cursor.getString(_cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            final int _count = _cursor.getInt(_cursor.getColumnIndex("count"));

            // Each grouped row is already one album: modifiedTime holds the bucket id and
            // pageCount holds the database count, which is also added to the total.
            _mediaAlbum.modifiedTime = _bucketId;
            _mediaAlbum.path = _cursor.getString(_cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            _mediaAlbum.title = _title;
            _mediaAlbum.mimeType = _mime;
            _mediaAlbum.pageCount = _count; // Album Items Size Count

            _localMedia.add(_mediaAlbum);
            _totalCount += _count;
          } while(_cursor.moveToNext());
        } else {
          // Determing bucket size
          HashMap<Long, Long> _bucketMap = new HashMap<>();

          // A fresh cursor sits before its first row, so this pass visits every row and counts
          // rows per bucket; buckets A, B, A give A=2 and B=1.
          while(_cursor.moveToNext()) {
            final long _bucketId = _cursor.getLong(
              _cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
            Long _count = _bucketMap.get(_bucketId);
            if(_count == null) {
              _count = 1L;
            } else {
              _count += 1L;
            }
            _bucketMap.put(_bucketId, _count);
          }

          // Create new bucket data
          if(_cursor.moveToFirst()) {
            HashSet<Long> _distinctMap = new HashSet<>();
            String _title, _mime;
            long _bucketId;
            long _count;

            _totalCount = 0;

            do {
              _bucketId = _cursor.getLong(_cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
              // Only a bucket's first row creates an album. Inside a do-while, continue still
              // advances through moveToNext. In the example the albums are A (2) and B (1), and
              // the total is 3.
              if(_distinctMap.contains(_bucketId)) continue;

              _mediaAlbum = new DocumentItem();
              _mediaAlbum.modifiedTime = _bucketId;

              _title = _cursor.getString(_cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
              _mime = _cursor.getString(_cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
              _count = _bucketMap.get(_bucketId);
              final long _id = _cursor.getLong(_cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));

              _mediaAlbum.title = _title;
              _mediaAlbum.pageCount = NumberUtils.toInt(_count); // Album Items Size Count
              _mediaAlbum.path = MediaUris.getUri(_id, _mime);
              _mediaAlbum.mimeType = _mime;

              _localMedia.add(_mediaAlbum);
              _distinctMap.add(_bucketId);
              _totalCount = (int) (_totalCount + _count);
            } while(_cursor.moveToNext());
          } else _totalCount = 0;
        }

        Collections.sort(_localMedia, new AlbumComparator(2));
        // Create a All Bucket
        _mediaAlbum = new DocumentItem();

        _mediaAlbum.pageCount = _totalCount;
        _mediaAlbum.selected = true;
        _mediaAlbum.modifiedTime = -1L;

        if(_cursor.moveToFirst()) {
          // Its cover follows the same rule as the bucket covers: a content URI under scoped
          // storage, otherwise the _data path.
          _mediaAlbum.path = AdsConsentHelper.isScopedStorage() ?
              MediaUris.getUri(_cursor.getLong(_cursor.getColumnIndex(
                  MediaStore.Files.FileColumns._ID)), _cursor.getString(_cursor.getColumnIndex(
                      MediaStore.Files.FileColumns.MIME_TYPE))) :
                         _cursor.getString(_cursor.getColumnIndex(
                              MediaStore.Files.FileColumns.DATA));
          _mediaAlbum.mimeType = _cursor.getString(
              _cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        }

        // Setting custom label
        if(source.config.mediaType == 3) {
          _mediaAlbum.title = source.context.getString(R.string.picture_all_audio);
        } else _mediaAlbum.title = source.context.getString(R.string.picture_camera_roll);

        _mediaAlbum.index = source.config.mediaType;
        _mediaAlbum.starred = true;
        _localMedia.add(0, _mediaAlbum);

        return _localMedia;
      } catch(Exception e) {
        e.printStackTrace();
        Log.i("d", "loadAllMedia Data Error: " + e.getMessage());
      } finally {
        if(!_cursor.isClosed())
          _cursor.close();
      }
    }

    return new ArrayList<DocumentItem>();
  }

  @Override
  public final void onPostExecute(Object o) {
    List list = (List) o;
    // The task is marked done even when delivery is skipped because of a null result or a missing
    // callback.
    TaskLoader.markDone(TaskLoader.current());

    if(callback != null && list != null) {
      final int _flags = 0 ^ 0;
      callback.deliver(list, false);
    }
  }
}
