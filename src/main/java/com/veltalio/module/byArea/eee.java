/*
 * Declares an empty public class with no members.
 */
package com.veltalio.module.byArea;

public class eee {
}
