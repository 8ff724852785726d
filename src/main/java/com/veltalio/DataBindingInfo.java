/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltalio;

public class DataBindingInfo {
}
