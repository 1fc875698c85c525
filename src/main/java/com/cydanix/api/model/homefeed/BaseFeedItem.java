/*
 * Declares BaseFeedItem, a marker interface with no methods.
 */
package com.cydanix.api.model.homefeed;

public interface BaseFeedItem {}
