/*
 * Shared integer result codes, with OK defined as zero.
 */
package cn.welretia.common;

public class ResultCodes
{

    public static final int OK = 0;

}
