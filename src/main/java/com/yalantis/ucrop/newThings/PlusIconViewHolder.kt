/*
 * Keeps the container layout of one list item, found once per holder; the !! lookup throws if the
 * inflated layout has no such id.
 */
package com.yalantis.ucrop.newThings

import elvibex.office.reader.documentapp.filemanager.R
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

class PlusIconViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    var mLayout: RelativeLayout

    init {
        mLayout = itemView.findViewById(R.id.mlayout)!!

    }

}
