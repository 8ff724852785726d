/*
 * Declares an empty class named testt with no members.
 */
package com.veltalio.module.byRanking;

public class testt {
}
