/*
 * Shows one image from a URI in the launching intent and lets the user step through a photo list
 * with the remote's left and right keys or a horizontal swipe. loadIntentData reads the extras,
 * loads the image through Glide and rebuilds the shake detector. It runs from initData on first
 * launch and from onNewIntent when the activity is reused. showNext and showPrevious move
 * currentIndex within photoList and reload currentUri. An IntHolder posted on the default EventBus
 * closes the screen, and onDestroy undoes both the EventBus registration and the shake detector.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.dlnasdk.util.ShakeDetector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvetro.main.tventerprise.IconDrawableIds;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.ImageDisplayBinding;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/dlnaImagePlay")
public class ImageDisplayActivity extends BaseLandActivity<ImageDisplayBinding, BaseViewModel> implements View.OnTouchListener {

    Context context;

    private String currentUri;

    private List<String> photoList;

    private int currentIndex;

    /**
     * touchMode holds one of these three values, and only DRAG lets ACTION_UP turn into a page
     * change.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int touchMode = NONE;

    /**
     * Finger position at ACTION_DOWN, compared with the lift point to measure a swipe.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * Filled with the centre between two fingers when a pinch starts.
     */
    private PointF midPoint = new PointF();
    private float pinchDistance;
    private boolean touchActive = false;

    Handler handler = new ImageDisplayHandler(this);


    private ShakeDetector detector;

    private void initDlna() {
        // A new intent replaces the detector; the old one stops listening.
        if (detector != null) {
            detector.unregister();
        }
        detector = new ShakeDetector(this);
        detector.setShakeListener(new ImageDisplayListener(this));
    }

    /**
     * Reads getIntent(), so onNewIntent must call setIntent first or the old extras would be read
     * again. The first image shown is playURI itself, not photoList at mCurrentPosition; the index
     * (default 0) only sets where next and previous start from.
     */
    private void loadIntentData() {
        context = this;
        currentUri = getIntent().getStringExtra("playURI");
        photoList = (List<String>) getIntent().getSerializableExtra("mListPhotos");
        currentIndex = getIntent().getIntExtra("mCurrentPosition", 0);

        //加载图片
        loadImage(currentUri);
        initDlna();
    }


    /**
     * 显示下一张图片，如果已经到最后一张，返回true
     */
    final boolean showNext() {
        // Example: with five photos and index 4, 4 >= 4 holds, so nothing changes and true is
        // returned; an empty list gives size - 1 = -1, which also counts as already last.
        boolean isLastAlready = currentIndex >= (photoList.size() - 1);
        if (!isLastAlready) {
            currentIndex++;
            String nextUrl = photoList.get(currentIndex);
            // With an empty entry the index still advances but the previous image stays on screen.
            if (!TextUtils.isEmpty(nextUrl)) {
                currentUri = nextUrl;
                loadImage(currentUri);
            }
        }
        return isLastAlready;
    }

    private boolean showPrevious() {
        boolean isFisrtAlready = false;
        // At index 0 nothing moves and true is returned; otherwise this mirrors showNext one step
        // back.
        if (currentIndex == 0) {
            isFisrtAlready = true;
        } else {
            currentIndex--;
            String nextUrl = photoList.get(currentIndex);
            if (!TextUtils.isEmpty(nextUrl)) {
                currentUri = nextUrl;
                loadImage(currentUri);
            }
        }
        return isFisrtAlready;
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before loadIntentData so onMirrorEvent can close the screen from the first
        // image on.
        EventBus.getDefault().register(this);
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detector != null) {
            detector.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            showNext();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            showPrevious();
            return true;
        }
        // Every other key, volume keys included, is reported as handled without reaching the base
        // class.
        return true;
    }

    /**
     * Any IntHolder posted on the default bus closes the viewer, delivered on the main thread
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder event) {
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets loadIntentData see the new extras.
        setIntent(intent);
        loadIntentData();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = (ImageView) v;
        int eventAction = event.getAction();
        // Masking drops the pointer index bits so second-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        int i = eventAction & MotionEvent.ACTION_MASK;
        switch (i) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;

            // swipe right shows the previous image, swipe left the next one
            case MotionEvent.ACTION_UP:
                if (touchMode == DRAG) {
                    // Example: down at x=300 and up at x=150 gives -150, past -100, so the next
                    // image loads; moves within 100 pixels either way do nothing.
                    if ((event.getX() - lastTouchPoint.x) > 100) {
                        showPrevious();
                    } else if ((event.getX() - lastTouchPoint.x) < -100) {
                        showNext();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers leaves DRAG mode, so the last ACTION_UP of a pinch
                // never counts as a swipe.
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // calculate the distance between the two fingers
                pinchDistance = getPinchSpacing(event);
                // Spacings of 10 pixels or less are ignored and the mode stays DRAG.
                if (pinchDistance > 10f) {
                    calcMidpoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
        }
        // Returning false passes each event on to the view's own touch handling.
        return false;

    }

    private void loadImage(String uri) {
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // URI fails to load.
        Glide.with(this)
                .load(Uri.parse(uri))
                .apply(new RequestOptions()
                        .error(IconDrawableIds.dlna_music)
                        .placeholder(IconDrawableIds.dlna_music))
                .into(binding.ivImage);
    }

    /**
     * 根据TouchEvent，计算两手指之间间距
     */
    private float getPinchSpacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; for example (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 根据TouchEvent计算两手指之间中间点的坐标。
     */
    private void calcMidpoint(PointF point, MotionEvent event) {
        // Average of the two pointer positions; (0,0) and (30,40) give (15,20).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public int getBackgroundImgRes() {
        return 0;
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutRes.tv_main_activity_image_display;
    }
}
