/*
 * Holds the default page index constant, which is zero.
 */
package cn.welretia.platform;

public class PageIndex {

    public static final int DEFAULT_INDEX = 0;
}
