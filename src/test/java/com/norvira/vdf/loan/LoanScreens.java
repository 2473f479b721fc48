/*
 * Shared steps for the loan-tab tests, all driven through the AppRunner held in app and the real
 * views. startOnLoanTab or restartApp must run first, because they fill main and loan, which every
 * other step reads. Taps go through app.click; drags are MotionEvents made here and sent to the
 * refresh layout; filter taps options inside the fragment's popup windows. rows reads the list by
 * binding every adapter position into a fresh view holder, so it also sees rows that are not laid
 * out on screen. The find helpers search a view tree depth first and return the first match.
 */
package com.norvira.vdf.loan;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.login.LoginActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The loan tests' shared steps. */
abstract class LoanScreens {

    /**
     * One runner per test instance; the loan tests and these steps all share it.
     */
    final AppRunner app = new AppRunner();
    MainActivity main;
    FragmentLoan loan;

    /**
     * Runs after every test, so each test's runner is stopped before the next test begins.
     */
    @After
    public void stop() {
        app.stop();
    }

    /** From the launcher to the loan tab, signing in on the way. */
    void startOnLoanTab() {
        main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_loan);
        app.waitFor(LoginActivity.class);
        app.login("13800138001");
        loanTab();
    }

    /** Back twice (which stores the app info's dialog count), then the app's next start. */
    void restartApp() {
        // Waits until the stored app info has a dialog count above zero before any back press.
        app.until("app info", () -> SPUtils.getAppInfoFromSP().getBombBoxNum() > 0);
        for (int i = 0; i < 2; i++) {
            // Both back presses go straight to MainActivity.onKeyDown with an ACTION_DOWN event,
            // not through the window.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        app.run(100);
        // A second MAIN launch with no sign-in step, so it relies on the state stored by the first
        // run.
        main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_loan);
        loanTab();
    }

    private void loanTab() {
        // Picks the FragmentLoan out of the main activity's fragments; if several match, the last
        // one in the list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentLoan) {
                loan = (FragmentLoan) f;
            }
        }
        // 2500 ms of app time pass first, then the step waits until exactly the ten rows of page 1
        // are there.
        app.run(2500); // the first automatic refresh
        app.until("the loan list", () -> rows().size() == 10);
    }

    RecyclerView listView() {
        return loan.getView().findViewById(R.id.loan_rv);
    }

    /** The rows' titles as the adapter draws them. */
    List<String> rows() {
        return titles(listView(), R.id.loan_title);
    }

    static List<String> titles(RecyclerView rv, int id) {
        BaseAdapter<?> adapter = (BaseAdapter<?>) rv.getAdapter();
        List<String> names = new ArrayList<>();
        // Starts at position 1 when the adapter has a header view, so the header is never read as
        // a title. Example: with a header and 11 adapter items, positions 1 to 10 give ten titles.
        for (int i = adapter.getHeaderView() == null ? 0 : 1; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so off-screen rows are read
            // the same way as visible ones.
            BaseViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return names;
    }

    LoanDetailActivity openDetail(String name) {
        // rows() finds the index without layout, but the click needs a real child view, so the row
        // is scrolled into place first.
        listView().scrollToPosition(rows().indexOf(name));
        app.until("row " + name, () -> findText(listView(), name) != null);
        // Clicks the item_layout container that holds the title, not the title TextView itself.
        app.click(find(listView(), v -> v.getId() == R.id.item_layout && findText(v, name) != null));
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        app.until("the detail", () -> name.equals(text(R.id.loan_detail_title)));
        return detail;
    }

    /** A finger drag over the view, then the app's 2 s refresh delay. */
    void drag(View v, float fromY, float toY) {
        // Every event shares down time t: a down at fromY, ten moves 10 ms apart at tenths of the
        // distance, then an up at t + 110. Example: 200 to 800 gives moves at 260, 320 and so on
        // up to 800.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        app.run(2500);
    }

    void loadMore() {
        listView().scrollToPosition(rows().size() - 1);
        app.run(200);
        // Dragging from 800 up to 200 at the list's end pulls it up for the next page; drag then
        // waits 2500 ms.
        drag(loan.getView().findViewById(R.id.smartrefreshLayout), 800, 200);
    }

    /** Taps the option at that index of a filter popup. */
    void filter(int layoutId, int index) {
        app.click(loan.getView().findViewById(layoutId));
        // Any layout id other than the money and type ones falls through to sortOptionPop.
        PopupWindow pop = layoutId == R.id.chose_money_layout ? loan.moneyOptionPop
                : layoutId == R.id.chose_type_layout ? loan.typeOptionPop : loan.sortOptionPop;
        RecyclerView options = pop.getContentView().findViewById(R.id.option_rv);
        // getChildAt returns only children that have been laid out, so the step waits until the
        // popup list has more children than index.
        app.until("the options", () -> options.getChildCount() > index);
        app.click(options.getChildAt(index));
        app.run(2500);
    }

    /** Confirms the entry at that index of a picker; returns all its entries. */
    List<String> pick(int layoutId, int index) {
        app.click(layoutId);
        // The picker is the latest dialog shown, and its first ListView, depth first, holds the
        // entries.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(picker, ListView.class);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // Selects by position with no row view; both position and id are the index.
        list.performItemClick(null, index, index);
        app.click(findText(picker, "确定"));
        return entries;
    }

    String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    static <V> V find(View v, Class<V> cls) {
        return cls.cast(find(v, cls::isInstance));
    }

    static View findText(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    static View find(View v, Predicate<View> wanted) {
        // Tests the view itself before its children, so a match on the root wins; the loop stops
        // at the first child subtree that yields a match, and null comes back if nothing matches.
        View found = wanted.test(v) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), wanted);
        }
        return found;
    }
}
