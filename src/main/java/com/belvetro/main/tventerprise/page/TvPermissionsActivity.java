/*
 * Requests the runtime permissions named in the launching intent and finishes with a result code
 * when the caller asked for one. onCreate reads the options from the intent, checkPermissions asks
 * only for those still denied, and onRequestPermissionsResult either finishes or shows a
 * non-cancelable dialog. CancelClickListener and SettingsClickListener handle that dialog's
 * buttons; they read returnResult and call openAppSettings, which is why both are package-private.
 */
package com.belvetro.main.tventerprise.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelnemex.common.PermissionUtil;
import com.belvetro.main.tventerprise.StringRes;

import me.jessyan.autosize.internal.CustomAdapt;

public class TvPermissionsActivity extends AppCompatActivity implements CustomAdapt {
    private final String tag = "TvPermissionsActivity";
    /**
     * True when the caller passed the start_type extra and expects setResult codes; otherwise the
     * screen just finishes.
     */
    boolean returnResult = false;
    /**
     * When true, a denial leads to the settings dialog instead of finishing at once.
     */
    private boolean showSecondDialog = false;

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra("com.pelnemex.extra.permission");
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringRes.permission_title);
        builder.setMessage(StringRes.help_text);
        builder.setNegativeButton(StringRes.cancel, new CancelClickListener(this));
        builder.setPositiveButton(StringRes.settings, new SettingsClickListener(this));
        // Not cancelable, so the dialog only ends through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI points the settings page at this app's own details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this.tag, "onCreate");
        Intent intent = getIntent();
        // A launch without the permission array throws rather than continuing with nothing to
        // request.
        if (intent != null && getIntent().hasExtra("com.pelnemex.extra.permission")) {
            this.returnResult = getIntent().getBooleanExtra("com.pelnemex.extra.start_type", false);
            this.showSecondDialog = getIntent().getBooleanExtra("com.pelnemex.extra.show_second_dialog", false);
            checkPermissions();
            return;
        }
        throw new RuntimeException("TvPermissionsActivity intent illegal!");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later getIntent calls see the newest extras; the permission check is not run again here.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] strArr, @NonNull int[] grantResults) {
        // Only request code 0 counts as success. Any denial either shows the settings dialog or
        // finishes with the cancelled result code.
        if (requestCode != 0 || !PermissionUtil.isAllGranted(grantResults)) {
            if (this.showSecondDialog) {
                showPermissionDialog();
            } else {
                if (this.returnResult) {
                    setResult(1);
                }
                finish();
            }
        } else {
            finishWithResult();
        }
    }

    private void requestPermissions(String... permissions) {
        // Request code 0 is the only one onRequestPermissionsResult treats as its own.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private void checkPermissions() {
        String[] permissions = getRequestedPermissions();
        String[] needRequestPermissions = PermissionUtil.getDeniedPermissions(getApplicationContext(), permissions);
        // A null result means nothing is left to request, so the screen finishes as granted with
        // code 0.
        if (needRequestPermissions != null) {
            requestPermissions(needRequestPermissions);
        } else {
            finishWithResult();
        }
    }

    // Result codes: 0 granted, 1 cancelled, 2 sent to the settings page
    private void finishWithResult() {
        if (this.returnResult) {
            setResult(0);
        }
        finish();
    }

    @Override
    public float getSizeInDp() {
        return 540;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
