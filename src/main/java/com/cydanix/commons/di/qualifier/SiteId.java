package com.cydanix.commons.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the current wiki's site id (its id as a decimal string).
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SiteId {
}
