/*
 * Base for tests that accept or reject a MediaItem through pass.
 */
package com.pelronex.util;

public abstract class MediaFilter {
    public abstract boolean pass(MediaItem item);
}
