// Stand-in for Sceneform, which no registry serves: something a node can draw. Only its settings
// are kept; nothing is drawn.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    public static final int RENDER_PRIORITY_FIRST = 0;

    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    public void setShadowCaster(boolean castsShadows) {
        shadowCaster = castsShadows;
    }

    public void setShadowReceiver(boolean receivesShadows) {
        shadowReceiver = receivesShadows;
    }
}
