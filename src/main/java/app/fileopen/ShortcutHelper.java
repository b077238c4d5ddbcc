/*
 * Pins a launcher shortcut that opens one file through ShortCutActivity, handing it a FileProvider
 * content Uri with read permission granted. On API 26 and above the file path is the shortcut id.
 * If a pinned shortcut with that id exists, a toast says so; otherwise a pin request is sent with
 * a broadcast PendingIntent as its callback, or a not-supported toast is shown. Below API 26 a
 * legacy install broadcast is sent and a created toast is shown. Any exception ends in a failure
 * toast.
 */
package app.fileopen;

import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.ShortCutActivity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.FragmentActivity;

import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ShortcutHelper {
    public static void addShortcut(FileItem fileObject, FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(fileObject, "fileObject");
        try {
            String str = fileObject.path;
            // A null path throws here and is caught below, ending in the failure toast instead of
            // a crash.
            Intrinsics.checkNotNull(str);
            File file = new File(str);
            Context toastContext;
            String str2;
            // Long stays only on the legacy branch; both API 26 toasts switch to short, and a sent
            // pin request returns without any toast.
            int duration = Toast.LENGTH_LONG;
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager systemService = activity.getSystemService(ShortcutManager.class);
                String path = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "shortCutId");
                // Only pinned shortcuts are compared, by id, so two FileItems with the same path
                // count as one shortcut and the second is reported as already existing.
                List shortcuts = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED);
                Intrinsics.checkNotNullExpressionValue(shortcuts, "getShortcuts(activity,\n \u2026ATCH_PINNED\n            )");
                boolean z = false;
                boolean z2 = false;
                if (!shortcuts.isEmpty()) {
                    Iterator it = shortcuts.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (Intrinsics.areEqual(((ShortcutInfoCompat) it.next()).getId(), path)) {
                            z2 = true;
                            break;
                        }
                    }
                }
                if (!z2) {
                    Intent intent2 = new Intent(activity, ShortCutActivity.class);
                    // The authority string must match a FileProvider the app declares and covering
                    // this file, or getUriForFile throws and the failure toast appears.
                    intent2.setData(FileProvider.getUriForFile(activity, "com.myfileprovider", file));
                    intent2.setFlags(872448000);
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.setAction("android.intent.action.MAIN");
                    Integer num = fileObject.type;
                    // Type 1 picks the pdf icon, 2 doc, 3 xls, 4 ppt and 5 txt; null or any other
                    // value falls back to the pdf icon, and the legacy branch below uses the same
                    // mapping.
                    Icon createWithResource = (num != null && num.intValue() == 1) ? Icon.createWithResource(activity, R.drawable.ic_pdf_small) : (num != null && num.intValue() == 2) ? Icon.createWithResource(activity, R.drawable.ic_doc_small) : (num != null && num.intValue() == 3) ? Icon.createWithResource(activity, R.drawable.ic_xls_small) : (num != null && num.intValue() == 4) ? Icon.createWithResource(activity, R.drawable.ic_ppt_small) : (num != null && num.intValue() == 5) ? Icon.createWithResource(activity, R.drawable.ic_txt_small) : Icon.createWithResource(activity, R.drawable.ic_pdf_small);
                    Intrinsics.checkNotNullExpressionValue(createWithResource, "when (fileObject.fileTyp\u2026                        }");
                    // Short and long labels are both the file name, and the id is the path used in
                    // the duplicate check above.
                    ShortcutInfo build = new ShortcutInfo.Builder(activity, path).setShortLabel(file.getName()).setLongLabel(file.getName()).setIcon(createWithResource).setIntent(intent2).build();
                    Intrinsics.checkNotNullExpressionValue(build, "Builder(it,shortCutId)\n \u2026                 .build()");
                    // Pinning is tried only when the manager exists and supports pin requests;
                    // otherwise the unsupported toast is shown.
                    if (systemService != null && systemService.isRequestPinShortcutSupported()) {
                        z = true;
                    }
                    if (z) {
                        Intent intent3 = new Intent("general.intent.action.SHORTCUT_ADDED");
                        // Restricting the broadcast to this package means only a receiver in this
                        // app gets the pin confirmation.
                        intent3.setPackage(activity.getPackageName());
                        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, intent3, 201326592);
                        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(it, 0, targ\u2026tent.FLAG_UPDATE_CURRENT)");
                        // This only asks the launcher to pin; the outcome comes back later through
                        // the broadcast, so this branch shows no toast.
                        systemService.requestPinShortcut(build, broadcast.getIntentSender());
                        return;
                    }
                    toastContext = activity.getApplicationContext();
                    str2 = activity.getString(R.string.shortcuts_not_supported);
                    duration = Toast.LENGTH_SHORT;
                } else {
                    toastContext = activity.getApplicationContext();
                    str2 = activity.getString(R.string.shortcut_already_exist);
                    duration = Toast.LENGTH_SHORT;
                }
            } else {
                Integer num2 = fileObject.type;
                Intent.ShortcutIconResource fromContext = (num2 != null && num2.intValue() == 1) ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_pdf_small) : (num2 != null && num2.intValue() == 2) ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_doc_small) : (num2 != null && num2.intValue() == 3) ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_xls_small) : (num2 != null && num2.intValue() == 4) ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_ppt_small) : (num2 != null && num2.intValue() == 5) ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_txt_small) : Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_pdf_small);
                Intrinsics.checkNotNullExpressionValue(fromContext, "{\n                      \u2026                        }");
                Intent intent4 = new Intent(activity, ShortCutActivity.class);
                intent4.setData(FileProvider.getUriForFile(activity, "com.myfileprovider", file));
                intent4.setFlags(872448000);
                intent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent4.setAction("android.intent.action.MAIN");
                // Legacy launcher broadcast for devices below API 26.
                Intent intent5 = new Intent();
                intent5.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                intent5.putExtra("duplicate", false);
                intent5.putExtra("android.intent.extra.shortcut.INTENT", intent4);
                intent5.putExtra("android.intent.extra.shortcut.NAME", file.getName());
                intent5.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", fromContext);
                activity.sendBroadcast(intent5);
                toastContext = activity.getApplicationContext();
                str2 = activity.getString(R.string.short_cut_created);
            }
            Toast.makeText(toastContext, str2, duration).show();
        } catch (Exception e) {
            Context applicationContext3 = activity.getApplicationContext();
            String string2 = activity.getString(R.string.short_cut_failed);
            Toast.makeText(applicationContext3, string2, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
