/*
 * Stand-in for xUtils 2's ViewUtils (not served by the registry): fills @ViewInject fields with the views
 * of the activity and binds @OnClick methods (one View parameter) as their click listeners, by reflection.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				View v = vi == null ? null : activity.findViewById(vi.value());
				if (v != null) {
					try {
						f.setAccessible(true);
						f.set(activity, v);
					} catch (IllegalAccessException | IllegalArgumentException e) {
						throw new IllegalStateException("@ViewInject " + c.getSimpleName() + "." + f.getName() + " got " + v, e);
					}
				}
			}
			// Only @OnClick methods are bound in this stub, while xUtils 2 also binds its other
			// event annotations, such as @OnLongClick and @OnItemClick.
			for (Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null)
					continue;
				m.setAccessible(true);
				for (int id : oc.value()) {
					View v = activity.findViewById(id);
					if (v != null)
						v.setOnClickListener(view -> call(m, activity, view));
				}
			}
		}
	}

	private static void call(Method m, Object target, View view) {
		try {
			m.invoke(target, view);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
