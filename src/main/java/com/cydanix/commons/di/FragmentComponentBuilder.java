package com.cydanix.commons.di;

/**
 * Builder of a fragment subcomponent. Every fragment component Builder extends this, so all of
 * them fit in one map keyed by fragment class (see SubcomponentBuilders).
 *
 * @param <M> the module the component is built with
 * @param <C> the component that is built
 */
public interface FragmentComponentBuilder<M, C> {

    FragmentComponentBuilder<M, C> module(M module);

    C build();
}
