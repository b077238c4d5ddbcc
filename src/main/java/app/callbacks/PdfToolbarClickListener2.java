/*
 * Dispatches clicks in the PDF viewer by kind, with each branch reading and changing
 * PdfDisplayActivity's fields directly. Kind 0 closes the permission-denied dialog and opens the
 * system app-details settings screen. Kind 1 is the back action: it closes search if search is
 * open, otherwise leaves a non-viewing reader mode, and otherwise finishes the viewer with a
 * result. Any other kind switches into underline text selection. viewMode, editMode, the reader's
 * mode and the visibility of the search, annotation and image-button layouts are shared with the
 * activity, and the branches keep them in step.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.fileopen.AppPreferences;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFReaderView2;
import com.artifex.mupdfdemo.ReaderView2;
import com.artifex.mupdfdemo.SearchTaskResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PdfToolbarClickListener2 implements View.OnClickListener {
    public final int kind;
    public final PdfDisplayActivity activity;

    public PdfToolbarClickListener2(PdfDisplayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PdfDisplayActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog permissionDenyDialog = activity.permissionDenyDialog;
                if (permissionDenyDialog != null) {
                    permissionDenyDialog.dismiss();
                }
                // If starting the settings screen throws, the stack trace is printed and the
                // viewer finishes instead.
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                    // The settings screen's result returns to the activity under request code 168.
                    activity.startActivityForResult(intent, 168);
                    AppPreferences preferences = activity.preferences;
                    if (preferences != null) {
                        // disableAppOpen runs only after startActivityForResult returns, so a
                        // failed launch skips it.
                        preferences.disableAppOpen();
                    } else {
                        // This throw happens inside the try, so missing preferences are caught
                        // like a failed launch and the activity finishes.
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finish();
                }
                break;
            }
            case 1: {
                PdfDisplayActivity activity1 = this.activity;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                View searchBar = activity1.searchBar;
                // An open search bar takes priority: this back press only closes search and never
                // finishes the activity.
                if (searchBar != null && searchBar.getVisibility() == View.VISIBLE) {
                    View searchBarInner = activity1.searchBar;
                    if (searchBarInner != null) {
                        searchBarInner.setVisibility(View.GONE);
                    }
                    TextView searchEditText = activity1.searchEditText;
                    if (searchEditText != null) {
                        searchEditText.setText("");
                    }
                    activity1.updateMenuVisibility();
                    Toolbar toolbar = activity1.toolbar;
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
                    }
                    // Only when viewMode is 2 does closing search also set it to 1, hide the
                    // keyboard, clear the stored search result and set the reader's children up
                    // again; other modes keep them.
                    if (activity1.viewMode == 2) {
                        activity1.viewMode = 1;
                        activity1.hideKeyboard();
                        SearchTaskResult.set(null);
                        ReaderView2 readerView = activity1.readerView;
                        if (readerView != null) {
                            readerView.resetupChildren();
                        }
                    }
                    // The annotation tools come back only for files that were not opened from
                    // other storage.
                    if (!activity1.fromOtherStorage) {
                        View annoLayout = activity1.annoLayout;
                        if (annoLayout != null) {
                            annoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The image buttons are hidden when search closes, whatever fromOtherStorage
                    // is.
                    View imgButtonsLayout = activity1.imgButtonsLayout;
                    if (imgButtonsLayout != null) {
                        imgButtonsLayout.setVisibility(View.GONE);
                    }
                } else {
                    MuPDFReaderView2 readerView = activity1.readerView;
                    // A null reader view gives null, which is not Viewing, so control goes to the
                    // branch that leaves the current mode instead of closing.
                    if ((readerView != null ? readerView.getMode() : null) == MuPDFReaderView2.Mode.Viewing) {
                        MuPDFCore core = activity1.core;
                        // Unsaved changes in the core stop the close: the discard dialog is shown
                        // and the activity stays open.
                        if (core != null && core.hasChanges()) {
                            activity1.showDiscardDialog();
                        } else {
                            // Opened through a VIEW or SEND intent unless both checks below fail
                            boolean fromOutside = true;
                            Intent launchIntent = activity1.launchIntent;
                            String action = launchIntent != null ? launchIntent.getAction() : null;
                            // A null launch intent gives a null action, which matches neither
                            // check, so it is handled like an open from inside the app.
                            if (!Intrinsics.areEqual("android.intent.action.VIEW", action)) {
                                Intent launchIntentSend = activity1.launchIntent;
                                String actionSend = launchIntentSend != null ? launchIntentSend.getAction() : null;
                                if (!Intrinsics.areEqual("android.intent.action.SEND", actionSend)) {
                                    FirebaseAnalytics analytics = activity1.analytics;
                                    if (analytics != null) {
                                        analytics.logEvent("viewer_screen_back_btn", null);
                                    }
                                    // The item, its list position and its search position are sent
                                    // back on the activity's own intent only when an item is set;
                                    // otherwise no result is set here.
                                    if (activity1.documentItem != null) {
                                        Intent intent = activity1.getIntent();
                                        intent.putExtra("Serializable_Extra", activity1.documentItem);
                                        intent.putExtra("position_of_item", activity1.positionOfItem);
                                        intent.putExtra("search_position_of_item", activity1.searchPositionOfItem);
                                        activity1.setResult(Activity.RESULT_OK, intent);
                                    }
                                    fromOutside = false;
                                }
                            }
                            if (fromOutside) {
                                FirebaseAnalytics analytics = activity1.analytics;
                                if (analytics != null) {
                                    analytics.logEvent("VIEWER_SCREEN_PDF_BACK_OUTSIDE", null);
                                }
                                // A result is set only when a caller is waiting for one. Without
                                // storage permission, RESULT_CANCELED is set only on API 29 and no
                                // result is set on other versions. With permission, the caller
                                // gets RESULT_OK with isOutside true.
                                if (activity1.getCallingActivity() != null) {
                                    if (!activity1.hasStoragePermission()) {
                                        if (Build.VERSION.SDK_INT == 29) {
                                            activity1.setResult(Activity.RESULT_CANCELED, new Intent());
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("isOutside", true);
                                        activity1.setResult(Activity.RESULT_OK, intent);
                                    }
                                }
                            }
                            // The activity finishes for launches from inside the app and from
                            // outside, once no unsaved changes are pending.
                            activity1.finish();
                        }
                    } else {
                        // Here the reader is in a mode other than Viewing, so back restores the
                        // annotation tools (unless the file came from other storage), hides the
                        // sub-menu and returns the reader to viewing instead of closing.
                        if (!activity1.fromOtherStorage) {
                            View annoLayout = activity1.annoLayout;
                            if (annoLayout != null) {
                                annoLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        View subAnnoLayout = activity1.subAnnoLayout;
                        if (subAnnoLayout != null) {
                            subAnnoLayout.setVisibility(View.GONE);
                        }
                        activity1.updateMenuVisibility();
                        activity1.resetToViewing();
                    }
                }
                break;
            }
            default: {
                PdfDisplayActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // The analytics event is logged before any layout or mode is changed.
                FirebaseAnalytics analytics2 = activity2.analytics;
                if (analytics2 != null) {
                    analytics2.logEvent("viewer_screen_underline_text_icon", null);
                }
                View annoLayout = activity2.annoLayout;
                if (annoLayout != null) {
                    annoLayout.setVisibility(View.GONE);
                }
                View subAnnoLayout2 = activity2.subAnnoLayout;
                if (subAnnoLayout2 != null) {
                    subAnnoLayout2.setVisibility(View.VISIBLE);
                }
                // The sub-annotation bar replaces the main annotation bar and shows the underline
                // label.
                TextView annoText = activity2.annoText;
                if (annoText != null) {
                    annoText.setText(activity2.getString(R.string.underline));
                }
                activity2.hideMenuItems();
                String selectText = activity2.getString(R.string._select_text);
                Intrinsics.checkNotNullExpressionValue(selectText, "getString(R.string._select_text)");
                // viewMode and editMode are set even when readerView is null, so the activity's
                // state can say selecting while the reader's mode is unchanged.
                activity2.viewMode = 6;
                activity2.editMode = 2;
                MuPDFReaderView2 readerView2 = activity2.readerView;
                if (readerView2 != null) {
                    readerView2.setMode(MuPDFReaderView2.Mode.Selecting);
                }
                // The prompt toast is the last step, shown after the layouts, menu and modes have
                // been switched.
                activity2.showToast(selectText);
                break;
            }
        }
    }
}
