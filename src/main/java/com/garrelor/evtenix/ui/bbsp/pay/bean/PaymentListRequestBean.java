/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class PaymentListRequestBean {
}
