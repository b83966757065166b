/*
 * Empty type with no fields or methods; only its class identity carries meaning.
 */
package com.telsatix.weixuezhubao.personal.model;

public class BanAdapterEvent {

}
