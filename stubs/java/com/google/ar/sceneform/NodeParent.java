// Stand-in for Sceneform, which no registry serves: the base of Scene and Node, holding the
// child nodes. Nodes join and leave it through Node.setParent.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    final ArrayList<Node> children = new ArrayList<>();

    /** The live, read-only list of child nodes. */
    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }
}
