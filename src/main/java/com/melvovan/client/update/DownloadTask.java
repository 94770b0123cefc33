/*
 * Runs on UpdateHelper's download thread. It posts 23 (download start), then builds a request with
 * the device locale as Accept-Language and hands it to a DownloadCallback, which keeps the request
 * so that progress handling can act on it.
 */
package com.melvovan.client.update;

import com.pelnemex.common.LocaleUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.a;
import com.zhy.http.okhttp.request.RequestCall;

class DownloadTask implements Runnable {
    final UpdateHelper helper;
    final String url;
    final String dir;
    final String name;

    DownloadTask(UpdateHelper helper, String url, String dir, String name) {
        this.helper = helper;
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    @Override
    public void run() {
        helper.sendMessage(23, 0, 0, null);
        a builder = OkHttpUtils.a();
        builder.a(this.url);
        builder.a("Accept-Language", LocaleUtil.getLocaleString());
        RequestCall request = builder.a();
        request.b(new DownloadCallback(this, this.dir, this.name, request));
    }
}
