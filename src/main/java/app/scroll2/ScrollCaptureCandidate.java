/*
 * Immutable value describing one scrollable semantics node found by
 * ScrollCaptureSearch.collectCandidates. It holds the node, its nesting depth, its viewport in
 * window space and its layout coordinates.
 */
package app.scroll2;

import layout.LayoutCoordinates;

import semantics.SemanticsNode;

import unit.IntRect;

public final class ScrollCaptureCandidate {
    public final LayoutCoordinates coordinates;
    /**
     * Counts scrollable candidates from the search start down to this node, inclusive. With the
     * default start depth 0, outermost candidates get 1 and a candidate nested inside one gets 2.
     */
    public final int depth;
    public final SemanticsNode node;
    /**
     * Window bounds rounded to whole pixels; collectCandidates never builds a candidate whose
     * rectangle is empty.
     */
    public final IntRect viewportBoundsInWindow;

    public ScrollCaptureCandidate(SemanticsNode semanticsNode, int depth, IntRect viewportBounds, LayoutCoordinates layoutCoordinates) {
        this.node = semanticsNode;
        this.depth = depth;
        this.viewportBoundsInWindow = viewportBounds;
        this.coordinates = layoutCoordinates;
    }

    public final LayoutCoordinates getCoordinates() {
        return this.coordinates;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final SemanticsNode getNode() {
        return this.node;
    }

    public final IntRect getViewportBounds() {
        return this.viewportBoundsInWindow;
    }

    @Override
    public String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ")";
    }
}
