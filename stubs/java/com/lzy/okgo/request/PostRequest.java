// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (no registry serves OkGo): a POST with
// headers and form params (null values dropped, repeated keys kept), multipart once a File is given.
package com.lzy.okgo.request;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest {
    private final OkHttpClient client;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private boolean multipart;

    public PostRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public PostRequest headers(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public PostRequest params(String key, String value) {
        return put(key, value);
    }

    public PostRequest params(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public PostRequest params(String key, File file) {
        if (file != null) {
            multipart = true;
        }
        return put(key, file);
    }

    private PostRequest put(String key, Object value) {
        if (value != null) {
            keys.add(key);
            values.add(value);
        }
        return this;
    }

    /** A new call with this request's current headers and params, handed to the adapter. */
    public <T, E> E getCall(Converter<T> converter, CallAdapter<E> adapter) {
        // OkGo's getCall also applies its global common headers, common params and cache mode.
        // This stub builds the call from this request's own headers and params only.
        Request request = new Request.Builder().url(url).headers(headers.build()).post(body()).build();
        return adapter.adapt(client.newCall(request), converter);
    }

    private RequestBody body() {
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                form.add(keys.get(i), (String) values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keys.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                parts.addFormDataPart(keys.get(i), file.getName(), RequestBody.create(mediaType, file));
            } else {
                parts.addFormDataPart(keys.get(i), (String) value);
            }
        }
        return parts.build();
    }
}
