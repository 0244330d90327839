// Stand-in for RxPermissions' headless fragment: asks Android for permissions and hands the answer back.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onAnswered();
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void ask(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode;
        // Codes stay within the lower 8 bits, as the support library requires fragment codes to be small.
        nextRequestCode = nextRequestCode % 0xff + 1;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = pending.get(requestCode);
        if (callback != null) {
            pending.remove(requestCode);
            callback.onAnswered();
        }
    }
}
