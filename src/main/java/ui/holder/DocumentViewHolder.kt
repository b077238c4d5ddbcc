package ui.holder

import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Caches every child view of one document row once, so binding a recycled row never repeats
 * findViewById. Each lookup is non-null, so the row layout must contain all of these ids or
 * construction throws.
 */
class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var fileName: TextView = itemView.findViewById(R.id.file_name_tv)
    var date: TextView = itemView.findViewById(R.id.tv_date)
    var dot: TextView = itemView.findViewById(R.id.dot_tv)
    var size: TextView = itemView.findViewById(R.id.size_tv)
    var eTag: TextView = itemView.findViewById(R.id.e_tag)
    var typeImage: AppCompatImageView = itemView.findViewById(R.id.type_image)
    var parentLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)
    var pSubLayout: RelativeLayout = itemView.findViewById(R.id.p_sub)
    var nBadge: TextView = itemView.findViewById(R.id.n_badge)
    var icon1: AppCompatImageView = itemView.findViewById(R.id.img1)
    var icon2: AppCompatImageView = itemView.findViewById(R.id.img2)
    var icon3: AppCompatImageView = itemView.findViewById(R.id.img3)
}
