package com.cydanix.library.ui.homefeed;

/**
 * Video data for the home feed. The plain feed lists item titles only and plays no video, so it
 * asks nothing of it yet.
 */
public interface VideoDataProvider {
}
