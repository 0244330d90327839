/*
 * Holds a Bundle and an integer id, both set only by the constructor and read back through
 * getters.
 */
package com.zenvoto.app.Utils;

import android.os.Bundle;

//消息总线实体
public class TestEvent {

    private Bundle mBundle;
    private int id;

    public TestEvent(Bundle bundle, int id) {
        mBundle = bundle;
        this.id = id;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public int getId() {
        return id;
    }
}
