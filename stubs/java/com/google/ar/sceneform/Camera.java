// Stand-in for Sceneform, which no registry serves: the scene's camera node, created by the Scene.
package com.google.ar.sceneform;

public class Camera extends Node {
    Camera() {
    }
}
