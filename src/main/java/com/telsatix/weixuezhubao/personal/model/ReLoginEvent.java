/*
 * Empty marker type; its class identity is its only content.
 */
package com.telsatix.weixuezhubao.personal.model;

public class ReLoginEvent {
}
