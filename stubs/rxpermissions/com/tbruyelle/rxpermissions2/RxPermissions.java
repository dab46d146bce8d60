// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): request(..) emits whether all the permissions are granted,
// asking the user first (through a headless fragment that receives the answer) when some are not.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

@SuppressWarnings("deprecation")
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean ok = granted(mActivity, permissions);
                // Below API 23 this stub emits the checked state, which can be false, whereas
                // RxPermissions reports every permission as granted there.
                if (ok || android.os.Build.VERSION.SDK_INT < 23) {
                    emitter.onNext(ok);
                    emitter.onComplete();
                    return;
                }
                PermissionFragment f = new PermissionFragment();
                f.mEmitter = emitter;
                f.mPermissions = permissions;
                mActivity.getFragmentManager().beginTransaction().add(f, TAG).commitNow();
                f.requestPermissions(permissions, 42);
            }
        });
    }

    /**
     * An empty array passes this check, so request() with no permissions emits true here, while
     * RxPermissions fails with an IllegalArgumentException.
     */
    static boolean granted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Receives the answer to the permission dialog, emits the permission state, then removes itself. */
    public static class PermissionFragment extends Fragment {
        ObservableEmitter<Boolean> mEmitter;
        String[] mPermissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mEmitter == null) return;
            mEmitter.onNext(granted(getActivity(), mPermissions));
            mEmitter.onComplete();
            mEmitter = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
