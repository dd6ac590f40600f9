// Stand-in for Dexter's MultiplePermissionsReport (not served here): only the members this app calls.
package com.karumi.dexter;

import java.util.ArrayList;
import java.util.List;

public class MultiplePermissionsReport {
    private final List<String> deniedPermissions;

    MultiplePermissionsReport(List<String> deniedPermissions) {
        this.deniedPermissions = new ArrayList<>(deniedPermissions);
    }

    public boolean areAllPermissionsGranted() {
        return deniedPermissions.isEmpty();
    }
}
