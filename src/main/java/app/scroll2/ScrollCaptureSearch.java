/*
 * Finds vertically scrollable semantics nodes under a root for scroll capture. collectCandidates
 * walks children with an explicit stack and prunes hidden, disabled and zero-size subtrees. It
 * hands each scrollable node to a callback as a ScrollCaptureCandidate, then recurses into that
 * node one depth level deeper. isScrollable and getScrollAction decide what counts as scrollable.
 */
package app.scroll2;

import collection.MutableVector;

import helpers.InlineClassHelperKt;

import layout.LayoutCoordinates;
import layout.LayoutCoordinatesKt;

import node.NodeCoordinator;

import semantics.ScrollAxisRange;
import semantics.SemanticsActions;
import semantics.SemanticsConfigurationKt;
import semantics.SemanticsNode;
import semantics.SemanticsProperties;
import semantics.SemanticsUtilsKt;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unit.IntRect;
import unit.IntRectKt;

public abstract class ScrollCaptureSearch {
    /**
     * A node counts only if it has a scroll-by-offset action and a vertical scroll axis range
     * whose maximum, read by invoking the range's lambda on each call, is above 0. A range with
     * maximum 0 fails, and a horizontal-only node is never considered.
     */
    public static final boolean isScrollable(SemanticsNode semanticsNode) {
        Function2 scrollAction = getScrollAction(semanticsNode);
        ScrollAxisRange scrollAxisRange = (ScrollAxisRange) SemanticsConfigurationKt.getOrNull(semanticsNode.getUnmergedConfig(), SemanticsProperties.INSTANCE.getVerticalScrollAxisRange());
        return scrollAction != null && scrollAxisRange != null && ((Number) scrollAxisRange.getMaxValue().invoke()).floatValue() > 0.0f;
    }

    public static final List getChildren(SemanticsNode semanticsNode) {
        return semanticsNode.getChildren(false, false, false);
    }

    public static final Function2 getScrollAction(SemanticsNode semanticsNode) {
        return (Function2) SemanticsConfigurationKt.getOrNull(semanticsNode.getUnmergedConfig(), SemanticsActions.INSTANCE.getScrollByOffset());
    }

    // Walks the descendants depth-first, reporting every visible, enabled, scrollable node with a non-empty viewport.
    public static final void collectCandidates(SemanticsNode semanticsNode, int depth, Function1 onCandidate) {
        // The vector serves as a LIFO stack: popping from the end visits the last pushed child
        // first, so sibling candidates are reported in reverse child order.
        MutableVector mutableVector = new MutableVector(new SemanticsNode[16], 0);
        mutableVector.addAll(mutableVector.getSize(), getChildren(semanticsNode));
        while (mutableVector.getSize() != 0) {
            SemanticsNode child = (SemanticsNode) mutableVector.removeAt(mutableVector.getSize() - 1);
            // Hidden or disabled nodes are dropped together with their whole subtree, because
            // their children are never pushed.
            if (!SemanticsUtilsKt.isHidden(child) && !child.getUnmergedConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                NodeCoordinator coordinator = child.findCoordinatorToGetBounds();
                // A visible, enabled node without a coordinator aborts the entire search with
                // IllegalStateException.
                if (coordinator == null) {
                    InlineClassHelperKt.throwIllegalStateException("Expected semantics node to have a coordinator.");
                    throw new KotlinNothingValueException();
                }
                LayoutCoordinates coordinates = coordinator.getCoordinates();
                IntRect viewportBounds = IntRectKt.roundToIntRect(LayoutCoordinatesKt.boundsInWindow$default(coordinates, false, 1, null));
                // An empty viewport, such as a node 0 pixels tall, skips the node and everything
                // beneath it.
                if (viewportBounds.isEmpty()) {
                    continue;
                } else if (!isScrollable(child)) {
                    // Non-scrollable nodes are passed through: their children join the stack at
                    // the same depth.
                    mutableVector.addAll(mutableVector.getSize(), getChildren(child));
                } else {
                    // A scrollable node is reported first, and then its own subtree is searched by
                    // recursion. A nested scrollable therefore follows its container in callback
                    // order with a depth one higher, for example 1 and then 2.
                    int childDepth = 1 + depth;
                    onCandidate.invoke(new ScrollCaptureCandidate(child, childDepth, viewportBounds, coordinates));
                    collectCandidates(child, childDepth, onCandidate);
                }
            }
        }
    }

    /**
     * Only mask bit 2 matters, and it resets depth to 0; the marker and all other bits are
     * ignored.
     */
    public static void collectCandidates$default(SemanticsNode semanticsNode, int depth, Function1 onCandidate, int mask, Object marker) {
        if ((mask & 2) != 0) {
            depth = 0;
        }
        collectCandidates(semanticsNode, depth, onCandidate);
    }
}
