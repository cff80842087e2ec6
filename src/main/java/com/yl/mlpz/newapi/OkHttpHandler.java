package com.yl.mlpz.newapi;

/**
 * Receives the reply of an OKHttpApi call on the main thread: httpSuccess(0, body) when the server
 * answered 2xx, httpFailure(code, message) on a network error (code -1) or a non-2xx reply.
 */
public abstract class OkHttpHandler {

    public abstract void httpSuccess(int statusCode, String responseStr);

    public abstract void httpFailure(int statusCode, String responseStr);
}
