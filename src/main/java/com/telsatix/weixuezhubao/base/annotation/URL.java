package com.telsatix.weixuezhubao.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示请求的URL
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface URL {

	/**
	 * @return 服务器地址
	 */
	String host() default "";

	/**
	 * @return 子地址
	 */
	String path();

}
