// Stand-in for MVPArt's Message (me.jessyan.art): carries a result from a presenter to its view.
package me.jessyan.art.mvp;

import android.os.Bundle;

public class Message {
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public String str;
    private Bundle data;
    private IView target;

    /**
     * Always builds a new Message; the library's obtain reuses recycled instances from a pool, and
     * nothing is pooled here.
     */
    public static Message obtain(IView target) {
        Message message = new Message();
        message.target = target;
        return message;
    }

    public static Message obtain(IView target, int what) {
        Message message = obtain(target);
        message.what = what;
        return message;
    }

    public static Message obtain(IView target, Object obj) {
        Message message = obtain(target);
        message.obj = obj;
        return message;
    }

    public static Message obtain(IView target, int arg1, int arg2) {
        Message message = obtain(target);
        message.arg1 = arg1;
        message.arg2 = arg2;
        return message;
    }

    public IView getTarget() {
        return target;
    }

    public Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /** Hands this message to its view, then clears what it carried. */
    public void handleMessageToTarget() {
        handleMessageToTargetUnrecycle();
        what = arg1 = arg2 = 0;
        obj = null;
        str = null;
        data = null;
    }

    public void handleMessageToTargetUnrecycle() {
        if (target == null) {
            throw new IllegalStateException("Message has no target");
        }
        target.handleMessage(this);
    }
}
