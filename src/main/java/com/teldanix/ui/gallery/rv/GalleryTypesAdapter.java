/*
 * Turns a list of gallery type codes into rows inflated from gallery_types_item, one row per list
 * entry. Each holder receives the shared FragmentManager when it is created. onBindViewHolder
 * hands the holder the whole list plus the position, and the holder picks its own code from them.
 * The list is stored by reference, so outside changes appear only after RecyclerView is notified.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

import java.util.ArrayList;

public class GalleryTypesAdapter extends RecyclerView.Adapter<GalleryTypesViewHolder> {
    private ArrayList<String> types;
    private Context context;
    private FragmentManager fragmentManager;

    public GalleryTypesAdapter(ArrayList<String> types, Context context, FragmentManager fragmentManager) {
        this.types = types;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public GalleryTypesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_types_item, parent, false);
        return new GalleryTypesViewHolder(view, fragmentManager);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryTypesViewHolder holder, int position) {
        holder.onBind(types, context, position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
