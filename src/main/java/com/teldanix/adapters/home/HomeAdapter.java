/*
 * Feeds a home-screen RecyclerView from a list of Item objects. Each item's type code picks both
 * the layout that onCreateViewHolder inflates and the bind method that onBindViewHolder calls.
 * Rows that hold their own lists or pagers keep their nested adapter in a field; most build it on
 * the first bind and reuse it afterwards. Taps open dialogs, replace the main fragment container
 * or start the live-stream activity, all through the shared FragmentManager. Callers fill the list
 * through addItem, and updateItem swaps only a widget row held at index 0.
 */
package com.teldanix.adapters.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.YoutubeLiveStreamActivity;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.adapters.general.Item;
import com.teldanix.customviews.VideoSponsorView;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.fragments.AgregtedItem;
import com.teldanix.fragments.PodcastFragment;
import com.teldanix.fragments.RadioFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.GalleryImagesHomeDialogFragment;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.teldanix.ui.news.NewsDialogFragment;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.teldanix.ui.tournaments.standings.StandingsFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Backing list for every row. The position RecyclerView passes in indexes it, and each
     * element's getTypeItem value is its view type, so an element's class must match the cast in
     * the bind method for that type.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * Found on the first bind of the banner-video row and kept, so later binds refresh this same
     * instance instead of looking one up in the new holder.
     */
    private VideoSponsorView videoView;
    /**
     * This and most of the nested adapters below are created on the first bind of their row and
     * then reused. Each bind method checks its field for null to decide whether to build the
     * adapter, set the layout manager and add listeners.
     */
    private HomeWidgetAdapter homeWidgetAdapter;
    private VideoStoriesAdapter videoStoriesAdapter;
    private NetworkViewModel networkViewModel;
    private HighLightedNewsAdapter highLightedNewsAdapter;
    /**
     * Unlike the other nested adapters, this one is replaced with a new instance on every bind of
     * the aggregated-news row.
     */
    private AgregatedNewsAdapter agregatedNewsAdapter;
    private LatestVideosAdapter latestVideosAdapter;
    private int newsLikes = 0;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private int stopPosition = 0;
    private FragmentManager fragmentManager;
    private RelativeLayout rlNotification;
    private NoBetsInterface noBetsInterface;

    /**
     * Null until the banner-video row first binds. Once set, it marks that the video was loaded,
     * so later binds only call refresh.
     */
    private BannerVideoItem bannerVideoItem;
    private HomeTableAdapter homeTableAdapter;
    private LatestGalleryAdapter latestGalleryAdapter;
    private MostLikedPhotosAdapter mostLikedPhotosAdapter;
    /**
     * Current page of the widget pager. Its scroll listener writes it, and the left and right
     * arrow handlers read it to step one page either way.
     */
    private int pos;

    /**
     * Outer list, passed on to the banner video view when the video loads.
     */
    private RecyclerView recyclerView;

    /**
     * Only stores its collaborators. The item list starts empty and is filled through addItem.
     */
    public HomeAdapter(FragmentManager fragmentManager,
                       NetworkViewModel networkViewModel,
                       GalleryAndNewsItemsActions galleryAndNewsItemsActions,
                       RelativeLayout rlNotification,
                       NoBetsInterface noBetsInterface, RecyclerView recyclerView){
        this.fragmentManager = fragmentManager;
        this.networkViewModel = networkViewModel;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        this.rlNotification = rlNotification;
        this.noBetsInterface = noBetsInterface;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code picks one layout. Types 207 and 209 share the gallery layout, and 205 and
        // 62 share the highlighted-news layout; the bind method chosen in onBindViewHolder tells
        // them apart.
        View view = null;
        if(viewType == 200)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_widget_layout,parent,false);
        else if(viewType == 201)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_lineup_layout,parent,false);
        else if(viewType == 202)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_live_stream_layout,parent,false);
        else if(viewType == 203)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_live_radio_layout,parent,false);
        else  if(viewType == 212)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_podcast_layout,parent,false);
        else if(viewType == 204)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_video_stories_layout,parent,false);
        else if(viewType == 205)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_highlighted_news_layout,parent,false);
        else if(viewType == 206)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_latest_videos_layout,parent,false);
        else if (viewType == 207)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_gallery_new_layout,parent,false);
        else if (viewType == 208)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_news_rss_item,parent,false);
        else if (viewType == 209)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_gallery_new_layout,parent,false);
        else if (viewType == 210)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_table_row,parent,false);
        else if (viewType == 211)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_header_layout,parent,false);
        else if (viewType == 62)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_highlighted_news_layout,parent,false);
        else if(viewType == 64)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_picture,parent,false);
        else if(viewType == 65)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_video,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type comes from the item at this position, so it matches the layout created for this
        // holder. A type code missing from the switch binds nothing.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 200:
                bindWidgetItem(holder,position);
                break;
            case 201:
                bindLineUpItem(holder,position);
                break;
            case 202:
                bindLiveStream(holder,position);
                break;
            case 203:
                bindRadio(holder,position);
                break;
            case 204:
                bindHomeVideoStories(holder, position);
                break;
            case 205:
                bindHighLightedNews(holder,position );
                break;
            case 206:
                bindLatestVideos(holder,position);
                break;
            case 207:
                bindLatestGAlleries(holder, position);
                break;
            case 208:
                bindLatestNews(holder,position);
                break;
            case 209:
                bindMostViewedGalleries(holder, position);
                break;
            case 210:
                bindHomeTable(holder,position);
                break;
            case 211:
                bindLatestNewsHeader(holder,position);
                break;
            case 212:
                bindPodcast(holder,position);
                break;
            case 62:
                bindAgregatedNews(holder,position);
                break;
            case 64:
                bindBannerPicture(holder,position);
                break;
            case 65:
                bindBannerVideo(holder,position);
                break;
        }
    }

    /**
     * Only the first bind loads the video. Any later bind, even at another position or in another
     * holder, calls refresh on the view kept from that first bind.
     */
    private void bindBannerVideo(ViewHolder holder, int position) {
        View view = holder.itemView;
        if(bannerVideoItem != null){
            videoView.refresh();
        }else{
            videoView = view.findViewById(R.id.videoView);
            Integer screenWidth = (Integer) MyApplication.getInstance().get(Constants.screenWidth);
            bannerVideoItem = (BannerVideoItem) mItems.get(position);
            // Receives the row's context, the banner, the outer list, the screen width read as a
            // boxed Integer from the application-wide store, and the FragmentManager. This runs
            // once per adapter.
            videoView.loadVideo(view.getContext(),bannerVideoItem.getBanner(),recyclerView,screenWidth,fragmentManager);
        }

    }

    /**
     * Banner picture row. It loads the sponsor image, and a tap hands the banner to
     * AppUtil.handleSponsorShow with the shared FragmentManager.
     */
    private void bindBannerPicture(ViewHolder holder, int position) {
        final View view  = holder.itemView;
        ImageView sponsorImage = view.findViewById(R.id.sponsor_image);
        BannerPictureItem bannerPictureItem = (BannerPictureItem) mItems.get(position);
        // The banner timestamp is appended to the URL and also used as the Glide signature. The
        // cache key therefore changes whenever the timestamp does: a replaced banner is fetched
        // again, while an unchanged one comes from the disk cache of decoded resources.
        Glide.with(view.getContext())
                .load(bannerPictureItem.getBanner().getBannerUrl()+ "?=" +
                        bannerPictureItem.getBanner().getBannerTs())
                .signature(new ObjectKey(bannerPictureItem.getBanner().getBannerTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(sponsorImage);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from full to 40 percent opacity as feedback before the
                // sponsor is handled.
                v.startAnimation(new AlphaAnimation(1f, .4f));
                AppUtil.handleSponsorShow(view.getContext(),
                        bannerPictureItem.getBanner(),fragmentManager,null);
            }
        });
    }

    /**
     * Builds a pager of aggregated news with one indicator bar per story. Unlike the
     * highlighted-news row, it runs this whole setup, including adding a page listener, on every
     * bind.
     */
    private void bindAgregatedNews(ViewHolder holder, int position) {
        AgregtedItem agregtedItem = (AgregtedItem) mItems.get(position);
        View view  = holder.itemView;
        TextView topNewsTxt = view.findViewById(R.id.highlighted_txt);
        // The title comes from the localized term lookup, as do the other header texts in this
        // adapter.
        topNewsTxt.setText(AppUtil.getTerm(AppConstants.home_breaking_news));
        LinearLayout radioGroup =  view.findViewById(R.id.radio_group);
        ViewPager viewPager =  view.findViewById(R.id.viewPager);
        agregatedNewsAdapter = new AgregatedNewsAdapter(agregtedItem.getAgregatedNews(),networkViewModel,fragmentManager);
        viewPager.setAdapter(agregatedNewsAdapter);
        viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Old bars are cleared first, so rebinding a recycled view does not stack a second set of
        // bars.
        radioGroup.removeAllViews();
        for(int i = 0; i < agregtedItem.getAgregatedNews().size(); i++){
            final View child = new View(view.getContext());
            child.setBackgroundColor(Color.parseColor("#EAEAEA"));
            radioGroup.addView(child);
            Integer screenWidth = (Integer) MyApplication.getInstance().get(Constants.screenWidth);
            // Bars split the screen width evenly with integer division. With a width of 1080 and 4
            // stories each bar is 270 pixels; with 7 stories each is 154, leaving 2 pixels unused.
            // An empty list adds no bars, so the division never sees zero.
            child.getLayoutParams().width = screenWidth/agregtedItem.getAgregatedNews().size();
            // The first bar starts in the current-page colour to match the pager's first page.
            if(i == 0){
                child.setBackgroundColor(Color.parseColor("#E4002B"));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads the pager's current item rather than the callback's position argument, so
                // the shading centres on the page the pager reports while a swipe is still in
                // motion.
                int pos = viewPager.getCurrentItem();
                // Shades each bar by its distance from the current page: one away gets "#ababab",
                // two away "#cfcfcf", and the rest "#EAEAEA". With pos 2 and five bars, bars 1 and
                // 3 get the first colour, bars 0 and 4 the second, and bar 2 falls to the default
                // until the next step.
                for(int i = 0; i < radioGroup.getChildCount(); i++){
                    final View child = radioGroup.getChildAt(i);
                    if(i+1 == pos){
                        child.setBackgroundColor(Color.parseColor("#ababab"));
                    }else if(i + 2 == pos)
                    {
                        child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                    }
                    else if (i-1 == pos){
                        child.setBackgroundColor(Color.parseColor("#ababab"));
                    }
                    else if(i - 2 == pos){
                        child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                    }
                    else{
                        child.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    }
                }
                // The current bar is coloured last, so it overrides whatever the loop gave it.
                radioGroup.getChildAt(pos)
                        .setBackgroundColor(Color.parseColor("#E4002B"));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Header above the latest news rows. Its "see all" link opens NewsDialogFragment with newsType
     * 1.
     */
    private void bindLatestNewsHeader(ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView newsTxt = view.findViewById(R.id.header_txt);
        TextView seeFullNewsTxt = view.findViewById(R.id.see_full_header_txt);
        newsTxt.setText(AppUtil.getTerm(AppConstants.home_latest_news));
        seeFullNewsTxt.setText(AppUtil.getTerm(AppConstants.home_all_news));
        seeFullNewsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The latest-videos row opens the same dialog class with newsType 2 under the same
                // "news_dialog" tag.
                NewsDialogFragment dialogFragment =  new NewsDialogFragment();
                Bundle args = new Bundle();
                args.putInt("newsType",1);
                dialogFragment.setArguments(args);
                dialogFragment.show(fragmentManager,"news_dialog");

            }
        });

    }

    /**
     * Standings row: localized column headings, a nested standings list built once, and a link to
     * the full standings screen.
     */
    private void bindHomeTable(ViewHolder holder, int position) {
        View view = holder.itemView;
        // Inner list for the standings rows, kept separate from the outer recyclerView field.
        RecyclerView recyclerView1 = view.findViewById(R.id.recycler);

        TextView tableTxt = view.findViewById(R.id.table_txt);
        TextView seeFullTableTxt = view.findViewById(R.id.see_full_table_txt);
        tableTxt.setText(AppUtil.getTerm(AppConstants.home_table));
        seeFullTableTxt.setText(AppUtil.getTerm(AppConstants.home_table_all));
        //table heading
        TextView tvClubName = view.findViewById(R.id.tvClubName);
        TextView tvGamesPlayed = view.findViewById(R.id.tvGamesPlayed);
        TextView tvGamesWon = view.findViewById(R.id.tvGamesWon);
        TextView tvGamesDraw = view.findViewById(R.id.tvGamesDraw);
        TextView tvGamesLost = view.findViewById(R.id.tvGamesLost);
        TextView tvPoints = view.findViewById(R.id.tvPoints);
        tvClubName.setText(AppUtil.getTerm(AppConstants.rankTeams));
        tvGamesPlayed.setText(AppUtil.getTerm(AppConstants.rankGamesPlayed));
        tvGamesWon.setText(AppUtil.getTerm(AppConstants.rankGamesWon));
        tvGamesDraw.setText(AppUtil.getTerm(AppConstants.rankGamesDraw));
        tvGamesLost.setText(AppUtil.getTerm(AppConstants.rankGamesLost));
        tvPoints.setText(AppUtil.getTerm(AppConstants.rankGamePoints));
        HomeTableItem homeTableItem  = (HomeTableItem) mItems.get(position);
        // The adapter and layout manager are set only on the first bind. Later binds reuse the
        // adapter with the standings it was built from.
        if(homeTableAdapter == null){
            homeTableAdapter = new HomeTableAdapter(homeTableItem.getStandingArrayList(),
                    homeTableItem.getTournament(),
                    homeTableItem.getGroupStandings(),
                    fragmentManager);
            // A grid with one span lays the rows out as a single column. Nested scrolling is
            // turned off so the inner list does not scroll on its own inside the home list.
            recyclerView1.setLayoutManager(new GridLayoutManager(view.getContext(),1) );
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            recyclerView1.setNestedScrollingEnabled(false);
            recyclerView1.setAdapter(homeTableAdapter);
        }
        seeFullTableTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the main container with the full standings for the same tournament and
                // group standings. It uses slide animations and adds the transaction to the back
                // stack, so Back returns to the home list.
                StandingsFragment standingsFragment = new StandingsFragment(homeTableItem.getTournament(),homeTableItem.getGroupStandings());
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,R.anim.exit_to_left_animation,R.anim.enter_from_left,R.anim.exit_from_right_animation).replace(R.id.fragment_main,standingsFragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Most-liked photos row (type 209). It shares the latest-galleries layout but sets only a
     * fixed title and the horizontal list.
     */
    private void bindMostViewedGalleries(ViewHolder holder, int position) {
        View view = holder.itemView;
        RecyclerView recyclerView1 = view.findViewById(R.id.horizontal_recycler);
        TextView galleryTxt = view.findViewById(R.id.gallery_new_txt);
        MostLikedPhotosItem mostLikedPhotosItem = (MostLikedPhotosItem) mItems.get(position);
        galleryTxt.setText(AppUtil.getTerm(AppConstants.home_most_liked));
        if(mostLikedPhotosAdapter == null){
            // Built once, from the media list of the first item bound here.
            mostLikedPhotosAdapter = new MostLikedPhotosAdapter(mostLikedPhotosItem.getMediaInfos(),fragmentManager);
            recyclerView1.setLayoutManager(new LinearLayoutManager(view.getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            recyclerView1.setAdapter(mostLikedPhotosAdapter);
        }
    }

    /**
     * Binds one news row per LatestNewsItem. Each row reads its own item, so no nested adapter is
     * cached for news.
     */
    private void bindLatestNews(ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView ivPicture = view.findViewById(R.id.ivPicture);
        TextView tvCountViews = view.findViewById(R.id.tvCountViews);
        TextView tvCountComments = view.findViewById(R.id.tvCountComments);
        TextView tvCountLikes = view.findViewById(R.id.tvCountLikes);
        TextView tvDate = view.findViewById(R.id.tvDate);
        LinearLayout llComments = view.findViewById(R.id.llComments);
        ImageView ivLike = view.findViewById(R.id.ivLike);
        LinearLayout llLikes = view.findViewById(R.id.llLikes);

        LatestNewsItem latestNewsItem = (LatestNewsItem) mItems.get(position);
        if(latestNewsItem.getHomeNews().
                getHomePictures().getPictures().size() > 0){
            // With two or more pictures the second one is shown, otherwise the first: three
            // pictures give index 1, one picture gives index 0.
            int picIndex = latestNewsItem.getHomeNews().getHomePictures().getPictures().size() > 1 ? 1 : 0;
            // Same cache keying as the banner: the picture's change time goes into the URL and the
            // signature, so an updated picture gets a new cache entry.
            Glide.with(view.getContext())
                    .load(latestNewsItem.getHomeNews().getHomePictures().getPictures().get(picIndex).getPicURL() +
                            "?ts=" + latestNewsItem.getHomeNews().getHomePictures()
                            .getPictures().get(picIndex).getPicChangeTime())
                    .placeholder(R.drawable.news_placeholder_square)
                    .signature(new ObjectKey(latestNewsItem.getHomeNews().getHomePictures()
                            .getPictures().get(picIndex).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPicture);
        }
        else{
            // With no pictures the placeholder drawable itself is loaded, which also replaces any
            // image a recycled holder still shows.
            Glide.with(view.getContext())
                    .load(R.drawable.news_placeholder_square).into(ivPicture);
        }
        // An empty count string skips the update and leaves the text view as it was.
        if (!latestNewsItem.getHomeNews().getNewsViews().equals("")) {
            tvCountViews.setText(Util.formaCounts(latestNewsItem.getHomeNews().getNewsViews()));
        }
        if (!latestNewsItem.getHomeNews().getNewsComments().equals("")) {
            tvCountComments.setText(Util.formaCounts(latestNewsItem.getHomeNews().getNewsComments()));
        }
        // newsLikes is a field shared by every news row. Each row writes it, 0 for an empty
        // count, before it is read below.
        newsLikes = 0;
        // A non-empty like count must be a decimal int string, since Integer.parseInt throws
        // NumberFormatException for anything else.
        if (!latestNewsItem.getHomeNews().getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(latestNewsItem.getHomeNews().getNewsLikes());
        }

        // When checkNewsLikes returns true and the count is 0, the row shows 1, so the user's own
        // like appears even though the count does not include it yet. Any count above 0 is shown
        // as it is.
        if (GalleryAndNewsUtil.checkNewsLikes(latestNewsItem.getHomeNews(), view.getContext(), ivLike) && newsLikes == 0)
            tvCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
        else
            tvCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
        llLikes.setOnClickListener(view1 -> {
            // Liking requires a configured, logged-in user. The adapter position is passed along
            // with the like action.
            if(AppUtil.checkIfUserIsConfAndLoggedIn()){
                GalleryAndNewsUtil.likeNews(latestNewsItem.getHomeNews(),
                        ivLike,view.getContext(),galleryAndNewsItemsActions,position);
            }
        });
        // Tapping the row opens the details with showComments false; tapping the comments area
        // opens them with true.
        view.setOnClickListener(view12 -> {
            openNewsDetails(latestNewsItem.getHomeNews(), galleryAndNewsItemsActions,false,position);
        });
        llComments.setOnClickListener(view13 -> openNewsDetails(latestNewsItem.getHomeNews(), galleryAndNewsItemsActions,true,position));
        // Date and time are joined with a space to match the "yyyy-MM-dd HH:mm:ss" input pattern,
        // then converted from UTC to local time and shown as "dd.MM.yyyy.".
        tvDate.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.",
                latestNewsItem.getHomeNews().getNewsDate() + " " +latestNewsItem.getHomeNews().getNewsTime()));
        tvTitle.setText(latestNewsItem.getHomeNews().getNewsTitle());

    }

    /**
     * Opens the news details dialog. The news item travels as a Gson JSON string under "homeNews",
     * together with the comments flag and the adapter position, and the dialog fades in.
     */
    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean showComments, int adapterPosition) {
        NewsDetailsDialogFragment newsDetailsDialogFragment =
                NewsDetailsDialogFragment.newInstance(galleryAndNewsItemsActions);
        Gson gson = new Gson();
        String jsonHomenews = gson.toJson(homeNews);
        Bundle args = new Bundle();
        args.putString("homeNews",jsonHomenews);
        args.putBoolean("showComments",showComments);
        args.putInt("adapterPosition",adapterPosition);
        newsDetailsDialogFragment.setArguments(args);
        newsDetailsDialogFragment.setEnterTransition(new Fade());
        newsDetailsDialogFragment.show(fragmentManager,null);
        // The read is reported through galleryAndNewsItemsActions only when the no-popup login
        // check passes. The dialog opens either way.
        if(AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()){
            galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(),adapterPosition);
        }
    }

    /**
     * Latest gallery row. The title shows the gallery's own name, and the side link shows a fixed
     * term.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindLatestGAlleries(ViewHolder holder, int position) {
        View view  = holder.itemView;
        RecyclerView recyclerView = view.findViewById(R.id.horizontal_recycler);
        TextView gallery_new_txt = view.findViewById(R.id.gallery_new_txt);
        TextView see_full_gallery_txt = view.findViewById(R.id.see_full_gallery_txt);
        see_full_gallery_txt.setText(AppUtil.getTerm(AppConstants.home_last_gallery));
        LatestGalleryItem latestGalleryItem  = (LatestGalleryItem) mItems.get(position);
        gallery_new_txt.setText(latestGalleryItem.getHomeGalleryData().getGalleryName());
        // Built once, from the media list of the first gallery bound here.
        if(latestGalleryAdapter == null){
            latestGalleryAdapter = new LatestGalleryAdapter(latestGalleryItem.getHomeGalleryData().getMediaInfos(),
                    fragmentManager, galleryAndNewsItemsActions);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(latestGalleryAdapter);
        }
        see_full_gallery_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery data is stored in the application-wide store under
                // galleryDetailsHome just before the dialog is shown. The dialog's own arguments
                // carry only the gallery type id.
                MyApplication.getInstance().set(AppConstants.galleryDetailsHome, latestGalleryItem.getHomeGalleryData());
                GalleryImagesHomeDialogFragment galleryImagesHomeDialogFragment = GalleryImagesHomeDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("galleryTypeId",latestGalleryItem.getHomeGalleryData().getGalleryType());
                galleryImagesHomeDialogFragment.setArguments(args);
                galleryImagesHomeDialogFragment.show(fragmentManager,null);
            }
        });
    }

    /**
     * Latest videos row: a horizontal list plus a link that opens the news dialog with newsType 2.
     */
    private void bindLatestVideos(ViewHolder holder, int position) {
        View view  = holder.itemView;
        RecyclerView recyclerView = view.findViewById(R.id.horizontal_recycler);
        TextView latest_videos_txt = view.findViewById(R.id.latest_videos_txt);
        TextView see_full_videos_txt = view.findViewById(R.id.see_full_videos_txt);
        latest_videos_txt.setText(AppUtil.getTerm(AppConstants.home_latest_video_txt));
        see_full_videos_txt.setText(AppUtil.getTerm(AppConstants.home_all_videos));
        LatestVideosItem latestVideosItem = (LatestVideosItem) mItems.get(position);
        if(latestVideosAdapter == null){
            // Built once, from the video news of the first item bound here; later binds reuse it.
            latestVideosAdapter =  new LatestVideosAdapter(fragmentManager,latestVideosItem.getVideoNews(),networkViewModel);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(latestVideosAdapter);
        }
        see_full_videos_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDialogFragment dialogFragment =  new NewsDialogFragment();
                Bundle args = new Bundle();
                args.putInt("newsType",2);
                dialogFragment.setArguments(args);
                dialogFragment.show(fragmentManager,"news_dialog");
            }
        });
    }

    /**
     * Highlighted-news pager with indicator bars, set up only while highLightedNewsAdapter is
     * null. Once it exists, a bind refreshes only the title text, and the pager, bars and listener
     * stay as they were set in the first bound view.
     */
    private void bindHighLightedNews(ViewHolder holder, int position) {
        HighLightedItem highLightedItem  = (HighLightedItem) mItems.get(position);
        View view = holder.itemView;
        TextView topNewsTxt = view.findViewById(R.id.highlighted_txt);
        topNewsTxt.setText(AppUtil.getTerm("news_highlighted_title"));
        LinearLayout radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        if(highLightedNewsAdapter == null){
            highLightedNewsAdapter = new HighLightedNewsAdapter(highLightedItem.getHighLightNews(),networkViewModel,fragmentManager);
            viewPager.setAdapter(highLightedNewsAdapter);
            viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.removeAllViews();
            for(int i = 0; i < highLightedItem.getHighLightNews().size(); i++){
                final View child = new View(view.getContext());
                child.setBackgroundColor(Color.parseColor("#EAEAEA"));
                radioGroup.addView(child);
                Integer screenWidth = (Integer) MyApplication.getInstance().get(Constants.screenWidth);
                // Same even split as the aggregated row: 1080 pixels over 3 stories gives 360
                // each. Zero stories adds no bars and no division.
                child.getLayoutParams().width = screenWidth/highLightedItem.getHighLightNews().size();
                if(i == 0){
                    child.setBackgroundColor(Color.parseColor("#E4002B"));
                }
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Same distance shading as the aggregated-news pager: the current page comes
                    // from the pager, near bars get graded colours, and the current bar is
                    // coloured last.
                    int pos = viewPager.getCurrentItem();
                    for(int i = 0; i < radioGroup.getChildCount(); i++){
                        final View child = radioGroup.getChildAt(i);
                        if(i+1 == pos){
                            child.setBackgroundColor(Color.parseColor("#ababab"));
                        }else if(i + 2 == pos)
                         {
                        child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                        }
                        else if (i-1 == pos){
                            child.setBackgroundColor(Color.parseColor("#ababab"));
                        }
                        else if(i - 2 == pos){
                            child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                        }
                        else{
                            child.setBackgroundColor(Color.parseColor("#EAEAEA"));
                        }
                    }
                    radioGroup.getChildAt(pos)
                                .setBackgroundColor(Color.parseColor("#E4002B"));
                }
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Video stories row. Its adapter is built only on the first bind and receives "homeVideos" as
     * its last argument.
     */
    private void bindHomeVideoStories(ViewHolder holder, int position) {
        View view = holder.itemView;
        RecyclerView recyclerView = view.findViewById(R.id.horizontal_recycler);
        TextView videoStoriesTxt = view.findViewById(R.id.video_stories_new_txt);
        VideoStoriesHomeItem videoStoriesHomeItem = (VideoStoriesHomeItem) mItems.get(position);
        videoStoriesTxt.setText(AppUtil.getTerm("news_video_stories"));
        if(videoStoriesAdapter == null){

            videoStoriesAdapter = new VideoStoriesAdapter(videoStoriesHomeItem.getVideoStories(),
                    fragmentManager,
                    galleryAndNewsItemsActions,"homeVideos");
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),RecyclerView.HORIZONTAL,false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(videoStoriesAdapter);
        }
    }

    /**
     * Radio row. A tap serialises the radio details to JSON under "object" and shows RadioFragment
     * as a dialog tagged "radio_screen".
     */
    private void bindRadio(ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView liveRadioTxt = view.findViewById(R.id.live_radio_txt);
        TextView listenNowTxt = view.findViewById(R.id.listen_now_txt);
        RadioItem radioItem = (RadioItem) mItems.get(position);
        liveRadioTxt.setText(AppUtil.getTerm(AppConstants.home_live_radio)+" - ");
        listenNowTxt.setText(AppUtil.getTerm(AppConstants.home_listen_now));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioFragment radioFragment = new RadioFragment();
                Bundle args = new Bundle();
                Gson gson = new Gson();
                // The details reach the fragment as a JSON string in its arguments, not as an
                // object reference.
                args.putString("object",gson.toJson(radioItem.getRadioDetails()));
                radioFragment.setArguments(args);
                radioFragment.show(fragmentManager,"radio_screen");
            }
        });
    }

    /**
     * Podcast row. It reads the same text view ids as the radio row, but a tap replaces the main
     * container with PodcastFragment instead of showing a dialog.
     */
    private void bindPodcast(ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView podcastTxt = view.findViewById(R.id.live_radio_txt);
        TextView listenNowTxt = view.findViewById(R.id.listen_now_txt);
        PodcastItem podcastItem = (PodcastItem) mItems.get(position);
        podcastTxt.setText(AppUtil.getTerm(AppConstants.home_podcast)+" - ");
        listenNowTxt.setText(AppUtil.getTerm(AppConstants.home_listen_now));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PodcastFragment podcastFragment = new PodcastFragment();
                Bundle args = new Bundle();
                Gson gson = new Gson();
                args.putString("object",gson.toJson(podcastItem.getPodcastDetails()));
                podcastFragment.setArguments(args);
                // Uses the same slide animations and back-stack entry as the full standings
                // screen, so Back returns to the home list.
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                                R.anim.exit_to_left_animation,
                                R.anim.enter_from_left,
                                R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main,podcastFragment).addToBackStack(null).commit();
            }
        });

    }

    /**
     * Live stream row. A tap starts YoutubeLiveStreamActivity for the linked stream.
     */
    private void bindLiveStream(ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView liveStreamTxt = view.findViewById(R.id.live_stream_txt);
        TextView watchNowTxt = view.findViewById(R.id.watch_now_txt);
        liveStreamTxt.setText(AppUtil.getTerm(AppConstants.home_live_stream)+" - ");
        watchNowTxt.setText(AppUtil.getTerm(AppConstants.home_watch_now));
        YoutubeLiveItem youtubeLiveItem = (YoutubeLiveItem) mItems.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is taken as everything after "watch?v=" in the link. A link without
                // that marker leaves no second element, so the click does nothing. Any query
                // parameters after the id stay in the string.
                String[] linkParts = youtubeLiveItem.getHomeYoutubeDetail().getLink().split("watch\\?v=");
                if (linkParts.length < 2) return;
                String videoId = linkParts[1];
                Intent intent = new Intent(v.getContext(), YoutubeLiveStreamActivity.class);
                // Carries two extras: the id parsed from the link under "KEY_VIDEO_ID", and the
                // item's own id under "video_id".
                intent.putExtra("KEY_VIDEO_ID", videoId);
                intent.putExtra("video_id",youtubeLiveItem.getHomeYoutubeDetail().getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Line-up image. The picture timestamp is appended to the URL, and Glide's disk cache is
     * neither written nor read for this load.
     */
    @SuppressLint("CheckResult")
    private void bindLineUpItem(ViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView imageView = view.findViewById(R.id.lineup);
        LineUpItem lineUpItem = (LineUpItem) mItems.get(position);
        Glide.with(view.getContext()).load(lineUpItem.getHomeLineUpDetail().getPicUrl() + "?="
                +lineUpItem.getHomeLineUpDetail().getPicTs())
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * Widget row: a pager of widget events with indicator bars, arrow buttons and a header that
     * follows each event's state. The first bind with events builds everything; later binds hand
     * the new events to the existing adapter; an empty list hides the header and separator.
     */
    private void bindWidgetItem(ViewHolder holder, int position) {
        View view = holder.itemView;
        LinearLayout radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        ImageView arrowLeft = view.findViewById(R.id.arrow_left_home);
        ImageView arrowRight = view.findViewById(R.id.arrow_right_home);
        TextView headerTxt = view.findViewById(R.id.headerTxt);
        LinearLayout llWhiteSeparator = view.findViewById(R.id.llWhiteSeparator);
        RelativeLayout rlHomeWidgetHeader = view.findViewById(R.id.rlHomeWidgetHeader);
        HomeWidgetItem item = (HomeWidgetItem) mItems.get(position);
        if (item.getWidgetEvents().size() > 0) {
            if (homeWidgetAdapter == null) {
                homeWidgetAdapter = new HomeWidgetAdapter(item.getWidgetEvents(),fragmentManager,rlNotification,noBetsInterface);
                viewPager.setAdapter(homeWidgetAdapter);
                // Opens on the page saved in the item by the scroll listener, so a rebuilt pager
                // shows the page last viewed.
                viewPager.setCurrentItem(item.getScrollToPosition());
                viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioGroup.removeAllViews();
                for(int i = 0; i < item.getWidgetEvents().size(); i++){
                    final View child = new View(view.getContext());
                    child.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    radioGroup.addView(child);
                    Integer screenWidth = (Integer) MyApplication.getInstance().get(Constants.screenWidth);
                    // Bar width is the screen width divided by the event count: 1080 over 5 events
                    // gives 216 pixels.
                    child.getLayoutParams().width = screenWidth/item.getWidgetEvents().size();
                    if(i == 0){
                        child.setBackgroundColor(Color.parseColor("#E4002B"));
                    }
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Writes the shared pos field, which the arrow handlers read, and below
                        // also saves it into the item.
                        pos = viewPager.getCurrentItem();
                        for(int i = 0; i < radioGroup.getChildCount(); i++){
                            final View child = radioGroup.getChildAt(i);
                            if(i+1 == pos){
                                child.setBackgroundColor(Color.parseColor("#ababab"));
                            }else if(i + 2 == pos)
                            {
                                child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                            }
                            else if (i-1 == pos){
                                child.setBackgroundColor(Color.parseColor("#ababab"));
                            }
                            else if(i - 2 == pos){
                                child.setBackgroundColor(Color.parseColor("#cfcfcf"));
                            }
                            else{
                                child.setBackgroundColor(Color.parseColor("#EAEAEA"));
                            }
                        }
                        radioGroup.getChildAt(pos)
                                .setBackgroundColor(Color.parseColor("#E4002B"));

                        item.setScrollToPosition(pos);
                        // Picks the header term from the event's getHistoryLivePregame value: 0
                        // previous, 1 live, 2 next. Any other value leaves the header text
                        // unchanged.
                        if(item.getWidgetEvents().get(pos).getHistoryLivePregame() == 0){
                           headerTxt.setText(AppUtil.getTerm(AppConstants.previousEventTitle));
                        }else if(item.getWidgetEvents().get(pos).getHistoryLivePregame() == 1){
                            headerTxt.setText(AppUtil.getTerm(AppConstants.liveEventTitle));
                        }else if(item.getWidgetEvents().get(pos).getHistoryLivePregame() == 2){
                            headerTxt.setText(AppUtil.getTerm(AppConstants.nextEventTitle));
                        }

                    }
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                arrowLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps back only from page 1 or later, so a tap on page 0 is ignored.
                        if(pos > 0){
                            viewPager.setCurrentItem(pos-1);
                        }
                    }
                });
                arrowRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps forward only while another page exists. With 3 events, pos 1 moves
                        // to 2 and a tap at pos 2 is ignored.
                        if(pos + 1 < item.getWidgetEvents().size()){
                            viewPager.setCurrentItem(pos + 1);
                        }
                    }
                });
            } else {
                // The existing adapter takes the new item's events. The indicator bars and
                // listeners from the first build are not rebuilt here.
                if(item != null && item.widgetEvents.size() > 0)
                    homeWidgetAdapter.updateItems(item.widgetEvents);
            }
        } else {
            // With no events the header and white separator are hidden, and no pager adapter is
            // set.
            rlHomeWidgetHeader.setVisibility(View.GONE);
            llWhiteSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is what onCreateViewHolder and onBindViewHolder switch on.
        return mItems.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
    /**
     * Appends one row and calls notifyDataSetChanged, so every visible row rebinds. Rows with
     * cached nested adapters keep those adapters.
     */
    public void addItem(Item item) {
        mItems.add(item);
        notifyDataSetChanged();
    }
    /**
     * Replaces row 0 only when it currently holds a type-200 widget item; otherwise the call
     * changes nothing. The payload still ends in the two-argument onBindViewHolder, since this
     * adapter does not override the payload variant. bindWidgetItem then runs and, once its
     * adapter exists, passes the new events to that adapter.
     */
    public void updateItem(Item item) {
        if (mItems != null && !mItems.isEmpty() && mItems.get(0).getTypeItem() == 200) {
            mItems.set(0, item);
            notifyItemChanged(0, item);
        }
    }
}
