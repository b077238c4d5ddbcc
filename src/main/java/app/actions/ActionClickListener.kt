/*
 * Handles clicks for five unrelated screens in one listener, picking the behaviour from the
 * integer kind given at construction. Kind 0 toggles a file row's favourite star, kind 1 and kind
 * 2 start a background delete from the favourites and files screens, kind 3 applies a chosen app
 * language, and any other kind jumps a document viewer to a typed page. The three untyped slots
 * target, host and extra mean something different in each branch and are cast on every click, so a
 * listener built with the wrong objects for its kind fails with a ClassCastException only when
 * tapped. Each branch works on state owned by the fragment, adapter or activity it is given.
 */
package app.actions

import elvibex.office.reader.documentapp.filemanager.DisplayActivity
import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import app.model.FileItem
import app.model.LanguageItem
import androidx.core.content.ContextCompat
import ui.holder.DocumentViewHolder
import app.ui.DeleteFilesRunnable
import app.ui.DismissKindListener
import app.ui.FavouritesFragment
import app.ui.FavouritesRunnable
import app.ui.FilesFragment
import app.ui.LanguageFragment
import com.wxiwei.office.pg.control.Presentation
import com.wxiwei.office.wp.control.Word
import java.io.File

// The language dialog's names for LanguageFragment's preferences and language label.
private val LanguageFragment.language get() = preferences
private val LanguageFragment.languageNameTextView get() = languageNameView

/**
 * The kind fixes the branch for the listener's whole life, and the constructor checks none of the
 * three Any? arguments. Whoever creates the listener must pass the types that branch casts to, and
 * must pass null only where the branch casts to a nullable type.
 */
class ActionClickListener(val kind: Int, val target: Any?, val host: Any?, val extra: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // For kind 0, target is the row's view holder, host is the list adapter and extra
                // is the FileItem shown in that row.
                val holder = target as DocumentViewHolder
                val adapter = host as FileListAdapter
                val rowFile = extra as FileItem
                // -1 is RecyclerView's NO_POSITION, which a holder reports while it is being
                // removed or is not yet bound, so a tap in that window is ignored.
                if (holder.absoluteAdapterPosition != -1) {
                    // A non-null filteredFiles means the list is showing a filtered subset, so the
                    // row index points into that list rather than into files.
                    if (adapter.filteredFiles != null) {
                        val selectedFile = adapter.filteredFiles!![holder.adapterPosition]
                        // The file behind the row may have been deleted or moved outside the app.
                        // In that case the row is dropped, the tap does not toggle the favourite,
                        // and the method returns.
                        if (!File(selectedFile.path).exists()) {
                            adapter.filteredFiles!!.removeAt(holder.adapterPosition)
                            adapter.notifyItemRemoved(holder.adapterPosition)
                            // Notifying the range from the removed position onward makes the rows
                            // below rebind with their shifted positions.
                            adapter.notifyItemRangeChanged(holder.adapterPosition, adapter.filteredFiles!!.size)
                            val files = adapter.files!!
                            if (files.size > 0) {
                                // Every entry in the full list whose path matches the missing file
                                // is removed, and the walk runs from the last index down so that a
                                // removal never shifts an index still to be visited. For example,
                                // with three files where entries 2 and 0 match, index 2 is
                                // removed, index 1 is kept, then index 0 is removed and i becomes
                                // -1, which ends the loop.
                                var index = files.size - 1
                                if (index >= 0) {
                                    do {
                                        val i = index - 1
                                        if (files[index].path == selectedFile.path) {
                                            files.removeAt(index)
                                            adapter.notifyDataSetChanged()
                                        }
                                        if (i < 0) break
                                        index = i
                                    } while (true)
                                }
                            }
                            return
                        }
                    } else {
                        // When no filter is active, the holder's position indexes files directly,
                        // and a missing file is removed there with a toast telling the user.
                        val files = adapter.files!!
                        if (!File(adapter.files!![holder.adapterPosition].path).exists()) {
                            files.removeAt(holder.adapterPosition)
                            adapter.notifyItemRemoved(holder.adapterPosition)
                            adapter.notifyItemRangeChanged(holder.adapterPosition, adapter.files.size)
                            android.widget.Toast.makeText(adapter.context, adapter.context.getString(R.string.file_does_not_exist), android.widget.Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    val toastMessage: String
                    // A null favourite flag counts as not a favourite. The star is redrawn with
                    // the state the row is about to get, and the toast names the action being
                    // taken.
                    if (rowFile.favourite == true) {
                        holder.icon2.setImageResource(R.drawable.ic_star_unfill)
                        holder.icon2.setColorFilter(ContextCompat.getColor(adapter.context, R.color.ic_star_empty), android.graphics.PorterDuff.Mode.SRC_IN)
                        toastMessage = adapter.context.getString(R.string.remove_from_favs)
                    } else {
                        holder.icon2.setImageResource(R.drawable.ic_favourite_1)
                        holder.icon2.setColorFilter(ContextCompat.getColor(adapter.context, R.color.bottom_bar_selected_color), android.graphics.PorterDuff.Mode.SRC_IN)
                        toastMessage = adapter.context.getString(R.string.add_to_favourites)
                    }
                    android.widget.Toast.makeText(adapter.context, toastMessage, android.widget.Toast.LENGTH_SHORT).show()
                    // The favourite flag is not changed here; the actual toggle is left to the
                    // adapter's selection listener, which gets the row position.
                    adapter.selectionListener.onStarClick(holder.adapterPosition)
                }
            }
            1 -> {
                // For kind 1, target is the favourites fragment and extra is the confirmation
                // dialog, which may be null.
                val fragment = target as FavouritesFragment
                val dialog = extra as AlertDialog?

                fragment.activity
                // The progress counter is reset before the progress dialog appears and before the
                // worker thread starts, so the delete begins counting from zero.
                fragment.delete_progress = 0
                fragment.showProgressDialog(fragment.getString(R.string.deleting_files))
                // The delete runs on a new plain thread rather than on the UI thread. The
                // confirmation dialog is closed only after that thread has started.
                Thread(FavouritesRunnable(fragment, 0)).start()
                dialog?.dismiss()
            }
            2 -> {
                val fragment = target as FilesFragment
                val dialog = extra as AlertDialog?
                fragment.activity
                // For kind 2 the fragment's pending selection is reset to 0 before the progress
                // dialog is built.
                fragment.pendingSelection = 0
                val activity = fragment.activity
                // Without an attached activity there is no builder, so fragment.dialog ends up
                // null and every later ?. call on it is skipped. The layout is still inflated, and
                // the delete thread still starts.
                val builder = if (activity != null) AlertDialog.Builder(activity) else null
                val dialogView = fragment.layoutInflater.inflate(R.layout.delete_progress_dialog, null)
                builder?.setView(dialogView)
                // The percentage text, the total text and the progress bar are stored on the
                // fragment, where code outside this method can reach them while the delete runs.
                fragment.headerText = dialogView.findViewById<TextView>(R.id.per_tv)
                fragment.subtitleText = dialogView.findViewById<TextView>(R.id.total_tv)
                fragment.progressBar = dialogView.findViewById<ProgressBar>(R.id.sp_progressbar)
                fragment.dialog = builder?.create()
                val window = fragment.dialog?.window
                if (window != null) {
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                // The dialog cannot be cancelled, so the back key or a touch outside it cannot
                // close it while files are being deleted.
                fragment.dialog?.setCancelable(false)
                val dialogWindow = fragment.dialog?.getWindow()
                // Changing gravity on the attributes object is not enough on its own. The
                // attributes are written back with setAttributes so the window places the dialog
                // at the bottom of the screen.
                val layoutParams = dialogWindow?.getAttributes()
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.BOTTOM
                }
                if (dialogWindow != null) {
                    dialogWindow.setAttributes(layoutParams)
                }
                fragment.dialog?.show()
                // The dismiss listener is attached after show, with mode 0.
                fragment.dialog?.setOnDismissListener(DismissKindListener(0))
                Thread(DeleteFilesRunnable(fragment, 0)).start()
                dialog?.dismiss()
            }
            3 -> {
                // For kind 3, target is the list of language rows, host is the language fragment
                // and extra is the dialog. Each position maps to one fixed language code.
                val languages: ArrayList<LanguageItem> = target as ArrayList<LanguageItem>
                val fragment = host as LanguageFragment
                val dialog = extra as AlertDialog?

                when {
                    // The conditions are checked in order, so the first selected row wins. The
                    // list must have at least as many entries as the conditions that get
                    // evaluated: when nothing is selected, all sixteen indices 0 to 15 are read.
                    // If no row is selected, the language is left unchanged, but the steps below
                    // still run.
                    languages[0].isSelected -> {
                        // The language is saved through the fragment's preferences only when they
                        // exist. The label is updated only when its view exists.
                        fragment.language?.setLanguage("en")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.english))
                        }
                    }
                    languages[1].isSelected -> {
                        fragment.language?.setLanguage("es")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.spanish))
                        }
                    }
                    languages[2].isSelected -> {
                        fragment.language?.setLanguage("fr")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.french))
                        }
                    }
                    languages[3].isSelected -> {
                        fragment.language?.setLanguage("ko")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.korean))
                        }
                    }
                    languages[4].isSelected -> {
                        fragment.language?.setLanguage("ar")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.arabic))
                        }
                    }
                    languages[5].isSelected -> {
                        fragment.language?.setLanguage("nl")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.dutch))
                        }
                    }
                    languages[6].isSelected -> {
                        fragment.language?.setLanguage("pt")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.portugese))
                        }
                    }
                    languages[7].isSelected -> {
                        fragment.language?.setLanguage("tr")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.turkish))
                        }
                    }
                    languages[8].isSelected -> {
                        fragment.language?.setLanguage("ms")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.malay))
                        }
                    }
                    languages[9].isSelected -> {
                        fragment.language?.setLanguage("zh")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.chinese))
                        }
                    }
                    languages[10].isSelected -> {
                        fragment.language?.setLanguage("in")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.indonesian))
                        }
                    }
                    languages[11].isSelected -> {
                        fragment.language?.setLanguage("ja")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.japanese))
                        }
                    }
                    languages[12].isSelected -> {
                        fragment.language?.setLanguage("de")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.german))
                        }
                    }
                    languages[13].isSelected -> {
                        fragment.language?.setLanguage("ru")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.russian))
                        }
                    }
                    languages[14].isSelected -> {
                        fragment.language?.setLanguage("th")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.thai))
                        }
                    }
                    languages[15].isSelected -> {
                        fragment.language?.setLanguage("vi")
                        val languageNameTextView = fragment.languageNameTextView
                        if (languageNameTextView != null) {
                            languageNameTextView.setText(fragment.getString(R.string.vietnam))
                        }
                    }
                }
                val language = fragment.language
                if (language != null) {
                    // A missing IS_FIRST_VIEW entry reads as true. The first confirmed language
                    // choice sets it to false, and commit writes it to storage synchronously
                    // before the dialog closes.
                    if (language.prefs.getBoolean("IS_FIRST_VIEW", true)) {
                        val currentLanguage = fragment.language
                        if (currentLanguage != null) {
                            currentLanguage.editor.putBoolean("IS_FIRST_VIEW", false)
                            currentLanguage.editor.commit()
                        }
                    }
                }
                dialog?.dismiss()
                if (fragment.activity != null) {
                    // The activity is cast to MainActivity, so this branch assumes the language
                    // fragment is only hosted there.
                    val mainActivity = fragment.activity as MainActivity
                    // Recreate only when the chosen language differs from the one in use
                    if (!mainActivity.preferenceAdapter.getLanguage().equals(mainActivity.language, false)) {
                        try {
                            // Recreating the activity reloads its resources in the new locale. A
                            // failure is only printed to the log, and the screen stays in the old
                            // language.
                            mainActivity.recreate()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // For any other kind, target is the page-number field, host is the document viewer
                // and extra is the dialog, which here must not be null.
                val inputField = target as EditText
                val displayActivity = host as DisplayActivity
                val dialog = extra as AlertDialog
                val userInput = inputField.text.toString()

                // Trimming every character at or below a space removes spaces and control
                // characters. Blank input shows a toast and leaves the dialog open for another
                // try.
                if (userInput.trim { it <= ' ' }.isNotEmpty()) {
                    val trimmedText = inputField.text.toString().trim { it <= ' ' }
                    if (trimmedText.isNotEmpty()) {
                        // Non-digit or overflowing input is treated like zero. Zero is rejected
                        // as a page number, but negative numbers pass this check.
                        if ((trimmedText.toIntOrNull() ?: 0) != 0) {
                            // File types 2 and 5 are paged through the Word view and type 4
                            // through the Presentation view. For any other type, valid input does
                            // nothing except close the dialog.
                            when (displayActivity.fileItem?.type) {
                                2 -> {
                                    val word = displayActivity.officeControl?.view as Word
                                    // A document with a single page cannot be navigated and gets a
                                    // toast instead.
                                    if (word.pageCount > 1) {
                                        if (trimmedText.toInt() <= word.pageCount) {
                                            // The user types one-based page numbers, and showPage
                                            // takes a zero-based index. For example, entering 3 in
                                            // a ten-page document passes the check 3 <= 10 and
                                            // calls showPage(2, 0).
                                            word.showPage(trimmedText.toInt() - 1, 0)
                                        } else {
                                            Toast.makeText(displayActivity, displayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Toast.makeText(displayActivity, displayActivity.getString(R.string.only_one_page), Toast.LENGTH_SHORT).show()
                                    }
                                }
                                4 -> {
                                    val presentation = displayActivity.officeControl?.view as Presentation
                                    if (presentation.slideCount > 1) {
                                        if (trimmedText.toInt() <= presentation.slideCount) {
                                            // Slides follow the same one-based to zero-based rule,
                                            // so entry 5 of eight slides calls showSlide(4, true).
                                            presentation.showSlide(trimmedText.toInt() - 1, true)
                                        } else {
                                            Toast.makeText(displayActivity, displayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Toast.makeText(displayActivity, displayActivity.getString(R.string.only_one_page), Toast.LENGTH_SHORT).show()
                                    }
                                }
                                5 -> {
                                    val word = displayActivity.officeControl?.view as Word
                                    if (word.pageCount > 1) {
                                        if (trimmedText.toInt() <= word.pageCount) {
                                            word.showPage(trimmedText.toInt() - 1, 0)
                                        } else {
                                            Toast.makeText(displayActivity, displayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Toast.makeText(displayActivity, displayActivity.getString(R.string.only_one_page), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(displayActivity, displayActivity.getString(R.string.please_enter_valid), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // The dialog closes for any non-blank input, whether the page was shown or a
                    // warning toast appeared.
                    dialog.dismiss()
                } else {
                    // The warning for blank input uses the application context rather than the
                    // activity.
                    Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.please_enter_some), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
