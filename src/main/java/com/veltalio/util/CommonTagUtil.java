/*
 * Two shared string constants, each valued as its own field name.
 */
package com.veltalio.util;

public class CommonTagUtil {

    public static final String TAG_firstOpen="TAG_firstOpen";

    public static final String TAG_account="TAG_account";

}
