package com.aldevan.supercard.ljy.net;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that turns the JSON body into the type argument of the anonymous subclass
 * (new JsonCallBack<CommonResponse<MemberBean>>() {...}), generic arguments included.
 * Failures are toasted through ErrorUtil.
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(body.charStream(), type);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        ErrorUtil.process(response.getException());
    }
}
