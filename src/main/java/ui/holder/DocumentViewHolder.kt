/*
 * Caches the views of one document list row so the adapter looks each one up only once per holder.
 * Every field is a public JVM field that binding code reads and updates directly.
 */
package ui.holder

import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes a layout missing any of these ids fail with a NullPointerException when the
     * holder is built, rather than later during binding.
     */
    @JvmField var fileName: TextView = itemView.findViewById(R.id.file_name_tv)!!
    @JvmField var date: TextView = itemView.findViewById(R.id.tv_date)!!
    @JvmField var dot: TextView = itemView.findViewById(R.id.dot_tv)!!
    @JvmField var size: TextView = itemView.findViewById(R.id.size_tv)!!
    @JvmField var eTag: TextView = itemView.findViewById(R.id.e_tag)!!
    @JvmField var typeImage: AppCompatImageView = itemView.findViewById(R.id.type_image)!!
    @JvmField var parentLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)!!
    @JvmField var pSubLayout: RelativeLayout = itemView.findViewById(R.id.p_sub)!!
    @JvmField var nBadge: TextView = itemView.findViewById(R.id.n_badge)!!
    @JvmField var icon1: AppCompatImageView = itemView.findViewById(R.id.img1)!!
    @JvmField var icon2: AppCompatImageView = itemView.findViewById(R.id.img2)!!
    @JvmField var icon3: AppCompatImageView = itemView.findViewById(R.id.img3)!!
}
