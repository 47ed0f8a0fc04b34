/*
 * Lets the user pick between a camera torch mode and a red/blue light mode, then start the chosen
 * one. The selected mode is held only as the text of tvLightOption: the two mode buttons overwrite
 * it, and btnTurnOn compares it against the flash_flashlight term. In torch mode, btnTurnOn checks
 * for a flash and the camera permission, then toggles the torch through checkFlashLightStatus; in
 * the other mode it opens TurnLightsOnFragment as a dialog. Permission results arrive through
 * onRequestPermissionsResult or, after a visit to the app settings screen, through
 * onActivityResult, and both toggle the torch once the permission is held.
 */
package com.teldanix.fragments.flashlight;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FlashLightFragment extends DialogFragment implements EasyPermissions.PermissionCallbacks {
    private Context context;
    // initialize views
    private TextView tvChooseYourLight,tvLightOption,tvLightDescription;
    private Button btnTurnOn,btnChangeLight,btnTurnOnFlashlight;
    private ImageView ivFlashLight,ivHands;
    private RelativeLayout rlNotification;

    /**
     * Set and cleared together with flashOn by turnFlashLightOn and turnFlashLightOff; this flag
     * decides which way a toggle goes, while flashOn guards the turn-off calls.
     */
    private boolean flashLightStatus = false;
    /**
     * Read once in onCreateView from the PackageManager; the click handlers consult it before any
     * torch call.
     */
    private boolean hasCameraFlash;
    private String permission = Manifest.permission.CAMERA;
    /**
     * Request code passed to EasyPermissions and matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 50;
    private boolean flashOn = false;

    public FlashLightFragment(){}

    public static FlashLightFragment newInstance(){
        Bundle args = new Bundle();
        FlashLightFragment fragment =new FlashLightFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flash_light,container,false);
        context = getContext();
        initViews(view);
        hasCameraFlash = getActivity().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        setTermsAndData();
        clickListeners();
        return view;
    }

    private void clickListeners() {
        // Switches to torch mode: shows the flashlight image, swaps the highlighted button and
        // writes the flash_flashlight term into tvLightOption, which is the text btnTurnOn later
        // checks.
        btnTurnOnFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHands.setVisibility(View.GONE);
                ivFlashLight.setVisibility(View.VISIBLE);
                btnChangeLight.setBackgroundResource(R.drawable.cancel_btn_white);
                btnChangeLight.setTextColor(getResources().getColor(R.color.main_black_color));
                btnTurnOnFlashlight.setBackgroundResource(R.drawable.red_bg_rounded);
                btnTurnOnFlashlight.setTextColor(getResources().getColor(R.color.main_white_color));
                tvLightOption.setText(AppUtil.getTerm("flash_flashlight"));
            }
        });

        // Switching to red/blue mode first turns a lit torch off, so the torch is not left on
        // while the red/blue mode is selected.
        btnChangeLight.setOnClickListener((view) -> {
            if(flashOn && hasCameraFlash) turnFlashLightOff();
            tvLightOption.setText(AppUtil.getTerm("flash_red_blue"));
            btnTurnOnFlashlight.setBackgroundResource(R.drawable.cancel_btn_white);
            btnTurnOnFlashlight.setTextColor(getResources().getColor(R.color.main_black_color));
            btnChangeLight.setBackgroundResource(R.drawable.red_bg_rounded);
            btnChangeLight.setTextColor(getResources().getColor(R.color.main_white_color));
            ivHands.setVisibility(View.VISIBLE);
            ivFlashLight.setVisibility(View.GONE);
        });
        btnTurnOn.setOnClickListener((view) -> {
            // The mode is decided by comparing the displayed label with the flash_flashlight term,
            // so the label must have been set from the same AppUtil.getTerm lookup for torch mode
            // to be detected.
            if(tvLightOption.getText().toString().equals(AppUtil.getTerm("flash_flashlight"))){
                if(hasCameraFlash){
                    // If the permission is already held, the torch toggles straight away;
                    // otherwise the request's result continues in onRequestPermissionsResult under
                    // CAMERA_REQUEST.
                    if (EasyPermissions.hasPermissions(context, permission)) checkFlashLightStatus();
                    else
                        EasyPermissions.requestPermissions(this, AppUtil.getTerm(AppConstants.enableCamera),
                            CAMERA_REQUEST, permission);

                }else {
                    // Devices without a camera flash get an error notification inside
                    // rlNotification instead of a permission prompt.
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,AppUtil.getTerm(AppConstants.flash_not_available),rlNotification,2000, 500);
                }
            }else {
                // Red/blue mode: a torch still lit from earlier is turned off before
                // TurnLightsOnFragment is shown as a dialog with a fade-in.
                if(flashOn && hasCameraFlash) turnFlashLightOff();
                TurnLightsOnFragment turnLightsOnFragment = TurnLightsOnFragment.newInstance();
                turnLightsOnFragment.setEnterTransition(new Fade());
                turnLightsOnFragment.show(getParentFragmentManager(),null);
            }
        });
    }

    /**
     * The screen starts in red/blue mode: the hands image is visible, the red/blue button is
     * highlighted and tvLightOption holds the flash_red_blue term.
     */
    private void setTermsAndData() {
        tvChooseYourLight.setText(AppUtil.getTerm("flash_title"));
        tvLightOption.setText(AppUtil.getTerm("flash_red_blue"));
        btnTurnOn.setText(AppUtil.getTerm("flash_turnOn_btn"));
        ivHands.setVisibility(View.VISIBLE);
        ivFlashLight.setVisibility(View.GONE);
        tvLightDescription.setText(AppUtil.getTerm("flashlight_description"));
        btnChangeLight.setText(AppUtil.getTerm("flash_red_blue"));
        btnTurnOnFlashlight.setText(AppUtil.getTerm("flash_flashlight"));
        btnChangeLight.setBackgroundResource(R.drawable.red_bg_rounded);
        btnTurnOnFlashlight.setBackgroundResource(R.drawable.cancel_btn_white);
    }

    private void initViews(View view) {
        tvChooseYourLight = view.findViewById(R.id.tvChooseYourLight);
        tvLightOption = view.findViewById(R.id.tvLightOption);
        tvLightDescription = view.findViewById(R.id.tvLightDescription);
        btnTurnOn = view.findViewById(R.id.btnTurnOn);
        btnChangeLight = view.findViewById(R.id.btnChangeLight);
        ivFlashLight = view.findViewById(R.id.ivFlashLight);
        ivHands = view.findViewById(R.id.ivHands);
        btnTurnOnFlashlight = view.findViewById(R.id.btnTurnOnFlashlight);
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    /**
     * Uses the first id from getCameraIdList, and only on API 23 and up, where setTorchMode
     * exists; on older versions nothing happens and both flags stay false. If setTorchMode throws,
     * the flags and the button label stay unchanged because they are updated only after the call.
     */
    private void turnFlashLightOn() {
        CameraManager camManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        String cameraId = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, true);
                flashLightStatus = true;
                flashOn = true;
                btnTurnOn.setText(AppUtil.getTerm("flash_turnOff_btn"));
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called from onDestroyView while the torch is on.
     */
    private void turnFlashLightOff() {
        // Same steps as turnFlashLightOn with the torch set to false: both flags are reset and the
        // flash_turnOn_btn label is restored.
        CameraManager camManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        String cameraId = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, false);
                flashLightStatus = false;
                flashOn = false;
                btnTurnOn.setText(AppUtil.getTerm("flash_turnOn_btn"));
            }
        } catch (CameraAccessException e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AppSettingsDialog returns here after the user leaves the system settings screen. The
        // permission is checked again because granting it there produces no permission callback.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){ // back from permission setting
            if(EasyPermissions.hasPermissions(context, permission)){
                checkFlashLightStatus();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied; the toggle
        // itself happens below, using the same logic as checkFlashLightStatus.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
        // Only the first result is checked, matching the single CAMERA permission requested.
        if(requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if(flashLightStatus){
                turnFlashLightOff();
            }else {
                turnFlashLightOn();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Once the user has chosen not to be asked again, a new request would be denied without a
        // prompt, so the settings dialog is shown instead; its result comes back through
        // onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(AppUtil.getTerm(AppConstants.cameraLibDenied))
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        
    }

    /**
     * Toggles the torch according to flashLightStatus; callers reach it only after confirming the
     * camera permission.
     */
    private void checkFlashLightStatus() {
        if(flashLightStatus)
            turnFlashLightOff();
        else
            turnFlashLightOn();
    }

    @Override
    public void onDestroyView() {
        // The torch stays on after the screen goes away unless it is switched off, so it is turned
        // off before the view is torn down.
        if (flashOn) turnFlashLightOff();
        super.onDestroyView();
    }
}
