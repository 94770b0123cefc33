package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName, reporting progress (0..1 of total bytes)
 * on the main thread.
 */
public abstract class FileCallBack extends b<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File file, int id);

    public abstract void inProgress(float progress, long total, int id);

    @Override
    public File a(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        Executor delivery = com.zhy.http.okhttp.d.c().b();
        byte[] buffer = new byte[8192];
        long sum = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                delivery.execute(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    @Override
    public void a(File file, int id) {
        onResponse(file, id);
    }
}
