/*
 * Binding property ids; 0 stands for all properties of a bound object.
 */
package com.telsatix.weixuezhubao;

public class BR {
  public static final int _all = 0;

  public static final int inputValue = 1;
}
