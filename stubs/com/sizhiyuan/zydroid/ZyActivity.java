/*
 * Small working replacement of zydroid's ZyActivity: a FragmentActivity whose setContentView
 * fills the @ZyInjector fields of the subclass (and of its superclasses) with the views of those
 * ids, and sends the clicks of each such view to the method its annotation names.
 * inject(Object, View) does the same for any object (e.g. a fragment) from a root view.
 */
package com.sizhiyuan.zydroid;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sizhiyuan.zydroid.util.ZyInjector;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ZyActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		inject(this, getWindow().getDecorView());
	}

	/**
	 * Sets every @ZyInjector field of target's class and superclasses to root.findViewById(id),
	 * and, when the annotation names a click method, makes the view's clicks call it.
	 */
	public static void inject(Object target, View root) {
		// The walk stops at the framework's classes (android.*, java.*), which carry no such fields.
		for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ZyInjector injector = field.getAnnotation(ZyInjector.class);
				if (injector == null) {
					continue;
				}
				View view = root.findViewById(injector.id());
				field.setAccessible(true);
				try {
					field.set(target, view);
				} catch (IllegalAccessException | IllegalArgumentException e) {
					throw new IllegalStateException("@ZyInjector " + c.getName() + "." + field.getName()
							+ " cannot take " + view, e);
				}
				if (view != null && injector.click().length() > 0) {
					view.setOnClickListener(new ClickToMethod(target, injector.click()));
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	/** Calls target's method name(View), or name() when it has no (View) form. */
	private static final class ClickToMethod implements View.OnClickListener {
		private final Object target;
		private final Method method;
		private final boolean withView;

		ClickToMethod(Object target, String name) {
			this.target = target;
			Method m = findMethod(target.getClass(), name, View.class);
			withView = m != null;
			if (m == null) {
				m = findMethod(target.getClass(), name);
			}
			if (m == null) {
				throw new IllegalStateException(target.getClass().getName() + " has no method " + name
						+ "(View) or " + name + "() for @ZyInjector click");
			}
			m.setAccessible(true);
			method = m;
		}

		@Override
		public void onClick(View v) {
			try {
				if (withView) {
					method.invoke(target, v);
				} else {
					method.invoke(target);
				}
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		private static Method findMethod(Class<?> c, String name, Class<?>... parameterTypes) {
			for (; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
				try {
					return c.getDeclaredMethod(name, parameterTypes);
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			return null;
		}
	}
}
