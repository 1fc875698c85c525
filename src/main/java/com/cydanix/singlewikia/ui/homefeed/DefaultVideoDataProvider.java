package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.library.ui.homefeed.VideoDataProvider;

/**
 * The app's video data provider for the home feed; the plain feed reads no video data from it.
 */
public class DefaultVideoDataProvider implements VideoDataProvider {
}
