package com.teldanix.ui.betting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;

/**
 * PlaceBetDialog opened from the home widget and the match details. Those screens pass the event
 * JSON under "object" instead of "nextEvent"; everything else is PlaceBetDialog.
 */
public class PlaceBetHomeDialog extends PlaceBetDialog {

    public PlaceBetHomeDialog() {
    }

    public PlaceBetHomeDialog(NoBetsInterface noBetsInterface) {
        super(noBetsInterface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The value is copied into the key PlaceBetDialog reads, before super builds the view.
            // A missing "object" puts null under "nextEvent"; with no arguments nothing is copied.
            getArguments().putString("nextEvent", getArguments().getString("object"));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static PlaceBetHomeDialog newInstance(NoBetsInterface noBetsInterface) {
        // The arguments start empty, so "object" has to be added before the view is created.
        Bundle args = new Bundle();
        PlaceBetHomeDialog fragment = new PlaceBetHomeDialog(noBetsInterface);
        fragment.setArguments(args);
        return fragment;
    }
}
