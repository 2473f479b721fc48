/*
 * RecyclerView holder that finds child views by id once per holder and caches them. Its chainable
 * setters fill text, images, visibility and click listeners. Instances are created from a layout
 * id, or by wrapping an existing view such as an adapter header.
 */
package com.norvira.vdf.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvira.vdf.R;

// RecycleView适配器Holder中间公共类
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the child found for it under itemView, so findViewById runs once per id per
     * holder.
     */
    private SparseArray<View> mViews;
    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    /**
     * Inflated against parent for layout parameters but not attached; RecyclerView attaches it.
     */
    public static BaseViewHolder get(Context context,ViewGroup parent,int layoutId ){
        View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(convertView);
    }


    /**
     * A null view gives a null holder instead of a holder around nothing.
     */
    public static BaseViewHolder get(View view){
        if (view != null) {
            return new BaseViewHolder(view);
        }else{
            return null;
        }
    }


    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, String content) {
        TextView tv = getView(viewId);
        tv.setText(content);
        return this;
    }

    public BaseViewHolder setText(int viewId, SpannableString content) {
        TextView tv = getView(viewId);
        tv.setText(content);
        return this;
    }

    /**
     * Glide shows the loading drawable until the image arrives and load_fail if loading fails.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {

        ImageView imageView = getView(viewId);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_fail)
                .into(imageView);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they take no space in the row layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public BaseViewHolder setImageRes(int viewId,int res) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(res);
        return this;
    }

    public BaseViewHolder setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
