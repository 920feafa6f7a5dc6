package com.alsavik.tanpura

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Requests [permission] from the user if it has not been granted yet.
 */
fun checkPermission(activity: Activity, permission: String, requestCode: Int) {
    // Nothing happens if the permission is already granted; otherwise the answer reaches the
    // activity's onRequestPermissionsResult under requestCode.
    if (ContextCompat.checkSelfPermission(
            activity, permission
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(permission), requestCode
        )
    }
}
