/*
 * Checks that EmptyRecyclerView shows either itself or an attached empty view, depending on
 * whether the adapter has any items. A minimal adapter of TextViews drives it: the test edits the
 * adapter's list, fires a notify call, then reads the visibility of both views. It also checks
 * that detaching the empty view makes the list visible again even with no items.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    /**
     * The item count is simply the size of items, so tests change that list directly and must
     * follow each change with a notify call for the list to react.
     */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyViewFollowsTheAdaptersItemCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyRecyclerView rv = new EmptyRecyclerView(activity, null);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        View empty = new View(activity);
        TextAdapter adapter = new TextAdapter();
        rv.setAdapter(adapter);
        // The adapter is already set and holds no items, so this call alone must show the empty
        // view and hide the list, as the next two assertions check.
        rv.setEmptyView(empty);

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        adapter.items.add("one");
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());

        adapter.items.clear();
        // Only a single-item removal is notified here, not a full data-set change, and the empty
        // view must still come back.
        adapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        // no empty view: the list shows even when empty
        rv.setEmptyView(null);
        assertEquals(View.VISIBLE, rv.getVisibility());
    }
}
