// Stand-in for Matisse (com.zhihu.matisse.filter): a rule on the media offered; the system picker applies none.
package com.zhihu.matisse.filter;

/**
 * Has no abstract methods, unlike Matisse's Filter, which checks each item.
 */
public abstract class Filter {
}
