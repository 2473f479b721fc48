/*
 * RecyclerView adapter that inflates one row layout for every list item, with an optional header
 * view at adapter position 0. Subclasses fill each row in convert. When a header is set, adapter
 * positions are one ahead of list indices, and getItemViewType, onBindViewHolder and getItemCount
 * all apply that offset.
 */
package com.norvira.vdf.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter <T> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<T> mList;
    private LayoutInflater inflater;
    private int mLayoutId;
    /**
     * View-type codes: 0 marks the header row and 1 marks a list row.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 0;
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Nothing is notified here, so the RecyclerView only shows the change after the caller
     * notifies the adapter.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }


    public BaseAdapter(Context mContext, int mLayoutId, List<T> mList) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
        // The list is kept by reference, so items later added to or removed from it are what
        // getItemCount and binding read.
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one header View instance is wrapped as the header holder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return BaseViewHolder.get(mHeaderView);
        }else{
            return BaseViewHolder.get(mContext, parent,mLayoutId);
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }else {
            if (mHeaderView != null) {
                // With a header and 3 items, getItemCount is 4, and adapter position 2 binds
                // mList.get(1).
                convert(holder,mList.get(position - 1),position);
            } else {
                convert(holder,mList.get(position),position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return mList.size();
        }else{
            return mList.size() + 1;
        }
    }



    /**
     * position is the adapter position, header included, not the index into the list.
     */
    public abstract void convert(BaseViewHolder viewHolder,T t, int position);
}
