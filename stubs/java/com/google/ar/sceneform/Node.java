// Stand-in for Sceneform, which no registry serves: a node of the scene tree. Nothing is drawn;
// the node only keeps its place in the tree.
package com.google.ar.sceneform;

public class Node extends NodeParent {
    private NodeParent parent;

    /** Moves this node under the given scene or node; null takes it out of the tree. */
    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }
}
