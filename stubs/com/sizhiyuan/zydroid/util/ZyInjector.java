/*
 * Small working replacement of zydroid's @ZyInjector: marks a field to be set to the view with
 * the given id, and names the method (a (View) or no-arg method of the same object) that the
 * view's clicks call. ZyActivity fills such fields after setContentView.
 */
package com.sizhiyuan.zydroid.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ZyInjector {
	int id();

	String click() default "";
}
