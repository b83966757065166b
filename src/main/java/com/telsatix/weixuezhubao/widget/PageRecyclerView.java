/*
 * Declares an empty class with no fields or methods.
 */
package com.telsatix.weixuezhubao.widget;

public class PageRecyclerView {
}
