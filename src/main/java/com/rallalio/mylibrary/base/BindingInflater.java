package com.rallalio.mylibrary.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Calls the static inflate method of the ViewBinding class that a subclass of BaseActivity or
 * BaseFragment names as T.
 */
final class BindingInflater {

    private BindingInflater() {
    }

    @SuppressWarnings("unchecked")
    static <T> T inflate(Object owner, Class<?>[] parameterTypes, Object... args) {
        try {
            // Only the direct superclass's first type argument is read, so the concrete class must
            // name T itself. A subclass of such a class has a plain Class as superclass, and the
            // cast throws ClassCastException.
            Type type = ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The target is null because inflate is static.
            return (T) ((Class<?>) type).getMethod("inflate", parameterTypes).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate the view binding of " + owner.getClass().getName(), e);
        }
    }
}
