/*
 * Shows a dialog that flashes between a red panel and a white panel every two seconds until one of
 * two close labels dismisses it. The flashing is a loop of two delayed runnables on a main-thread
 * Handler; each one hides one panel, shows the other and schedules the opposite step. onCreateView
 * starts the loop, so the first switch, to red, comes 2000 ms after the view is built, and
 * clearing the handler in onDestroyView stops it.
 */
package com.teldanix.fragments.flashlight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teldanix.R;

public class TurnLightsOnFragment extends DialogFragment {
    private Context context;
    private RelativeLayout rlWhite,rlRed;
    private TextView tvCloseWhite,tvCloseBlack;
    /**
     * Bound to the main looper so the runnables can change view visibility on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TurnLightsOnFragment(){}

    public static TurnLightsOnFragment newInstance() {
        Bundle args = new Bundle();
        TurnLightsOnFragment fragment =new TurnLightsOnFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog no title bar and applies the WideDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_turn_lights_on, null);
        context = getContext();
        rlWhite = view.findViewById(R.id.rlWhite);
        rlRed = view.findViewById(R.id.rlRed);
        tvCloseWhite = view.findViewById(R.id.tvCloseWhite);
        tvCloseBlack = view.findViewById(R.id.tvCloseBlack);
        clickListeners();
        changeViewColorToRed();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart because the dialog window exists by then; getDialog returns null when
            // the fragment is not shown as a dialog.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    private void clickListeners() {
        // Both close labels dismiss the dialog, which leads to onDestroyView stopping the color
        // loop.
        tvCloseBlack.setOnClickListener((view) -> {
            dismiss();
        });
        tvCloseWhite.setOnClickListener((view) -> {
            dismiss();
        });
    }

    private void changeViewColorToRed() {
        // Pending runnables are removed in onDestroyView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the view is built at t=0, turns red at 2000 ms, white at 4000 ms, red
                // again at 6000 ms, and so on.
                rlRed.setVisibility(View.VISIBLE);
                rlWhite.setVisibility(View.GONE);
                changeViewColorToWhite();
            }
        }, 2000);
    }

    private void changeViewColorToWhite() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlRed.setVisibility(View.GONE);
                rlWhite.setVisibility(View.VISIBLE);
                changeViewColorToRed();
            }
        }, 2000);
    }
}
