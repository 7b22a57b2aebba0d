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
        this.delegate = new DependencyHolder();
    }

    @SuppressWarnings("unchecked")
    public <T extends Dependent<Task> & PriorityProvider & Task> T getDependencyHolder() {
        return (T) delegate;
    }

    @Override
    public int compareTo(Object another) {
        return ((PriorityProvider) getDependencyHolder()).compareTo(another);
    }

    @Override
    public void addDependency(Task task) {
        ((Dependent<Task>) getDependencyHolder()).addDependency(task);
    }

    @Override
    public Collection<Task> getDependencies() {
        return ((Dependent<Task>) getDependencyHolder()).getDependencies();
    }

    @Override
    public boolean areDependenciesMet() {
        return ((Dependent<Task>) getDependencyHolder()).areDependenciesMet();
    }

    @Override
    public Priority getPriority() {
        return ((PriorityProvider) getDependencyHolder()).getPriority();
    }

    @Override
    public void setFinished(boolean finished) {
        ((Task) getDependencyHolder()).setFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return ((Task) getDependencyHolder()).isFinished();
    }

    @Override
    public void setException(Throwable throwable) {
        ((Task) getDependencyHolder()).setException(throwable);
        super.setException(throwable);
    }
}
