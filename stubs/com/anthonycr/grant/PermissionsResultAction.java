/*
 * Stand-in for the Grant permission helper's PermissionsResultAction (com.anthonycr.grant, not
 * served here): told whether the requested permissions were granted.
 */
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    /**
     * Called with a permission that the host denied.
     */
    public abstract void onDenied(String permission);

    /**
     * Called when every requested permission is granted.
     */
    public abstract void onGranted();
}
