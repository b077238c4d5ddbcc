/*
 * Caches a selectable row's label, tick image and container layout, looked up once per holder. A
 * missing id throws when the holder is constructed.
 */
package ui.holder

import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField var text: TextView = itemView.findViewById(R.id.text_view)!!
    @JvmField var tickImage: AppCompatImageView = itemView.findViewById(R.id.tick_image)!!
    @JvmField var parentLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)!!
}
