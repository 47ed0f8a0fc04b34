// Stand-in for Sceneform, which no registry serves: a node that follows an ARCore face and keeps
// the model drawn over its regions.
package com.google.ar.sceneform.ux;

import com.google.ar.core.AugmentedFace;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ModelRenderable;

public class AugmentedFaceNode extends Node {
    private final AugmentedFace augmentedFace;
    private ModelRenderable faceRegionsRenderable;

    public AugmentedFaceNode(AugmentedFace augmentedFace) {
        this.augmentedFace = augmentedFace;
    }

    public void setFaceRegionsRenderable(ModelRenderable renderable) {
        faceRegionsRenderable = renderable;
    }
}
