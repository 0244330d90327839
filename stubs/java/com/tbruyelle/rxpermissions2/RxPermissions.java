// Stand-in for RxPermissions (runtime permissions as RxJava2 streams): asks Android through a headless
// support fragment for the permissions not yet granted, then reports each one from checkSelfPermission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once if every permission is granted after asking, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions)
                .all(permission -> permission.granted)
                .toObservable();
    }

    /** Emits one Permission per name given (in order, duplicates included), then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask(permissions, emitter);
            } else {
                mainHandler.post(() -> ask(permissions, emitter));
            }
        });
    }

    private void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            report(permissions, emitter);
            return;
        }
        String[] toAsk = missing.toArray(new String[0]);
        RxPermissionsFragment fragment = fragment();
        if (fragment == null) {
            // The activity can no longer ask: report the state as it is.
            report(permissions, emitter);
        } else if (fragment.isAdded()) {
            fragment.ask(toAsk, () -> report(permissions, emitter));
        } else {
            // The fragment is still being added; ask once its transaction has run.
            mainHandler.post(() -> {
                if (fragment.isAdded()) {
                    fragment.ask(toAsk, () -> report(permissions, emitter));
                } else {
                    report(permissions, emitter);
                }
            });
        }
    }

    private void report(String[] permissions, ObservableEmitter<Permission> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        List<Permission> answers = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            answers.add(new Permission(permission, granted, rationale));
        }
        for (Permission answer : answers) {
            emitter.onNext(answer);
        }
        emitter.onComplete();
    }

    private RxPermissionsFragment fragment() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment != null) {
            return fragment;
        }
        fragment = new RxPermissionsFragment();
        try {
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            // The manager is running another transaction right now: queue the add instead.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }
}
