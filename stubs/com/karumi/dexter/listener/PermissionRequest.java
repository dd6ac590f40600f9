// Stand-in for Dexter's PermissionRequest (not served here): only the members this app calls.
package com.karumi.dexter.listener;

/**
 * Empty here; the real one carries a permission name.
 */
public final class PermissionRequest {
}
