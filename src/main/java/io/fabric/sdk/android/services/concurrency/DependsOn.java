/*
 * Runtime-retained annotation whose value lists classes, readable through reflection while
 * running.
 */
package io.fabric.sdk.android.services.concurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DependsOn {
    public Class<?>[] value();
}
