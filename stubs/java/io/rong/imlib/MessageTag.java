// Stand-in for RongCloud IM SDK: the annotation naming a message type (object name) and its storage flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    /** Object name, e.g. "RC:TxtMsg"; must be unique per registered type. */
    String value();

    int flag() default ISPERSISTED;
}
