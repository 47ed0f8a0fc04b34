// Stand-in for Sceneform, which no registry serves: the node tree of an ArSceneView, starting with
// its camera and sun. Update listeners are kept; with no renderer no frame ever calls them.
package com.google.ar.sceneform;

import java.util.ArrayList;

public class Scene extends NodeParent {
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    Scene() {
        new Camera().setParent(this);
        new Sun().setParent(this);
    }

    public void addOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.add(onUpdateListener);
    }
}
