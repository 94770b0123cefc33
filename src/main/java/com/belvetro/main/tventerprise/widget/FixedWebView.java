/*
 * A WebView set up in initWebSetting with JavaScript, DOM storage, zoom, cookies and no HTTP
 * cache. It exposes a toast bridge to page scripts under the name androidAPI. onPause and onResume
 * track a running or paused state so repeated calls do nothing. During a drag, onTouchEvent
 * decides whether the parent may take over the gesture, depending on whether the page is scrolled
 * to its top or bottom edge and which way the finger moves.
 */
package com.belvetro.main.tventerprise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class FixedWebView extends WebView {

    public final static int STATE_RUNNING = 1;
    public final static int STATE_PAUSE = 2;

    /**
     * Set only by the single-argument constructor; initWebSetting uses its own parameter.
     */
    private Context context;

    private int state = STATE_RUNNING;
    private PointF lastTouch = new PointF();

    /**
     * Value passed to requestDisallowInterceptTouchEvent, so true keeps the parent from
     * intercepting the gesture.
     */
    private boolean interceptAllowed = true;

    /**
     * When positive, replaces getScale in isAtBottom's content-height calculation.
     */
    float contentScale;

    public FixedWebView(Context context, AttributeSet attr) {
        super(context, attr);
        initWebSetting(context);
    }

    public FixedWebView(Context context) {
        super(context);
        this.context = context;
        initWebSetting(context);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    public int getState() {
        return state;
    }

    /**
     * Called from both constructors and returns early if there are no settings.
     * setInitialScale(100) starts pages at 100 percent.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void initWebSetting(Context context) {
        WebSettings webSetting = this.getSettings();
        if (webSetting == null)
            return;
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setSupportMultipleWindows(false);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setSaveFormData(true);
        webSetting.setSavePassword(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        this.setScrollbarFadingEnabled(true);

        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        this.setInitialScale(100);

        this.setDrawingCacheEnabled(true);

        // Page scripts reach ToastBridge as the global androidAPI, for example
        // androidAPI.showToast("text").
        this.addJavascriptInterface(new ToastBridge(context), "androidAPI");

        this.setWebViewClient(new FixedWebViewClient(this));
    }

    /**
     * The state check makes repeated pauses no-ops. pauseTimers affects JavaScript timers for all
     * WebViews in the process, not only this one.
     */
    @Override
    public void onPause() {
        if (this.state == STATE_PAUSE)
            return;
        this.state = STATE_PAUSE;
        super.onPause();
        this.pauseTimers();
    }

    /**
     * Mirrors onPause: only a paused view resumes, and resumeTimers restarts the process-wide
     * timers.
     */
    @Override
    public void onResume() {
        if (this.state == STATE_RUNNING)
            return;
        this.state = STATE_RUNNING;
        super.onResume();
        this.resumeTimers();
    }

    /**
     * lastTouch is set only on ACTION_DOWN, so moves are compared with the gesture's start point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拦截webview的事件，自己消化
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // At the start of a gesture the parent is blocked from intercepting.
                interceptAllowed = true;
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // The flag is cleared at the end of the gesture. The event still goes to the WebView
            // below.
            case MotionEvent.ACTION_UP:
                interceptAllowed = false;
                int index = event.getPointerCount() - 1;
                float moveY = event.getY(index);
                float offY = lastTouch.y - moveY;
                if (offY > 10) {
                    getScrollY();
                }
                break;
            // At an edge the parent gets the gesture unless the finger pushes back into the page.
            // For example, at the top with a start at y=300 and a move to y=250, the difference is
            // 50 > 0, so the WebView keeps it and scrolls down. The top checks run last, so when
            // the page fits entirely (top and bottom at once) the top rule wins.
            case MotionEvent.ACTION_MOVE:
                index = event.getPointerCount() - 1;
                moveY = event.getY(index);
                if (isAtBottom()) {
                    interceptAllowed = false;
                }
                if (isAtBottom() && lastTouch.y - moveY < 0)
                    interceptAllowed = true;
                if (isAtTop()) {
                    interceptAllowed = false;
                }
                if (isAtTop() && lastTouch.y - moveY > 0)
                    interceptAllowed = true;
                this.getParent().requestDisallowInterceptTouchEvent(interceptAllowed);
                break;
        }
        // The event always reaches the WebView, so its own scrolling and zoom still run.
        return super.onTouchEvent(event);
    }

    /**
     * Content height times the scale, minus the visible bottom edge. For example, 1000 × 2 = 2000
     * and 2000 − (800 + 1200) = 0 < 1, so the page counts as at the bottom.
     */
    private boolean isAtBottom() {
        return getContentHeight() * (contentScale > 0 ? contentScale : getScale())
                - (getHeight() + getScrollY()) < 1.0f;
    }

    public class ToastBridge {

        private Context context;

        public ToastBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String str) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }
}
