// Stand-in for Matisse (com.zhihu.matisse): the kinds of media to choose; the system picker is asked for images.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    /**
     * Only one value here; Matisse lists each image and video type.
     */
    IMAGE;

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }
}
