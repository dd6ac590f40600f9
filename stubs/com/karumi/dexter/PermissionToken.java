// Stand-in for Dexter's PermissionToken (not served here): only the members this app calls.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
