// Stand-in for OkGo's com.lzy.okgo.convert.Converter (no registry serves OkGo): turns the HTTP
// response into the caller's type; implemented by the app's JsonConvert.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Called on the worker thread with every response (any HTTP status); a throw becomes onError. */
    T convertSuccess(Response response) throws Exception;
}
