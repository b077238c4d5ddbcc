// Stand-in for the MuPDF viewer class MuPDFPageAdapter: gives one PageView per page of the core.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Counts zero pages for a null core, where MuPDF's own adapter would throw.
 */
public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView view = convertView instanceof PageView ? (PageView) convertView : new PageView(context, core);
        view.setPage(position);
        return view;
    }
}
