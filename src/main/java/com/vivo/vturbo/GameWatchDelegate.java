/*
 * Reaches the game-watch manager class only through reflection, so this code loads even when that
 * class is absent. The single eagerly built instance looks up the manager once in its constructor.
 * execute then forwards an action and its arguments to the manager's execute method and returns
 * the result as an Object array, or null when the manager could not be obtained or the reflective
 * call throws.
 */
package com.vivo.vturbo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameWatchDelegate {
    private static GameWatchDelegate sGameWatchDelegate = new GameWatchDelegate();

    private Object mGameWatchManager;
    private Class<?> mGwClass;
    private Method mExecute;

    private GameWatchDelegate() {
        try {
            mGwClass = Class.forName("com.vivo.gamewatch.common.GameWatchManager");
            Method method = mGwClass.getMethod("getInstance", null);
            mGameWatchManager = method.invoke(null, null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static GameWatchDelegate getInstance() {
        return sGameWatchDelegate;
    }

    Object[] execute(String action, Object... args) {
        if (mGameWatchManager != null && mGwClass != null) {
            try {
                // The Method is looked up on first use and cached for later calls.
                if (mExecute == null) {
                    mExecute = mGwClass.getMethod("execute", String.class, Object[].class);
                }
                Object result = mExecute.invoke(mGameWatchManager, action, args);
                return (Object[]) result;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
