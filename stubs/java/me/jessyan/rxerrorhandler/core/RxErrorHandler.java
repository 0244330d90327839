// Stand-in for RxErrorHandler's RxErrorHandler (me.jessyan.rxerrorhandler): routes errors to the app's listener on the main thread.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class RxErrorHandler {
    private final Context mContext;
    private final ResponseErrorListener mListener;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void handleError(Throwable t) {
        // Library calls the listener on the calling thread; here off-main errors get posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mListener.handleResponseError(mContext, t);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> mListener.handleResponseError(mContext, t));
        }
    }
}
