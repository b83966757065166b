// Replacement for xUtils 2 (com.lidroid.xutils) ViewUtils view injection, written from the app's calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills @ViewInject fields with views found by id and wires @OnClick methods as click listeners.
 * Private members are included; superclasses are walked up to (not including) framework classes.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject vi = field.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                View v = root.findViewById(vi.value());
                if (v == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, v);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot set field " + field, e);
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick oc = method.getAnnotation(OnClick.class);
                if (oc == null) continue;
                method.setAccessible(true);
                View.OnClickListener listener = clickListener(target, method);
                for (int id : oc.value()) {
                    View v = root.findViewById(id);
                    if (v != null) v.setOnClickListener(listener);
                }
            }
        }
    }

    private static View.OnClickListener clickListener(final Object target, final Method method) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, v);
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")
                || n.startsWith("javax.") || n.startsWith("kotlin.");
    }
}
