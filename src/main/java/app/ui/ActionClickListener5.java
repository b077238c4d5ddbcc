/*
 * Handles one of three clicks, chosen by mode, using the objects given at construction. Mode 0
 * checks a feedback box and opens a mail composer. Mode 1 swaps which of two radio buttons is
 * checked and tinted. Mode 2 reads a page number and moves the PDF reader to that page. For any
 * other mode the click does nothing. Each branch casts first, second and host to the types it
 * needs, so the caller must pass objects that match the mode.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.fileopen.AppPreferences;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.ReaderView2;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;
// library case only, out of the build: picture-selector video preview
/*
import video.VideoLauncher;
*/

public final class ActionClickListener5 implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0, 1 and 2 each have a branch, and any other value returns at
     * once.
     */
    public final int mode;
    /**
     * Typed as Object because its type depends on mode: an EditText in modes 0 and 2, the radio
     * button to uncheck in mode 1.
     */
    public final Object first;
    public final Object second;
    /**
     * Declared as KeyEvent.Callback so it can hold either a Dialog (modes 0 and 2) or an Activity
     * (mode 1), since both implement that interface.
     */
    public final KeyEvent.Callback host;

    public ActionClickListener5(Object first, Object second, KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Starts at 1 and is set to 0 when the trimmed input is empty; cases 0 and 2 share this
        // flag.
        int hasText = 1;
        switch (this.mode) {
            case 0:
                EditText editText = (EditText) this.first;
                LanguageFragment fragment = (LanguageFragment) this.second;
                Dialog dialog = (AlertDialog) this.host;
                String text = editText.getText().toString();
                // Trims the text by hand: start moves right past leading characters, then end
                // moves left past trailing ones. For example "  ab " gives start 2 and end 3, so
                // "ab" is kept. Empty text gives end -1 and the loop never runs.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    // Any character whose code is 32 or less counts as blank, so spaces and
                    // control characters such as tabs and newlines are all trimmed.
                    boolean blank = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!blank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // An empty or all-blank box ends with an empty range; for "  ", start becomes 2
                // and end stays 1, so subSequence(2, 2) is empty.
                if (text.subSequence(start, end + 1).toString().length() <= 0) {
                    hasText = 0;
                }
                if (hasText != 0) {
                    try {
                        // SENDTO with a bare "mailto:" URI makes only mail apps answer. The
                        // subject is the untrimmed text from the box.
                        Intent intent = new Intent("android.intent.action.SENDTO");
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                        intent.putExtra("android.intent.extra.SUBJECT", editText.getText().toString());
                        fragment.startActivity(intent);
                        // Both preference updates run only after startActivity returns. If it
                        // throws, for example because no mail app is installed, neither runs, and
                        // the stack trace is printed.
                        AppPreferences appPreferences = fragment.preferences;
                        if (appPreferences != null) {
                            appPreferences.markFeedbackGiven();
                        }
                        AppPreferences latestPreferences = fragment.preferences;
                        if (latestPreferences != null) {
                            latestPreferences.disableAppOpen();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed whether or not the mail app could be opened.
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                // Blank input leaves the dialog open and only shows a toast asking for text.
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                RadioButton unselectedButton = (RadioButton) this.first;
                RadioButton selectedButton = (RadioButton) this.second;
                FilesActivity filesActivity = (FilesActivity) this.host;
                boolean screenReady = FilesActivity.filesScreenReady;
                // Checked state and tint are set together, so the selected button always carries
                // the selected colour resource and the other the unselected one.
                unselectedButton.setChecked(false);
                selectedButton.setChecked(true);
                unselectedButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(filesActivity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                selectedButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(filesActivity.getApplicationContext(), R.color.bottom_bar_selected_color)));
                return;
            case 2:
                EditText pageInput = (EditText) this.first;
                PdfDisplayActivity pdfDisplayActivity = (PdfDisplayActivity) this.second;
                Dialog pageDialog = (AlertDialog) this.host;
                // Same hand-written trim as mode 0, here applied to the page-number box.
                String input = pageInput.getText().toString();
                int inputEnd = input.length() - 1;
                int inputStart = 0;
                boolean inputStartFound = false;
                while (inputStart <= inputEnd) {
                    boolean inputBlank = Intrinsics.compare(input.charAt(!inputStartFound ? inputStart : inputEnd), 32) <= 0;
                    if (!inputStartFound) {
                        if (!inputBlank) {
                            inputStartFound = true;
                        } else {
                            inputStart++;
                        }
                    } else if (!inputBlank) {
                        break;
                    } else {
                        inputEnd--;
                    }
                }
                if (input.subSequence(inputStart, inputEnd + 1).toString().length() <= 0) {
                    hasText = 0;
                }
                if (hasText != 0) {
                    String number = pageInput.getText().toString();
                    int numberEnd = number.length() - 1;
                    int numberStart = 0;
                    boolean numberStartFound = false;
                    while (numberStart <= numberEnd) {
                        boolean numberBlank = Intrinsics.compare(number.charAt(!numberStartFound ? numberStart : numberEnd), 32) <= 0;
                        if (!numberStartFound) {
                            if (!numberBlank) {
                                numberStartFound = true;
                            } else {
                                numberStart++;
                            }
                        } else if (!numberBlank) {
                            break;
                        } else {
                            numberEnd--;
                        }
                    }
                    // The trimmed page text, for example " 12 " becomes "12".
                    String pageText = number.subSequence(numberStart, numberEnd + 1).toString();
                    if (pageText.length() <= 0) {
                        hasText = 0;
                    }
                    if (hasText != 0) {
                        int parsedPage;
                        // Text that is not a number, or is too large for an int, becomes 0. It
                        // then gets the same "enter a valid number" toast as a literal 0.
                        try {
                            parsedPage = Integer.parseInt(pageText);
                        } catch (NumberFormatException e) {
                            parsedPage = 0;
                        }
                        if (parsedPage == 0) {
                            Toast.makeText(pdfDisplayActivity, pdfDisplayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show();
                        } else {
                            MuPDFCore muPDFCore = pdfDisplayActivity.core;
                            // Page count comes from the MuPDF core. If core is null, checkNotNull
                            // throws a NullPointerException.
                            Integer pageCount = muPDFCore != null ? Integer.valueOf(muPDFCore.countPages()) : null;
                            Intrinsics.checkNotNull(pageCount);
                            // A document with one page or fewer gets a toast and no navigation.
                            if (pageCount.intValue() <= 1) {
                                Toast.makeText(pdfDisplayActivity, pdfDisplayActivity.getString(R.string.only_one_page), Toast.LENGTH_SHORT).show();
                            } else {
                                // This parse cannot fail: parsedPage was nonzero, so the earlier
                                // parse of the same text succeeded.
                                int pageNumber = Integer.parseInt(pageText);
                                MuPDFCore pageCore = pdfDisplayActivity.core;
                                Integer maxPages = pageCore != null ? Integer.valueOf(pageCore.countPages()) : null;
                                Intrinsics.checkNotNull(maxPages);
                                // Numbers above the page count get a toast. A valid 1-based page
                                // is turned into a 0-based index: "3" in a ten-page file shows
                                // view index 2.
                                if (pageNumber <= maxPages.intValue()) {
                                    ReaderView2 readerView = pdfDisplayActivity.readerView;
                                    if (readerView != null) {
                                        readerView.setDisplayedViewIndex(Integer.parseInt(pageText) - 1);
                                    }
                                } else {
                                    Toast.makeText(pdfDisplayActivity, pdfDisplayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    // Any non-blank input closes the dialog, including input that only produced an
                    // error toast.
                    pageDialog.dismiss();
                    return;
                }
                // Blank input keeps the dialog open so the user can type again.
                Toast.makeText(pdfDisplayActivity.getApplicationContext(), pdfDisplayActivity.getString(R.string.please_enter_some), Toast.LENGTH_SHORT).show();
                return;
            // Covers every mode except 0, 1 and 2, and returns without action.
            default:
                // library case, out of the build: picture-selector video preview (VideoLauncher is a picker internal)
                /*
                // The path travels as "videoPath" in the bundle handed to the launcher.
                String videoPath = (String) this.second;
                View container = (ViewGroup) this.host;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", videoPath);
                intent.putExtras(bundle);
                VideoLauncher.launch(container.getContext(), bundle);
                */
                return;
        }
    }
}
