/*
 * Shows a PDF file in a PDFView and keeps the app's recent and favourite records for that file
 * current. onCreate reads the FileInfo from the launching intent and colours the toolbar and
 * system bars from theme attributes. It then records the open in the recent-files table on a
 * background thread and posts a refresh back to the UI thread. loadDocument sets up and starts
 * rendering, and the toolbar menu offers rotation, sharing through a FileProvider URI, printing
 * and a bottom sheet of file actions. DeleteFileTask removes the file from MediaStore, disk and
 * both tables, then hands a cleared FileInfo back as the activity result.
 */
package elvibex.office.reader.documentapp.filemanager

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase
import elvibex.office.reader.documentapp.filemanager.Utils.AppPreferences
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.j_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import actions.BackClickListener
import actions.DeleteClickListener
import actions.RefreshRunnable
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomsheet.BottomSheetDialog
import helpers.Analytics
import helpers.FileSizeUtils
import listeners.BottomSheetShowListener
import listeners.DriveClickListener
import listeners.FavClickListener
import listeners.FavIconAnimator
import listeners.InfoClickListener
import listeners.MenuItemClickListener
import listeners.PdfLoadListener
import listeners.PrintClickListener
import listeners.RenameClickListener
import listeners.SheetItemClickListener
import models.FileInfo
import printing.FileDocumentAdapter
import storage.FileEntity
import viewer.ErrorHandler
import java.io.File
import java.text.SimpleDateFormat

class PdfReadActivity : AppCompatActivity(){


    lateinit var toolbar: Toolbar

    /**
     * Comes from the "Serializable_Extra" intent extra; the share, bottom sheet, background thread
     * and delete task all read it, and onPostExecute sets it back to null after a delete.
     */
    var fileInfo: FileInfo? = null
    lateinit var db: DocumentsDataBase

    lateinit var preferenceAdapter: AppPreferences
    /**
     * Kept from onCreateOptionsMenu so the menu inflated for this activity can be reached after
     * creation.
     */
    var optionsMenu: Menu? = null
    /**
     * Print reads this; while it is null the print menu item does nothing.
     */
    var filePath: String? = null
    var themeDelegate: j_2? = null
    /**
     * Starts true and turns false once loadDocument is given a non-null password; nothing in this
     * class sets it back to true.
     */
    var isNoPassword = true
    lateinit var pdfView: PDFView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_read)
        db = DocumentsDataBase.DatabaseFactory.getDatabase(this)
        preferenceAdapter = AppPreferences.getInstance(applicationContext)
        fileInfo = intent.getSerializableExtra("Serializable_Extra") as FileInfo?
        pdfView = findViewById(R.id.pdfView)
        toolbar = findViewById(R.id.my_toolbar)

        // The same TypedValue is reused for each resolveAttribute call, so each colour must be
        // copied out of data before the next lookup overwrites it.
        var textColor = 0
        var statusColor = 0
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.toolbar_text_color_primary, typedValue, true)
        textColor = typedValue.data
        theme.resolveAttribute(R.attr.card_bg, typedValue, true)
        statusColor = typedValue.data

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navigationIcon = toolbar.navigationIcon
        navigationIcon?.setTint(textColor)

        // The condition holds from API 23 upward. There the status bar takes card_bg; older
        // versions instead take status_bar_bg_color for both the status and navigation bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            val window = window
            // The translucent flag is cleared so the statusBarColor set below takes effect
            // together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The IS_STAY_AWAKE preference defaults to false, so FLAG_KEEP_SCREEN_ON is added only
            // after the user has switched it on.
            val isStayAwakeEnabled =
                preferenceAdapter.sharedPreferences.getBoolean("IS_STAY_AWAKE", false)
            if (isStayAwakeEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            window.statusBarColor = statusColor
        } else {
            // This branch repeats the flag logic of the branch above; only the colour source
            // differs, and here the navigation bar is coloured too.
            theme.resolveAttribute(R.attr.status_bar_bg_color, typedValue, true)
            var statusBarColor = 0
            statusBarColor = typedValue.data
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val isStayAwakeEnabled =
                preferenceAdapter.sharedPreferences.getBoolean("IS_STAY_AWAKE", false)
            if (isStayAwakeEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            window.statusBarColor = statusBarColor
            window.navigationBarColor = statusBarColor
        }
        toolbar.setNavigationOnClickListener(BackClickListener(this, 3))
        // Database work runs off the main thread, which Room-style DAOs usually require. The UI
        // refresh is then posted back with runOnUiThread after the writes finish.
        val thread: Thread = object : Thread() {
            override fun run() {
                val recentFileEntity =
                    db.recentFileDao()?.getFileByPath(fileInfo?.path)
                // Upsert by path. An unseen path gets a new row stamped with the current time,
                // while a known path has only its time updated. All FileEntity fields are copied
                // from fileInfo, so a null fileInfo yields a row of nulls.
                if (recentFileEntity == null) {
                    db.recentFileDao()?.insert(
                        FileEntity(
                            fileInfo?.title, fileInfo?.name, fileInfo?.fileType,
                            fileInfo?.extension, fileInfo?.lastModified,
                            fileInfo?.path, fileInfo?.size, fileInfo?.mimeType,
                            fileInfo?.uuid, true, System.currentTimeMillis(),
                            0
                        )
                    )
                } else {
                    db.recentFileDao()?.getFileByPath(fileInfo?.path)
                    db.recentFileDao()
                        ?.updateTime(System.currentTimeMillis(), fileInfo?.path)
                }
                val favoriteFileEntity =
                    db.favoriteFileDao()?.getFavoriteByPath(fileInfo?.path)
                // An existing favourite row only has its timestamp refreshed by path.
                if (favoriteFileEntity != null) {
                    db.favoriteFileDao()
                        ?.updateTime(System.currentTimeMillis(), fileInfo?.path)
                }
                // Runs on the UI thread only after both the recent and favourite updates above
                // have completed.
                runOnUiThread(RefreshRunnable(this@PdfReadActivity, 4))
            }
        }
        thread.start()
    }

    /**
     * On Android 11 (API 30) and above only all-files access counts. Below that, both READ and
     * WRITE external storage must be granted, and one without the other returns false.
     */
    fun hasStoragePermission(): Boolean {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and above, use Environment.isExternalStorageManager()
            Environment.isExternalStorageManager()
        } else {
            // For older versions
            val readPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
        }
        return result
    }

    /**
     * Configures the PDFView builder and starts loading. Swipe and antialiasing are on and
     * double-tap zoom is off; load errors go to ErrorHandler and completion goes to
     * PdfLoadListener.
     */
    fun loadDocument(path: String, password: String?) {
        val docBuilder = pdfView
            .fromFile(File(path))
        docBuilder.enableSwipe(true)
        docBuilder.enableDoubletap(false)
        docBuilder.enableAntialiasing(true)
        docBuilder.onError(ErrorHandler(this@PdfReadActivity))
        // A null password means an unprotected document, so the builder only gets a password, and
        // isNoPassword only flips, when one is supplied.
        if (password != null) {
            isNoPassword = false
            docBuilder.password(password)
        }
        docBuilder.onLoad(PdfLoadListener(this@PdfReadActivity))
        docBuilder.load()
        // Logged on every call that reaches this line, whatever the later load outcome.
        Analytics.logEvent("document_opened")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toggles orientation. A current landscape orientation requests portrait, and any other
        // value, including portrait, requests landscape.
        if (item.itemId == R.id.rotate) {
            setRequestedOrientation(
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            )
        } else if (item.itemId == R.id.share) {
            // Sharing needs both a FileInfo and a fileType; without either the item is consumed
            // and does nothing.
            if (fileInfo != null && fileInfo!!.fileType != null) {
                val fileType = fileInfo!!.fileType!!.toInt()
                Analytics.trackShare()

                val shareIntent = Intent(Intent.ACTION_SEND)
                val file = fileInfo?.path?.let { File(it) }

                try {
                    // Nothing is sent unless the file still exists on disk at its stored path.
                    if (file != null && file.exists()) {
                        // Maps the numeric fileType to a MIME type, for example 1 gives
                        // application/pdf and 3 gives application/vnd.ms-excel. Any value outside
                        // 1 to 5 leaves the intent type unset.
                        when (fileType) {
                            1 -> shareIntent.type = "application/pdf"
                            2 -> shareIntent.type = "application/msword"
                            3 -> shareIntent.type = "application/vnd.ms-excel"
                            4 -> shareIntent.type =
                                "application/vnd.ms-powerpoint"

                            5 -> shareIntent.type = "text/plain"
                        }
                        // Create a URI for the file using FileProvider
                        val fileUri = FileProvider.getUriForFile(
                            applicationContext,
                            "com.myfileprovider",
                            file
                        )

                        // Add the URI to the share intent
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The content URI must go with FLAG_GRANT_READ_URI_PERMISSION, or the
                        // receiving app cannot open the stream.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)

                        // Add the subject and text
                        shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            fileInfo?.title ?: fileInfo?.name
                        )
                        // The subject uses the title and falls back to the file name when the
                        // title is null.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_by_all))

                        // Start the share intent
                        startActivity(Intent.createChooser(shareIntent, "Share File"))
                        // The action counter is bumped once the chooser has been started, not
                        // after the user picks a target.
                        preferenceAdapter.countAction()
                    }

                } catch (e: Exception) {
                    // Any failure, such as getUriForFile rejecting a path outside the provider's
                    // configured roots, is only printed, and the item still counts as handled.
                    e.printStackTrace()
                }
            }
        } else if (item.itemId == R.id.vert) {

            // Captured when the sheet opens and passed to FavClickListener, so any favourite added
            // from this sheet uses this moment rather than the time of the tap.
            val currentTime = System.currentTimeMillis()
            val sheetDialog = BottomSheetDialog(this)
            sheetDialog.setContentView(R.layout.bottom_sheet_vert_menu_pdf)


            val view = sheetDialog.findViewById<AppCompatImageView>(R.id.type_image)
            view?.setImageResource(R.drawable.ic_pdf_small)
            val renameLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_rename)
            val shareLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_share)
            val infoLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_info)
            val deleteLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_delete)
            val removeRecLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_remove_rec)
            val gotoPageLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_goto_page)
            val favLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_fav)
            val printLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_print)
            val swipeDirLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_swipe_dir)
            val darkThemeLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_dark_theme)
            val driveLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_google_drive)
            val shortcutLinearLayout = sheetDialog.findViewById<RelativeLayout>(R.id.rl_shortcut)

            val favTV = sheetDialog.findViewById<TextView>(R.id.tv_fav)
            val favImg = sheetDialog.findViewById<AppCompatImageView>(R.id.img_fav)

            // The favourite row always starts in the "add" state; FavIconAnimator, started below,
            // gets the same views to update.
            favImg?.setImageResource(R.drawable.ic_star_outline_)
            favTV?.text = getString(R.string.add_to_favs)

            // These rows exist in the shared layout but are hidden for the PDF viewer, as is
            // go-to-page further down.
            shareLinearLayout?.visibility = View.GONE
            removeRecLinearLayout?.visibility = View.GONE
            swipeDirLinearLayout?.visibility = View.GONE
            darkThemeLinearLayout?.visibility = View.GONE

            val dotTv = sheetDialog.findViewById<TextView>(R.id.dot_tv)
            // The dot badge stays visible until the preference reports it dismissed.
            if(preferenceAdapter.isDotDismissed()){
                dotTv?.visibility = View.GONE
            }else{
                dotTv?.visibility = View.VISIBLE
            }


            gotoPageLinearLayout?.visibility = View.GONE

            val fileNameTV = sheetDialog.findViewById<TextView>(R.id.file_name_tv)
            val sizeTV = sheetDialog.findViewById<TextView>(R.id.size_tv)
            val timeTV = sheetDialog.findViewById<TextView>(R.id.tv_date)

            val fileName = fileInfo?.title ?: fileInfo?.name
            val fileSize = fileInfo?.size
            val modTime = fileInfo?.lastModified
            // The extension is stripped only when the first dot is past index 0. For
            // "report.v2.pdf", indexOf gives 6, so the name is cut at the last dot to "report.v2".
            // A name like ".pdf" has its dot at 0 and is kept whole.
            val slashIndex1 = fileName?.indexOf(".")
            // Strip the extension from the displayed name
            val name = if (slashIndex1!! > 0) fileName!!.substring(0, fileName.lastIndexOf(".")) else fileName
            // Appends three zeros to turn a seconds value into milliseconds for SimpleDateFormat,
            // for example 12 becomes 12000.
            val timeStr: Number = (modTime.toString() + "000").toLong()

            fileNameTV?.text = name
            // The raw size is formatted by FileSizeUtils; a null size leaves the text null.
            sizeTV?.text = fileSize?.toDouble()?.let {
                FileSizeUtils.SizeFormatter.format(it.toDouble())
            }

            // SimpleDateFormat follows the device's default locale and time zone, so the month
            // name and day can differ between devices for the same timestamp.
            val sdf = SimpleDateFormat("MMM dd,yyyy")
            val date = sdf.format(timeStr)
            timeTV?.text = date

            val favAnimator = FavIconAnimator(this, favTV, favImg)
            favAnimator.start()

            // Each row's listener gets the sheet dialog, along with this activity and any extra
            // arguments as shown.
            renameLinearLayout?.setOnClickListener(
                RenameClickListener(
                    this,
                    sheetDialog,
                    2
                )
            )
            infoLinearLayout?.setOnClickListener(
                InfoClickListener(
                    this,
                    sheetDialog
                )
            )
            deleteLinearLayout?.setOnClickListener(
                DeleteClickListener(
                    2,
                    this,
                    sheetDialog
                )
            )
            favLinearLayout?.setOnClickListener(
                FavClickListener(
                    sheetDialog,
                    this@PdfReadActivity,
                    currentTime,
                    favImg,
                    favTV
                )
            )
            printLinearLayout?.setOnClickListener(
                PrintClickListener(
                    this,
                    sheetDialog
                )
            )
            driveLinearLayout?.setOnClickListener(
                DriveClickListener(
                    this,
                    sheetDialog
                )
            )
            shortcutLinearLayout?.setOnClickListener(
                SheetItemClickListener(
                    this,
                    sheetDialog,
                    1
                )
            )

            // The show listener is attached before show() so it fires for this first display;
            // tapping outside the sheet dismisses it.
            sheetDialog.setOnShowListener(BottomSheetShowListener(sheetDialog))
            sheetDialog.setCanceledOnTouchOutside(true)
            sheetDialog.show()
        } else if (item.itemId == R.id.print) {
            // Prints the file at filePath with default PrintAttributes under the job name
            // "Document". Exceptions are printed and the item is still reported as handled.
            val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
            try {

                filePath?.let {
                    val printAdapter = FileDocumentAdapter(it, null)
                    val builder = PrintAttributes.Builder()
                    printManager.print("Document", printAdapter, builder.build())
                    // Counted only when a print job was started, that is, when filePath is not
                    // null.
                    preferenceAdapter.countAction()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Unknown items, including the home/up arrow, go to the superclass, and only its
            // result is returned for them.
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.display_file_toolbar_menu, menu)
        optionsMenu = menu

        // Visibility is chosen by menu index, not by id. With a FileInfo every item except index 4
        // shows, for example items 0, 1, 2, 3 and 5 of a six-item menu.
        if(fileInfo!=null){
            for (i in 0 until menu.size()) {
                menu.getItem(i).setVisible(i != 4)
            }
        }else{
            // Without a FileInfo, storage access decides whether index 0 shows alongside indexes 1
            // and 4.
            if (hasStoragePermission()) {
                // With storage access, show only the items at indexes 0, 1 and 4
                for (i in 0 until menu.size()) {
                    menu.getItem(i).setVisible(i == 4 || i == 0 || i == 1)
                }
            } else {
                // Without storage access, show only the items at indexes 1 and 4
                for (i in 0 until menu.size()) {
                    menu.getItem(i).setVisible(i == 4 || i == 1)
                }
            }
        }


        // The search item is hidden after the index loops, so it stays hidden even when its index
        // was made visible above.
        val menuItem = menu.findItem(R.id.search)
        menuItem.isVisible = false
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.vert)
        // The vert item can have a custom action view. That view takes its own clicks rather than
        // routing them to onOptionsItemSelected, so it gets MenuItemClickListener here each time
        // the menu is prepared.
        val actionView = item.actionView as RelativeLayout?
        actionView?.setOnClickListener(MenuItemClickListener(this, item, 0))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Deletes the viewed file in the background. The MediaStore row is matched on its DATA column
     * through selectionArgs, and the file itself comes from fileInfo's path.
     */
    inner class DeleteFileTask(private val fileUri: Uri, private val selectionArgs: Array<String>) :
        AsyncTask<Void?, Void?, String>() {
        /**
         * The DATA column holds the absolute file path, so selectionArgs is expected to hold that
         * path for the "DATA=?" selection to match.
         */
        private val dataColumn = MediaStore.MediaColumns.DATA
        private val fileItems: List<FileInfo>? = null
        private val shouldDelete = true
        override fun doInBackground(vararg p0: Void?): String {
            val cR = applicationContext.contentResolver
            if (shouldDelete) {
                val selection =
                    StringBuilder().append(dataColumn).append("=?")
                // The MediaStore row is removed first, then the file on disk, but only if it still
                // exists.
                cR.delete(fileUri, selection.toString(), selectionArgs)

                val file1 = File(fileInfo?.path!!)
                if (file1.exists()) {
                    file1.delete()
                }
                // Favourite and recent rows are looked up by path and deleted only when present,
                // so a file missing from either table is skipped without error.
                val favoriteFileEntity =
                    db.favoriteFileDao()?.getFavoriteByPath(fileInfo?.path)
                if (favoriteFileEntity != null) {
                    db.favoriteFileDao()?.delete(
                        db.favoriteFileDao()
                            ?.getFavoriteByPath(fileInfo?.path)
                    )
                }
                val recentFileEntity = db.recentFileDao()?.getFileByPath(
                    fileInfo?.path
                )
                if (recentFileEntity != null) {
                    db.recentFileDao()?.delete(db.recentFileDao()?.getFileByPath(
                        fileInfo?.path
                    ))
                }
            }
            // This fixed string is passed to onPostExecute, which does not use its value.
            return "You are at PostExecute"
        }

        /**
         * Runs on the UI thread after the background deletion has finished, so the toast and
         * finish() only happen once the deletions have returned.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            Toast.makeText(
                applicationContext, getString(R.string.successfully_deleted),
                Toast.LENGTH_SHORT
            ).show()
            // fileInfo is cleared before being written back, so the caller receives RESULT_OK with
            // a null "Serializable_Extra" on the activity's own launching intent.
            fileInfo = null
            val intent = intent
            intent.putExtra("Serializable_Extra", fileInfo)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
