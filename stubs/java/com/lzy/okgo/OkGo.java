// Stand-in for OkGo's com.lzy.okgo.OkGo (no registry serves OkGo): starts requests on one shared
// OkHttp 3 client (which follows the JVM's proxy settings).
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(CLIENT, url);
    }
}
