/*
 * Shows a vertical list of gallery types built from a fixed list of three type ids, which is
 * handed to GalleryTypesAdapter along with the parent fragment manager. onCreateView inflates the
 * layout, sets the title term and builds the adapter. onResume records a stats event each time the
 * fragment resumes.
 */
package com.teldanix.ui.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.gallery.rv.GalleryTypesAdapter;
import com.qualania.util.Util;

import java.util.ArrayList;

public class GalleryTypesFragment extends Fragment {

    private Context context;
    private RecyclerView rvGalleryTypes;
    private GalleryTypesAdapter typesAdapter;
    private TextView tvTitle;

    public GalleryTypesFragment() {
        // Required empty public constructor
    }

    public static GalleryTypesFragment newInstance() {
         Bundle bundle=new Bundle();
        GalleryTypesFragment fragment = new GalleryTypesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_gallery_types, container, false);
        context = getContext();
        initViews(view);
        setData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set only in onCreateView, so the null check skips the stats call if onResume
        // runs before the view has been created.
        if(null!=context) Util.collectUserStats(context,"400");
    }

    private void initViews(View view) {
        rvGalleryTypes= view.findViewById(R.id.rvGalleryTypes);
        tvTitle= view.findViewById(R.id.tvTitle);
    }

    private void setData() {
        tvTitle.setText(AppUtil.getTerm("gallery_header_title"));
        ArrayList<String> galleryTypes=new ArrayList<>();
        // The ids are added in this order, and the adapter receives them in the same order.
        galleryTypes.add("4");
        galleryTypes.add("3");
        galleryTypes.add("2");
        createAdapter(galleryTypes);
    }

    private void createAdapter(ArrayList<String> galleryTypes) {
        typesAdapter=new GalleryTypesAdapter(galleryTypes,context,getParentFragmentManager());
        rvGalleryTypes.setAdapter(typesAdapter);
        // A LinearLayoutManager lays the types out as a single vertical column.
        rvGalleryTypes.setLayoutManager(new LinearLayoutManager(context));
    }
}
