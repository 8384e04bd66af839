/*
 * Checks and requests a fixed set of runtime permissions for an activity. askPermissions uses
 * checkPermissions to decide whether a request is needed, and the user's answer comes back to the
 * activity's result callback.
 */
package com.ixmerex.android.supportedClasses;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean doesAppNeedPermissions() {
        // True from API 23 onward, the first level at which dangerous permissions are granted at
        // runtime.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static void askPermissions(Activity activity) {

        String[] params = null;

        if (doesAppNeedPermissions()) {
            try {
                params = new String[]{android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.GET_ACCOUNTS,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.READ_CONTACTS,};

                if (!checkPermissions(activity, params)) {
                    // All five permissions are requested together when any one of them is missing;
                    // 10 is the request code passed back to the activity's
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, params, 10);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean checkPermissions(Context context, String... permissions) {
        // Below API 23, or with a null context or array, this reports true without checking.
        // Example: if four permissions are granted and READ_CONTACTS is denied, the loop returns
        // false at that entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
