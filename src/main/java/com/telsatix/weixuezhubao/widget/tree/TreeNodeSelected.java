/*
 * Runtime-retained field marker; TreeHelper reads the marked boolean as the node's selected flag.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeSelected
{

}
