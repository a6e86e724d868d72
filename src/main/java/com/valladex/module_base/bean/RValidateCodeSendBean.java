/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.valladex.module_base.bean;

public class RValidateCodeSendBean {
}
