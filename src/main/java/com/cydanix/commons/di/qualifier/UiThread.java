package com.cydanix.commons.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks what runs on the UI (main) thread, e.g. its Executor.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UiThread {
}
