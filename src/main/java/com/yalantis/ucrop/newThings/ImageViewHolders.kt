/*
 * Caches four views of one list item, found once when the holder is built, so an adapter can bind
 * an image, a second image view, a number label and the container.
 */
package com.yalantis.ucrop.newThings

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import elvibex.office.reader.documentapp.filemanager.R

class ImageViewHolders(itemView: View) :  RecyclerView.ViewHolder(itemView) {

    var mImage: ImageView
    var mCrossImage: AppCompatImageView
    var mNumberTv: TextView
    var mLayout: RelativeLayout

    /**
     * Each lookup ends in !!, so an item layout missing any of these ids throws a
     * NullPointerException as the holder is created.
     */
    init {
        // This id comes from the app's R class, like the other three lookups.
        mImage = itemView.findViewById(R.id.image)!!
        mCrossImage = itemView.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.preview_img)!!
        mNumberTv = itemView.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.numbering_tv)!!
        mLayout = itemView.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.p_layout)!!

    }



}
