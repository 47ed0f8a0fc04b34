// Stand-in for Sceneform, which no registry serves: the timing of a rendered frame, passed to
// Scene.OnUpdateListener. No renderer runs here, so it carries nothing.
package com.google.ar.sceneform;

public class FrameTime {
}
