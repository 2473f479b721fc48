/*
 * Draws a horizontal ruler and lets the user drag or fling it to change a value in steps of
 * oneItemValue. The tick for the current value sits under a fixed triangular cursor at half the
 * screen width. Touches go to a GestureDetector: onScroll passes finger movement straight to
 * doScroll, while onFling starts a Scroller that animationHandler steps through, passing each
 * pixel delta to doScroll. doScroll collects pixels in scrollingOffset and turns whole tick widths
 * into a new item via setCurrentItem, which stores the value, redraws and notifies the
 * OnRulerChangeListener. onDraw then repaints the ticks shifted so the selected one lands under
 * the cursor.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.inter.OnRulerChangeListener;

/**
 * 重写了一个尺子view
 */
public class RulerView extends View {


    private Paint paint,paintText;
    //    尺子宽度 高度
    private float viewWidth, viewHeight;
    //    当前游标所在的刻度值
    private int currLocation = 0;
    //    让尺子滑动的类
    private Scroller scroller;
    //    手势识别
    private GestureDetector gestureDetector;
    //    尺子的刻度最大值
    private int maxValue;
    //    尺子的刻度最小值
    private int minValue;
    //    上次得到的x值
    private int lastScrollX;
    //    scroller最小滚动距离
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /**
     * Pixels dragged that do not yet add up to a whole tick width; doScroll carries this remainder
     * between calls and setCurrentItem resets it to zero.
     */
    private int scrollingOffset;
    //刻度线的高度
    private float scaleHeight = 40f;
    //    一个是否滚动或者是不是手指离开屏幕
    private boolean isScrollingPerformed;
    private final int MESSAGE_SCROLL = 0;
    //    手机屏幕的宽度
    private int screenWidth;

    /**
     * How many ten-tick groups span the screen width; with the default 5, the screen holds 50 tick
     * spacings.
     */
    private int showItemSize;
    //    一个刻度所对应的值
    private int oneItemValue;
    //    尺子的刻度值的颜色
    private int scaleSelectColor, scaleUnSelectColor, scaleSelectBackgroundColor,
            cursorColor, scaleTextSize, scaleTextColor;

    /**
     * Touch coordinates of the previous event, used by dispatchTouchEvent to tell horizontal from
     * vertical movement.
     */
    private int mLastXIntercept, mLastYIntercept;
//    尺子的中间三角符号的大小
    private float indicatorValue = 16f;
//    相邻两个刻度之间的距离（屏幕）
    private int scaleWidth;


    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        maxValue = t.getDimensionPixelOffset(R.styleable.RulerView_rv00_maxValue, 201000);
        minValue = t.getDimensionPixelOffset(R.styleable.RulerView_rv01_minValue, 0);
        scaleTextSize = t.getDimensionPixelOffset(R.styleable.RulerView_rv06_scaleTextSize, 24);
        scaleTextColor = t.getColor(R.styleable.RulerView_rv05_scaleTextColor, Color.parseColor("#d8d8d8"));
        scaleSelectColor = t.getColor(R.styleable.RulerView_rv04_scaleSelectColor, getResources().getColor(R.color.bule));
        scaleSelectBackgroundColor = t.getColor(R.styleable.RulerView_rv03_scaleSelectBackgroundColor, Color.parseColor("#6676e4ff"));
        scaleUnSelectColor = t.getColor(R.styleable.RulerView_rv07_scaleUnSelectColor, Color.parseColor("#d8d8d8"));
        cursorColor = t.getColor(R.styleable.RulerView_rv10_cursorColor, Color.parseColor("#00B8FF"));
        if (currLocation == 0) currLocation = t.getDimensionPixelOffset(R.styleable.RulerView_rv09_currLocation, 0);
        showItemSize = t.getInteger(R.styleable.RulerView_rv02_showItemSize, 5);
        oneItemValue = t.getInteger(R.styleable.RulerView_rv08_itemValue, 1000);
        t.recycle();
        // Tick spacing in whole pixels, e.g. a 1080 px screen with showItemSize 5 gives 1080 / 50
        // = 21. It must be non-zero, since doScroll divides by it.
        scaleWidth = screenWidth / (showItemSize * 10);
        // Full ruler length: the defaults give 201000 / 1000 = 201 ticks, which at 21 px is 4221
        // px. Both divisions are integer, so a remainder of maxValue smaller than oneItemValue
        // adds no tick.
        viewWidth =  (  (maxValue / oneItemValue) * scaleWidth) ; //设置尺子总宽度
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context,gestureListener); //设置手势监听
        // With long-press on, GestureDetector ignores moves once a press has been held, so a slow
        // drag would stop scrolling.
        gestureDetector.setIsLongpressEnabled(false);
    }
    private OnRulerChangeListener onRulerChangeListener;

    public void setOnRulerChangeListener(
            OnRulerChangeListener onRulerChangeListener) {
        this.onRulerChangeListener = onRulerChangeListener;
    }


    /**
     * Stores the value without snapping it, redrawing or notifying the listener. Later draws and
     * scrolls use currLocation / oneItemValue, so 3500 with step 1000 acts as item 3.
     */
    public void setCurrLocation(int currLocation) {
        this.currLocation = currLocation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
//        画一个尺子底边的线
        drawBottomLine(canvas);
//        画尺子的刻度
        drawScale(canvas);
//        画尺子的中间游标
        drawCursor(canvas);
    }

    /**
     * Only the step and the total length change; currLocation is kept, so its item index shifts
     * with the new step.
     */
    public void setoneItemValue(int oneItemValue) {
        this.oneItemValue = oneItemValue;
        viewWidth = (maxValue / oneItemValue) * scaleWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // viewHeight is the baseline: the bottom line, the ticks and the cursor are all drawn
        // upward from the view's bottom edge.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void drawBottomLine(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);  //去除锯齿
        paint.setStrokeWidth(1f);
        paint.setColor(getResources().getColor(R.color.bule));    //设置底线的颜色
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, paint);
    }

    /**
     * 画一个尺子中间的游标
     *
     * @param canvas
     */
    private void drawCursor(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3f);
        paint.setColor(getResources().getColor(R.color.bule));
        //指示器三角形
        Path path = new Path(); //创建一个Path路径
        // The triangle's base lies on the bottom edge, spanning indicatorValue on either side of
        // the screen centre, with its apex indicatorValue above.
        path.moveTo(screenWidth/2-indicatorValue, viewHeight); //设置路径的三个点
        path.lineTo(screenWidth/2, viewHeight-indicatorValue);
        path.lineTo(screenWidth/2+indicatorValue, viewHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 画一个尺子的刻度值
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);

        // Shifts the ruler so the tick for the current item falls at half the screen width, under
        // the cursor; with item 3 and 21 px spacing, the first tick is drawn 63 px left of centre.
        float firstX = screenWidth/2 - (currLocation / oneItemValue) * scaleWidth;  //第一个刻度的x坐标
        for (int i = 0;i < (maxValue / oneItemValue );i++) {
            // Ticks at or below the current value take the selected colour; the rest take the
            // unselected one.
            if((i * oneItemValue) <= currLocation){
                paint.setColor(scaleSelectColor);
            }else {
                paint.setColor(scaleUnSelectColor);
            }
            float x = scaleWidth * i + firstX;
            // Every tenth tick (values 0, 10 × oneItemValue, ...) is drawn full height with its
            // value as a label; the others are half height.
            if (i % 10 == 0) {
                canvas.drawLine(x, viewHeight - scaleHeight, x, viewHeight, paint);
                paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintText.setTextSize(scaleTextSize);
                if((i * oneItemValue) <= currLocation){
                    paintText.setColor(scaleSelectColor);
                }else {
                    paintText.setColor(scaleTextColor);
                }
                String text = "" + (i * oneItemValue);
                Rect textBounds = new Rect();
                paintText.getTextBounds(text, 0, text.length(),
                        textBounds);
                // The label is centred on the tick by subtracting half its measured width, with
                // its baseline 5 px above the top of the long tick.
                canvas.drawText(text,
                        x - textBounds.width() / 2,
                        viewHeight - (scaleHeight + 5f), paintText);

            } else {

            canvas.drawLine(x, viewHeight - scaleHeight / 2, x, viewHeight, paint);
            }
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);    //设置实心
            paint.setColor(getResources().getColor(R.color.bule));
            // A strip scaleHeight / 20 = 2 px tall runs along the bottom from the first tick to
            // the cursor and marks the selected range.
            canvas.drawRect(firstX,viewHeight - scaleHeight / 20,firstX+ (currLocation / oneItemValue)*scaleWidth,viewHeight, paint);

        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        gestureDetector.onTouchEvent(event);
        return true;
    }
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the new one, so negating it gives the finger
            // movement: a drag to the right is positive, which doScroll turns into a lower item.
            float distance = -distanceX;
            Log.d("onscroll", "" + (distance));
            if (!isScrollingPerformed){
                isScrollingPerformed = true;
            }
            doScroll((int) (distance));
            invalidate();
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.d("onFling","onFling");
            // The fling starts from the current position in pixels, item × tick width plus the
            // unconsumed offset, on the same axis the scroller will report.
            lastScrollX = getCurrentItem() * getItemWidth() + scrollingOffset;
            int maxX;

            maxX = getItemsCount() * getItemWidth() ;

            // The negated velocity makes the scroller's x grow on a leftward fling, which the
            // handler turns into negative deltas and so into higher items. x is bounded to
            // 0..maxX, and the velocity is damped by 1.5.
            scroller.fling(lastScrollX, 0, (int)(-velocityX/1.5), 0, 0, maxX, 0, 0);
            setNextMessage(MESSAGE_SCROLL);
            return true;

        }
    };
    /**
     * Runs one fling step per message on the thread that created the view, and keeps repeating
     * until the scroller finishes.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            // A rising scroller x gives a negative delta, the same sign a leftward drag gives in
            // onScroll.
            int delta = lastScrollX - currX;
            lastScrollX = currX;
            if (delta != 0) {
                doScroll(delta);
            }

            // scrolling is not finished when it comes to final X
            // so, finish it manually
            if (Math.abs(currX - scroller.getFinalX()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // Posts the same message again, so the next step runs on a later pass of the
                // message queue.
                animationHandler.sendEmptyMessage(msg.what);
            } else {
                finishScrolling();
            }
        }
    };
    private void setNextMessage(int message) {
        // Drops any pending step first, so a new fling never runs alongside an older chain.
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.sendEmptyMessage(message);
    }
    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        invalidate();
    }

    private void doScroll(int delta) {
        Log.d("delta",""+(delta));
        scrollingOffset += delta;
        // Integer division truncates toward zero, so 50 px with 21 px ticks gives count 2 and
        // leaves 8 px in the offset; a negative offset moves the other way.
        int count = scrollingOffset / getItemWidth();
        int pos = getCurrentItem() - count;
        // Clamped to [0, count - 1], whether a drag, a fling or getnumchange moved it.
        if (pos < 0) {
            // When the position is clamped, count is reset to the ticks actually moved, so the
            // pixels that could not be used stay in scrollingOffset.
            count = getCurrentItem();
            pos = 0;
        } else if (pos >= getItemsCount()) {
            count = getCurrentItem() - getItemsCount() + 1;
            pos = getItemsCount() - 1;
        }
        // setCurrentItem zeroes scrollingOffset, so the total is saved here and then reduced by
        // only the ticks actually moved.
        int offset = scrollingOffset;
        if (pos != getCurrentItem()) {
            setCurrentItem( pos);
        }
        scrollingOffset = offset - count * getItemWidth();

    }

    public int getItemWidth() {
        return scaleWidth;
    }
    public int getCurrentItem() {
        return currLocation / oneItemValue;
    }
    public int getItemsCount() {
        return maxValue / oneItemValue;
    }
    /**
     * Snaps the value to item × oneItemValue, dropping any leftover set through setCurrLocation,
     * and reports the value to the listener if one is set.
     */
    public void setCurrentItem(int item) {
        scrollingOffset = 0;
        this.currLocation = item * oneItemValue;

        invalidate();
        if (onRulerChangeListener != null) {
            onRulerChangeListener.onChanged(currLocation);
        }
    }

    /**
     * 设置尺子的最大刻度值,以及每一个刻度所占的数值
     *
     * @param MaxValue
     * @param oneItemValue
     */
    public void setMaxValue(int MaxValue, int oneItemValue) {
        // Like setoneItemValue, but also replaces the maximum; currLocation is not clamped to the
        // new range.
        this.maxValue = MaxValue;
        this.oneItemValue = oneItemValue;
        viewWidth = (maxValue / oneItemValue) * scaleWidth;
        invalidate();
    }


    /**
     * 获取当前明的中间游标的所在刻度值
     *
     * @return
     */
    public int getCurrLocation() {
        return currLocation;
    }

    /**
     * Moves the ruler by value units as if it were dragged: value × tick width / oneItemValue
     * pixels. For example, 2000 with step 1000 and 21 px ticks is 42 px, i.e. two items lower; a
     * negative value raises it. Any drag remainder is discarded first.
     */
    public void getnumchange(int value)
    {
        scrollingOffset = 0;
        Log.d("num--",""+(value/oneItemValue)*getItemWidth());
        doScroll((value)*getItemWidth()/ oneItemValue );
        invalidate();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down the parent is told not to intercept, so a scrolling container does
                // not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // When movement since the last event is more vertical than horizontal, the parent
                // may intercept again and can scroll vertically.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Saved on every event, so each move is compared with the event just before it.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return super.dispatchTouchEvent(event);
    }



}
