/*
 * Shows a list of language names where at most one row carries a tick and a highlight colour;
 * other rows take their text colour from lightText. A tap on a row goes to ItemClickListener kind
 * 0. That case clears the item at selectedPosition, flags the tapped item, tells the listener and
 * rebinds every row. selectedPosition starts at -1, and binding also sets it from any item whose
 * flag is already set, so a preselected item becomes known once its row is bound.
 */
package app.actions;

import elvibex.office.reader.documentapp.filemanager.R;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

import ui.holder.SelectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when a row is picked. */
    public interface OnLanguageSelectedListener {
        void onLanguageSelected();
    }

    /**
     * The same list is edited in place by the click handler, which flips the selected flags on its
     * items.
     */
    public final List<LanguageItem> items;
    public final OnLanguageSelectedListener listener;
    public final boolean lightText;
    /**
     * -1 means no selected row is known yet; otherwise it is the index of the flagged item, which
     * the click handler clears before flagging a new one.
     */
    public int selectedPosition;

    public LanguageAdapter(ArrayList<LanguageItem> items, FragmentActivity fragment, OnLanguageSelectedListener listener, boolean lightText) {
        this.items = items;
        this.listener = listener;
        this.lightText = lightText;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectionViewHolder holder = (SelectionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows are read at the holder's adapter position, not at the position argument.
        holder.text.setText(this.items.get(holder.getAdapterPosition()).name);
        if (this.items.get(holder.getAdapterPosition()).selected) {
            this.selectedPosition = holder.getAdapterPosition();
        }
        if (this.items.get(holder.getAdapterPosition()).selected) {
            this.selectedPosition = holder.getAdapterPosition();
            holder.tickImage.setVisibility(View.VISIBLE);
            holder.tickImage.setImageResource(R.drawable.ic_tick);
            TextView textView = holder.text;
            textView.setTextColor(Color.parseColor("#f44830"));
        } else {
            // The tick is hidden with GONE, so unselected rows take up no space for it.
            holder.tickImage.setVisibility(View.GONE);
            if (this.lightText) {
                holder.text.setTextColor(-1);
            } else {
                holder.text.setTextColor(-16777216);
            }
        }
        // Each bind attaches a new listener carrying this adapter and the holder, so the click
        // handler reads the holder's position at tap time.
        holder.parentLayout.setOnClickListener(new ItemClickListener(0, this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view is inflated without a parent, so the next line sets its RecyclerView layout
        // params: full width (-1, MATCH_PARENT) and wrap-content height (-2).
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, null, false);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new SelectionViewHolder(inflate);
    }
}
