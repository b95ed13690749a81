/*
 * Wraps Java reflection in chained calls: on or with selects a class and optionally binds an
 * instance, field, method or constructor looks up one member and stores it as the current one, and
 * get, set, call or newInstance then act on it, so a member must be selected before it is used.
 * Lookups go through one static cache holding a map per class, and failed lookups are cached as
 * marker members so a repeat lookup fails without searching again. Field and method lookups also
 * reach non-public members of the class and its superclasses and make them accessible.
 * QuietReflector keeps the same chain but catches each step's exception, records it and returns
 * null or itself.
 */
package com.vivo.ic.multiwebview.util;

import android.text.TextUtils;

import com.vivo.v5.webkit.DebugFlags;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public class Reflector {

    /**
     * Shared by every Reflector and QuietReflector, so a member found through one instance is
     * reused by all later ones for the same class.
     */
    private static final Cache            CACHE     = new Cache();
    // Markers cached for members that could not be found
    private static Field                  EMPTY_FIELD       = null;
    private static Method                 EMPTY_METHOD      = null;
    private static Constructor            EMPTY_CONSTRUCTOR = null;

    static {
        // The markers are real members of Field itself, so they can be stored in the maps and
        // compared with equals. If any of them cannot be found, all three stay null; the setters
        // ignore null, so failed lookups are then simply not cached.
        try {
            EMPTY_CONSTRUCTOR = Field.class.getDeclaredConstructor();
            EMPTY_FIELD = Field.class.getDeclaredField("accessFlags");
            EMPTY_METHOD = Field.class.getDeclaredMethod("getName");
        } catch (Exception e) {
            EMPTY_CONSTRUCTOR = null;
            EMPTY_METHOD = null;
            EMPTY_FIELD = null;
        }
    }

    /**
     * Cache of reflected members per class
     */
    public static class Cache {

        /**
         * Per-class store of found members, in concurrent maps so several threads can look up and
         * add members at once.
         */
        public static class Clazz {

            private ConcurrentHashMap<String, Constructor> mConstructors;
            private ConcurrentHashMap<String, Field>       mFields;
            private ConcurrentHashMap<String, Method>      mMethods;
            private Class                                  mType;

            public Clazz(Class clazz) {
                mType = clazz;
                mFields = new ConcurrentHashMap<String, Field>();
                mMethods = new ConcurrentHashMap<String, Method>();
                mConstructors = new ConcurrentHashMap<String, Constructor>();
            }

            /**
             * Builds a map key from the name followed by the hashCode of each parameter type in
             * order, e.g. "foo" with one parameter type gives "foo" plus that type's hash digits.
             * An empty name gives null, which makes the getters return null and the setters store
             * nothing.
             */
            private String key(String key, Class... args) {
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                StringBuilder builder = new StringBuilder(key);
                if (args != null) {
                    for (Class clazz : args) {
                        builder.append(clazz.hashCode());
                    }
                }
                return builder.toString();
            }

            /**
             * Constructors share the fixed prefix "constructor", so they are told apart only by
             * their parameter types.
             */
            public Constructor getConstructor(Class... args) {
                String key = key("constructor", args);
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                return mConstructors.get(key);
            }

            /**
             * Fields are keyed by name alone because a field has no parameter types.
             */
            public Field getField(String name) {
                if (TextUtils.isEmpty(name)) {
                    return null;
                }
                return mFields.get(name);
            }

            public Method getMethod(String method, Class... args) {
                String key = key(method, args);
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                return mMethods.get(key);
            }

            public Class getType() {
                return mType;
            }

            public void setConstructor(Constructor constructor, Class... args) {
                String key = key("constructor", args);
                if (!TextUtils.isEmpty(key) && constructor != null) {
                    mConstructors.put(key, constructor);
                }
            }

            public void setField(String name, Field field) {
                if (!TextUtils.isEmpty(name) && field != null) {
                    mFields.put(name, field);
                }
            }

            public void setMethod(String method, Method method2, Class... args) {
                String key = key(method, args);
                if (!TextUtils.isEmpty(key) && method2 != null) {
                    mMethods.put(key, method2);
                }
            }

        }

        private ConcurrentHashMap<Class, Clazz> mCaches;

        private Cache() {
            mCaches = new ConcurrentHashMap<Class, Clazz>();
        }

        /**
         * A null class gets a new, unstored Clazz, so lookups on it never hit and nothing is kept.
         * Otherwise the first request for a class creates its entry and later ones reuse it.
         */
        public Clazz getCache(Class type) {
            if (type == null) {
                return new Clazz(type);
            }
            Clazz clazz = mCaches.get(type);
            if (clazz == null) {
                clazz = new Clazz(type);
                mCaches.put(type, clazz);
            }
            return clazz;
        }
    }

    /**
     * Checked exception into which Reflector turns reflection failures; the underlying exception
     * is kept as the cause where there is one.
     */
    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Reflector that swallows exceptions; the last one is kept and available via getIgnored().
     */
    public static class QuietReflector extends Reflector {

        /**
         * The exception from the most recent operation, or null if it succeeded; each operation
         * clears it before running.
         */
        Exception mException = null;

        protected QuietReflector() {
            super();
        }

        public static QuietReflector on(String className) {
            return on(className, true);
        }

        public static QuietReflector on(String className, boolean initialize) {
            return on(className, initialize, Reflector.class.getClassLoader());
        }

        /**
         * A null loader or name is turned into a ClassNotFoundException so both cases take the
         * same path. On failure the reflector is still returned, with no class and the exception
         * recorded, so that ignoredAlways() is true for the rest of the chain.
         */
        public static QuietReflector on(String className, boolean initialize, ClassLoader classLoader) {
            ClassNotFoundException ignored = null;
            Class clazz = null;
            try {
                if (classLoader == null || className == null) {
                    throw new ClassNotFoundException(className + " classloader is null");
                }
                clazz = Class.forName(className, initialize, classLoader);
                //noinspection unchecked
                return on(clazz);
            } catch (ClassNotFoundException e) {
                ignored = e;
            }
            return on(clazz, ignored);
        }

        public static QuietReflector on(Class clazz) {
            return on(clazz, null);
        }

        /**
         * Used by every QuietReflector factory method; a null class still gets a Clazz entry, one
         * that is not stored in the shared cache.
         */
        protected static QuietReflector on(Class clazz, Exception e) {
            QuietReflector reflector = new QuietReflector();
            reflector.mType = clazz;
            reflector.mException = e;
            reflector.mCachedInfo = CACHE.getCache(clazz);
            return reflector;
        }

        /**
         * A null caller gives a reflector with no class that records a NullPointerException,
         * instead of throwing as Reflector.with does.
         */
        public static QuietReflector with(Object caller) {
            if (caller == null) {
                return on(null, new NullPointerException("obj class is null"));
            }
            return on(caller.getClass()).bind(caller);
        }

        @Override
        public QuietReflector bind(Object caller) {
            super.bind(caller);
            return this;
        }

        @Override
        public <T> T call(Object... args) {
            // The exception is cleared first, so ignored() below is true only when there is no
            // class; an error from an earlier step does not block this one, and getIgnored()
            // afterwards reports only this call.
            clearIgnore();
            if (!ignored()) {
                try {
                    return super.call(args);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public <T> T callByCaller(Object caller, Object... args) {
            clearIgnore();
            if (!ignored()) {
                try {
                    return super.callByCaller(caller, args);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public QuietReflector constructor(Class... parameterTypes) {
            clearIgnore();
            if (!ignored()) {
                try {
                    super.constructor(parameterTypes);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return this;
        }

        /**
         * Resets the recorded exception; each operation calls it first so failures do not carry
         * over from one step to the next.
         */
        QuietReflector clearIgnore() {
            mException = null;
            return this;
        }

        @Override
        public <T> T get(Object object) {
            clearIgnore();
            if (!ignored()) {
                try {
                    return super.get(object);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public <T> T get() {
            clearIgnore();
            if (!ignored()) {
                try {
                    return super.get();
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Lets the caller check after a chain step whether it failed, because failures return null
         * or this instead of throwing.
         */
        public Exception getIgnored() {
            return mException;
        }

        public boolean ignored() {
            return ignoredAlways() || mException != null;
        }

        /**
         * True when no class could be resolved, e.g. an unknown class name or a null caller; in
         * that case every operation is skipped.
         */
        public boolean ignoredAlways() {
            return mType == null;
        }

        @Override
        public QuietReflector field(String name) {
            clearIgnore();
            if (!ignored()) {
                try {
                    super.field(name);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return this;
        }

        @Override
        public QuietReflector method(String methodName, Class... parameterTypes) {
            clearIgnore();
            if (!ignored()) {
                try {
                    super.method(methodName, parameterTypes);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return this;

        }

        @Override
        public <T> T newInstance(Object... args) {
            clearIgnore();
            if (!ignored()) {
                try {
                    return super.newInstance(args);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public QuietReflector set(Object value) {
            clearIgnore();
            if (!ignored()) {
                try {
                    super.set(value);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return this;
        }

        @Override
        public QuietReflector set(Object object, Object value) {
            clearIgnore();
            if (!ignored()) {
                try {
                    super.set(object, value);
                } catch (Exception e) {
                    mException = e;
                    if(DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return this;
        }

        /**
         * Copies the class, bound caller and current members into a new reflector sharing the same
         * cache entry, but not the recorded exception, so the copy starts clean.
         */
        @Override
        public QuietReflector snap() {
            QuietReflector reflector = new QuietReflector();
            reflector.mCachedInfo = mCachedInfo;
            reflector.mCaller = mCaller;
            reflector.mConstructor = mConstructor;
            reflector.mField = mField;
            reflector.mMethod = mMethod;
            reflector.mType = mType;
            return reflector;
        }

        @Override
        public QuietReflector unbind() {
            super.unbind();
            return this;
        }
    }

    /**
     * Cache entry for mType, taken from the shared cache when the reflector is created; every
     * member lookup reads and fills it.
     */
    protected Cache.Clazz   mCachedInfo;

    /**
     * Instance used by call(), get() and set(Object) when no object is given; null is allowed only
     * for static members.
     */
    protected Object        mCaller;
    protected Constructor   mConstructor;
    protected Field         mField;
    protected Method        mMethod;
    protected Class<?>      mType;

    protected Reflector() {

    }

    /**
     * Public fields, including inherited ones, are tried first; after that the class and each
     * superclass up to Object are searched for a declared field, which also finds private ones.
     * When nothing matches, the first NoSuchFieldException is rethrown.
     */
    private Field findField(String name) throws NoSuchFieldException {
        try {
            return mType.getField(name);
        } catch (NoSuchFieldException e) {
            Class next = mType;
            while (next != null) {
                try {
                    return next.getDeclaredField(name);
                } catch (NoSuchFieldException e2) {
                    if (next == Object.class) {
                        throw e;
                    }
                    next = next.getSuperclass();
                }
            }
            throw e;
        }
    }

    /**
     * Same search order as findField, with an exact match on the parameter types; when no class
     * declares it, the first NoSuchMethodException is rethrown.
     */
    private Method findMethod(String name, Class... parameterTypes) throws NoSuchMethodException {
        try {
            return mType.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Class next = mType;
            while (next != null) {
                try {
                    return next.getDeclaredMethod(name, parameterTypes);
                } catch (NoSuchMethodException e2) {
                    if (next == Object.class) {
                        throw e;
                    }
                    next = next.getSuperclass();
                }
            }
            throw e;
        }
    }

    public static Reflector on(String className) throws ReflectException {
        return on(className, true);

    }

    public static Reflector on(String className, boolean initialize) throws ReflectException {
        return on(className, initialize, Reflector.class.getClassLoader());
    }

    public static Reflector on(String className, boolean initialize, ClassLoader classloader) throws ReflectException {
        try {
            return on(Class.forName(className, initialize, classloader));
        } catch (ClassNotFoundException e) {
            // The cause is what the ClassNotFoundException itself reports as its loading cause,
            // which can be null, not the ClassNotFoundException.
            throw new ReflectException("reflector", e.getException());
        }
    }

    public static Reflector on(Class clazz) {
        Reflector reflector = new Reflector();
        reflector.mType = clazz;
        reflector.mCachedInfo = CACHE.getCache(clazz);
        return reflector;
    }

    /**
     * The object must not be null; its runtime class is used, not a declared supertype.
     */
    public static Reflector with(Object obj) {
        return on(obj.getClass()).bind(obj);
    }

    /**
     * A null object passes here; a non-null one must be an instance of mType.
     */
    protected void check(Object object) throws ReflectException {
        if (object != null) {
            if (!mType.isInstance(object)) {
                throw new ReflectException("reflector [" + object + "] not instance of [" + mType + "]");
            }
        }
    }

    /**
     * A null member means no member was selected or its lookup failed. A null object is allowed
     * only for static members.
     */
    protected void check(Object object, Member member) throws ReflectException {
        if (member == null) {
            throw new ReflectException("reflector Member is null");
        }
        if (object == null && !Modifier.isStatic(member.getModifiers())) {
            throw new ReflectException("reflector [" + member.getName() + "] need a caller");
        }
        check(object);
    }

    public Reflector bind(Object obj) {
        mCaller = obj;
        return this;
    }

    public <T> T call(Object... args) throws ReflectException {
        return callByCaller(mCaller, args);
    }

    /**
     * Access and target exceptions are wrapped in ReflectException; unchecked exceptions such as
     * IllegalArgumentException for wrong arguments pass through unwrapped.
     */
    public <T> T callByCaller(Object object, Object... args) throws ReflectException {
        check(object, mMethod);
        Object result;
        try {
            result = mMethod.invoke(object, args);
            //noinspection unchecked
            return (T) result;
        } catch (IllegalAccessException e) {
            throw new ReflectException("reflector", e);
        } catch (InvocationTargetException e2) {
            throw new ReflectException("reflector", e2);
        }
    }

    /**
     * Only public constructors are looked up, through getConstructor, and no accessibility change
     * is made, unlike field and method. On a miss the marker is stored in the finally block, so
     * the next call with the same parameter types fails from the cache.
     */
    public Reflector constructor(Class... parameterTypes) throws ReflectException {
        try {
            mConstructor = mCachedInfo.getConstructor(parameterTypes);
            if (mConstructor == null) {
                mConstructor = mType.getConstructor(parameterTypes);
                mCachedInfo.setConstructor(mConstructor, parameterTypes);
            } else if (mConstructor.equals(EMPTY_CONSTRUCTOR)) {
                throw new NoSuchMethodException("constructor");
            }
        } catch (NoSuchMethodException e) {
            throw new ReflectException("reflector", e);
        } finally {
            if (mConstructor == null) {
                mConstructor = EMPTY_CONSTRUCTOR;
                mCachedInfo.setConstructor(mConstructor, parameterTypes);
            }
        }
        return this;
    }

    /**
     * Reads the current field from the given object, which may be null only for a static field.
     */
    public <T> T get(Object obj) throws ReflectException {
        check(obj, mField);
        Object result;
        try {
            result = mField.get(obj);
            //noinspection unchecked
            return (T) result;
        } catch (IllegalAccessException e) {
            throw new ReflectException("reflector", e);
        }
    }

    public <T> T get() throws ReflectException {
        return get(mCaller);
    }

    /**
     * A field found here is made accessible so private fields can be read and written. A failed
     * search leaves mField null, and the finally block stores the marker under the name; a cached
     * marker is reported as NoSuchFieldException.
     */
    public Reflector field(String name) throws ReflectException {
        try {
            mField = mCachedInfo.getField(name);
            if (mField == null) {
                mField = findField(name);
                mField.setAccessible(true);
                mCachedInfo.setField(name, mField);
            } else if (mField.equals(EMPTY_FIELD)) {
                throw new NoSuchFieldException(name);
            }
        } catch (NoSuchFieldException e) {
            throw new ReflectException("reflector", e);
        } finally {
            if (mField == null) {
                mField = EMPTY_FIELD;
                mCachedInfo.setField(name, mField);
            }
        }
        return this;
    }

    /**
     * Same caching as field(), keyed by name and parameter types, so one name with different
     * parameter lists gives separate entries, and a failure is cached only for that exact
     * signature.
     */
    public Reflector method(String methodName, Class... parameterTypes) throws ReflectException {
        try {
            mMethod = mCachedInfo.getMethod(methodName, parameterTypes);
            if (mMethod == null) {
                mMethod = findMethod(methodName, parameterTypes);
                mMethod.setAccessible(true);
                mCachedInfo.setMethod(methodName, mMethod, parameterTypes);
            } else if (mMethod.equals(EMPTY_METHOD)) {
                throw new NoSuchMethodException(methodName);
            }
        } catch (NoSuchMethodException e) {
            throw new ReflectException("reflector", e);
        } finally {
            if (mMethod == null) {
                mMethod = EMPTY_METHOD;
                mCachedInfo.setMethod(methodName, mMethod, parameterTypes);
            }
        }
        return this;
    }

    /**
     * Uses the constructor chosen by the last constructor() call without checking it, so
     * constructor() must come first.
     */
    public <T> T newInstance(Object... args) throws ReflectException {
        Object result;
        try {
            result = mConstructor.newInstance(args);
            //noinspection unchecked
            return (T) result;
        } catch (IllegalAccessException e) {
            throw new ReflectException("reflector", e);
        } catch (InstantiationException e2) {
            throw new ReflectException("reflector", e2);
        } catch (InvocationTargetException e3) {
            throw new ReflectException("reflector", e3);
        }
    }

    public Reflector set(Object val) throws ReflectException {
        return set(mCaller, val);
    }

    /**
     * Writes the current field on the given object after the same caller and instance checks as
     * get.
     */
    public Reflector set(Object obj, Object val) throws ReflectException {
        check(obj, mField);
        try {
            mField.set(obj, val);
            return this;
        } catch (IllegalAccessException e) {
            throw new ReflectException("reflector", e);
        }
    }

    public Reflector snap() {
        Reflector reflector = new Reflector();
        reflector.mCachedInfo = mCachedInfo;
        reflector.mCaller = mCaller;
        reflector.mConstructor = mConstructor;
        reflector.mField = mField;
        reflector.mMethod = mMethod;
        reflector.mType = mType;
        return reflector;
    }

    /**
     * Only the bound caller is dropped; the class and the current field, method and constructor
     * stay selected.
     */
    public Reflector unbind() {
        mCaller = null;
        return this;
    }

}
