/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.telsatix.weixuezhubao.course.model;

public class BuyEvent {
}
