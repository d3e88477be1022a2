package app.tags;

import app.core.Taggable;

/**
 * Empty implementation of {@link Taggable}.
 */
public final class TagImpl implements Taggable {
}
