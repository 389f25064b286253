// Stand-in for TwinklingRefreshLayout 1.0: pull down to refresh, pull up at the end to load more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static String headerClass;
    private static String footerClass;

    private final int headHeight;
    private final int touchSlop;
    private View content;
    private IHeaderView header;
    private View footer;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float pull;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultHeader(String className) {
        headerClass = className;
    }

    public static void setDefaultFooter(String className) {
        footerClass = className;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // Without setDefaultHeader there is no header, and pulling down does nothing, whereas the
        // library falls back to a built-in header.
        if (headerClass != null) {
            header = (IHeaderView) create(headerClass);
            header.getView().setTranslationY(-headHeight);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        }
        if (footerClass != null) {
            footer = create(footerClass);
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Over-scroll bounce is not drawn by this stand-in. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        setPull(headHeight);
        if (header != null) header.startAnim(2 * headHeight, headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (header == null) {
            setPull(0);
            return;
        }
        header.onFinish(() -> {
            header.reset();
            setPull(0);
        });
    }

    public void finishLoadmore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    private void startLoadMore() {
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        if (listener != null) listener.onLoadMore(this);
    }

    private void setPull(float distance) {
        pull = distance;
        if (content != null) content.setTranslationY(distance);
        if (header != null) header.getView().setTranslationY(distance - headHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null && !refreshing && !loading) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) return true;
            // Load more starts as soon as an upward drag passes the touch slop at the end of the
            // content, with no footer pull and no bottom bounce as in the library.
            if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) startLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header == null || refreshing) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setPull(Math.max(0, Math.min(2 * headHeight, (event.getY() - downY) / 2)));
                header.onPullingDown(pull / headHeight, 2 * headHeight, headHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                header.onPullReleasing(pull / headHeight, 2 * headHeight, headHeight);
                if (pull >= headHeight) startRefresh();
                else setPull(0);
                return true;
            default:
                return true;
        }
    }
}
