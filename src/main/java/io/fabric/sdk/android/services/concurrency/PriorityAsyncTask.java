/*
 * An async task that hands its dependency tracking, priority, finished flag and stored exception
 * to one DependencyHolder made in the constructor. executeOn wraps the caller's executor in a
 * DependencyExecutor. That executor submits each runnable as a PriorityFutureTask whose holder is
 * this task, so the queued work takes on this task's priority and dependencies. Dependencies can
 * only be added while the status is still PENDING.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class PriorityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements Task, PriorityProvider, Dependent {

    public PriorityAsyncTask() {
        this.dependencyHolder = new DependencyHolder();
    }

    private final DependencyHolder dependencyHolder;

    @Override
    public void addDependency(Object obj) {
        addDependency((Task) obj);
    }

    public final void executeOn(ExecutorService executor, Params... params) {
        // Every runnable the superclass submits goes through the wrapper built here, not straight
        // to the given executor.
        super.executeOnExecutor(new DependencyExecutor<Result>(executor, this), params);
    }

    @Override
    public int compareTo(Object another) {
        return Priority.compareTo(this, another);
    }

    public void addDependency(Task task) {
        // Once the task has started, the dependency list is fixed.
        if (this.getStatus() != Status.PENDING) {
            throw new IllegalStateException("Must not add Dependency after task is running");
        }
        getDependencyHolder().addDependency(task);

    }

    @Override
    public Collection<Task> getDependencies() {
        return getDependencyHolder().getDependencies();
    }

    @Override
    public boolean areDependenciesMet() {
        return getDependencyHolder().areDependenciesMet();
    }

    @Override
    public Priority getPriority() {
        return getDependencyHolder().getPriority();
    }

    @Override
    public void setFinished(boolean finished) {
        getDependencyHolder().setFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return getDependencyHolder().isFinished();
    }

    @Override
    public void setException(Throwable e) {
        getDependencyHolder().setException(e);
    }

    @SuppressWarnings("unchecked")
    public <T extends Dependent<Task> & PriorityProvider & Task> T getDependencyHolder() {
        return (T) dependencyHolder;
    }

    private static class DependencyExecutor<Result> implements Executor {
        private final Executor delegate;
        private final PriorityAsyncTask task;

        public DependencyExecutor(Executor executor, PriorityAsyncTask task) {
            delegate = executor;
            this.task = task;
        }

        @Override
        public void execute(final Runnable command) {
            // The null second argument is the future's preset result.
            delegate.execute(new PriorityFutureTask<Result>(command, null) {

                @Override
                @SuppressWarnings("unchecked")
                public <T extends Dependent<Task> & PriorityProvider & Task> T getDependencyHolder() {
                    return (T) PriorityAsyncTask.DependencyExecutor.this.task;
                }
            });
        }
    }
}
