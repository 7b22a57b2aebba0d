/*
 * Contract for an object that collects dependencies and reports whether they are met.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.Collection;

public interface Dependent<T> {
    public void addDependency(T task);
    public Collection<T> getDependencies();
    public boolean areDependenciesMet();
}
