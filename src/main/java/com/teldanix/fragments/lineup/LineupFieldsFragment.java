/*
 * Page fragment that shows one field image, given as a drawable resource ID and loaded into its
 * ImageView with Glide.
 */
package com.teldanix.fragments.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.teldanix.R;

public class LineupFieldsFragment extends Fragment {

    private ImageView image;
    private Context context;
    /**
     * Drawable resource ID handed to Glide; it is 0 if neither the constructor nor the arguments
     * set it.
     */
    private int images;
    private static final String ARG_IMAGES = "images";

    public LineupFieldsFragment() {
    }

    /**
     * newInstance also keeps the resource ID in the arguments, so a fragment recreated through
     * the no-argument constructor can restore it.
     */
    public LineupFieldsFragment(int images) {
        this.images = images;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lineup_fields, container, false);
        context = getContext();
        image = view.findViewById(R.id.image);
        // A value in the arguments wins; the constructor value serves only as the default when the
        // key is absent.
        if (getArguments() != null) images = getArguments().getInt(ARG_IMAGES, images);
        Glide.with(context).load(images).into(image);
        return view;
    }

    public static LineupFieldsFragment newInstance(int images) {
        Bundle args = new Bundle();
        // The same ID goes into the arguments and the constructor, so both the field and the
        // bundle hold it.
        args.putInt(ARG_IMAGES, images);
        LineupFieldsFragment fragment = new LineupFieldsFragment(images);
        fragment.setArguments(args);
        return fragment;
    }
}
