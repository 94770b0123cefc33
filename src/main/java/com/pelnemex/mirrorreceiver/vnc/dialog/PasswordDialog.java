/*
 * Modal password prompt for a VNC connection. onCreate inflates the layout, wires both buttons to
 * onClick, makes the dialog non-cancelable and sizes the window from the activity's display. It
 * then posts ShowKeyboardTask on the main looper to focus the field and raise the soft keyboard
 * 100 ms later. onClick passes the entered text, or a cancel, to the optional PasswordListener and
 * dismisses the dialog.
 */
package com.pelnemex.mirrorreceiver.vnc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.mirrorreceiver.AppResources;
import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.LayoutRes;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    EditText passwordField;

    private TextView titleView;

    TextView yesButton;

    TextView noButton;

    PasswordListener listener;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        void onConfirm(String pwd);

        void onCancel();
    }


    public PasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    InputMethodManager inputMethodManager;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == IdRes.tv_yes) {
            // An empty field keeps the dialog open and shows a toast, and the listener is not
            // called.
            if (TextUtils.isEmpty(passwordField.getText().toString())) {
                Toast.makeText(getContext(), AppResources.vnc_password_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onConfirm(passwordField.getText().toString());
            }
            // Dismiss runs whether or not a listener is set.
            dismiss();
        } else if (i == IdRes.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread builds the
     * dialog.
     */
    Handler handler = new DialogHandler(this, Looper.getMainLooper());
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.dialog_password);

        titleView = (TextView) findViewById(IdRes.tv_title);
        yesButton = (TextView) findViewById(IdRes.tv_yes);
        yesButton.setOnClickListener(this);
        noButton = (TextView) findViewById(IdRes.tv_no);
        noButton.setOnClickListener(this);
        passwordField = (EditText) findViewById(IdRes.et_password);
        setCanceledOnTouchOutside(false);
        // The back key and outside touches cannot close it, so only the two buttons end the
        // dialog.
        setCancelable(false);

        // Must be assigned before ShowKeyboardTask runs, because that task reads it.
        inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resizeWindow();
        // Posted with a 100 ms delay rather than run inline, so it executes after onCreate
        // returns.
        handler.postDelayed(new ShowKeyboardTask(this), 100);
    }

    private void resizeWindow() {
        // Resizing is skipped when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The window takes 52% of the display height and 61.8% of its width, truncated to int:
            // a display 1920 wide and 1080 high gives 561 px high and 1186 px wide.
            attributes.height = (int) (0.52 * (double) (display.getHeight()));
            attributes.width = (int) (0.618 * (double) (display.getWidth()));
            getWindow().setAttributes(attributes);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }
}
