// Replacement for RxPermissions 2 (com.tbruyelle.rxpermissions2): a permission result, written from the app's calls.
package com.tbruyelle.rxpermissions2;

/** Result of a permission request; for a combined request, name joins all names and granted means all were granted. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when a denied permission may still be asked again (the user did not pick "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        // The text is shorter than in RxPermissions, whose toString spells out name= and
        // shouldShowRequestPermissionRationale=.
        return "Permission{" + name + ", granted=" + granted
                + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
