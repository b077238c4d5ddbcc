/*
 * Backs the image grid with the caller's list and edits that list in place. Positions below the
 * list size are image tiles, and the position equal to it is the plus tile. Clicks reach the
 * listener by current adapter position. The drag helper calls onRowMoved during a drag and
 * updatePositions when the drag ends, so the page numbers get redrawn.
 */
package com.yalantis.ucrop.newThings;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of the images chosen for one PDF, numbered in page order, followed by a plus tile that
 * adds more. Tiles are reordered by dragging and removed with their cross.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_PLUS = 1;

    private final ArrayList<LocalMedia> imagesList;
    private final Context context;
    private final OnItemClickListener listener;
    private ItemTouchHelper itemTouchHelper;

    public ImageAdapter(ArrayList<LocalMedia> imagesList, Context context, OnItemClickListener listener) {
        // A null list becomes an empty one, so the grid still shows the plus tile.
        this.imagesList = imagesList != null ? imagesList : new ArrayList<LocalMedia>();
        this.context = context;
        this.listener = listener;
    }

    public ArrayList<LocalMedia> getImagesList() {
        return imagesList;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return position < imagesList.size() ? TYPE_IMAGE : TYPE_PLUS;
    }

    @Override
    public int getItemCount() {
        // One extra position for the plus tile, so with no images the count is 1.
        return imagesList.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PLUS) {
            return new PlusIconViewHolder(inflater.inflate(R.layout.item_plus_icon, parent, false));
        }
        return new ImageViewHolders(inflater.inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlusIconViewHolder) {
            ((PlusIconViewHolder) holder).getMLayout().setOnClickListener(v -> onItemClick(this, v));
            return;
        }
        ImageViewHolders imageHolder = (ImageViewHolders) holder;
        // Glide loads the file path into the tile. The label is the 1-based page number, so
        // position 0 shows 1.
        Glide.with(context).load(imagesList.get(position).getPath()).into(imageHolder.getMImage());
        imageHolder.getMNumberTv().setText(String.valueOf(position + 1));
        // The handlers read the holder's position when tapped rather than capturing position here.
        // Removals and drags shift tiles without rebinding them, so a captured value would go
        // stale.
        imageHolder.getMCrossImage().setOnClickListener(v -> b(this, holder, v));
        imageHolder.getMImage().setOnClickListener(v -> d(this, holder, v));
    }

    /** Plus tile: asks for more images. */
    public static void onItemClick(ImageAdapter adapter, View view) {
        if (adapter.listener != null) {
            adapter.listener.onPlusIconClick();
        }
    }

    /** Cross on an image tile: asks to remove that image. */
    public static void b(ImageAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // NO_POSITION, which occurs during a pending layout change, is ignored, so a tap in
        // mid-animation acts on nothing.
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onCrossIconClick(position);
        }
    }

    /** The image of a tile. */
    public static void d(ImageAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onImageClick(position);
        }
    }

    public void removeAndUpdate(int position) {
        // Positions outside the image list, including the plus tile's, are ignored.
        if (position < 0 || position >= imagesList.size()) {
            return;
        }
        imagesList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every tile from the removed position onward so their numbers drop by one. For
        // example, with images A, B and C, removing position 1 redraws positions 1 and 2, which
        // are now C and the plus tile.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void onRowMoved(int fromPosition, int toPosition) {
        // The plus tile's position fails these checks, so it never takes part in a move.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= imagesList.size() || toPosition >= imagesList.size()) {
            return;
        }
        // Walks the item along with adjacent swaps, keeping the others in order. For example,
        // moving 0 to 2 in A, B, C swaps 0 with 1, then 1 with 2, giving B, C, A.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(imagesList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(imagesList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Renumbers the tiles after a drag. */
    public void updatePositions() {
        // notifyItemMoved only shifts views without rebinding them, so the labels keep their old
        // numbers until this full refresh.
        notifyDataSetChanged();
    }
}
