// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions, JitPack only, not served
// here): asks Android through a headless Fragment and emits the answers as RxJava 2 Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Requests runtime permissions for an activity or a fragment. Permissions that are already
 * granted are answered at once; the others are asked for in one system request and answered when
 * its result arrives.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsRequester";
    private static final int REQUEST_CODE = 42;

    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Asks for the permissions when subscribed and emits true once if all of them are granted,
     * false otherwise.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .buffer(permissions.length)
                .map(answers -> {
                    for (Permission answer : answers) {
                        if (!answer.granted) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    /**
     * Asks for the permissions when subscribed and emits one Permission per permission, then
     * completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> ask(permissions));
    }

    /**
     * Answers the granted permissions at once and starts one system request for the rest.
     */
    private Observable<Permission> ask(String[] permissions) {
        RequesterFragment requester = getRequester();
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                    requester.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            PublishSubject<Permission> pending = requester.pending.get(permission);
            if (pending == null) {
                pending = PublishSubject.create();
                requester.pending.put(permission, pending);
                toAsk.add(permission);
            }
            answers.add(pending);
        }
        if (!toAsk.isEmpty()) {
            requester.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.merge(answers);
    }

    /**
     * The headless fragment that receives the system's answer, added on first use.
     */
    private RequesterFragment getRequester() {
        RequesterFragment requester = (RequesterFragment) fragmentManager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RequesterFragment();
            fragmentManager.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }

    /**
     * Headless fragment holding the answers still awaited, by permission name.
     */
    public static class RequesterFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        public RequesterFragment() {
            setRetainInstance(true);
        }

        /**
         * Emits each answered permission to its waiting subscribers and completes them.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (permissions.length == 0) {
                // An interrupted request comes back empty: Android asks to treat it as cancelled.
                permissions = pending.keySet().toArray(new String[0]);
                grantResults = new int[permissions.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new Permission(permissions[i],
                            grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    subject.onComplete();
                }
            }
        }
    }
}
