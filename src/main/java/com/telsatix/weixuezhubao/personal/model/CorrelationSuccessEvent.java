/*
 * Empty marker type; only its class identity carries any information.
 */
package com.telsatix.weixuezhubao.personal.model;

public class CorrelationSuccessEvent {
}
