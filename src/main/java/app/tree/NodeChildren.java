package app.tree;

import Sd.TreeNode;
import Te.TreeTraversal;

///
/// Children provider that lists the children of a node.
///
public class NodeChildren implements TreeTraversal.ChildrenProvider {

    /**
     * The provider holds no state, so one shared instance serves every traversal.
     */
    public static final NodeChildren instance = new NodeChildren();

    @Override
    public Iterable children(Object owner) {
        // owner must be a TreeNode, or the cast throws ClassCastException.
        return TreeWalker.nodeChildren((TreeNode) owner);
    }

}
