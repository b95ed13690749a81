package com.vivo.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's base-info tasks: started in parallel they are awaited at the end of the Application's
 * onCreate, and a task that throws neither blocks the wait nor stops the others.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockingThreadTasksTest {

    /**
     * The timeout fails the test if a throwing or null task keeps awaitComplete from returning.
     */
    @Test(timeout = 10000)
    public void parallelTasksAreAwaitedEvenWhenOneThrows() {
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        BlockingThreadTasks tasks = new BlockingThreadTasks("baseInfoInit");
        tasks.addTask(() -> {
            sleep(200);
            done.add("slow");
        });
        tasks.addTask(() -> {
            throw new IllegalStateException("broken task");
        });
        // A null task is accepted and skipped.
        tasks.addTask(null);
        tasks.addTask(() -> done.add("fast"));
        tasks.startParallel();
        assertTrue(tasks.awaitComplete());
        // Only "slow" and "fast" are added; the throwing task and the null task add nothing.
        assertEquals(2, done.size());
        // "slow" sleeps 200 ms, so finding it here shows the wait covered the slowest task.
        assertTrue(done.contains("slow"));
    }

    @Test
    public void sequentialTasksRunOnTheCallerInOrderPastAFailure() {
        List<String> done = new ArrayList<>();
        BlockingThreadTasks tasks = new BlockingThreadTasks("launch");
        tasks.addTask(() -> done.add(Thread.currentThread().getName()));
        tasks.addTask(() -> {
            throw new IllegalStateException("broken task");
        });
        tasks.addTask(() -> done.add("second"));
        tasks.runSequentially();
        // The first task records the current thread's name, proving the tasks ran on the caller.
        // "second" proves the throw did not stop the run.
        assertEquals(List.of(Thread.currentThread().getName(), "second"), done);
        // Everything has finished before runSequentially returns, so even a timeout of 1 reports
        // completion.
        assertTrue(tasks.awaitCompleteWithTimeout(1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the runner can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
