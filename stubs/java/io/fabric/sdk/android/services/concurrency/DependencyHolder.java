package io.fabric.sdk.android.services.concurrency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for Fabric's DependencyHolder (Fabric is not served): holds a task's dependencies, its
 * NORMAL priority, whether it has finished and what it threw.
 */
public class DependencyHolder implements Dependent<Task>, PriorityProvider, Task {
    private final List<Task> dependencies = Collections.synchronizedList(new ArrayList<Task>());
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final AtomicReference<Throwable> exception = new AtomicReference<Throwable>(null);

    @Override
    public synchronized Collection<Task> getDependencies() {
        return Collections.unmodifiableCollection(dependencies);
    }

    @Override
    public synchronized void addDependency(Task task) {
        dependencies.add(task);
    }

    @Override
    public boolean areDependenciesMet() {
        for (Task task : getDependencies()) {
            if (!task.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void setFinished(boolean finished) {
        this.finished.set(finished);
    }

    @Override
    public boolean isFinished() {
        return finished.get();
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void setException(Throwable throwable) {
        exception.set(throwable);
    }

    @Override
    public int compareTo(Object other) {
        return Priority.compareTo(this, other);
    }
}
