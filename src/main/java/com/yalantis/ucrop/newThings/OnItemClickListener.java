/*
 * ImageAdapter calls these from its tile click handlers, passing the tile's current adapter
 * position.
 */
package com.yalantis.ucrop.newThings;

/**
 * Clicks on the image grid of the image-to-PDF screen: the trailing plus tile, the cross on an
 * image tile, and the image itself.
 */
public interface OnItemClickListener {
    void onPlusIconClick();

    void onCrossIconClick(int position);

    void onImageClick(int position);
}
