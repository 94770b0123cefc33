/*
 * Handles every click from the canvas screen's controls by view id, driving the canvas layout's
 * pop-up menus, pen settings and undo/redo counters and forwarding drawing and text commands.
 * Commands leave in one of two ways: for deviceType 1 the activity starts one of its own draw
 * tasks, for any other type a numbered event goes to the EventDispatcher singleton. Before the id
 * branch, an open text-input panel is closed by any click other than the keyboard icon or the send
 * button, and that click does nothing more.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.view.View;

import com.pelnemex.mirrorreceiver.DrawableIds;
import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.vnc.config.ColorConfig;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.view.ItemCallback;

class MenuClickListener implements ItemCallback<View> {

    final VncCanvasActivity activity;

    MenuClickListener(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(View v) {
        int id = v.getId();

        // A click outside the keyboard controls only closes the open text input
        if (id != IdRes.iv_key_board && id != IdRes.tv_send) {
            // The keyboard icon and send button skip this check so they can still act while the
            // panel is open; for every other id the return means an open panel costs one click.
            if (activity.canvasLayout.sendWordsLayout.getVisibility() == View.VISIBLE) {
                activity.canvasLayout.scheduleSendWordsToggle(false);
                activity.canvasLayout.sendWordsLayout.setVisibility(View.GONE);
                return;
            }
        }

        // Posts event 4665 at most once per 1000 ms. timestamp moves only when the event is sent,
        // so taps inside that window are dropped.
        if (id == IdRes.iv_screen) {
            // Example: with timestamp at 5000, a tap at 5800 is dropped, a tap at exactly 6000 is
            // still dropped because the test is strictly greater, and a tap at 6001 sends 4665 and
            // moves timestamp to about 6001.
            if (System.currentTimeMillis() - activity.timestamp > 1000) {
                EventDispatcher.getInstance().notifyListeners(4665, null);
                activity.timestamp = System.currentTimeMillis();
            }
        } else if (id == IdRes.cscv_color) {
            // The color chooser toggles: its selected state flips, the color menu follows the new
            // state, and the size and pen-type menus are closed so only one pop-up is open.
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(!activity.canvasLayout.colorChooser.isSelected());
            activity.canvasLayout.setColorMenuVisible(activity.canvasLayout.colorChooser.isSelected());
            activity.canvasLayout.setPenTypeMenuVisible(false);
        } else if (id == IdRes.cscv_size) {
            // Same toggle pattern for the size chooser and its menu, closing the color and
            // pen-type menus.
            activity.canvasLayout.sizeChooser.setSelected(!activity.canvasLayout.sizeChooser.isSelected());
            activity.canvasLayout.setSizeMenuVisible(activity.canvasLayout.sizeChooser.isSelected());
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
        } else if (id == IdRes.rl_pen) {
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            // The pen icon and pen layout both flip, and the pen-type menu follows the layout's
            // new state.
            activity.canvasLayout.penIcon.setSelected(!activity.canvasLayout.penIcon.isSelected());
            activity.canvasLayout.penLayout.setSelected(!activity.canvasLayout.penLayout.isSelected());
            activity.canvasLayout.setPenTypeMenuVisible(activity.canvasLayout.penLayout.isSelected());
            activity.canvasLayout.updatePenTypeSelection();
        } else if (id == IdRes.iv_pen_type_pen) {
            // Each pen-type branch stores its code in penType (6, 11 or 10 for pen, pencil and
            // water pen), closes all three pop-ups, deselects the pen layout, swaps the pen icon
            // to the matching selector drawable and refreshes the pen-type selection.
            activity.canvasLayout.penType = 6;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.penLayout.setSelected(false);
            activity.canvasLayout.penIcon.setImageResource(DrawableIds.draw_pen_type_pen_selector);
            activity.canvasLayout.updatePenTypeSelection();
        } else if (id == IdRes.iv_pen_type_pencil) {
            activity.canvasLayout.penType = 11;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.penLayout.setSelected(false);
            activity.canvasLayout.penIcon.setImageResource(DrawableIds.draw_pen_type_pencil_selector);
            activity.canvasLayout.updatePenTypeSelection();
        } else if (id == IdRes.iv_pen_type_water_pen) {
            activity.canvasLayout.penType = 10;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.penLayout.setSelected(false);
            activity.canvasLayout.penIcon.setImageResource(DrawableIds.draw_pen_type_water_pen_selector);
            activity.canvasLayout.updatePenTypeSelection();
        } else if (id == IdRes.rl_size_small) {
            // Size branches store penSize 2, 3 or 4 for small, middle and big, close the pop-ups,
            // clear the size chooser's selected state and refresh the size selection.
            activity.canvasLayout.penSize = 2;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.sizeChooser.setSelected(false);
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.rl_size_middle) {
            activity.canvasLayout.penSize = 3;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.sizeChooser.setSelected(false);
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.rl_size_big) {
            activity.canvasLayout.penSize = 4;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.sizeChooser.setSelected(false);
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_red) {
            // Each color branch stores a ColorConfig constant in penColor, closes all pop-ups,
            // clears the color chooser's selected state and refreshes both the color and the size
            // selection.
            activity.canvasLayout.penColor = ColorConfig.RED;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_yellow) {
            activity.canvasLayout.penColor = ColorConfig.YELLOW;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_blue) {
            activity.canvasLayout.penColor = ColorConfig.BLUE;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_green) {
            activity.canvasLayout.penColor = ColorConfig.GREEN;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_purple) {
            activity.canvasLayout.penColor = ColorConfig.PURPLE;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_black) {
            activity.canvasLayout.penColor = ColorConfig.BLACK;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.cscv_white) {
            activity.canvasLayout.penColor = ColorConfig.WHITE;
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.colorChooser.setSelected(false);
            activity.canvasLayout.updateColorSelection();
            activity.canvasLayout.updateSizeSelection();
        } else if (id == IdRes.rl_back) {
            // Undo: deviceType 1 calls startDrawCursorTask and any other type dispatches event
            // 4370; one step then moves from undoCount to redoCount and updateUndoRedoState
            // applies the new counts.
            if (activity.connection.deviceType == 1) {
                activity.startDrawCursorTask();
            } else {
                EventDispatcher.getInstance().notifyListeners(4370, null);
            }
            activity.canvasLayout.undoCount--;
            activity.canvasLayout.redoCount++;
            activity.canvasLayout.updateUndoRedoState();
        } else if (id == IdRes.rl_forward) {
            // Redo mirrors undo with startDrawFrameTask or event 4371, moving one step back;
            // example: undo 3 and redo 0 become 1 and 2 after two undos, then 2 and 1 after one
            // redo.
            if (activity.connection.deviceType == 1) {
                activity.startDrawFrameTask();
            } else {
                EventDispatcher.getInstance().notifyListeners(4371, null);
            }
            activity.canvasLayout.redoCount--;
            activity.canvasLayout.undoCount++;
            activity.canvasLayout.updateUndoRedoState();
        } else if (id == IdRes.rl_restore) {
            // Restore closes every drawing pop-up and the draw menu, calls startDrawSurfaceTask or
            // dispatches 4369, and clears the centeredLayout flag that the brush branch sets.
            activity.canvasLayout.setColorMenuVisible(false);
            activity.canvasLayout.setSizeMenuVisible(false);
            activity.canvasLayout.setPenTypeMenuVisible(false);
            activity.canvasLayout.setDrawMenuVisible(false);
            if (activity.connection.deviceType == 1) {
                activity.startDrawSurfaceTask();
            } else {
                EventDispatcher.getInstance().notifyListeners(4369, null);
            }
            activity.centeredLayout = false;
        } else if (id == IdRes.iv_show_menu) {
            // The show and hide buttons set the main menu's visibility directly rather than
            // toggling it.
            activity.canvasLayout.setVncMenuVisible(true);
        } else if (id == IdRes.iv_hide_menu) {
            activity.canvasLayout.setVncMenuVisible(false);
        } else if (id == IdRes.iv_brush) {
            // Brush sets centeredLayout, resets both history counters to zero, calls
            // startDrawPicTask for deviceType 1 or dispatches 4368 otherwise, and then shows the
            // draw menu.
            activity.centeredLayout = true;
            activity.canvasLayout.redoCount = 0;
            activity.canvasLayout.undoCount = 0;
            if (activity.connection.deviceType == 1) {
                activity.startDrawPicTask();
            } else {
                EventDispatcher.getInstance().notifyListeners(4368, null);
            }
            activity.canvasLayout.setDrawMenuVisible(true);
        } else if (id == IdRes.iv_key_board) {
            // Toggles the text-input panel; because this id skips the early-close check, a click
            // here while the panel is open closes it through this toggle.
            activity.canvasLayout.setSendWordsVisible(!activity.canvasLayout.isSendWordsVisible());
        } else if (id == IdRes.iv_help) {
            // Help shows the tips overlay, and tv_i_know hides it again.
            activity.canvasLayout.setTipsVisible(true);
        } else if (id == IdRes.iv_exit) {
            activity.finish();
        } else if (id == IdRes.tv_i_know) {
            activity.canvasLayout.setTipsVisible(false);
        } else if (id == IdRes.tv_send) {
            // Sends the typed text as the payload of event 4661 and then clears the field, so an
            // empty field is sent as an empty string.
            EventDispatcher.getInstance().notifyListeners(4661
                , activity.canvasLayout.sendWordsEdit.getText().toString());
            activity.canvasLayout.sendWordsEdit.getText().clear();
        }
    }
}
