package app.neko.notify;

/**
 * Marks a shape edge that must always be intersected with its neighbours (NekoUtils.isFeatured).
 */
public interface IntersectingEdge {
}
