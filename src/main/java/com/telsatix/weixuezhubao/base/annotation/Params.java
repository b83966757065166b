/*
 * Marks a field as a runtime-readable request parameter, placed in the body unless set to the
 * header, and optionally flagged as a file.
 */
package com.telsatix.weixuezhubao.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Params {

	/**
	 * 有Header和Body 2种类型的参数
	 */
	public enum ParamsType {
		HEADER, BODY,
	}

	ParamsType value() default Params.ParamsType.BODY;

	boolean isFile() default false;

}
