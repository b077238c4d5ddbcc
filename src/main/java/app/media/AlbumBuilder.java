/*
 * Finds or adds an album entry for a media file in a list the caller owns. It matches either on a
 * given name or on the name of the file's parent folder, depending on the shared selection config.
 * The constructor captures the application context, the scoped-storage flag and that config
 * singleton, and the static URI and projection describe MediaStore file rows.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.model.DocumentItem;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import util.AdsConsentHelper;
import selector.PictureSelectionConfig;

@Deprecated
public final class AlbumBuilder {

  public final Context context;
  public final boolean scopedStorage;
  public final PictureSelectionConfig pictureConfig;

  public static final Uri externalFilesUri;
  public static final String[] projection;

  static {
    externalFilesUri = MediaStore.Files.getContentUri("external");
    projection = new String[] {"_id", "_data", "mime_type", "width", "height", "duration", "_size",
        "bucket_display_name", "_display_name", "bucket_id", "date_added"};
  }

  public AlbumBuilder(PictureSelectorActivity activity) {
    this.context = activity.getApplicationContext();
    this.scopedStorage = AdsConsentHelper.isScopedStorage();
    this.pictureConfig = PictureSelectionConfig.InstanceHolder.INSTANCE;
  }

  /**
   * 获取专辑目录，不存在则新建
   */
  public final DocumentItem findOrCreateAlbum(String absolutePath, String cameraPath,
                                             String imageName, ArrayList<DocumentItem> albums) {
    DocumentItem readerAlbum;
    // When albumFromParentFolder is false, imageName is the match key; otherwise the parent
    // directory name is, so "/sdcard/DCIM/Camera/a.jpg" matches an album titled "Camera". An empty
    // title never matches.
    if(!pictureConfig.albumFromParentFolder) {
      for(DocumentItem candidate : albums) {
        final String albumName = candidate.getDisplayTitle();
        if(!TextUtils.isEmpty(albumName) && albumName.equals(imageName)) {
          readerAlbum = candidate;
          return readerAlbum;
        }
      }
      readerAlbum = new DocumentItem();
    } else {
      File file = new File(absolutePath);
      File parentFile = file.getParentFile();
      for(DocumentItem candidate : albums) {
        final String albumName = candidate.getDisplayTitle();
        if(!TextUtils.isEmpty(albumName) && parentFile != null && albumName.equals(parentFile.getName())) {
          readerAlbum = candidate;
          return readerAlbum;
        }
      }
      readerAlbum = new DocumentItem();
      // A path with no parent directory gives the new album an empty title.
      imageName = (parentFile != null) ? parentFile.getName() : "";
    }

    // The new album takes the file's path and stores cameraPath as its mimeType. It is appended to
    // the caller's list, so a later call with the same key finds it.
    readerAlbum.title = imageName;
    readerAlbum.path = absolutePath;
    readerAlbum.mimeType = cameraPath;
    // 把新文件夹添加进文件夹集合中
    albums.add(readerAlbum);

    return readerAlbum;
  }

}
