package com.zenvoto.app.Utils;

import android.content.Context;
import android.content.Intent;

import com.zenvoto.app.mvp.ui.activity.LoginActivity;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import retrofit2.HttpException;

/**
 * What the app does with a failed request: shows its message, and for a request that needs a login
 * made without one, opens the login screen.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    /** The status (and HTTP code) the server answers when a request needs a login. */
    public static final int NOT_LOGGED_IN = 401;

    @Override
    public void handleResponseError(Context context, Throwable t) {
        int status = 0;
        if (t instanceof ServiceException) {
            status = ((ServiceException) t).Code;
        } else if (t instanceof HttpException) {
            status = ((HttpException) t).code();
        }
        if (status == NOT_LOGGED_IN) {
            ArtUtils.makeText(context, "请先登录");
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ArtUtils.makeText(context, String.valueOf(t.getMessage()));
        }
    }
}
