// Stand-in for Sceneform, which no registry serves: the scene's light node, created by the Scene.
package com.google.ar.sceneform;

public class Sun extends Node {
    Sun() {
    }
}
