/*
 * Generic reply wrapper: string code, status and message fields around a payload typed by T.
 */
package com.veltalio.test;

public class LzyResponse<T> {

    public String code;
    public String status;
    public String msg;
    public T data;
}
