package com.norvira.vdf.baseadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.vdf.network.AsyncLoadImage;

/**
 * A ListView-style holder stored in the convert view's tag, so recycled rows skip inflation and
 * lookups.
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context context;

    /**
     * 构造函数接收四个参数
     */
    private ViewHolder(Context context,  ViewGroup parent,
                       int layoutId, int position) {
        // get() updates the position when it hands this holder out again for a recycled view.
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        this.context = context;
        //将子布局加载到根节点中
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);

        //将整个ViewHolder对象设置到mConvertView这个View中去
        mConvertView.setTag(this);
    }

    /**
     * convertView must be a view created by this class, or the tag cast fails. When a view is
     * reused, layoutId is ignored and the holder takes the new position.
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        //如果converView为空，那么我们就重新创建一个ViewHolder
        if (convertView == null) {
            return new ViewHolder(context, parent,layoutId,
                    position);
        }

        // 否则返回之前通过setTag存入convertView的ViewHolder对象
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 返回此项目View。
     */
    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {//在mViews集合中找，如果找不到再在根节点找，根节点中找到，就将其添加到mViews集合中去
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文本。
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置图片。
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置bitmap图片。
     */

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置大图片。
     */

    public ViewHolder setImageByUrBig(int viewId, String url) {
        ImageView view = getView(viewId);
        AsyncLoadImage.loadImageMethodOne(url, view);
        return this;
    }

    /**
     * 设置内容图片
     */
    public ViewHolder setImageByUrBig(int viewId, String url, String regx) {
        ImageView view = getView(viewId);
        AsyncLoadImage.loadImageMethodhot(url, view);
        return this;
    }


    /**
     * 设置小图片。
     */

    public ViewHolder setImageByUrMini(int viewId, String url) {
        ImageView view = getView(viewId);
        // Every call passes the same fixed 180 by 180 arguments.
        AsyncLoadImage.loadImageMethodTwo(url, view,180,180);
        return this;
    }

    /**
     * 设置监听。
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 返回此项目的位置。
     *
     * @return The position of the item within the adapter's data set.
     */
    public int getPosition() {
        // The position of the row this holder was last handed out for.
        return mPosition;
    }

}
