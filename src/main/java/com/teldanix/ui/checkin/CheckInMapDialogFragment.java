/*
 * Shows a dialog with a map of a stadium and lets the user check in only when the device's last
 * known location lies inside a 300 m circle around it. onCreate sets the dialog style, and
 * onCreateView binds views, wires clicks, fills the user stats and parses the arguments before
 * adding the map fragment. The asynchronous map callback onMapReady then sets the coordinates and
 * circle fields that the check-in button depends on, so taps do nothing until the map is ready. A
 * successful network check-in calls back through CheckinInterface, which stores the sport event
 * id.
 */
package com.teldanix.ui.checkin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mivivan.settings.Settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CheckinInterface itself so the network view model can report success back to this
 * same instance.
 */
public class CheckInMapDialogFragment extends DialogFragment implements OnMapReadyCallback, CheckinInterface {

    private ImageView ivClose, ivUserAvatar;
    private TextView tvCoins;
    private Button btCheckIn;
    private TextView tvPoints;
    /**
     * Latitude and longitude strings split from the "coordinates" argument; onMapReady uses them
     * only when there are exactly two.
     */
    private List<String> coordinatesList;
    /**
     * Stays null until onMapReady runs, and the check-in button ignores taps while this or circle
     * is null.
     */
    private LatLng coordinates;
    Context context;
    Circle circle;
    private String stadiumName = "";
    private String sportEventId = "";
    /**
     * Refers to this fragment and is handed to the view model, which calls onCheckinSuccess on it.
     */
    private CheckinInterface checkinInterface;
    RelativeLayout rlNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_check_in_map, container, false);
        context = getContext();
        checkinInterface = this;

        initViews(v);
        clickListeners();
        updateUserInfo();
        // For example, "51.5,-0.12" splits into "51.5" and "-0.12", which onMapReady parses into
        // the marker position.
        if (getArguments() != null) {
            String temp = getArguments().getString("coordinates");
            stadiumName = getArguments().getString("stadium_name");
            coordinatesList = Arrays.asList(temp.split(","));
            sportEventId = getArguments().getString("sportEventId");

        }

        // Must run after the arguments are parsed, because the map callback reads coordinatesList
        // and stadiumName.
        prepareMap();

        return v;
    }

    private void prepareMap() {

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The callback is registered before the fragment is committed; it fires once the child
        // fragment is attached and the map has loaded.
        mapFragment.getMapAsync(CheckInMapDialogFragment.this);
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
    }

    private void updateUserInfo() {

        // Values come from an application-wide store and are cast to String, so a non-String value
        // would throw ClassCastException here.
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));

        // The avatar is decoded at 150x150 and circle-cropped, with the placeholder shown while
        // loading and on error; DiskCacheStrategy.NONE makes it skip Glide's disk cache.
        Glide.with(context).load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).override(150, 150).into(ivUserAvatar);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart because the dialog and its window exist by then.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.WideDialog;

        // setStyle only takes effect when called before the dialog is created, hence onCreate.
        setStyle(style, theme);
    }

    private void clickListeners() {

        ivClose.setOnClickListener(view -> {
            dismiss();
        });

        btCheckIn.setOnClickListener(view -> {
            if (coordinates != null && circle != null) {
                // Returns silently when neither fine nor coarse location is granted; either one is
                // enough to continue.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

                // Tying the listener to the activity removes it when that activity stops, so a
                // late result is not delivered to a stopped screen.
                fusedLocationClient.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful()) {
                                Location location = task.getResult();
                                // The last known location can be null, for example when no fix is
                                // cached; nothing is shown to the user then.
                                if (location != null) {
                                    double myCurrentLat = location.getLatitude();
                                    double myCurrentLng = location.getLongitude();

                                    // distanceBetween writes the distance in metres to index 0 and
                                    // the initial bearing to index 1.
                                    float[] distance = new float[2];

                                    Location.distanceBetween(myCurrentLat, myCurrentLng,
                                            circle.getCenter().latitude, circle.getCenter().longitude, distance);

                                    // For example, 350 m from the centre with the 300 m radius is
                                    // too far, while exactly 300 m is accepted.
                                    if (distance[0] > circle.getRadius()) {
                                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("checkin_too_far"), rlNotification, 2000, 500);
                                    } else {
                                        prepareCheckInData();
                                    }
                                }
                            } else {
                                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("checkin_location_error"), rlNotification, 2000, 500);
                            }
                        }
                    });
            }
        });

        ivUserAvatar.setOnClickListener(view -> {
            // Assumes the host is MainActivity; any other host activity would throw
            // ClassCastException.
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) (getActivity())).userProfileClick();
        });
    }

    /**
     * Builds the request parameters; the outcome comes back asynchronously through
     * checkinInterface.
     */
    final void prepareCheckInData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("app_id", "4");
        String userIdR = Settings.getUserR(context);
        params.put("user_id", userIdR);
        params.put("p", "check_in");

        // Scoping the view model to this fragment means repeated taps reuse the same instance.
        NetworkViewModel checkInViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        checkInViewModel.checkInAtStadium(params, context, checkinInterface);
    }

    private void initViews(View v) {
        tvCoins = v.findViewById(R.id.tvCoins);
        ivClose = v.findViewById(R.id.ivClose);
        tvPoints = v.findViewById(R.id.tvPoints);
        ivUserAvatar = v.findViewById(R.id.ivUserAvatar);
        btCheckIn = v.findViewById(R.id.btCheckIn);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        rlNotification = v.findViewById(R.id.rlNotification);

        tvTitle.setText(AppUtil.getTerm("checkin_btn"));
        btCheckIn.setText(AppUtil.getTerm("checkin_btn"));
    }

    /**
     * The bundle starts empty, so callers must add "coordinates", "stadium_name" and
     * "sportEventId" before showing the dialog.
     */
    public static CheckInMapDialogFragment newInstance() {

        Bundle args = new Bundle();

        CheckInMapDialogFragment fragment = new CheckInMapDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (coordinatesList != null && coordinatesList.size() == 2) {//just for safety that there are correct values in array
            // A part that is not numeric makes parseDouble throw NumberFormatException.
            coordinates = new LatLng(Double.parseDouble(coordinatesList.get(0)), Double.parseDouble(coordinatesList.get(1)));
            googleMap.addMarker(new MarkerOptions().position(coordinates).title(stadiumName)).showInfoWindow();
            // The 300 m radius defines the check-in zone that the button's distance test compares
            // against.
            circle = googleMap.addCircle(new CircleOptions()
                    .center(coordinates)
                    .radius(300)
                    .fillColor(getResources().getColor(R.color.light_gray_color_separator)));

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(coordinates).zoom(15f).build()));

            // Only fine permission enables the my-location layer, unlike the check-in button,
            // which also accepts coarse permission.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }
    }


    @Override
    public void onCheckinSuccess() {
        // Records which sport event the user has checked in for.
        Settings.setCheckinSportEventId(context, sportEventId);
    }
}
