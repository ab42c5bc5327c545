package com.melmelor.melmelor.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

//所有回调的都是在主线程

public abstract class UICallback implements Callback {

    public Handler handler = new Handler(Looper.getMainLooper());
    public static int lock = 0;
    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("网络","网络请求onFailure======"+e.toString());
        handler.post(() ->{
            UIonFailure(call, e);
        });

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // A non-2xx answer is closed and reported to UIonFailure.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
        } else {
            //response.cacheResponse()结合response.networkResponse()，你可以知道你的response是从哪里来的
            if (response.networkResponse() != null) {
                Log.e("网络","网络请求" + response.code());
            } else if (response.cacheResponse() != null) {
                Log.e("网络","缓存数据");
            }
            //成功
            // The body is read in full on OkHttp's background thread, since it can be consumed
            // only once. Only the resulting String crosses to the main thread.
            final String string = response.body().string();
            handler.post(() -> {
                // Any exception from UIonResponse, JSONException included, is logged and
                // swallowed, so it never reaches the main looper.
                try {
                    UIonResponse(call, string);
                }catch (Exception e){
                    Log.e("网络请求异常",e.toString());
                }
            });
        }
    }


    public abstract void UIonFailure(Call call, IOException e);

    public abstract void UIonResponse(Call call, String response) throws JSONException;
}
