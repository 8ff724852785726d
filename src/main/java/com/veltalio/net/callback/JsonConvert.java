/*
 * Converts an OkGo response in one pass: the body is read once as a string and checked for a code
 * of "200". The whole object, code and msg included, is then mapped onto T.
 */
package com.veltalio.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a response body into T with Gson. Used as an anonymous subclass
 * ({@code new JsonConvert<LzyResponse<X>>() {}}) so that T can be read from the generic superclass.
 * A body whose "code" is not "200" becomes an exception carrying the server's "msg".
 */
public class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Works only on an anonymous subclass; a plain new JsonConvert<X>() has a Class superclass
        // and the cast fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();

        // getAsString lets a numeric 200 and a string "200" pass alike; for example, code 500 with
        // msg "x" throws IllegalStateException("x").
        if (!"200".equals(json.get("code").getAsString())) {
            throw new IllegalStateException(json.get("msg").getAsString());
        }
        return new Gson().fromJson(json, type);
    }
}
