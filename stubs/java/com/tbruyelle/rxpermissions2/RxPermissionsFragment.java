/*
 * Part of the RxPermissions replacement (com.tbruyelle.rxpermissions2, served by no registry): a
 * headless fragment that calls requestPermissions and hands each answer to the waiting subject.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Gives each call a new request code and one subject that emits a single Boolean for the whole
 * set; the library's fragment instead uses one fixed request code and a subject per permission,
 * which emits Permission objects.
 */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;
    private boolean logging;

    void setLogging(boolean logging) {
        this.logging = logging;
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode++;
        PublishSubject<Boolean> subject = PublishSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (logging) {
            Log.d(RxPermissions.TAG, "answer " + Arrays.toString(permissions) + " granted=" + granted);
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
