/*
 * Runtime-retained field marker; TreeHelper reads the marked field with getLong as the node's
 * timeat.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeTimeAt
{

}
