/*
 * Checks a list of permissions passed in the intent, asks the system for any still denied, and
 * finishes. With startType set it reports 0 when all are granted and 1 on a denial or exit, while
 * SettingsClickListener reports 2. With showSecondDialog set, a denial shows a dialog whose
 * buttons, ExitClickListener and SettingsClickListener, reuse startType and openAppSettings.
 */
package com.pelnemex.permission.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelnemex.common.PermissionUtil;
import com.melvovan.client.ClientStrings;

/**
 * Activity for request permission dialog
 */
public class PermissionsActivity extends AppCompatActivity {
    private final String tag = "PermissionsActivity";

    /**
     * When true, every exit path sets a result code: 0 when granted, 1 on a denial or exit, and 2
     * when sent to settings.
     */
    boolean startType = false;

    private boolean showSecondDialog = false;

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra("com.pelnemex.extra.permission");
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ClientStrings.permission_title);
        builder.setMessage(ClientStrings.help_text);
        builder.setNegativeButton(ClientStrings.exit, new ExitClickListener(this));
        builder.setPositiveButton(ClientStrings.settings, new SettingsClickListener(this));
        // The dialog cannot be cancelled, so only one of its two buttons closes it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开设置界面
     */
    final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Log.d(tag, "onCreate");
        // A launch without the permission list is treated as a programming error and crashes.
        if (getIntent() == null || !getIntent().hasExtra("com.pelnemex.extra.permission")) {
            throw new RuntimeException("PermissionsActivity intent illegal!");
        }
        startType = getIntent().getBooleanExtra("com.pelnemex.extra.start_type", false);
        showSecondDialog = getIntent().getBooleanExtra("com.pelnemex.extra.show_second_dialog", false);

        checkPermissions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This only replaces the stored intent; permissions are not checked again here.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is the one requestPermissions uses; any other code, or any denial, leads
        // to the dialog or a plain finish.
        if (requestCode == 0 && PermissionUtil.isAllGranted(grantResults)) {
            finishWithResult();
        } else if (showSecondDialog) {
            showPermissionDialog();
        } else {
            if (startType) {
                setResult(1);
            }
            finish();
        }
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private void checkPermissions() {
        String[] permissions = getRequestedPermissions();
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(getApplicationContext(), permissions);
        // A null result from getDeniedPermissions is taken to mean nothing is denied, so the
        // activity finishes as granted.
        if (deniedPermissions != null) {
            requestPermissions(deniedPermissions);
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        if (startType) {
            setResult(0);
        }
        finish();
    }
}
