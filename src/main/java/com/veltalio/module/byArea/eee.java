package com.veltalio.module.byArea;

/**
 * Declares no fields or methods, so it holds no state or behaviour of its own.
 */
public class eee {
}
