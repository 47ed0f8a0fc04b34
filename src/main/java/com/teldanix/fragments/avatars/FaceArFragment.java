package com.teldanix.fragments.avatars;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ArSceneView;

import java.util.EnumSet;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The AR surface of ArAvatarFragment: an ArSceneView driven by an ARCore session on the front
 * camera with 3-D face meshes (augmented faces). The session is made only once the camera
 * permission is held and ARCore is installed; when ARCore is unavailable on the device the scene
 * simply stays without a session.
 */
public class FaceArFragment extends Fragment {

    /**
     * Identifies the camera permission request passed to EasyPermissions.
     */
    private static final int CAMERA_PERM_CODE = 124;
    private final String[] permissions = {Manifest.permission.CAMERA};

    private Context context;
    private ArSceneView arSceneView;
    private Session session;
    /**
     * ARCore's install screen is asked for only once; the next resume goes on with what the user
     * chose there.
     */
    private boolean installRequested = false;

    public FaceArFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_ar, container, false);
        context = view.getContext();
        arSceneView = view.findViewById(R.id.arSceneView);
        // Only asks for the permission. The session is built in onResume, which runs again after
        // the permission prompt closes.
        if (!EasyPermissions.hasPermissions(context, permissions)) {
            EasyPermissions.requestPermissions(this, AppUtil.getTerm(AppConstants.enableCamera), CAMERA_PERM_CODE, permissions);
        }
        return view;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session == null) {
            // Without the permission the scene is left without a session, and no resume or pause
            // is done on it.
            if (!EasyPermissions.hasPermissions(context, permissions)) {
                return;
            }
            try {
                // The first call may open ARCore's install screen and return INSTALL_REQUESTED.
                // The next resume passes false, which then returns INSTALLED or throws if the user
                // declined.
                if (ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested)
                        == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
                    installRequested = true;
                    return;
                }
                // Augmented faces need the front camera, so the session is made for it.
                session = new Session(context, EnumSet.of(Session.Feature.FRONT_CAMERA));
                Config config = new Config(session);
                config.setAugmentedFaceMode(Config.AugmentedFaceMode.MESH3D);
                session.configure(config);
                // The session must be attached before arSceneView.resume() below.
                arSceneView.setupSession(session);
            } catch (UnavailableException e) {
                // No ARCore on this device (not supported, not installed, declined or too old).
                e.printStackTrace();
                session = null;
                return;
            }
        }
        try {
            // This is reached only with a session, including one kept from an earlier resume.
            arSceneView.resume();
        } catch (CameraNotAvailableException e) {
            e.printStackTrace();
            // The failed session is closed and detached, so the next onResume builds a fresh one.
            session.close();
            session = null;
            arSceneView.setupSession(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (session != null) {
            // Paused only with a session, matching onResume, which resumes the view only when one
            // exists.
            arSceneView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (session != null) {
            session.close();
            // Cleared after close so the session is never closed twice.
            session = null;
        }
    }
}
