/*
 * Looks up a field or method by name on the object's runtime class, then on each superclass in
 * turn, including private members, and makes the first match accessible. The nearest declaration
 * wins, so a subclass member hides one of the same name higher up. If none matches, the exception
 * names the member and the starting class.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtils {

    public static Field getField(Object obj, String fieldName) throws NoSuchFieldException {
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + obj.getClass());
    }

    public static Method getMethod(Object obj, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        // Parameter types must match the declaration exactly, and only the superclass chain is
        // searched, not interfaces.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " +
                Arrays.asList(parameterTypes) + " not found in " + obj.getClass());
    }
}
