/*
 * Turns the result of a permission request into grouped calls on a PermissionCallback held by a
 * shared instance. onRequestPermissionsResult acts only when requestedPermissions and callback are
 * set and the request code is 1000. It sorts every requested permission into granted, rationale or
 * denied, reports the groups in that order and ends with onComplete. grantedPermissions keeps
 * growing across results without duplicates, and its size is compared to allPermissions to decide
 * whether everything is granted.
 */
package com.weltavia.hindinews.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    private ArrayList<String> allPermissions, grantedPermissions, requestedPermissions;
    private static PermissionHelper instance;
    private PermissionCallback callback;

    public PermissionHelper() {

    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                instance = new PermissionHelper();
            }
        }
        return instance;
    }

    public void onRequestPermissionsResult(Activity mContext, int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestedPermissions != null && callback != null) {

            if (requestCode == 1000) {
                // An empty grantResults array produces no callback at all, not even onComplete.
                if (grantResults.length > 0) {
                    // Pairs each permission name with its result by index, so permissions and
                    // grantResults are read in step.
                    Map<String, Integer> permissionsMap = new HashMap<>();
                    for (int i = 0; i < permissions.length; i++) {
                        permissionsMap.put(permissions[i], grantResults[i]);
                    }

                    ArrayList<String> showRationalePermissions = new ArrayList<>();
                    ArrayList<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < requestedPermissions.size(); i++) {
                        String permission = requestedPermissions.get(i);
                        if (permissionsMap.get(permission) == PackageManager.PERMISSION_GRANTED) {
                            if (!grantedPermissions.contains(permission)) {
                                grantedPermissions.add(permission);
                            }
                        } else {
                            // A refused permission for which the system shows no rationale, as
                            // after "don't ask again", counts as denied. Any other refused
                            // permission needs a rationale.
                            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
                                deniedPermissions.add(permission);
                            } else {
                                showRationalePermissions.add(permission);
                            }
                        }
                    }
                    if (grantedPermissions.size() > 0) {
                        // With 2 of 3 permissions in grantedPermissions, isGranted is false. It is
                        // true only when the two counts match.
                        if (grantedPermissions.size() == allPermissions.size()) {
                            callback.onPermissionsGranted(allPermissions, grantedPermissions, true);
                        } else {
                            callback.onPermissionsGranted(allPermissions, grantedPermissions, false);
                        }
                    }

                    if (showRationalePermissions.size() > 0) {
                        callback.onShowRationale(allPermissions, showRationalePermissions);
                        // When every permission in allPermissions needs a rationale, onComplete is
                        // called at once and denied permissions are not reported.
                        if (showRationalePermissions.size() == allPermissions.size()) {
                            callback.onComplete();
                            return;
                        }
                    }
                    if (deniedPermissions.size() > 0)
                        callback.onPermissionsDenied(allPermissions, deniedPermissions);
                    callback.onComplete();
                }
            }
        }
    }

    public static abstract class PermissionCallback {
        public abstract void onPermissionsGranted(ArrayList<String> permissions, ArrayList<String> grantedPermissions,
                                                  boolean isGranted);

        public abstract void onPermissionsDenied(ArrayList<String> permissions, ArrayList<String> deniedPermissions);

        public abstract void onShowRationale(ArrayList<String> permissions, ArrayList<String> showRationalePermissions);

        public abstract void onComplete();
    }
}
