// Stand-in for Matisse (com.zhihu.matisse.engine): the image loader for its grid; the system picker draws its own.
package com.zhihu.matisse.engine;

/**
 * Declares no methods, unlike Matisse's, which loads thumbnails and images.
 */
public interface ImageEngine {
}
