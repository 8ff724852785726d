/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.veltalio.module.login.bean;

public class Login_RegisterCheckCodeBean {
}
