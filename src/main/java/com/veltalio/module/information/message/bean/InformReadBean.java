/*
 * Empty response type for the mark-as-read request; no fields are read.
 */
package com.veltalio.module.information.message.bean;

public class InformReadBean {
}
