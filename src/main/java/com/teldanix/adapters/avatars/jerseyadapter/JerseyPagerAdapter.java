/*
 * Builds one ViewPager page per Jersey, each showing the jersey picture with a name text and a
 * number text laid over it. instantiateItem inflates the page, colours both texts from the
 * jersey's colour strings and starts a Glide load. Once the picture arrives and a short delay
 * passes, handleTextsPositions scales the jersey's coordinate boxes from picture pixels to view
 * pixels and sizes and places the texts. Each page is its own inflated view, so isViewFromObject
 * compares by identity and destroyItem only removes the view from the container.
 */
package com.teldanix.adapters.avatars.jerseyadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.maindata.avatars.Jersey;

import java.util.ArrayList;

public class JerseyPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<>();
    private Context context;
    /**
     * Shared with the caller; getCount and every page read it by index, so it must hold an entry
     * for each position the pager requests.
     */
    private ArrayList<Jersey> jerseys;

    public JerseyPagerAdapter(Context context, ArrayList<Jersey> jerseys) {
        this.context = context;
        this.jerseys = jerseys;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.jersey_layout_item, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final ImageView image = view.findViewById(R.id.image);
        final TextView nameTxt = view.findViewById(R.id.txt_name);
        final TextView numberTxt = view.findViewById(R.id.txt_number);
        RelativeLayout linearLayout = view.findViewById(R.id.main_layout);
        linearLayout.setDrawingCacheEnabled(true);
        // Initially show a loading spinner
        progressBar.setVisibility(View.VISIBLE);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour value fails the whole page.
        nameTxt.setTextColor(Color.parseColor(jerseys.get(position).getColorName()));
        numberTxt.setTextColor(Color.parseColor(jerseys.get(position).getColorNUmber()));

        // The picture timestamp goes into both the URL and the Glide signature, so a new timestamp
        // gives a new cache key and the picture is fetched again rather than served from cache.
        Glide.with(context)
                .load(jerseys.get(position).getPicUrl() + "?=" + jerseys.get(position).getPicUrlTimeStamp())
                .signature(new ObjectKey(jerseys.get(position).getPicUrlTimeStamp()))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);

                        // handleTextsPositions reads the ImageView's width and height, which are 0
                        // until it has been laid out; the 800 ms wait gives layout time to run
                        // first, since at 0 every scaled margin and size would be 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                handleTextsPositions(nameTxt, numberTxt, image, resource, jerseys.get(position));
                            }
                        }, 800);  //0.8 seconds
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // Tags the page with its position, e.g. my_view3 for index 3, which lets it be found with
        // findViewWithTag.
        view.setTag("my_view" + String.valueOf(position));
        container.addView(view);
        return view;
    }

    /**
     * Each coordinate string holds four comma-separated integers, left,top,right,bottom, in the
     * picture's own pixels, scaled by the view-to-picture ratio. Example: a 1000x800 picture shown
     * at 500x400 gives ratios 0.5; the name box 100,200,300,260 becomes margins 50,100, size
     * 100x30 and a 22 px text. Fewer than four parts or a non-integer part throws.
     */
    public void handleTextsPositions(TextView nameTxt, TextView numberTxt, ImageView image, Drawable drawable, Jersey jersey) {

        String coordinatesName = jersey.getCoordinatesName();
        String[] coordinatesNames = coordinatesName.split(",");

        float widthRatio = (float) image.getWidth() / (float) drawable.getIntrinsicWidth();
        float heightRatio = (float) image.getHeight() / (float) drawable.getIntrinsicHeight();

        int x = (int) (Integer.parseInt(coordinatesNames[0]) * widthRatio);
        int y = (int) (Integer.parseInt(coordinatesNames[1]) * heightRatio);

        RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameTxt.getLayoutParams();
        nameLayoutParams.setMargins(x, y, 0, 0);
        nameLayoutParams.width = (int) (widthRatio * (Integer.parseInt(coordinatesNames[2]) - Integer.parseInt(coordinatesNames[0])));
        nameLayoutParams.height = (int) (heightRatio * (Integer.parseInt(coordinatesNames[3]) - Integer.parseInt(coordinatesNames[1])));
        // Text size is set in raw pixels from the box height, 8 px less for the name; the number
        // text uses the full height.
        nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameLayoutParams.height - 8);

        nameTxt.setLayoutParams(nameLayoutParams);

        String coordinatesNumber = jersey.getCoordinatesNumber();
        String[] coordinatesNumbers = coordinatesNumber.split(",");

        float widthRatio2 = (float) image.getWidth() / (float) drawable.getIntrinsicWidth();
        float heightRatio2 = (float) image.getHeight() / (float) drawable.getIntrinsicHeight();

        int x2 = (int) (Integer.parseInt(coordinatesNumbers[0]) * widthRatio2);
        int y2 = (int) (Integer.parseInt(coordinatesNumbers[1]) * heightRatio2);

        RelativeLayout.LayoutParams numLayoutParams = (RelativeLayout.LayoutParams) numberTxt.getLayoutParams();
        numLayoutParams.setMargins(x2, y2, 0, 0);
        numLayoutParams.width = (int) (widthRatio2 * (Integer.parseInt(coordinatesNumbers[2]) - Integer.parseInt(coordinatesNumbers[0])));
        numLayoutParams.height = (int) (heightRatio2 * (Integer.parseInt(coordinatesNumbers[3]) - Integer.parseInt(coordinatesNumbers[1])));

        numberTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, numLayoutParams.height);

        numberTxt.setLayoutParams(numLayoutParams);
    }

    @Override
    public int getCount() {
        return jerseys.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Only the page count is refreshed here; getItemPosition is not overridden, so its default
     * keeps existing pages and they are not rebuilt from changed jersey data.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }
}
