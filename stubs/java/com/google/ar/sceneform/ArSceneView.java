// Stand-in for Sceneform, which no registry serves: the surface an AR scene is drawn on. It is a
// plain SurfaceView with a Scene and the ARCore session it is given; nothing is rendered.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;

public class ArSceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private Session session;
    private int cameraStreamRenderPriority;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
        }
    }

    public void pause() {
        if (session != null) {
            session.pause();
        }
    }

    public void setCameraStreamRenderPriority(int priority) {
        cameraStreamRenderPriority = priority;
    }
}
