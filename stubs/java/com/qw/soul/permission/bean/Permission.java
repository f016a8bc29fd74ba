// Stand-in for SoulPermission (com.qw.soul.permission.bean): one permission in an answer.
package com.qw.soul.permission.bean;

public class Permission {

    public final String permissionName;

    public Permission(String permissionName) {
        this.permissionName = permissionName;
    }
}
