package com.cydanix.commons.di;

/**
 * Builder of an activity subcomponent. Every activity component Builder extends this, so all of
 * them fit in one map keyed by activity class (see SubcomponentBuilders).
 *
 * @param <M> the module the component is built with
 * @param <C> the component that is built
 */
public interface ActivityComponentBuilder<M, C> {

    ActivityComponentBuilder<M, C> module(M module);

    C build();
}
