/*
 * Fragment that hosts the remote-screen drawing overlay. onViewCreated binds its views, loads pen
 * size, color and type from ReceiverSettingManager, and paints the initial selection and undo/redo
 * state. Every click on a bound view is passed to the presenter, if one is set, so the logic for
 * each button lives outside this class. The update methods rebuild their UI from the public pen
 * and undo/redo fields, so callers change a field and then call the matching update method. Menus
 * show and hide through 300 ms slide animations whose listeners finish the job, and soft-input
 * changes for the send-words panel run 200 ms later on the main looper.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.decoder.opengles.MyGlSurfaceView;
import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.LayoutRes;
import com.pelnemex.mirrorreceiver.manager.ReceiverSettingManager;
import com.pelnemex.mirrorreceiver.vnc.config.ColorConfig;
import com.pelnemex.mirrorreceiver.vnc.utils.DensityUtils;
import com.pelnemex.mirrorreceiver.vnc.view.draw.ChooseSizeColorView;

public class VncDrawActivity extends BaseFragment implements View.OnClickListener {

    public EditText sendWordsEdit;
    public MyGlSurfaceView glSurfaceView;
    /**
     * Counts of strokes that can be undone and redone; updateUndoRedoState enables the back and
     * forward buttons only while the matching count is above zero.
     */
    public int undoCount, redoCount;
    public int strokeCount, strokePointCount;
    public View touchView;

    public RelativeLayout penLayout;
    public RelativeLayout tipsLayout, vncMenuLayout, sendWordsLayout;
    ImageView mouseIcon;

    public ChooseSizeColorView colorChooser, sizeChooser;
    ChooseSizeColorView redChooser,
            smallSizeChooser, middleSizeChooser, bigSizeChooser, purpleChooser,
            whiteChooser,
            blueChooser,
            blackChooser,
            greenChooser,
            yellowChooser;
    LinearLayout colorMenu, sizeMenu;
    RelativeLayout smallSizeLayout, middleSizeLayout, bigSizeLayout;
    RelativeLayout penTypeMenu;
    public ImageView penIcon, drawPreIcon, drawNextIcon;
    ImageView pencilIcon, waterPenIcon, penTypeIcon, showMenuIcon, hideMenuIcon, brushIcon, keyboardIcon, helpIcon, screenIcon, exitIcon;
    private Activity activity;
    public VncCanvas2 canvas;
    LinearLayout vncMenuContainer;
    /**
     * Pen color as an int color, compared by equality against the ColorConfig values to pick the
     * selected swatch.
     */
    public int penColor;
    /**
     * Pen type code, loaded from settings in onViewCreated and turned into an icon selection by
     * updatePenTypeSelection.
     */
    public int penType;
    /**
     * Pen size code, loaded from settings in onViewCreated and turned into a size selection and
     * chooser radius by updateSizeSelection.
     */
    public int penSize;
    TextView knowButton, sendButton;
    InputMethodManager inputMethodManager;
    /**
     * Bound to the main looper, so the delayed soft-input runnables run on the UI thread whichever
     * thread schedules them.
     */
    Handler handler = new OwnerHandler(this, Looper.getMainLooper());
    RelativeLayout drawMenuLayout;
    RelativeLayout backLayout, forwardLayout, restoreLayout;
    private final String logTag = "VNCDelegate";

    public VncDrawActivity() {
        super();
    }

    /**
     * The color chooser's selected state follows the color menu. This does nothing until
     * onViewCreated has bound the menu.
     */
    public void setColorMenuVisible(boolean visible) {
        if (this.colorMenu == null) {
            return;
        }
        this.colorChooser.setSelected(visible);
        this.colorMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_vnc_canvas;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Kept for the input method service lookup below; the other lookups call getActivity()
        // directly.
        this.activity = getActivity();
        mouseIcon = (ImageView) findView(IdRes.iv_mouse);
        mouseIcon.setVisibility(ReceiverSettingManager.getInstance().isShowMouse() ? View.VISIBLE : View.GONE);
        // Pen settings must be loaded before the update calls further down, which read these three
        // fields.
        penSize = ReceiverSettingManager.getInstance().getVncDrawPenSize();
        penColor = ReceiverSettingManager.getInstance().getVncDrawColor();
        penType = ReceiverSettingManager.getInstance().getVncDrawType();
        vncMenuLayout = (RelativeLayout) findView(IdRes.rl_vnc_menu);
        drawMenuLayout = (RelativeLayout) findView(IdRes.rl_draw_menu);
        this.drawMenuLayout.setOnClickListener(this);
        restoreLayout = (RelativeLayout) findView(IdRes.rl_restore);
        restoreLayout.setOnClickListener(this);
        penIcon = (ImageView) findView(IdRes.iv_pen);
        drawPreIcon = (ImageView) findView(IdRes.iv_draw_pre);
        drawNextIcon = (ImageView) findView(IdRes.iv_draw_next);
        colorChooser = (ChooseSizeColorView) findView(IdRes.cscv_color);
        sizeChooser = (ChooseSizeColorView) findView(IdRes.cscv_size);
        // -1 as an Android color int is opaque white, so the size sample draws white; later pen
        // color changes update only colorChooser, never this one.
        sizeChooser.setPenColor(-1);
        penLayout = (RelativeLayout) findView(IdRes.rl_pen);
        colorMenu = (LinearLayout) findView(IdRes.ll_color_menu);
        sizeMenu = (LinearLayout) findView(IdRes.ll_draw_size_menu);
        redChooser = (ChooseSizeColorView) findView(IdRes.cscv_red);
        yellowChooser = (ChooseSizeColorView) findView(IdRes.cscv_yellow);
        blueChooser = (ChooseSizeColorView) findView(IdRes.cscv_blue);
        greenChooser = (ChooseSizeColorView) findView(IdRes.cscv_green);
        purpleChooser = (ChooseSizeColorView) findView(IdRes.cscv_purple);
        blackChooser = (ChooseSizeColorView) findView(IdRes.cscv_black);
        whiteChooser = (ChooseSizeColorView) findView(IdRes.cscv_white);
        // Every color swatch gets the same 5 dp radius, converted to pixels for this screen.
        colorChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        redChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        yellowChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        blueChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        greenChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        purpleChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        blackChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        whiteChooser.setRadius(DensityUtils.dpToPx(getActivity(), 5.0f));
        redChooser.setPenColor(ColorConfig.red);
        yellowChooser.setPenColor(ColorConfig.yellow);
        blueChooser.setPenColor(ColorConfig.blue);
        greenChooser.setPenColor(ColorConfig.green);
        purpleChooser.setPenColor(ColorConfig.purple);
        blackChooser.setPenColor(ColorConfig.black);
        whiteChooser.setPenColor(ColorConfig.white);
        smallSizeChooser = (ChooseSizeColorView) findView(IdRes.cscv_size_small);
        middleSizeChooser = (ChooseSizeColorView) findView(IdRes.cscv_size_middle);
        bigSizeChooser = (ChooseSizeColorView) findView(IdRes.cscv_size_big);
        smallSizeChooser.setPenColor(-1);
        // Small, middle and big samples use 4, 6 and 8 dp radii; updateSizeSelection copies the
        // same values onto sizeChooser.
        smallSizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 4.0f));
        middleSizeChooser.setPenColor(-1);
        middleSizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 6.0f));
        bigSizeChooser.setPenColor(-1);
        bigSizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 8.0f));
        smallSizeLayout = (RelativeLayout) findView(IdRes.rl_size_small);
        middleSizeLayout = (RelativeLayout) findView(IdRes.rl_size_middle);
        bigSizeLayout = (RelativeLayout) findView(IdRes.rl_size_big);
        this.smallSizeLayout.setOnClickListener(this);
        this.middleSizeLayout.setOnClickListener(this);
        this.bigSizeLayout.setOnClickListener(this);
        this.penTypeMenu = (RelativeLayout) findView(IdRes.rl_pen_type_menu);
        penTypeIcon = (ImageView) findView(IdRes.iv_pen_type_pen);
        pencilIcon = (ImageView) findView(IdRes.iv_pen_type_pencil);
        waterPenIcon = (ImageView) findView(IdRes.iv_pen_type_water_pen);
        this.penTypeIcon.setOnClickListener(this);
        this.pencilIcon.setOnClickListener(this);
        this.waterPenIcon.setOnClickListener(this);
        this.backLayout = (RelativeLayout) findView(IdRes.rl_back);
        this.forwardLayout = (RelativeLayout) findView(IdRes.rl_forward);
        this.colorChooser.setOnClickListener(this);
        this.penLayout.setOnClickListener(this);
        this.sizeChooser.setOnClickListener(this);
        this.redChooser.setOnClickListener(this);
        this.yellowChooser.setOnClickListener(this);
        this.blueChooser.setOnClickListener(this);
        this.greenChooser.setOnClickListener(this);
        this.purpleChooser.setOnClickListener(this);
        this.blackChooser.setOnClickListener(this);
        this.whiteChooser.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.forwardLayout.setOnClickListener(this);
        // These calls need every chooser, layout and icon bound above. updateColorSelection,
        // updatePenTypeSelection and updateUndoRedoState have no null guards and would throw a
        // NullPointerException if moved earlier.
        updateColorSelection();
        updatePenTypeSelection();
        updateColorChooser();
        updateSizeSelection();
        updateUndoRedoState();
        // Taken from the application context rather than the activity.
        this.inputMethodManager = (InputMethodManager) this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.canvas = (VncCanvas2) findView(IdRes.vnc_canvas2);
        this.glSurfaceView = (MyGlSurfaceView) findView(IdRes.gl_surface_view);
        this.canvas.setMouseCallback(new CursorMarginListener(this));
        this.tipsLayout = (RelativeLayout) findView(IdRes.rl_tips);
        this.vncMenuContainer = (LinearLayout) findView(IdRes.ll_vnc_menu);
        this.showMenuIcon = (ImageView) findView(IdRes.iv_show_menu);
        this.showMenuIcon.setOnClickListener(this);
        this.hideMenuIcon = (ImageView) findView(IdRes.iv_hide_menu);
        this.hideMenuIcon.setOnClickListener(this);
        this.brushIcon = (ImageView) findView(IdRes.iv_brush);
        this.brushIcon.setOnClickListener(this);
        this.keyboardIcon = (ImageView) findView(IdRes.iv_key_board);
        this.keyboardIcon.setOnClickListener(this);
        this.helpIcon = (ImageView) findView(IdRes.iv_help);
        this.helpIcon.setOnClickListener(this);
        this.screenIcon = (ImageView) findView(IdRes.iv_screen);
        this.screenIcon.setOnClickListener(this);
        this.exitIcon = (ImageView) findView(IdRes.iv_exit);
        this.exitIcon.setOnClickListener(this);
        this.knowButton = (TextView) findView(IdRes.tv_i_know);
        this.knowButton.setOnClickListener(this);
        this.sendWordsLayout = (RelativeLayout) findView(IdRes.rl_send_words);
        this.sendButton = (TextView) findView(IdRes.tv_send);
        this.sendButton.setOnClickListener(this);
        this.sendWordsEdit = (EditText) findView(IdRes.et_send_words);
        this.touchView = findView(IdRes.touch_view);
        // Starts with the panel hidden; because sendWordsLayout is already bound, this also clears
        // the keyboard icon's selection and schedules a soft-input change with false.
        setSendWordsVisible(false);
    }

    public ImageView getScreenIcon() {
        return screenIcon;
    }

    /**
     * Does nothing before onViewCreated binds the panel. Otherwise the keyboard icon's selected
     * state follows the panel, which shows or hides at once, while the soft-input change waits 200
     * ms in scheduleSendWordsToggle.
     */
    public void setSendWordsVisible(boolean visible) {
        if (this.sendWordsLayout == null) {
            return;
        }
        this.keyboardIcon.setSelected(visible);
        this.sendWordsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        scheduleSendWordsToggle(visible);
    }

    /**
     * Works like setColorMenuVisible for the size menu: it does nothing until bound, and the size
     * chooser stays selected while the menu is shown.
     */
    public void setSizeMenuVisible(boolean visible) {
        if (this.sizeMenu == null) {
            return;
        }
        this.sizeChooser.setSelected(visible);
        this.sizeMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after onViewCreated because it has no null guard. A disabled button becomes
     * unclickable and its icon is dimmed to 0.4 alpha. Example: undoCount 2 and redoCount 0 leave
     * back clickable at full alpha and forward unclickable at 0.4.
     */
    public void updateUndoRedoState() {
        boolean canRedo = false;
        boolean canUndo = this.undoCount > 0;
        if (this.redoCount > 0) {
            canRedo = true;
        }
        if (canUndo) {
            this.backLayout.setClickable(true);
            this.drawPreIcon.setAlpha(1.0f);
        } else {
            this.backLayout.setClickable(false);
            this.drawPreIcon.setAlpha(0.4f);
        }
        if (canRedo) {
            this.forwardLayout.setClickable(true);
            this.drawNextIcon.setAlpha(1.0f);
            // Returning here skips the disabling lines below, which apply only when there is
            // nothing to redo.
            return;
        }
        this.forwardLayout.setClickable(false);
        this.drawNextIcon.setAlpha(0.4f);
    }

    /**
     * A finished stroke can be undone, and nothing is left to redo.
     */
    public void onStrokeEnd() {
        undoCount++;
        redoCount = 0;
        updateUndoRedoState();
    }

    /**
     * Guarded so it can be called before onViewCreated, when it does nothing; afterwards it shows
     * penColor on the main chooser.
     */
    public void updateColorChooser() {
        if (this.colorChooser == null) {
            return;
        }
        this.colorChooser.setPenColor(penColor);
    }

    /**
     * Clears all seven swatches, then selects the first one whose ColorConfig value equals
     * penColor, checking black, blue, white, yellow, red, green and purple in that order. A color
     * matching none leaves every swatch cleared. There is no null guard, so it must run after
     * onViewCreated.
     */
    public void updateColorSelection() {
        this.redChooser.setSelected(false);
        this.blackChooser.setSelected(false);
        this.blueChooser.setSelected(false);
        this.whiteChooser.setSelected(false);
        this.yellowChooser.setSelected(false);
        this.greenChooser.setSelected(false);
        this.purpleChooser.setSelected(false);
        if (this.penColor == ColorConfig.black) {
            this.blackChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.blue) {
            this.blueChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.white) {
            this.whiteChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.yellow) {
            this.yellowChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.red) {
            this.redChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.green) {
            this.greenChooser.setSelected(true);
        } else if (this.penColor == ColorConfig.purple) {
            this.purpleChooser.setSelected(true);
        }
        // The main chooser shows penColor even when no swatch matched.
        this.colorChooser.setPenColor(this.penColor);
    }

    public void updateSizeSelection() {
        if (this.sizeChooser == null) {
            return;
        }
        this.smallSizeLayout.setSelected(false);
        this.middleSizeLayout.setSelected(false);
        this.bigSizeLayout.setSelected(false);
        // Example: penSize 3 passes the first test, fails the second, selects the middle layout
        // and gives sizeChooser a 6 dp radius. Values other than 2, 3 or 4 clear all three layouts
        // and keep the previous radius.
        if (this.penSize != 2) {
            if (this.penSize != 3) {
                if (this.penSize == 4) {
                    this.bigSizeLayout.setSelected(true);
                    this.sizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 8.0f));
                    return;
                }
                return;
            }
            this.middleSizeLayout.setSelected(true);
            this.sizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 6.0f));
            return;
        }
        this.smallSizeLayout.setSelected(true);
        this.sizeChooser.setRadius(DensityUtils.dpToPx(getActivity(), 4.0f));
    }

    public void updatePenTypeSelection() {
        this.pencilIcon.setSelected(false);
        this.penTypeIcon.setSelected(false);
        this.waterPenIcon.setSelected(false);
        // penType 6 selects penTypeIcon, 10 selects waterPenIcon and 11 selects pencilIcon; any
        // other value leaves all three cleared.
        if (this.penType != 6) {
            if (this.penType != 10) {
                if (this.penType == 11) {
                    this.pencilIcon.setSelected(true);
                    return;
                }
                return;
            }
            this.waterPenIcon.setSelected(true);
            return;
        }
        this.penTypeIcon.setSelected(true);
    }

    /**
     * Each view registered in onViewCreated is passed as the selected item; clicks are ignored
     * while no presenter is set.
     */
    @Override
    public void onClick(View view) {
        if (this.presenter != null) {
            this.presenter.onSelected(view);
        }
    }

    /**
     * Returns at once when the menu is already VISIBLE for a show or GONE for a hide. Showing
     * hides the VNC menu container at once and slides this menu in from 300 px to the right.
     * Hiding slides it 300 px right, and ToggleAnimationListener gets the direction when the 300
     * ms animation ends. There is no null guard, so call it only after onViewCreated.
     */
    public void setDrawMenuVisible(boolean visible) {
        if ((visible && this.drawMenuLayout.getVisibility() == View.VISIBLE) || (!visible && this.drawMenuLayout.getVisibility() == View.GONE)) {
            return;
        }
        // Cancels any slide still running so a quick second toggle starts from the view's resting
        // state.
        this.drawMenuLayout.clearAnimation();
        // Set even when hiding so the slide-out is visible; this method never sets GONE, so the
        // hide depends on the listener.
        this.drawMenuLayout.setVisibility(View.VISIBLE);
        float toX = 0.0f;
        float fromX = 300.0f;
        if (visible) {
            this.vncMenuContainer.setVisibility(View.GONE);
        } else {
            toX = 300.0f;
            fromX = 0.0f;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new ToggleAnimationListener(this, visible));
        this.drawMenuLayout.startAnimation(translateAnimation);
    }

    /**
     * Does nothing until both views are bound. The pen icon's selected state follows the request
     * even when no animation runs.
     */
    public void setPenTypeMenuVisible(boolean visible) {
        if (this.penTypeMenu == null || this.penIcon == null) {
            return;
        }
        this.penIcon.setSelected(visible);
        // Skips the slide when the menu already matches: showing while VISIBLE or hiding while
        // GONE.
        if (!visible || this.penTypeMenu.getVisibility() != View.VISIBLE) {
            if (visible || this.penTypeMenu.getVisibility() != View.GONE) {
                this.penTypeMenu.clearAnimation();
                this.penTypeMenu.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = visible ? new TranslateAnimation(300.0f, 0.0f, 0.0f, 0.0f) : new TranslateAnimation(0.0f, 300.0f, 0.0f, 0.0f);
                translateAnimation.setDuration(300);
                // Only hiding gets a listener, because the menu is left VISIBLE here and has to be
                // taken down after the slide ends.
                if (!visible) {
                    translateAnimation.setAnimationListener(new HideAnimationListener(this));
                }
                this.penTypeMenu.startAnimation(translateAnimation);
            }
        }
    }

    /**
     * Unlike isSendWordsShown there is no null check, so this throws before onViewCreated binds
     * the panel.
     */
    public boolean isSendWordsVisible() {
        return this.sendWordsLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false before the panel is bound instead of throwing.
     */
    public boolean isSendWordsShown() {
        return this.sendWordsLayout != null && this.sendWordsLayout.getVisibility() == View.VISIBLE;
    }

    public void setTipsVisible(boolean visible) {
        if (this.tipsLayout == null) {
            return;
        }
        this.tipsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when unbound or already in the requested state, so repeated calls do not
     * restart animations.
     */
    public void setVncMenuVisible(boolean visible) {
        if (this.vncMenuContainer == null) {
            return;
        }
        if ((visible && this.vncMenuContainer.getVisibility() == View.VISIBLE) || (!visible && this.vncMenuContainer.getVisibility() == View.GONE)) {
            return;
        }
        this.vncMenuContainer.clearAnimation();
        this.showMenuIcon.clearAnimation();
        // Showing animates showMenuIcon 300 px to the right and leaves the rest to
        // ShowAnimationListener; the container's visibility is not changed here.
        if (visible) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 300.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new ShowAnimationListener(this));
            this.showMenuIcon.startAnimation(translateAnimation);
            return;
        }
        // Hiding slides the container itself 300 px right, and SlideOutAnimationListener runs when
        // it ends; the same translation is used as when showing.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 300.0f, 0.0f, 0.0f);
        translateAnimation2.setDuration(300);
        translateAnimation2.setAnimationListener(new SlideOutAnimationListener(this));
        this.vncMenuContainer.startAnimation(translateAnimation2);
    }

    public interface OnOffsetChangeListener {
        void onOffsetChanged(int xOffset, int yOffset);
    }

    /**
     * Each call posts its own SoftInputRunnable carrying the requested state 200 ms later. Earlier
     * posts are not removed, so quick toggles each run in turn.
     */
    public void scheduleSendWordsToggle(final boolean visible) {
        handler.postDelayed(new SoftInputRunnable(this, visible), 200L);
    }
}
