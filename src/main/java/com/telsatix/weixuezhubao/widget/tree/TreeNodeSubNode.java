/*
 * Runtime-retained field marker for a bean's child list, which TreeHelper converts recursively
 * into child nodes.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeSubNode
{

}
