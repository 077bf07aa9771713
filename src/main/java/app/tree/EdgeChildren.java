package app.tree;

import Sd.TreeEdge;
import Te.TreeTraversal;

///
/// Children provider that lists the children of an edge.
///
public class EdgeChildren implements TreeTraversal.ChildrenProvider {

    // Walker used to look up the children of an edge
    public final TreeWalker owner;

    /**
     * Creates an EdgeChildren provider bound to a walker
     *
     * @param owner the walker used to look up edge children
     */
    public EdgeChildren(TreeWalker owner) {
        // The walker is fixed for the provider's lifetime.
        this.owner = owner;
    }

    @Override
    public Iterable children(Object owner) {
        // this.owner is the walker, while the parameter owner is the edge and must be a TreeEdge,
        // or the cast throws.
        return TreeWalker.edgeChildren(this.owner, (TreeEdge) owner);
    }
}
