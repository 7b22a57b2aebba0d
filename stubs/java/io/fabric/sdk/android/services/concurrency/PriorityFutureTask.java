package io.fabric.sdk.android.services.concurrency;

import java.util.Collection;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Fabric's PriorityFutureTask (Fabric is not served): a FutureTask that answers for
 * priority, dependencies and finished state through its dependency holder, so that a priority queue
 * can order it.
 */
public class PriorityFutureTask<V> extends FutureTask<V> implements Dependent<Task>, PriorityProvider, Task {
    final Object delegate;

    public PriorityFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        // This stub always makes a new holder, so the task has NORMAL priority and no dependencies
        // even if the runnable has its own, unlike Fabric, which uses such a runnable as the
        // delegate.
        this.delegate = new DependencyHolder();
    }

    @SuppressWarnings("unchecked")
    public <T extends Dependent<Task> & PriorityProvider & Task> T getDependencyHolder() {
        return (T) delegate;
    }

    @Override
    public int compareTo(Object another) {
        return getDependencyHolder().compareTo(another);
    }

    @Override
    public void addDependency(Task task) {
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
    public void setException(Throwable throwable) {
        getDependencyHolder().setException(throwable);
        super.setException(throwable);
    }
}
