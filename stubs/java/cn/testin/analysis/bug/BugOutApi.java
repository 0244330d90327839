// Stand-in for Testin's BugOut SDK (a crash-report service): the lifecycle and touch hooks report nothing.
package cn.testin.analysis.bug;

import android.app.Activity;
import android.view.MotionEvent;

public final class BugOutApi {

    private BugOutApi() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
