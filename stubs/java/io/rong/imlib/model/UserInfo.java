// Stand-in for the RongCloud IM library (io.rong.imlib.model): a user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Public final fields here; the library's UserInfo uses getters and setters.
 */
public class UserInfo {

    public final String userId;
    public final String name;
    public final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
