// Stand-in for SoulPermission (com.qw.soul.permission.bean): the permissions to check.
package com.qw.soul.permission.bean;

public class Permissions {

    public final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }
}
