// Stand-in for SoulPermission (com.qw.soul.permission): answers from the platform's grants (its caller is a service, with no activity to ask from).
package com.qw.soul.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<Permission> granted = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : permissions.names) {
            boolean ok = ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : refused).add(new Permission(name));
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(granted.toArray(new Permission[0]));
        } else {
            // Refused permissions are reported at once without asking the user; the library first
            // shows the system permission request for them.
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }
}
