/*
 * Runtime-retained field marker; TreeHelper converts the marked field's value with String.valueOf
 * into videoPath.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeVideoURL
{

}
