/*
 * Small working replacement of xUtils 2's @ViewInject annotation. The app only puts it on fields
 * as decoration (it sets the same fields with findViewById and never calls ViewUtils.inject).
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
