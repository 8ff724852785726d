// Stand-in for OkGo's com.lzy.okgo.adapter.CallAdapter (no registry serves OkGo): turns a prepared
// OkHttp call and its converter into what getCall returns (RxAdapter: an rx.Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.convert.Converter;

import okhttp3.Call;

public interface CallAdapter<R> {
    <T> R adapt(Call call, Converter<T> converter);
}
