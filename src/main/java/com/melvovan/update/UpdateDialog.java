/*
 * Shows a dialog that cannot be cancelled, with an update title, an HTML changelog in a web view,
 * and yes and no buttons whose handlers the caller supplies. The setters only store values;
 * onCreate inflates the layout and applies them once. So setContent, setLayoutId and both listener
 * setters must be called before the dialog is first shown.
 */
package com.melvovan.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvovan.client.LayoutIds;
import com.melvovan.client.ResourceIds;

public class UpdateDialog extends AlertDialog {
    private Activity activity;
    private String title;
    private String logContent;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private TextView noView;
    private WebView logView;
    private TextView titleView;
    private TextView yesView;
    /**
     * -1 means no override; onCreate then uses the default update layout.
     */
    private int layoutId = -1;

    public UpdateDialog(Activity context) {
        super(context);
        activity = context;
    }

    /**
     * The second value is loaded as HTML data in onCreate, not fetched.
     */
    public void setContent(String title, String url) {
        this.title = title;
        this.logContent = url;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId == -1 ? LayoutIds.server_dialog_update : layoutId);

        titleView = findViewById(ResourceIds.tv_title);
        yesView = findViewById(ResourceIds.tv_yes);
        noView = findViewById(ResourceIds.tv_no);
        logView = findViewById(ResourceIds.wv_update_log);
        logView.getSettings().setDefaultTextEncodingName("UTF-8");

        bindButtons();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A null changelog leaves the web view empty.
        if (logContent != null) {
            logView.loadData(logContent, "text/html; charset=UTF-8", null);
        }
        titleView.setText(title);

        resizeWindow();

    }

    private void bindButtons() {
        noView.setOnClickListener(cancelListener);
        yesView.setOnClickListener(confirmListener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    private void resizeWindow() {
        // Returns without resizing when there is no activity or it is finishing, which leaves the
        // default window size.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 设置对话框大小
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sizes the window from the display: on a 1080x1920 screen this gives 972 wide and 960
        // high.
        p.height = (int) (d.getHeight() * 0.50);
        p.width = (int) (d.getWidth() * 0.90);
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
