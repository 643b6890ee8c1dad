// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuLayout (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** One row: the item view, with the right menu past its right edge that a left swipe shows. */
public class SwipeMenuLayout extends ViewGroup {
    private final View content;
    private final LinearLayout menuView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    /**
     * Only a right menu is built and the bridge carries no direction, while the library also
     * offers a left menu that a right swipe reveals.
     */
    SwipeMenuLayout(View content, SwipeMenu rightMenu, SwipeMenuRecyclerView parent) {
        super(content.getContext());
        this.content = content;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(content);
        menuView = new LinearLayout(getContext());
        for (SwipeMenuItem item : rightMenu.items) {
            int index = menuView.getChildCount();
            item.view.setOnClickListener(v -> parent.itemClickListener.onItemClick(new SwipeMenuBridge(parent.getChildAdapterPosition(this), index)));
            menuView.addView(item.view, item.width, item.height);
        }
        addView(menuView);
    }

    void smoothScroll(int x) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, r - l, b - t);
        menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScroll = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int menuWidth = menuView.getMeasuredWidth();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && (dragging || onInterceptTouchEvent(ev))) {
            // The row follows the finger alone, and release ignores fling speed, which the
            // library's layout also takes into account.
            scrollTo(Math.max(0, Math.min(menuWidth, (int) (downScroll + downX - ev.getX()))), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // settles open once more than half of the menu shows; a tap closes it
            smoothScroll(dragging && getScrollX() > menuWidth / 2 ? menuWidth : 0);
            dragging = false;
        }
        return true;
    }
}
