/*
 * Runtime-retained field marker; TreeHelper casts the marked field's value to String as the name.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeLabel
{

}
