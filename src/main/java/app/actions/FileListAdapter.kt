/*
 * Backs a RecyclerView of document files: it binds each FileItem to a DocumentViewHolder, filters
 * the list by name, and tracks multi-selection, favourites and removals. Rows come from
 * filteredFiles when a filter result exists, otherwise from files, and every edit method checks
 * the same choice so positions match what is on screen. isFiltering is not set by the filter
 * itself but during binding, from filterText, and removeItems and updateItem then read it to
 * decide which list their indexes refer to. Selection state lives in each item's selected flag
 * plus selectedCount, and changes are pushed to the hosting fragment's toolbar and menus.
 */
package app.actions

import elvibex.office.reader.documentapp.filemanager.FilesActivity
import elvibex.office.reader.documentapp.filemanager.MainActivity
import elvibex.office.reader.documentapp.filemanager.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fileopen.AppConstants
import app.fileopen.AppPreferences
import app.ui.FavouritesFragment
import app.ui.FilesFragment
import app.ui.RecentFilesFragment
import androidx.core.content.ContextCompat
import app.listeners.ItemActionListener
import app.model.FileItem
import android.text.style.ForegroundColorSpan
import ui.holder.DocumentViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The fragment's concrete type (FilesFragment, RecentFilesFragment or FavouritesFragment) decides
 * which menu and toolbar calls are made when selection changes.
 */
class FileListAdapter(myFragment: Fragment, fileList: ArrayList<FileItem>, context: Context, listener: ItemActionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        Filterable {
    @JvmField val fragment: Fragment
    val context: Context
    @JvmField var files: ArrayList<FileItem>
    /**
     * Stays null until a filter result is published; after that it is the list shown, even if the
     * query was empty.
     */
    @JvmField var filteredFiles: ArrayList<FileItem>? = null
    @JvmField var isSelectionMode = false
    @JvmField var isSearchActive = false
    @JvmField val selectionListener: ItemActionListener
    @JvmField var selectedCount: Int = 0
    @JvmField val checkAnimation: AnimationDrawable
    val appSettings: AppPreferences
    /**
     * Holds the last query, lowercased; binding reads it to set isFiltering and to highlight
     * matches.
     */
    var filterText: String? = null
    var isFiltering = false
    /**
     * i is a position in the visible list, and i2 is an index into files that names the path to
     * purge when filtering.
     */
    fun removeItems(i: Int, i2: Int) {
        if (filteredFiles != null) {
            if (isFiltering) {
                if (filteredFiles!!.size <= 0) return  //no files
                // Out-of-range positions skip the visible removal, but the purge below in files
                // still runs.
                if (i >= 0 && i < filteredFiles!!.size) {
                    filteredFiles!!.removeAt(i)
                    notifyItemRemoved(i)
                    notifyItemRangeChanged(i, filteredFiles!!.size)
                }
                if (i2 < 0 || i2 >= files.size) return
                val removedPath = files[i2].path
                // Walks backwards so removing an entry does not shift indexes still to be visited;
                // every entry with the same path goes. Example: paths [a, b, a] with i2 = 0
                // removes indexes 2 and 0, leaving [b].
                var j = files.size - 1
                while (j >= 0) {
                    if (files[j].path == removedPath) {
                        files.removeAt(j)
                        this.notifyDataSetChanged()
                    }
                    j--
                }
            } else {
                if (files.size <= 0) return
                if (i < 0 || i >= files.size) {
                    return
                }
                files.removeAt(i)
                notifyItemRemoved(i)
                notifyItemRangeChanged(i, files.size)
                return
            }
        } else {
            if (files.size <= 0) return
            if (i < 0 || i >= files.size) return
            files.removeAt(i)
            notifyItemRemoved(i)
            notifyItemRangeChanged(i, files.size)
            return
        }
    }

    override fun getFilter(): Filter {
        return NameFilter()
    }
    inner class NameFilter : Filter() {
        /**
         * Android runs this on a worker thread and publishResults on the UI thread, so only the
         * result is built here.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            filterText = constraint.toString().lowercase(Locale.getDefault())
            val results = FilterResults()

            // rebuild the source list from the filtered one when it is missing
            val FilterListWithOrigin = ArrayList<FileItem>()
            if (files == null)
                files = ArrayList(filteredFiles!!)
            // An empty query returns files itself, so filteredFiles then shares the same list
            // object as files.
            if (constraint.isEmpty()) {
                results.count = files.size
                results.values = files

            } else {
                val query = constraint.toString().lowercase(Locale.getDefault())
                for (i in files.indices) {
                    // Matches on name, or on title when name is null, as a case-insensitive
                    // substring using the default locale. Example: "Report.PDF" matches the query
                    // "rep".
                    val name = files[i].name ?: files[i].title
                    if (name != null && name.lowercase(Locale.getDefault()).contains(query)) {
                        FilterListWithOrigin.add(files[i])
                    }
                }
                results.count = FilterListWithOrigin.size
                results.values = FilterListWithOrigin
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            filteredFiles = results.values as ArrayList<FileItem>
            notifyDataSetChanged()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(i:Int, obj: FileItem, i2: Int) {
        if (filteredFiles != null) {
            if (isFiltering) {
                if (filteredFiles!!.size > 0) {
                    if (i >= 0 && i < filteredFiles!!.size) { filteredFiles!![i] = obj }
                    if (files.size > 0 && i2 >= 0 && i2 < files.size) { files[i2]= obj }
                }
            } else {
                if (files.size > 0 && i >= 0 && i < files.size) { files[i] = obj }
            }
        } else {
            if (files.size > 0 && i >= 0 && i < files.size) { files[i] = obj }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectionMode(isSelectionMode: Boolean) {
        if (filteredFiles != null) {
            // With a published but empty result, a request to enter selection mode is ignored and
            // the flag keeps its old value.
            if (filteredFiles!!.size <= 0 && isSelectionMode) return  //no files
            if (isSelectionMode) {
                selectionListener.onSelectionChanged()
                this.isSelectionMode = true
                selectedCount = 0
                return
            }
            if (this.fragment is FilesFragment) {
                val activity = fragment.activity as FilesActivity?
                activity?.showDefaultMenuItems()
            }
            if (this.fragment is RecentFilesFragment) {
                val rFragment = fragment as RecentFilesFragment
                rFragment.showDefaultMenu()
            }
            if (this.fragment is FavouritesFragment) {
                val favFragment = fragment as FavouritesFragment
                favFragment.setNormalMenuItems()
            }
        } else {
            // With no filter result and no files, the requested value is stored directly, without
            // notifying the listener or touching menus.
            if (files.size <= 0) {
                this.isSelectionMode = isSelectionMode
                return
            }
            if (isSelectionMode) {
                selectionListener.onSelectionChanged()
                this.isSelectionMode = true
                selectedCount = 0
                return
            }
            if (this.fragment is FilesFragment) {
                val activity = fragment.activity as FilesActivity?
                activity?.showDefaultMenuItems()
            }
            if (this.fragment is RecentFilesFragment) {
                val rFragment = fragment as RecentFilesFragment
                rFragment.showDefaultMenu()
            }
            if (this.fragment is FavouritesFragment) {
                val favFragment = fragment as FavouritesFragment
                favFragment.setNormalMenuItems()
            }
        }
        this.isSelectionMode = false
    }

    fun setSelectionMode(isSelectionMode: Boolean) {
        updateSelectionMode(isSelectionMode)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {

        if (filteredFiles != null) {
            for (i in filteredFiles!!.indices) {
                filteredFiles!![i].selected = true
            }
        } else {
            for (i in files.indices) {
                files[i].selected = true
            }
        }
        selectedCount = if (filteredFiles != null) {
            filteredFiles!!.size
        } else {
            files.size
        }
        updateToolbarTitle()
        notifyDataSetChanged()
    }

    /**
     * Builds the title as the count, a space and the "selected" string, for example 3 becomes "3 "
     * plus that string. FilesFragment writes to its FilesActivity toolbar, and the other two
     * fragments write to MainActivity.
     */
    fun updateToolbarTitle() {
        if (this.fragment is FilesFragment) {
            val activity = fragment.activity as FilesActivity?
            if (activity != null) {
                var title = selectedCount.toString()
                title += " " + context.getString(R.string.selected)
                if (activity.toolbar != null) {
                    activity.toolbar?.title = title
                }
            }
        }
        if (this.fragment is RecentFilesFragment) {
            val fragment = fragment as RecentFilesFragment?
            var title = selectedCount.toString()
            title += " " + context.getString(R.string.selected)
            val activity = fragment?.activity as MainActivity?
            activity?.toolbar?.title = title
        }
        if (this.fragment is FavouritesFragment) {
            val fragment = fragment as FavouritesFragment?
            var title = selectedCount.toString()
            title += " " + context.getString(R.string.selected)
            val activity = fragment?.activity as MainActivity?
            activity?.toolbar?.title = title
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopCheckAnimation() {
        if (checkAnimation != null) {
            if (checkAnimation.isRunning) {
                checkAnimation.stop()
                this.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll() {
        selectedCount = 0
        if (filteredFiles != null) {
            for (i in filteredFiles!!.indices) {
                filteredFiles!![i].selected = false
            }
        } else {
            for (i in files.indices) {
                files[i].selected = false
            }
        }
        updateToolbarTitle()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the row gets no layout params from the XML root; full
        // width and wrapped height are set here instead.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_file, null, false)
        v.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return DocumentViewHolder(v)
    }

    override fun getItemCount(): Int {
        // Matches the list that onBindViewHolder and the edit methods index into.
        return (filteredFiles ?: files).size
    }

     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val documentViewHolder = holder as DocumentViewHolder

        val items = filteredFiles ?: files
        // Uses adapterPosition rather than the position argument to pick the item.
        val FileLocalItem = items[documentViewHolder.adapterPosition]
        // Type codes 1 to 5 choose the small type icon. Any other code sets no image, so the view
        // keeps whatever it showed before.
        when (FileLocalItem.type) {
            1 -> {
                documentViewHolder.typeImage.setImageResource(R.drawable.ic_pdf_small)
            }
            2 -> {
                documentViewHolder.typeImage.setImageResource(R.drawable.ic_doc_small)
            }
            3 -> {
                documentViewHolder.typeImage.setImageResource(R.drawable.ic_xls_small)
            }
            4 -> {
                documentViewHolder.typeImage.setImageResource(R.drawable.ic_ppt_small)
            }
            5 -> {
                documentViewHolder.typeImage.setImageResource(R.drawable.ic_txt_small)
            }
            else -> {
            }
        }

        var color = 0
        if (FileLocalItem.favourite == true) {
            documentViewHolder.icon2.setImageResource(R.drawable.ic_favourite_1)
            color = R.color.bottom_bar_selected_color
        } else {
            documentViewHolder.icon2.setImageResource(R.drawable.ic_star_unfill)
            color = R.color.ic_star_empty
        }
        // SRC_IN tints the star's pixels with the chosen colour resource, filled for favourites
        // and empty otherwise.
        documentViewHolder.icon2.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)


        // change title..
        val extension = arrayOfNulls<String>(1)
        extension[0] = FileLocalItem.name
        if (FileLocalItem.name == null) {
            extension[0] = FileLocalItem.title
        }
        var subIndex = extension[0]?.indexOf(".");
        // Strips the last extension only when the first dot is not at position 0. Example:
        // "report.v2.pdf" gives "report.v2", while ".hidden" stays whole.
        if (subIndex != null && subIndex > 0) {
            subIndex = extension[0]?.lastIndexOf(".");
            extension[0] = extension[0]!!.substring(0, subIndex!!);
        }
        // the date is stored in seconds
        val milliSeconds = (FileLocalItem.dateModified.toString() + "000").toLong()


        val formatter = SimpleDateFormat("MMM dd,yyyy")
        val date = formatter.format(milliSeconds)
        documentViewHolder.date.text = date
        // The size label is set to null when the item has no size.
        documentViewHolder.size.text = FileLocalItem.size?.toDouble()?.let { AppConstants.formatSize(it) }

        // In selection mode only the check circle (icon3) shows; the star, the more icon and the
        // dot are hidden.
        if (isSelectionMode) {
            documentViewHolder.icon2.visibility = View.GONE
            documentViewHolder.icon1.visibility = View.GONE
            documentViewHolder.icon3.visibility = View.VISIBLE
            documentViewHolder.dot.visibility = View.GONE
        } else {
            documentViewHolder.icon2.visibility = View.VISIBLE
            documentViewHolder.icon1.visibility = View.VISIBLE
            documentViewHolder.icon3.visibility = View.GONE
            // The dot appears only on the first row, and only until the preference reports that
            // the more icon was pressed.
            if (appSettings.isVertIconPressed() || documentViewHolder.adapterPosition != 0) {
                documentViewHolder.dot.visibility = View.GONE
            } else {
                documentViewHolder.dot.visibility = View.VISIBLE
            }
        }
        // The words beside the star and the more icon show with them.
        documentViewHolder.itemView.findViewById<View>(R.id.star_word)?.visibility = documentViewHolder.icon2.visibility
        documentViewHolder.itemView.findViewById<View>(R.id.more_word)?.visibility = documentViewHolder.icon1.visibility


        if (FileLocalItem.selected == true) {
            documentViewHolder.icon3.setImageResource(R.drawable.ic_check_circle_red)
        } else {
            documentViewHolder.icon3.setImageResource(R.drawable.ic_circle_outline)
        }

        // isFiltering is derived here on each bind, and removeItems and updateItem rely on it
        // later.
        if (filterText.isNullOrEmpty()) {
            isFiltering = false
            // Dividing the pixel size by density gives the number setTextSize(float) expects in
            // scaled units. The name is shown smaller while a query is active.
            documentViewHolder.fileName.setTextSize(context.resources.getDimensionPixelSize(R.dimen._12sdp).toFloat() / context.resources.displayMetrics.density)
            documentViewHolder.fileName.text = extension[0]
        } else {
            isFiltering = true
            documentViewHolder.fileName.setTextSize(context.resources.getDimensionPixelSize(R.dimen._10sdp).toFloat() / context.resources.displayMetrics.density)
            val startPos = extension[0]?.lowercase(Locale.getDefault())?.indexOf(filterText!!.lowercase(Locale.getDefault()))
            // filterText is already lowercased, so its length matches the searched text. Example:
            // "Budget" with query "dge" gives start 2 and end 5.
            val endPos = startPos!! + filterText!!.length

            // When the query is not in the shown name, for example because it matched only the
            // stripped extension, plain text is shown.
            if (startPos != -1) {
                val spannable =
                    SpannableString(extension[0])
                val redSpan = ForegroundColorSpan(
                    Color.parseColor("#cc7872")
                )
                spannable.setSpan(redSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                documentViewHolder.fileName.text = spannable;
            } else {
                documentViewHolder.fileName.text = extension[0];
            }
        }

        if (FileLocalItem.type == 1) {
            // The flag is cleared before the badge is shown, so a new PDF gets the tag and
            // animated background on one bind only.
            if (FileLocalItem.isNew == true) {
                FileLocalItem.isNew = false
                documentViewHolder.eTag.visibility = View.VISIBLE
                documentViewHolder.pSubLayout.background = checkAnimation
                checkAnimation.start()
                // The Handler binds to the current thread's looper, the UI thread during binding,
                // and after 2000 ms it resets this holder's background and tag.
                val handler = Handler()
                handler.postDelayed(Runnable {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        documentViewHolder.pSubLayout.background = null
                    } else {
                        documentViewHolder.pSubLayout.setBackgroundColor(Color.TRANSPARENT)
                    }
                    documentViewHolder.eTag.visibility = View.GONE
                }, 2000)
            } else {
                documentViewHolder.eTag.visibility = View.GONE
                documentViewHolder.pSubLayout.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            documentViewHolder.pSubLayout.setBackgroundColor(Color.TRANSPARENT)
            documentViewHolder.eTag.visibility = View.GONE
        }


        // New listeners are made on every bind so they capture the item currently shown in this
        // holder.
        documentViewHolder.parentLayout.setOnLongClickListener(FileLongClickListener(this,FileLocalItem))
        documentViewHolder.parentLayout.setOnClickListener(DialogActionListener(0, documentViewHolder, this, FileLocalItem))
        documentViewHolder.icon1.setOnClickListener(ConvertClickListener(0, this, documentViewHolder))
        documentViewHolder.icon2.setOnClickListener(ActionClickListener(0, documentViewHolder, this, FileLocalItem))
    }

    /**
     * The constructor parameters are copied into the fields here, and the shared check animation
     * drawable is loaded once per adapter.
     */
    init {
        files = fileList
        this.context = context
        selectionListener = listener
        this.fragment = myFragment
        checkAnimation =
            context.resources.getDrawable(R.drawable.animation) as AnimationDrawable
        // Creates the shared AppPreferences instance when none exists yet, so appSettings is
        // non-null from here on.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences(context)
        }
        appSettings = AppPreferences.instance!!
    }

}
