/*
 * Checks that jobs queued on a one-thread executor with a PriorityBlockingQueue run in priority
 * order, that dependencies count as met once finished, and that dependencies cannot be added after
 * a task finishes or as non-task objects. A gate task holds the only worker, so every job waits in
 * the queue and is ordered by priority before any of them runs.
 */
package io.fabric.sdk.android.services.concurrency;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PriorityAsyncTaskTest {

    static class Job extends PriorityAsyncTask<String, Void, Void> {
        private final Priority priority;
        private final List<String> log;

        Job(Priority priority, List<String> log) {
            this.priority = priority;
            this.log = log;
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] throws ArrayIndexOutOfBoundsException when the job is executed without
            // parameters.
            log.add(params[0]);
            return null;
        }

        @Override
        public Priority getPriority() {
            return priority;
        }
    }

    @Test
    public void higherPriorityRunsFirstAndDependenciesAreFixedOnceRunning() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        // One core and one maximum thread means queued work runs one at a time in the order the
        // priority queue gives.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        CountDownLatch gate = new CountDownLatch(1);
        // Occupies the only worker until the gate opens.
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Job low = new Job(Priority.LOW, log);
        Job high = new Job(Priority.IMMEDIATE, log);
        Job dependency = new Job(Priority.NORMAL, log);
        low.addDependency(dependency);
        assertEquals(Collections.singletonList(dependency), new ArrayList<>(low.getDependencies()));
        assertFalse(low.areDependenciesMet());
        // Marking the dependency finished is enough to make low's dependencies met.
        dependency.setFinished(true);
        assertTrue(low.areDependenciesMet());

        // Executed without parameters, this job's future must fail; peek catches it as it is the
        // only item queued so far.
        new Job(Priority.LOW, log).executeOn(executor);
        Future<?> crashed = (Future<?>) executor.getQueue().peek();
        low.executeOn(executor, "low");
        high.executeOn(executor, "high");
        gate.countDown();
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // high (IMMEDIATE) runs before low though queued later, and the parameterless job logs
        // nothing.
        assertEquals(List.of("high", "low"), log);
        try {
            crashed.get(1, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() instanceof ArrayIndexOutOfBoundsException);
        }
        assertEquals(AsyncTask.Status.FINISHED, low.getStatus());
        // Once low has finished, adding a dependency must throw IllegalStateException.
        try {
            low.addDependency(new Job(Priority.NORMAL, log));
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // An Object that is not a task must be rejected with ClassCastException.
            low.addDependency((Object) "not a task");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
