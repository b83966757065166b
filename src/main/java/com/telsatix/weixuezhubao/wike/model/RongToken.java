/*
 * Holds a single token string in the public field rongtoken.
 */
package com.telsatix.weixuezhubao.wike.model;

public class RongToken {
    public String rongtoken;
}
