/*
 * RecyclerView adapter for plain text rows, with at most one selected row. Screens feed it strings
 * with setList, mark a row with setSelected, and read it back with getSelected and getItem. Row
 * clicks are forwarded by adapter position to the single OnItemClickListener, and the selected row
 * is drawn using the item view's selected state.
 */
package com.hm.iou.userinfo.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.iou.userinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行一段文字的列表，可选中一行（高亮），点击时回调所在位置
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the caller's list object itself and must not be null, because getItemCount reads its
     * size.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * -1 means nothing is selected, and setList resets it to that value.
     */
    private int mSelected = -1;
    private OnItemClickListener mListener;

    public void setList(List<String> list) {
        mList = list;
        mSelected = -1;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return mList.get(position);
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * The position is not range-checked. Every row is redrawn, so the old highlight clears as the
     * new one is set.
     */
    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because binding casts itemView to one.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.userinfo_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position));
        holder.itemView.setSelected(position == mSelected);
        // The position is read at click time through getAdapterPosition rather than taken from the
        // bound position, so the reported index follows later moves of the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored. A click never changes the selection by
                // itself; screens call setSelected for that.
                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
