/*
 * Lists the device's office documents (PDF, Word, Excel, PowerPoint, plain text) from MediaStore
 * and shows them in a RecyclerView, optionally limited to one document type. onCreateView starts
 * FileLoadTask, which queries MediaStore off the main thread, keeps only files that still exist on
 * disk, sorts them by the saved preference and builds the FileListAdapter. After that, the search
 * box filters the adapter, sortFiles re-sorts it in place, and showFileMenu opens a per-file
 * bottom sheet. Files opened through openFileForResult report back in onActivityResult, which
 * updates or removes the row and may re-sort after a PDF conversion.
 */
package app.ui

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import elvibex.office.reader.documentapp.filemanager.FilesActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.FileListAdapter
import app.fileopen.AppPreferences
import app.fileopen.AppConstants
import app.model.FileItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections

class FilesFragment : Fragment() {

    /**
     * Type filter copied from the host FilesActivity. 0 (NO_FILTER) means all supported types, and
     * 1 to 5 select PDF, Word, Excel, PowerPoint or text, the same codes typeForMime assigns.
     */
    @JvmField var fileType = NO_FILTER
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    @JvmField var adapter: FileListAdapter? = null
    /**
     * Starts as an empty list in onCreateView, is replaced by FileLoadTask.doInBackground, and is
     * the list handed to the adapter in onPostExecute.
     */
    @JvmField var files: ArrayList<FileItem>? = null
    @JvmField var noFilesText: TextView? = null
    @JvmField var prefs: AppPreferences? = null
    @JvmField var searchEditText: EditText? = null
    var crossIcon: AppCompatImageView? = null
    @JvmField var database: DocumentsDataBase? = null
    @JvmField var dialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField var headerText: TextView? = null
    @JvmField var subtitleText: TextView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var pendingSelection: Int = NO_FILTER
    @JvmField var searchActive = false
    @JvmField var loading = false
    var keyPressed = false
    @JvmField var scrolled = false
    /**
     * The spinner in this fragment's own layout, shown while FileLoadTask or ShareFilesTask runs.
     */
    var listProgressBar: ProgressBar? = null
    @JvmField var analytics: FirebaseAnalytics? = null
    /**
     * Set to true only when a list loaded right after a file conversion was force-sorted by date.
     * onActivityResult reads it to decide whether to re-apply the saved sort.
     */
    var pendingSort: Boolean? = false
    @JvmField var focusTarget: View? = null

    /**
     * Stops the adapter's check animation whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            adapter!!.stopCheckAnimation()
        }
    }

    /**
     * Resets the search and key flags and re-installs the key listeners on each resume. The root
     * view is made focusable and given focus so that it can receive key events, including Back.
     */
    override fun onResume() {
        super.onResume()
        searchActive = false
        keyPressed = false
        searchEditText?.setOnKeyListener(FocusKeyListener(this))
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        view?.setOnKeyListener(BackKeyListener(this))
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Request code 1321 must match the branch in onActivityResult. The "shouldLoad" extra is set
     * on every file opened this way.
     */
    fun openFileForResult(intent: Intent) {
        intent.putExtra("shouldLoad", true)
        startActivityForResult(intent, 1321, null)
    }

    /**
     * Wires the views and preferences and starts the load, in that order. FileLoadTask's callbacks
     * use prefs, database and listProgressBar, so those are assigned before execute() is called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View

        rootView = inflater.inflate(R.layout.fragment_files, container, false)
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        val context = activity
        database = context?.let { DocumentsDataBase.getInstance(it) }

        val mainHandler = Handler()
        val mContext = activity
        if (mContext != null) {
            // AppPreferences is a lazily created process-wide singleton. The first fragment with
            // an activity creates it, and later ones reuse it.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(mContext)
            }
            prefs = AppPreferences.instance
        } else {
            prefs = null
        }

        // Requires the host to be a FilesActivity with a non-null fileType, otherwise the !!
        // throws.
        fileType = (activity as FilesActivity?)?.fileType!!
        searchEditText = activity?.findViewById<View>(R.id.searchEditText) as EditText?
        crossIcon = activity?.findViewById<View>(R.id.cross_icon) as AppCompatImageView?
        recyclerView = rootView.findViewById<View>(R.id.recycler) as RecyclerView?
        noFilesText = rootView.findViewById<View>(R.id.no_files_tv) as TextView?

        noFilesText?.visibility = View.GONE
        listProgressBar = rootView.findViewById<View>(R.id.progbar) as ProgressBar?
        searchActive = false
        loading = false
        keyPressed = false
        scrolled = false

        files = ArrayList()
        crossIcon?.visibility = View.GONE
        activity?.findViewById<View>(R.id.cross_word)?.visibility = View.GONE
        pendingSort = false
        // The load starts only while the fragment is attached, because the task reads the activity
        // as its context for MediaStore queries.
        if (isAdded) FileLoadTask(fileType, activity).execute()
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // Every text change re-runs the adapter's name filter. Clearing the text sets
            // filteredFiles back to null, so showFileMenu and onActivityResult index the full list
            // again instead of the filtered one.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (adapter != null) {
                    val filter = adapter!!.NameFilter()
                    filter.filter(charSequence.toString())
                    val length = charSequence.length
                    if (length == 0) {
                        adapter!!.apply { filteredFiles = null }
                        crossIcon?.visibility = View.GONE
                    } else {
                        crossIcon?.visibility = View.VISIBLE
                    }
                    // Keeps the cross_word view's visibility matching the clear icon, falling back
                    // to GONE if the icon is missing.
                    activity?.findViewById<View>(R.id.cross_word)?.visibility = crossIcon?.visibility ?: View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        crossIcon?.setOnClickListener(MultiClickListener(0, this))
        focusTarget = rootView
        return rootView
    }

    /** Returns true if there is at least one file to show.  */
    fun hasFiles(): Boolean {
        // Counts the adapter's full list, not the search-filtered one, and is false before
        // FileLoadTask has finished.
        return adapter != null && adapter!!.files!!.size > 0
    }

    /**
     * Sorts the adapter's list in place with the FileItem comparator for the given key and
     * direction. An unknown key leaves the order unchanged but still refreshes the list, and any
     * pending post-conversion sort is cleared either way.
     */
    fun sortFiles(sortType: String, ascending: Boolean) {
        pendingSort = false
        if (adapter != null) {
            when (sortType) {
                "name" -> Collections.sort(adapter!!.files!!,
                    if (ascending) FileItem.NAME_ASCENDING else FileItem.NAME_DESCENDING
                )
                "type" -> Collections.sort(adapter!!.files!!,
                    if (ascending) FileItem.TYPE_ASCENDING else FileItem.TYPE_DESCENDING
                )
                "size" -> Collections.sort(adapter!!.files!!,
                    if (ascending) FileItem.SIZE_ASCENDING else FileItem.SIZE_DESCENDING
                )
                "date" -> Collections.sort(adapter!!.files!!,
                    if (ascending) FileItem.DATE_ASCENDING else FileItem.DATE_DESCENDING
                )
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * selIndex refers to the filtered list while a search filter is active and to the full list
     * otherwise, matching what the RecyclerView shows. The sheet shows the file's icon, name, size
     * and date, and passes the same index to each action listener.
     */
    fun showFileMenu(selIndex: Int) {
        val `object` = if (adapter!!.filteredFiles != null) adapter!!.filteredFiles else adapter!!.files
        val type = (`object`!![selIndex].type)!!

        val bottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        bottomSheetDialog?.setContentView(R.layout.bottom_sheet_vert_menu)
        val typeImage = bottomSheetDialog?.findViewById<AppCompatImageView>(R.id.type_image)
        if (typeImage != null) {
            // The type codes are the ones produced by FileLoadTask. A type of -1, or any other
            // value, leaves the sheet's default image in place.
            when (type) {
                1 -> typeImage.setImageResource(R.drawable.ic_pdf_small)
                2 -> typeImage.setImageResource(R.drawable.ic_doc_small)
                3 -> typeImage.setImageResource(R.drawable.ic_xls_small)
                4 -> typeImage.setImageResource(R.drawable.ic_ppt_small)
                5 -> typeImage.setImageResource(R.drawable.ic_txt_small)
            }
        }
        val rlShare = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_share)
        val rlRename = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_rename)
        val rlInfo = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_info)
        val rlDelete = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_delete)
        val rlRecycler = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_remove_rec)
        val rlGoto = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_goto_page)
        val rlFav = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_fav)
        val rlPrint = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_print)
        val rlGoogleDrive = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_google_drive)
        val rlShortcut = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_shortcut)
        // These four rows are hidden on this screen, though their click listeners are still
        // attached below.
        rlRecycler?.visibility = View.GONE
        rlGoto?.visibility = View.GONE
        rlFav?.visibility = View.GONE
        rlPrint?.visibility = View.GONE

        val tvDot = bottomSheetDialog?.findViewById<TextView>(R.id.dot_tv)
        // The red dot beside the Google Drive row stays visible until the preference records that
        // the row has been pressed.
        val googlePressed = prefs?.isGoogleDrivePressed == true
        if (googlePressed){
            tvDot?.visibility = View.GONE
        } else {
            tvDot?.visibility = View.VISIBLE
        }

        val filename = bottomSheetDialog?.findViewById<TextView>(R.id.file_name_tv)
        val filesize = bottomSheetDialog?.findViewById<TextView>(R.id.size_tv)
        val filedate = bottomSheetDialog?.findViewById<TextView>(R.id.tv_date)

        // Falls back to the MediaStore title when the display name is null. If both are null, the
        // dotPosition!! below throws.
        val fname = (`object`[selIndex].name) ?: `object`[selIndex].title

        val dotPosition = if (fname != null) fname.indexOf(".") else null
        // The name is cut at the last dot, as in the list row, so "report.v2.pdf" shows as
        // "report.v2"; a name starting with a dot (position 0) or without one is shown whole.
        val name = if (dotPosition!! > 0) fname!!.substring(0, fname.lastIndexOf(".")) else fname
        // MediaStore DATE_ADDED is in seconds. Appending "000" turns it into milliseconds for
        // SimpleDateFormat, so 1234567890 becomes 1234567890000.
        val date = `object`[selIndex].date
        val dateInCorrectFormat = date.toString() + "000"
        val timestamp = dateInCorrectFormat.toLong()

        filename?.text = name
        val fsize = `object`[selIndex].size
        filesize?.text = fsize?.let { AppConstants.formatSize(it.toDouble()) }

        // The pattern uses the default locale, so the month abbreviation follows the device
        // language.
        val formatter = SimpleDateFormat("MMM dd,yyyy")
        val formattedDate = formatter.format(timestamp)
        filedate?.text = formattedDate

        rlRename?.setOnClickListener(RecentItemClickListener(this, selIndex, bottomSheetDialog, 0))
        rlShare?.setOnClickListener(FileActionListener(this, type, selIndex, bottomSheetDialog, 1))
        rlInfo?.setOnClickListener(FileDetailsClickListener(this, type, selIndex, bottomSheetDialog, 0))
        rlDelete?.setOnClickListener(ActionClickListener2(this, selIndex, bottomSheetDialog, 2))
        rlRecycler?.setOnClickListener(PlaceholderClickListener(1))
        rlGoto?.setOnClickListener(ShortcutClickListener(1))
        rlFav?.setOnClickListener(FragmentClickListener(1))
        rlPrint?.setOnClickListener(NoOpClickListener(0))
        rlGoogleDrive?.setOnClickListener(ShareClickListener(this, type, selIndex, bottomSheetDialog, 1))
        rlShortcut?.setOnClickListener(ShortcutClickListener2(this, selIndex, bottomSheetDialog, 1))

        // A show listener and a dismiss listener are attached before show() so that they see both
        // events.
        bottomSheetDialog?.setOnShowListener(SheetShowListener(bottomSheetDialog, 1))
        bottomSheetDialog?.setOnDismissListener(DialogDismissListener(this, 0))
        bottomSheetDialog?.setCanceledOnTouchOutside(true)
        bottomSheetDialog?.show()
    }

    /**
     * Logs a per-filter analytics event, then undoes the innermost UI state. Active search resets
     * the host's theme and system UI flags. Selection mode hides the keyboard, clears the
     * selection and restores the title. Otherwise the screen is closed.
     */
    fun handleBackPress() {
        when(fileType){
            0 -> analytics?.logEvent("files_screen_all_back_btn")
            1 -> analytics?.logEvent("files_screen_pdf_back_btn")
            2 -> analytics?.logEvent("files_screen_word_back_btn")
            3 -> analytics?.logEvent("files_screen_excel_back_btn")
            4 -> analytics?.logEvent("files_screen_ppt_back_btn")
            5 -> analytics?.logEvent("files_screen_txt_back_btn")
        }
        // The analytics event is logged even when there is no activity or adapter yet, but the
        // rest of the handling needs both.
        if (activity == null || adapter == null) return
        if (adapter!!.isSearchActive) {
            (activity as FilesActivity?)?.applyTheme()
            (activity as FilesActivity?)?.applySystemUiFlags()
        } else if (adapter!!.isSelectionMode) {
            val view = activity?.currentFocus
            if (view != null) {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            adapter?.deselectAll()
            adapter?.setSelectionMode(false)
            (activity as FilesActivity?)?.updateTitle()
        } else {
            // APP_ENTERED_STATUS counts the times this screen has been left with Back. For
            // example, a stored 3 is written as 4, synchronously with commit() before finish() is
            // called.
            var timesAppUsed = 0
            if (prefs != null) timesAppUsed = prefs!!.prefs.getInt("APP_ENTERED_STATUS", 0)
            if (prefs != null) {
                prefs!!.editor.putInt("APP_ENTERED_STATUS", ++timesAppUsed).commit()
            }
            (activity as FilesActivity?)?.finish()
        }
    }

    /**
     * Loads the file list for one type filter. onPreExecute shows the spinner and clears
     * FilesActivity.filesScreenReady, doInBackground fills the fragment's files list, and
     * onPostExecute sorts it, builds the adapter and sets the flag back to true.
     */
    inner class FileLoadTask(val fileType: Int, context: FragmentActivity?)
        : AsyncTask<Void?, Int?, String>() {
        /**
         * Always false, so the spinner is always shown when loading starts.
         */
        val silent: Boolean = false
        val context: Context? = context

        override fun onPreExecute() {
            super.onPreExecute()
            if (!silent) listProgressBar?.visibility = View.VISIBLE
            val filesScreenReady = FilesActivity.filesScreenReady
            FilesActivity.filesScreenReady = false
        }

        /**
         * Each branch queries with a MIME selection for its filter. Only the all-types query (0)
         * has to work out each row's type from its MIME; the others give every row their fixed
         * code. A fileType outside 0 to 5 leaves files as the empty list created in onCreateView.
         */
        override fun doInBackground(vararg params: Void?): String {
            when (fileType) {
                0 -> files = queryFiles("mime_type IN ('application/pdf') OR mime_type LIKE 'application/msword' OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type LIKE 'application/vnd.ms-excel' OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet' OR mime_type LIKE 'application/vnd.ms-powerpoint' OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.presentationml.presentation' OR mime_type LIKE 'text/plain'") { mime -> typeForMime(mime) }
                1 -> files = queryFiles("mime_type IN ('application/pdf')") { 1 }
                2 -> files = queryFiles("mime_type IN ('application/msword') OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.document'") { 2 }
                3 -> files = queryFiles("mime_type IN ('application/vnd.ms-excel') OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'") { 3 }
                4 -> files = queryFiles("mime_type IN ('application/vnd.ms-powerpoint') OR mime_type LIKE 'application/vnd.openxmlformats-officedocument.presentationml.presentation'") { 4 }
                5 -> files = queryFiles("mime_type IN ('text/plain')") { 5 }
            }
            return "You are at PostExecute"
        }

        /**
         * Maps the MIME types used in the queries to the type codes 1 to 5. Anything else gives
         * -1, which shows no icon in showFileMenu.
         */
        private fun typeForMime(mime: String?): Int {
            return when (mime) {
                "application/pdf" -> 1
                "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> 2
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> 3
                "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> 4
                "text/plain" -> 5
                else -> -1
            }
        }

        /**
         * Runs on the background thread. Rows come newest-added first, and rows whose DATA path no
         * longer exists on disk are skipped. Each kept file is also looked up by path in the
         * recent and favourite tables to set its flags.
         */
        private fun queryFiles(selection: String, typeOf: (String?) -> Int): ArrayList<FileItem> {
            val out = ArrayList<FileItem>()
            val collection: Uri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATA)
            // Returns an empty list when the context or the query result is null, for example
            // after the fragment has been detached.
            val cursor = context?.contentResolver?.query(collection, projection, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")
            if (cursor != null) {
                val colId = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val colMime = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                val colAdded = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val colModified = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val colName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val colTitle = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
                val colSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val colData = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                while (cursor.moveToNext()) {
                    // A failure while reading one row, such as a null size string making
                    // parseDouble throw, is logged and only that row is dropped, and the loop
                    // moves on to the next.
                    try {
                        val uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), cursor.getString(colId))
                        val mime = cursor.getString(colMime)
                        val dateAdded = cursor.getLong(colAdded)
                        val dateModified = cursor.getLong(colModified)
                        val path = cursor.getString(colData)
                        val file = File(path)
                        if (file.exists()) {
                            val name = cursor.getString(colName)
                            val title = cursor.getString(colTitle)
                            val type = typeOf(mime)
                            val size = java.lang.Double.parseDouble(cursor.getString(colSize))
                            val isRecent = database?.getRecentFilesDao()?.getByPath(path) != null
                            val isFav = database?.getFavouriteFilesDao()?.findFileByPath(path) != null
                            out.add(FileItem(name, title, type, dateAdded, dateModified, path, size,
                                isRecent, false, isFav, 0L, false))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                cursor.close()
            }
            return out
        }

        override fun onProgressUpdate(vararg progress: Int?) {
            super.onProgressUpdate(*progress)
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // The empty-state text depends on the count of files that still exist on disk, not on
            // the raw query count.
            if (files?.size == 0) {
                noFilesText?.visibility = View.VISIBLE
            } else {
                noFilesText?.visibility = View.GONE
            }

            // Right after a conversion, a PDF-only list is forced to newest-first and the flag is
            // consumed. pendingSort then tells onActivityResult that the saved order may still
            // need to be re-applied.
            val isFileJustConverted = prefs?.prefs?.getBoolean("IS_FILE_CONVERTED", false) ?: false
            val comparator = if (isFileJustConverted && (this@FilesFragment).fileType == 1) {
                prefs?.editor?.putBoolean("IS_FILE_CONVERTED", false)
                prefs?.editor?.commit()
                pendingSort = true
                FileItem.DATE_DESCENDING
            } else {
                // The "type" key only orders anything in the all-types view, because a single-type
                // list has one type. In any other view it falls back to newest-first, so an
                // ascending "type" choice in the PDF view gives DATE_DESCENDING.
                val sortType = prefs?.getSortType()
                val isAscending = if (prefs != null) prefs!!.isAscending() else false
                when {
                    isAscending -> when (sortType) {
                        "date" -> FileItem.DATE_ASCENDING
                        "name" -> FileItem.NAME_ASCENDING
                        "type" -> if (this@FilesFragment.fileType == 0) FileItem.TYPE_ASCENDING else FileItem.DATE_DESCENDING
                        "size" -> FileItem.SIZE_ASCENDING
                        else -> FileItem.DATE_ASCENDING
                    }
                    else -> when (sortType) {
                        "date" -> FileItem.DATE_DESCENDING
                        "name" -> FileItem.NAME_DESCENDING
                        "type" -> if (this@FilesFragment.fileType == 0) FileItem.TYPE_DESCENDING else FileItem.DATE_DESCENDING
                        "size" -> FileItem.SIZE_DESCENDING
                        else -> FileItem.DATE_DESCENDING
                    }
                }
            }
            // A new layout manager and adapter are built on each load. The adapter stays null if
            // the task's context is null, so callers check adapter for null first.
            Collections.sort(files!!, comparator)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this@FilesFragment.recyclerView?.layoutManager = layoutManager
            val c = context
            adapter = if (c != null) FileListAdapter(this@FilesFragment, files!!, c, FileListActions(this@FilesFragment)) else null
            this@FilesFragment.recyclerView?.adapter = adapter
            listProgressBar?.visibility = View.GONE
            FilesActivity.filesScreenReady = true
        }
    }

    /**
     * Builds content URIs for the selected items in the background, adding them to the caller's
     * uris list, then opens a chooser to send them all in one intent.
     */
    inner class ShareFilesTask(val uris: ArrayList<Uri>, val items: ArrayList<FileItem>)
        : AsyncTask<Void?, Void?, String>() {
        override fun onPreExecute() {
            listProgressBar?.visibility = View.VISIBLE
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String {
            try {
                for (item in items) {
                    if (item.selected == true) {
                        val file = File(item.path)
                        if (file.exists()) {
                            val uri = activity?.let { FileProvider.getUriForFile(it, "com.myfileprovider", file) }
                            if (uri != null) uris.add(uri)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "At Do in Background"
        }

        /**
         * FLAG_GRANT_READ_URI_PERMISSION gives the receiving app read access to the shared URIs.
         * The singular message is used for zero or one URI and the plural one for two or more.
         */
        override fun onPostExecute(result: String) {
            listProgressBar?.visibility = View.GONE
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            shareIntent.type = "*/*"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_files))
            val stringId = if (uris.size <= 1) R.string.shared_by_all else R.string.are_shared_by_all
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(stringId))
            startActivity(Intent.createChooser(shareIntent, "Share File"))
            prefs?.disableAppOpen()
            super.onPostExecute(result)
        }
    }

    /** Applies the result of an opened file: finishes, updates or removes the item, then re-sorts if needed. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        // Only request 1321 from openFileForResult is handled. The follow-up steps below run for
        // every result code, not only RESULT_OK.
        when (requestCode) {
            1321 -> {
                if (resultCode == Activity.RESULT_OK && resultIntent != null) {
                    if (resultIntent.getBooleanExtra("shouldFinish", false)) {
                        if (activity != null) activity?.finish()
                    } else {
                        // position indexes the full list and search_position_of_item the filtered
                        // one, with -1 when absent. A returned item replaces its row, while a
                        // missing item means the file is gone and its row is removed.
                        val position = resultIntent.getIntExtra("position_of_item", -1)
                        val item = resultIntent.getSerializableExtra("Serializable_Extra") as FileItem?
                        val filteredPosition = resultIntent.getIntExtra("search_position_of_item", -1)
                        if (item != null) {
                            if (position != -1) adapter?.updateItem(position, item, filteredPosition)
                        } else adapter?.removeItems(position, filteredPosition)
                    }
                }

                if (activity != null) {
                    val activity1 = activity as FilesActivity?
                    if (activity1 != null) {
                        // Runs the host's task 1 on a new thread after every return from an opened
                        // file.
                        Thread(TaskDispatcher(1, activity1)).start()
                    }
                }
                // Sort files after conversion to PDF
                if (fileType == 1 && pendingSort == true) {
                    // The list was force-sorted newest-first when it loaded. If the saved
                    // preference is also date descending, the order already matches, so the flag
                    // is only cleared. Otherwise sortFiles re-applies the saved key and direction.
                    if (prefs != null && !prefs!!.isAscending() &&
                        prefs?.getSortType().equals("date", ignoreCase = false)) {
                        pendingSort = false
                        return
                    }
                    println("klk: sorting called")
                    sortFiles(prefs?.getSortType() as String, prefs?.isAscending() as Boolean)
                }
            }
        }
    }

    companion object {
        /**
         * Type filter value meaning all supported document types, the same as code 0 in
         * FileLoadTask.
         */
        const val NO_FILTER = 0
    }
}
