package com.cydanix.commons.di;

/**
 * App-wide holder of component state, made once by the app component and handed out through
 * SubcomponentBuilders.getComponentStateManager(). No screen keeps a component in it yet, so it
 * has no members.
 */
public class ComponentStateManager {
}
