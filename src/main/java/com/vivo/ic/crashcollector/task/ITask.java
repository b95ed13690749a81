package com.vivo.ic.crashcollector.task;

/**
 * A job that TaskHandler runs for a message; a persist task is kept and reused.
 */
public interface ITask {
    void execute();

    /**
     * False for tasks used once; true ones are kept and reused.
     */
    boolean isPersistTask();
}
