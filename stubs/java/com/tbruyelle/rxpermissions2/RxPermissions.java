// Replacement for RxPermissions 2 (com.tbruyelle.rxpermissions2): runtime permission requests as an Observable,
// written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * requestEachCombined emits one Permission for all given permissions: granted at once if the app
 * already holds them all, otherwise after the system dialog answers. The request goes through a
 * headless fragment added to the activity, which receives onRequestPermissionsResult. Subscribing
 * on any thread is fine; the work runs on the main thread.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsRequests";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                Runnable work = new Runnable() {
                    @Override
                    public void run() {
                        request(permissions, emitter);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) work.run();
                else new Handler(Looper.getMainLooper()).post(work);
            }
        });
    }

    private void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        if (emitter.isDisposed()) return;
        FragmentActivity act = activity != null ? activity : fragment.getActivity();
        if (act == null) {
            emitter.onError(new IllegalStateException("RxPermissions: no activity to ask from"));
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(act, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
            emitter.onComplete();
            return;
        }
        FragmentManager fm = act.getSupportFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        f.ask(permissions, missing.toArray(new String[0]), emitter);
    }

    /** Headless fragment that asks the platform and reports the combined result. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<Pending> pending = new SparseArray<>();
        private int nextCode = 1;

        private static final class Pending {
            final String[] all;
            final ObservableEmitter<Permission> emitter;

            Pending(String[] all, ObservableEmitter<Permission> emitter) {
                this.all = all;
                this.emitter = emitter;
            }
        }

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void ask(String[] all, String[] missing, ObservableEmitter<Permission> emitter) {
            int code = nextCode;
            // Codes cycle from 1 to 255, with 255 followed by 1, so each pending request gets its
            // own code; RxPermissions itself sends every request under one fixed code.
            nextCode = nextCode % 255 + 1;
            pending.put(code, new Pending(all, emitter));
            requestPermissions(missing, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // grantResults is ignored, unlike in the library, which reads it: the answer is
            // recomputed with checkSelfPermission over every requested permission, including those
            // held before the dialog.
            Pending p = pending.get(requestCode);
            if (p == null) return;
            pending.remove(requestCode);
            Context ctx = getContext();
            boolean granted = true;
            boolean rationale = false;
            for (String perm : p.all) {
                if (ctx == null || ContextCompat.checkSelfPermission(ctx, perm) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (shouldShowRequestPermissionRationale(perm)) rationale = true;
                }
            }
            p.emitter.onNext(new Permission(TextUtils.join(", ", p.all), granted, rationale));
            p.emitter.onComplete();
        }
    }
}
