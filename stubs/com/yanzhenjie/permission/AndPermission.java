// Stand-in for AndPermission 2.0: asks Android for runtime permissions, then calls the granted or denied action.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private final Context context;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment.requireActivity());
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action action) {
        granted = action;
        return this;
    }

    public AndPermission onDenied(Action action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> missing = missing();
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // If no FragmentActivity sits under the context, no prompt is shown and the current grants
        // are reported at once, while AndPermission asks through its own activity from any
        // context.
        if (missing.isEmpty() || !(c instanceof FragmentActivity)) {
            finish();
            return;
        }
        Asker asker = new Asker();
        asker.request = this;
        ((FragmentActivity) c).getSupportFragmentManager().beginTransaction().add(asker, "AndPermission").commitNowAllowingStateLoss();
        asker.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }

    private void finish() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    /** Invisible fragment that receives the answer to the permission request. */
    public static class Asker extends Fragment {
        AndPermission request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.finish();
        }
    }
}
