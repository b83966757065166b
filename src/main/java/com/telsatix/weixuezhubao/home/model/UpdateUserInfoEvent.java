/*
 * Empty class whose instances carry no data; only the type matters.
 */
package com.telsatix.weixuezhubao.home.model;

public class UpdateUserInfoEvent {
}
