package app.tags;

import app.callbacks.Tag;

/**
 * Empty implementation of {@link Tag}.
 */
public final class TagImpl implements Tag {
}
