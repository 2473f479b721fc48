/*
 * A popup window that lists strings as checkboxes in a grid. Each box's checked state is read from
 * a map keyed by the position as a string. Tapping a box or its hidden name view dismisses the
 * popup and passes the tapped string to the listener set by onDismissGetValue. Tapping the pv view
 * dismisses it and notifies closeView instead. addList swaps in new strings and redraws the grid.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norvira.vdf.R;

import java.util.ArrayList;
import java.util.Map;

public class XKPopupWindows extends PopupWindow {
    private ArrayList<String> list;  //list为布局下的 textview
    private MyBaseAdapter adapter;
    private Context context;
    /**
     * Maps "0", "1", … to "1" for checked; any other value leaves the box unchecked. getView calls
     * equals on the looked-up value, so every shown position needs an entry.
     */
    private Map<String, String> lists;//显示当前位置
    private getSelectText getSelectText;
    private int width;   //popupwindow的宽度
    private CloseView closeView;  //取消事件

    public XKPopupWindows(Context context, ArrayList<String> list, Map<String, String> lists, int width,CloseView closeView) {
        this.list = list;
        this.lists = lists;
        this.context = context;
        this.closeView=closeView;
        this.width = width;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.act_verifyreg_popupwindow, null);
        setContentView(view);
        setWidth(width);
        // The width comes from the caller, while the height fills the parent.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.pv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then closeView is told; the callback must not be null.
                dismiss();
                closeView.getView();
            }
        });

        adapter = new MyBaseAdapter(context, list, lists, R.layout.act_verifyreg_popupwindow_item);
        GridView gridView = view.findViewById(R.id.listview);
        gridView.setAdapter(adapter);

    }

    /**
     * Both the outer list and the adapter's data are replaced. Clicks read the returned value from
     * the outer list while the labels come from the adapter's data, so keeping them equal keeps
     * the label and the returned value the same.
     */
    public void addList( ArrayList<String> list) {
        this.list = list;
        adapter.data = list;
        adapter.notifyDataSetChanged();
    }


    public void onDismissGetValue(getSelectText getSelectText) {
        this.getSelectText = getSelectText;
    }

    /**
     * 返回点击选择的数据
     */
    public interface getSelectText {
        void getValue(String value);
    }
    /**
     * 取消事件
     */
    public interface CloseView {
        void getView();
    }
    class MyBaseAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> data;
        private Map<String, String> lists;
        int resource;

        public MyBaseAdapter(Context context, ArrayList<String> data, Map<String, String> lists, int resource) {
            this.context = context;
            this.data = data;
            this.lists = lists;
            this.resource = resource;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows may be recycled, so the text, listeners and checked state are set again on
            // every call to match the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(resource, null);
            }
            ((CheckBox) convertView.findViewById(R.id.medicalCardNum)).setText(data.get(position));
            // The name view is hidden here, yet it still gets the same click handler below.
            convertView.findViewById(R.id.medicalCardName).setVisibility(View.GONE);
            convertView.findViewById(R.id.medicalCardNum).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener from onDismissGetValue must be set before any tap, since it is
                    // called without a null check.
                    XKPopupWindows.this.getSelectText.getValue(list.get(position));
                }
            });
            convertView.findViewById(R.id.medicalCardName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    XKPopupWindows.this.getSelectText.getValue(list.get(position));
                }
            });

            // For example, with lists {"0":"1","1":"0"}, row 0 is checked and row 1 is unchecked.
            if (lists.get("" + position).equals("1")) {
                ((CheckBox) convertView.findViewById(R.id.medicalCardNum)).setChecked(true);
            } else {
                ((CheckBox) convertView.findViewById(R.id.medicalCardNum)).setChecked(false);
            }
            return convertView;
        }
    }
}
