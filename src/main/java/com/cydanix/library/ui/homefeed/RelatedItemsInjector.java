package com.cydanix.library.ui.homefeed;

/**
 * Places related items in the home feed. The plain feed lists the loaded items as they come, so
 * nothing is injected yet.
 */
public class RelatedItemsInjector {
}
