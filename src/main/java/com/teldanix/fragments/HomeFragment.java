/*
 * Builds and refreshes the scrolling home screen from data cached in the MyApplication store.
 * onCreateView reads the cached home data, fills a new HomeAdapter section by section through
 * addData, and may then open a news dialog or the first YouTube, radio or podcast entry that a
 * pending push value asks for. When a live event is present, a Timer polls the home data every 20
 * seconds and replaces only the events widget row. Pull-to-refresh and the activity's redownload
 * callback rebuild the whole adapter instead. Like, read, share and comment callbacks send
 * requests through NetworkViewModel and then patch the cached latest news entries and the matching
 * row, using the newsId and adapterPosition fields to carry state from one callback to the next.
 */
package com.teldanix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.YoutubeLiveStreamActivity;
import com.teldanix.adapters.home.BannerPictureItem;
import com.teldanix.adapters.home.BannerVideoItem;
import com.teldanix.adapters.home.HeaderLatestNewsItem;
import com.teldanix.adapters.home.HighLightedItem;
import com.teldanix.adapters.home.HomeAdapter;
import com.teldanix.adapters.home.HomeTableItem;
import com.teldanix.adapters.home.HomeWidgetItem;
import com.teldanix.adapters.home.LatestGalleryItem;
import com.teldanix.adapters.home.LatestNewsItem;
import com.teldanix.adapters.home.LatestVideosItem;
import com.teldanix.adapters.home.LineUpItem;
import com.teldanix.adapters.home.MostLikedPhotosItem;
import com.teldanix.adapters.home.PodcastItem;
import com.teldanix.adapters.home.RadioItem;
import com.teldanix.adapters.home.VideoStoriesHomeItem;
import com.teldanix.adapters.home.YoutubeLiveItem;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.qualania.network.DownloadCallback;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.MainNews;
import com.qualania.network.maindata.aggregatednews.AggregatedNews;
import com.qualania.network.maindata.homepage.HighlightedNews;
import com.qualania.network.maindata.homepage.HomeLineUpDetail;
import com.qualania.network.maindata.homepage.HomeRadioDetail;
import com.qualania.network.maindata.homepage.HomeXml;
import com.qualania.network.maindata.homepage.HomeYoutubeDetail;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.maindata.podcast.PodcastDetails;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.profile.UserSettings;
import com.qualania.network.schedule.Schedule;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.NewsIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three listener interfaces so the fragment can pass itself to the adapter, the news
 * dialog and the network view model. Many of the interface methods have empty bodies here, so
 * those calls change nothing on this screen.
 */
public class HomeFragment extends Fragment implements GalleryAndNewsItemsActions, DownloadCallback, NoBetsInterface {
    private Context context;
    private HomeXml homeXml;
    private View view;
    private RecyclerView homeRecycler;
    private HomeAdapter homeAdapter;
    private RelativeLayout rlNotification;
    private NetworkViewModel networkViewModel;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds this fragment as a DownloadCallback so onResume can register it with MainActivity
     * again, and so the refresh error paths can call onDownloadCompleted on it.
     */
    private DownloadCallback downloadCallback;
    private NoBetsInterface noBetsInterface;
    private FragmentManager fragmentManager;

    /**
     * Filled from the app store under "newsList" in addData. The like, read and comment callbacks
     * search it by news id and change counts on its entries.
     */
    ArrayList<HomeNews> newsList;
    private HashMap<String, String> data, dataForLikeAction, dataForShareNews;
    /**
     * Row to refresh after a like or read request. onLikeButtonClick and onNewsRead set it, and
     * the later response callbacks read it.
     */
    private int adapterPosition;
    /**
     * Ids of liked news, kept in the app store under "newsIds". It may be null until onLikeSent
     * creates it.
     */
    private ArrayList<NewsIds> newsIdsArrayList=new ArrayList<>();
    /**
     * Only onNewsRead assigns it. onNewsReadSuccess, onCommentSent and onLikeFailure match entries
     * against this field rather than against their own arguments.
     */
    private String newsId="";//id of the news for on post action
    private String newsLiked="";//if news is liked
    /**
     * addData and handleHomeResponse set it to true when the events contain at least one live
     * event, and no method here sets it back to false. Once it is true, every onResume that finds
     * no timer schedules polling again.
     */
    private boolean liveGameActive = false;
    /**
     * Non-null exactly while polling is scheduled. onStop cancels and nulls it, and onResume takes
     * null as the signal to reschedule.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Widget index chosen by handleHomeResponse. It keeps its earlier value when a refreshed list
     * has no live or upcoming event.
     */
    int scrollToPosition =0 ;

    /**
     * The order of calls matters. The views must exist before prepareAdapter hands the recycler
     * and notification layout to the adapter, and the adapter must exist before addData fills it.
     * addData must run before prepareLiveGameUpdateTask, because addData is what sets
     * liveGameActive from the cached events.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        context=view.getContext();
        fragmentManager=getParentFragmentManager();
        // Null when no liked ids have been stored yet. onLikeSent creates the list in that case.
        newsIdsArrayList= (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
        //initialize viewModel
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // Registering this fragment as the activity's redownload listener means a finished home
        // download calls onDownloadCompleted, which rebuilds the list from the cache.
        downloadCallback = this;
        noBetsInterface=this;
        ((MainActivity)getActivity()).setReDownloadListener(downloadCallback);
        //assign cached home xml
        homeXml= (HomeXml) MyApplication.getInstance().get("homePage");
        initViews();
        prepareAdapter();
        addData();
        prepareLiveGameUpdateTask();
        // A pending push news id takes priority over a pending page index; the page index is
        // checked only when the id is empty. The id is cleared once its news opens, so a later
        // onCreateView does not open it again. If no cached news matches, the id stays set.
        if(!((String)MyApplication.getInstance().get(Constants.push_news_id)).equals("")){
            MainNews mainNews= (MainNews) MyApplication.getInstance().get(AppConstants.mainNews);
            if(mainNews!=null) {
                for (HomeNews homeNews : mainNews.getHomeNewsArrayList()) {
                    if(((String)MyApplication.getInstance().get(Constants.push_news_id)).equals(homeNews.getNewsID())){
                        // Comments are shown, and position 0 is passed because this news comes
                        // from the push rather than from a list row.
                        openNewsDetails(homeNews,this,true,0);
                        MyApplication.getInstance().set(Constants.push_news_id,"");
                        break;
                    }

                }
            }
        }else{
            // Each case acts only when its home section has at least one entry, and clears the
            // page index only then. Otherwise the value stays and is checked again on the next
            // onCreateView. Any other value is left untouched.
            if(!((String)MyApplication.getInstance().get(Constants.push_app_page_index)).equals("")){
                switch (((String)MyApplication.getInstance().get(Constants.push_app_page_index))){
                    case "910":
                        if(homeXml.getHomeYoutube().getHomeYoutubeDetails().size()>0) {
                            String url = homeXml.getHomeYoutube().getHomeYoutubeDetails().get(0).getLink();
                            // The video id is the text after "watch?v=" in the first YouTube link.
                            // A link without that marker has no element at index 1, so no
                            // activity is started for it.
                            String[] video_id_full = url.split("watch\\?v=");
                            if (video_id_full.length > 1) {
                                Intent intent = new Intent(context, YoutubeLiveStreamActivity.class);
                                intent.putExtra("KEY_VIDEO_ID", video_id_full[1]);
                                intent.putExtra("video_id", homeXml.getHomeYoutube().getHomeYoutubeDetails().get(0).getId());
                                context.startActivity(intent);
                            }
                            // The index is cleared even when the link had no video id and nothing
                            // was started.
                            MyApplication.getInstance().set(Constants.push_app_page_index,"");

                        }break;
                    case "920":
                        //radio
                        if(homeXml.getHomeRadio().getHomeRadioDetails().size()>0) {
                            // The radio screen is a dialog fragment shown over the home list. It
                            // receives the first radio entry as JSON under "object".
                            RadioFragment radioFragment = new RadioFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("object", new Gson().toJson(homeXml.getHomeRadio().getHomeRadioDetails().get(0)));
                            radioFragment.setArguments(bundle);
                            radioFragment.show(fragmentManager, "radio_screen");
                            MyApplication.getInstance().set(Constants.push_app_page_index,"");

                        }break;
                    case "930":
                        if(homeXml.getPodcast().getPodcastDetails().size()>0){
                            PodcastFragment podcastFragment=new PodcastFragment();
                            Bundle bundle=new Bundle();
                            bundle.putString("object",new Gson().toJson(homeXml.getPodcast().getPodcastDetails().get(0)));
                            podcastFragment.setArguments(bundle);
                            // The podcast screen replaces the main container and is added to the
                            // back stack, so Back returns to the home list.
                            fragmentManager.beginTransaction().
                                    setCustomAnimations(R.anim.enter_from_right_animation,
                                            R.anim.exit_to_left_animation,
                                            R.anim.enter_from_left,
                                            R.anim.exit_from_right_animation).
                                    replace(R.id.fragment_main,podcastFragment).addToBackStack(null).commit();

                            MyApplication.getInstance().set(Constants.push_app_page_index,"");
                        }
                        break;
                }
            }
        }
        setSwipeRefresh();

        return view;
    }

    /**
     * Serializes the news to JSON for the dialog arguments and shows the dialog with a fade. When
     * the user is configured and logged in, it reports the read right away through onNewsOpened.
     * That sends the read request, and the later answer updates the view count at adapterPosition.
     */
    private void openNewsDetails(HomeNews news, GalleryAndNewsItemsActions onNewsOpened, boolean showComments,int adapterPosition){

        NewsDetailsDialogFragment newsDialogFragment= NewsDetailsDialogFragment.newInstance(onNewsOpened);
        String json = new Gson().toJson(news);
        Bundle bundle=new Bundle();
        bundle.putString("homeNews",json);
        bundle.putBoolean("showComments",showComments);
        bundle.putInt("adapterPosition",adapterPosition);
        newsDialogFragment.setArguments(bundle);
        newsDialogFragment.setEnterTransition(new Fade());
        newsDialogFragment.show(fragmentManager,null);
        // Users who are not logged in open the dialog without a read request being sent.
        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup())
            onNewsOpened.onNewsRead(news.getNewsID(),adapterPosition);
    }

    /**
     * Registers the listener again on every resume, so the activity points back at this fragment
     * after returning to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(downloadCallback !=null) {
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        }
        Util.collectUserStats(context,"10");
        // Restarts polling after onStop. On the first resume the timer created in onCreateView
        // still exists, so a second timer is not made. Nothing is scheduled while liveGameActive
        // is false.
        if (timer == null) {
            prepareLiveGameUpdateTask();
        }

    }

    /**
     * Does nothing unless a live event was seen. Each run requests the home data with the current
     * time in milliseconds appended as a query value, so no two request URLs are the same.
     * Successful bodies go to handleHomeResponse; failures are only printed.
     */
    private void prepareLiveGameUpdateTask(){
        if(liveGameActive) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    RetrofitUtil.getMainXmlService().getHomeData("app_data/home_xml_4.gz?="+String.valueOf(System.currentTimeMillis())).enqueue(new Callback<HomeXml>() {
                        @Override
                        public void onResponse(Call<HomeXml> call, Response<HomeXml> response) {
                            if(response.isSuccessful()){
                                handleHomeResponse(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<HomeXml> call, Throwable t) {
                             t.printStackTrace();
                        }
                    });
                }
            };
            // The first poll runs 20 seconds after scheduling, then every 20 seconds. The task
            // runs on the Timer's own thread and only enqueues the call, so it does not block that
            // thread. onStop() cancels the task and the timer. onResume() schedules them again
            // when no timer is running.
            timer.scheduleAtFixedRate(timerTask, 20000, 20000);

        }
    }

    /**
     * Caches the new body as "homePage" and replaces only the events widget row through
     * updateItem. All other sections keep what addData built until a full rebuild. The widget is
     * rebuilt only when the header has both the bet game flag and the home widget flag set to "1"
     * and events exist.
     */
    private void handleHomeResponse(HomeXml homeXml) {
        MyApplication.getInstance().set("homePage",homeXml);
        this.homeXml=homeXml;
        Header header=(Header)MyApplication.getInstance().get("mainHeader");
        if(header!=null && header.getDroidBetGameEnabled().equals("1")) {
            if(header.getHomeWidgetEnabled().equals("1")) {
                if (this.homeXml.getHomeEvents() != null) {
                    //prepare history
                    Collections.sort(this.homeXml.getHomeEvents().getHistory().getHomeEvents(), new Comparator<ScheduleEvents>() {
                        @Override
                        public int compare(ScheduleEvents lhs, ScheduleEvents rhs) {
                            return lhs.getStartTime().compareTo(rhs.getStartTime());
                        }
                    });
                    ArrayList<ScheduleEvents> items = new ArrayList<>();

                    for (ScheduleEvents item : this.homeXml.getHomeEvents().getHistory().getHomeEvents()) {
                        item.setHistoryLivePregame(0);
                        items.add(item);

                    }
                    for (ScheduleEvents item : this.homeXml.getHomeEvents().getLive().getHomeEvents()) {
                        item.setHistoryLivePregame(1);
                        items.add(item);
                        // Any live event turns polling on for later resumes, even if polling was
                        // not running before.
                        liveGameActive = true;
                    }
                    for (ScheduleEvents item : this.homeXml.getHomeEvents().getNext().getHomeEvents()) {
                        item.setHistoryLivePregame(2);
                        items.add(item);
                    }
                    // Takes the index of the first live or upcoming event. Example: 3 history, 1
                    // live and 2 next events give the order h,h,h,l,n,n and index 3. With only
                    // history events no branch matches, and scrollToPosition keeps its earlier
                    // value.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getHistoryLivePregame() == 1) {
                            scrollToPosition = i;
                            break;
                        } else if (items.get(i).getHistoryLivePregame() == 2) {
                            scrollToPosition = i;
                            break;
                        }
                    }

                    // When no adapter has been built, the list is prepared but no row changes.
                    if (homeAdapter != null) {
                        homeAdapter.updateItem(new HomeWidgetItem(items, scrollToPosition));
                    }
                }

            }

        }
    }

    /**
     * Cancels polling whenever the fragment stops. Both fields are set to null so onResume can
     * tell that polling must be scheduled again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Clearing both fields keeps a cancelled Timer from being reused, since a cancelled Timer
        // cannot schedule new tasks.
        timerTask=null;
        timer=null;
    }

    /**
     * Appends the sections in display order: sponsor banner, events widget, breaking aggregated
     * news, line-ups, YouTube live, radio, podcasts, video stories, highlighted news, video news,
     * galleries, latest news header and items, most liked photos and the standings table. Each
     * section is skipped when its data is missing or empty. When homeXml is null nothing is added
     * and the shimmer keeps running. Callers run prepareAdapter first because this method only
     * appends rows.
     */
    private void addData(){
        if(homeXml!=null) {

            //check for home banner sponsor
            addHomeBannerSponsor();
            // Uses the same header flags as handleHomeResponse.
            Header header=(Header)MyApplication.getInstance().get("mainHeader");
            if(header!=null && header.getDroidBetGameEnabled().equals("1")) {
                if(header.getHomeWidgetEnabled().equals("1")) {
                    if (homeXml.getHomeEvents() != null) {
                        //prepare history
                        ArrayList<ScheduleEvents> items = new ArrayList<>();
                        // Reorders the history list stored inside homeXml in place, earliest start
                        // time first.
                        Collections.sort(homeXml.getHomeEvents().getHistory().getHomeEvents(), new Comparator<ScheduleEvents>() {
                            @Override
                            public int compare(ScheduleEvents lhs, ScheduleEvents rhs) {
                                return lhs.getStartTime().compareTo(rhs.getStartTime());
                            }
                        });
                        for (ScheduleEvents item : homeXml.getHomeEvents().getHistory().getHomeEvents()) {
                            item.setHistoryLivePregame(0);
                            items.add(item);

                        }
                        for (ScheduleEvents item : homeXml.getHomeEvents().getLive().getHomeEvents()) {
                            item.setHistoryLivePregame(1);
                            items.add(item);
                            liveGameActive = true;
                        }
                        for (ScheduleEvents item : homeXml.getHomeEvents().getNext().getHomeEvents()) {
                            item.setHistoryLivePregame(2);
                            items.add(item);
                        }
                        //first live or upcoming event, otherwise the last finished one
                        int widgetPosition = 0;
                        // Example: 2 history, 0 live and 3 next events give h,h,n,n,n, and the
                        // loop stops at index 2. With 4 history events and nothing else, the
                        // position ends at 3.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getHistoryLivePregame() == 1) {
                                widgetPosition = i;
                                break;
                            } else if (items.get(i).getHistoryLivePregame() == 2) {
                                widgetPosition = i;
                                break;
                            } else if (items.get(i).getHistoryLivePregame() == 0) {
                                widgetPosition = i;

                            }
                        }
                        // The widget row is added only when there is at least one event of any
                        // kind.
                        if (items.size() > 0) {
                            homeAdapter.addItem(new HomeWidgetItem(items, widgetPosition));
                        }
                    }
                }
            }

            //aggregated news
            ArrayList<AggregatedNews> aggregatedNews= (ArrayList<AggregatedNews>) MyApplication.getInstance().get("aggregatedNews");
            ArrayList<HomeNews> homeNewsList=new ArrayList<>();
            // For each aggregated entry of type 6, keeps only the first news item that
            // DateConvertUtil.calculateBreakingNewsHours accepts, given its date and time joined
            // by a space. Each such entry therefore adds at most one item, and the row is added
            // only when some entry yields one.
            if(aggregatedNews!=null && aggregatedNews.size()>0){
                for(int i=0;i<aggregatedNews.size();i++){
                    if(aggregatedNews.get(i).getNewsType()==6){
                        if(aggregatedNews.get(i).getHomeNews()!=null && aggregatedNews.get(i).getHomeNews().size()>0){
                            for(int k=0;k<aggregatedNews.get(i).getHomeNews().size();k++){
                                if(DateConvertUtil.calculateBreakingNewsHours(
                                        aggregatedNews.get(i).getHomeNews().get(k).getNewsDate()+" "+
                                                aggregatedNews.get(i).getHomeNews().get(k).getNewsTime()
                                )){
                                    homeNewsList.add(aggregatedNews.get(i).getHomeNews().get(k));
                                    break;
                                }
                            }
                        }
                    }
                }
                if(homeNewsList.size()>0)
                homeAdapter.addItem(new AgregtedItem(homeNewsList));
            }


            //home lineup
            if(homeXml.getHomeLineUp().getHomeLineUpDetails().size()>0){
                // Each line-up, YouTube, radio and podcast entry becomes its own row, in list
                // order.
                for( HomeLineUpDetail item:homeXml.getHomeLineUp().getHomeLineUpDetails()){
                    homeAdapter.addItem(new LineUpItem(item));
                }

            }

            //home youtube live
            if(homeXml.getHomeYoutube().getHomeYoutubeDetails().size()>0){
                for(HomeYoutubeDetail item:homeXml.getHomeYoutube().getHomeYoutubeDetails()){
                    homeAdapter.addItem(new YoutubeLiveItem(item));

                }
            }

            //home radio
            if(homeXml.getHomeRadio().getHomeRadioDetails().size()>0){
                for(HomeRadioDetail item:homeXml.getHomeRadio().getHomeRadioDetails()){
                    homeAdapter.addItem(new RadioItem(item));
                }
            }

            //home podcast
            if(homeXml.getPodcast().getPodcastDetails().size()>0){
                for(PodcastDetails item:homeXml.getPodcast().getPodcastDetails()){
                    homeAdapter.addItem(new PodcastItem(item));
                }
            }

            //home video stories
            ArrayList videoStoriesHome= (ArrayList) MyApplication.getInstance().get("videoStoriesHome");
            if(videoStoriesHome!=null  && videoStoriesHome.size()>0){
                // The whole cached list goes into a single row.
                homeAdapter.addItem(new VideoStoriesHomeItem(videoStoriesHome));
            }

            //home highlighted
            HighlightedNews highlightedNews= (HighlightedNews) MyApplication.getInstance().get(AppConstants.highLightedNews);
            // Highlighted news come from the app store, not from homeXml, so they can be present
            // even when homeXml has other sections empty.
            if(highlightedNews!=null && highlightedNews.getHighLightNews().size()>0){
                HighLightedItem highLightedItem=new HighLightedItem(highlightedNews.getHighLightNews());
                homeAdapter.addItem(highLightedItem);
            }

            //home videonews

            ArrayList<HomeNews> videoNews= (ArrayList<HomeNews>) MyApplication.getInstance().get("videoNewsList");
            if(videoNews!=null && videoNews.size()>0){
                ArrayList<HomeNews> videoNewsTrimmed=videoNews;
                // Lists longer than three are cut to their first three items; shorter lists are
                // passed as they are. Example: with 5 items, indices 0, 1 and 2 are copied and the
                // loop breaks after j reaches 2.
                if(videoNews.size()>3){
                    videoNewsTrimmed=new ArrayList<>();
                    for(int j=0;j<videoNews.size();j++){
                        videoNewsTrimmed.add(videoNews.get(j));
                        if(j==2){
                            break;
                        }
                    }
                }
                homeAdapter.addItem(new LatestVideosItem(videoNewsTrimmed));
            }


            //home last gallery
            if( homeXml.getHomeGalleryNew().getHomeGalleryData().size()>0){
                    // Each gallery becomes a row only when it has at least one media entry.
                    for(int i=0;i<homeXml.getHomeGalleryNew().getHomeGalleryData().size();i++) {
                        if(homeXml.getHomeGalleryNew().getHomeGalleryData().get(i).getMediaInfos().size()>0) {
                            homeAdapter.addItem(new LatestGalleryItem(homeXml.getHomeGalleryNew().getHomeGalleryData().get(i)));
                        }
                    }

            }

            //home latest news

            newsList= (ArrayList<HomeNews>) MyApplication.getInstance().get("newsList");

            // Stays 0 when the list is missing, so neither the header nor any news row is added.
            int newsListSize=0;
            if(newsList!=null)
            newsListSize=newsList.size();

            if(newsListSize>0) {
                homeAdapter.addItem(new HeaderLatestNewsItem());

            }
            // Adds at most three news rows. A list of 2 adds 2 rows; a list of 7 adds the first 3.
            if(newsListSize<=3){
                for(int j=0;j<newsListSize;j++)
                homeAdapter.addItem(new LatestNewsItem(newsList.get(j)));
            }else{
                for(int j=0;j<3;j++)
                    homeAdapter.addItem(new LatestNewsItem(newsList.get(j)));

            }


            //home most loved gallery
            if(homeXml.getGalleryMost().getMediaInfos().size()>0) {
                // All most liked media go into a single row.
                homeAdapter.addItem(new MostLikedPhotosItem(homeXml.getGalleryMost().getMediaInfos()));

            }

            //look for our team standing in home tournaments
            ArrayList<Standing> standingsOur=new ArrayList<>();
            // Only the first season and its first group are searched.
            Tournament tournaments=(Tournament)MyApplication.getInstance().get(AppConstants.homeTournament);
            if(tournaments!=null) {
                if (tournaments.getSeasons().size() > 0) {
                    if(tournaments.getSeasons().get(0).getStandings().getGroups().size()>0) {
                        //keep only standings of type "0"
                        for(int i=0;i<tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().size();i++){
                            // Removes every row whose standing type is not "0". The i-- keeps the
                            // loop on the row that slid into the removed index. This changes the
                            // cached tournament's list itself.
                            if(!tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(i).getStandingType().equals("0")){
                                tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().remove(i);
                                i--;
                            }
                        }
                        // Index of the row whose team id equals the header's competitor id. That
                        // row is added to standingsOur first.
                        int ourPosition=0;
                        for (int i = 0; i < tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().size(); i++) {
                           if (header.getCompetitorSrId().equals(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(i).getTeamSrId())) {
                               ourPosition=i;
                               standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(i));
                               break;
                            }
                        }
                        // Adds up to three rows on each side of ourPosition. Example: ourPosition
                        // 5 adds rows 2, 3, 4 and 6, 7, 8; ourPosition 1 adds row 0 and rows 2, 3,
                        // 4. When no row matches, ourPosition stays 0 and only rows 1 to 3 are
                        // added.
                        for (int k = 0; k < tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().size(); k++) {

                            if(k+3==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }
                            if(k+2==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }
                            if(k+1==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }
                            if(k-1==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }
                            if(k-2==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }
                            if(k-3==ourPosition){
                                standingsOur.add(tournaments.getSeasons().get(0).getStandings().getGroups().get(0).getStandingArrayList().get(k));
                            }

                        }

                    }

                }
                // Puts the rows in ascending numeric rank, so the own team, added first, moves
                // into table order. Example: ranks 5, 2, 3 sort to 2, 3, 5. Ranks are parsed with
                // Integer.parseInt, so a non-numeric rank throws NumberFormatException.
                Collections.sort(standingsOur, new Comparator<Standing>() {
                    @Override
                    public int compare(Standing lhs, Standing rhs) {
                        return Integer.parseInt(lhs.getRank()) - Integer.parseInt(rhs.getRank());
                    }
                });
            }
            // tournaments is non-null here, because standingsOur is filled only inside the null
            // check.
            if (standingsOur.size() > 0) {
                homeAdapter.addItem(new HomeTableItem(standingsOur,tournaments,tournaments.getSeasons().get(0).getStandings().getGroups()));
            }

            // Swaps the loading placeholder for the list once all sections are added.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            homeRecycler.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Uses the sponsor stored under key "2". Type 1 adds a picture banner, type 2 adds a video
     * banner, and any other type adds nothing. addData calls this first, so the banner is the top
     * row when present.
     */
    private void addHomeBannerSponsor() {
        LinkedHashMap<String,Banner> sponsors= (LinkedHashMap<String, Banner>) MyApplication.getInstance().get(AppConstants.listOfSponsors);
        if (sponsors != null && sponsors.containsKey("2")) {
            Banner banner = sponsors.get("2");
            if (banner.getBannerType() == 1) {
                homeAdapter.addItem(new BannerPictureItem(banner));
            } else if (banner.getBannerType() == 2) {
                homeAdapter.addItem(new BannerVideoItem(banner));
            }
        }

    }

    /**
     * Each call creates a new adapter and attaches it to the recycler, which drops every row of
     * the previous adapter. The rebuild paths rely on this before calling addData.
     */
    private void prepareAdapter(){
        homeAdapter=new HomeAdapter(fragmentManager,networkViewModel,this,rlNotification,noBetsInterface,homeRecycler);
        homeRecycler.setLayoutManager(new LinearLayoutManager(homeRecycler.getContext()));
        homeRecycler.setItemAnimator(new DefaultItemAnimator());
        homeRecycler.setAdapter(homeAdapter);


    }

    /**
     * The list starts hidden with the shimmer running; addData reverses both once home data
     * exists.
     */
    private void initViews() {
        homeRecycler=view.findViewById(R.id.home_recycler);
        homeRecycler.setVisibility(View.GONE);
        shimmerFrameLayout=view.findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout.startShimmer();
        rlNotification=view.findViewById(R.id.rlNotification);
        swipeRefresh=view.findViewById(R.id.swipeRefresh);


    }

    @Override
    public void getMoreNews(int currentPosition, String newsType, String lastNewsId) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> newsList, String newsType) {

    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String categoryId, String newsTitle) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onDeleteButtonClick(String commentId, String newsId, int position) {

    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

    }

    @Override
    public void onReceivedReward(final UserInfo userInfo) {
        // Shows the reward only when user info was returned and the fragment is still attached to
        // an activity.
        if(userInfo!=null && getActivity()!=null) {
            ((MainActivity)getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void onNextButtonClick(String categoryId, int currentPosition) {

    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"),
                rlNotification, 2000,500);
    }

    @Override
    public void onCommentPostFailed(String term) {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term),
                rlNotification, 2000,500);
    }

    /**
     * Stores the row position so the like response or failure can refresh the same row.
     */
    @Override
    public void onLikeButtonClick(String likedState, String newsId, String comments, int adapterPosition) {
        this.adapterPosition=adapterPosition;
        prepareDataForLikeAction(likedState,newsId,comments);

    }

    /**
     * Builds the like request with action "0". The liked state goes under "news_type" and the
     * comments argument under "like". This fragment is passed as the callback together with
     * adapterPosition.
     */
    private void prepareDataForLikeAction(String likedState, String newsId, String comments) {
        dataForLikeAction=new HashMap<>();
        dataForLikeAction.put("key","YOUR_API_KEY");
        dataForLikeAction.put("app_id","YOUR_APP_ID");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id",newsId);
        dataForLikeAction.put("action","0");
        dataForLikeAction.put("news_type",likedState);
        dataForLikeAction.put("like",comments);
        if(dataForLikeAction!=null) {
            networkViewModel.updateCountLikes(dataForLikeAction,  this,getContext(),adapterPosition);
        }

    }

    /**
     * Sets the new like count on the first latest news entry with this id and refreshes
     * adapterPosition with a LatestNewsItem payload. It then updates the liked id list and writes
     * it back to the app store under "newsIds".
     */
    @Override
    public void onLikeSent(String newsId, String action, String likes, int adapterPosition) {
        for (int i = 0; i <  newsList.size(); i++) {
            if ( newsList.get(i).getNewsID().equals(newsId)) {
                 newsList.get(i).setNewsLikes(String.valueOf(likes));
                homeAdapter.notifyItemChanged(adapterPosition,new LatestNewsItem(newsList.get(i)));
                break;
            }
        }
        if(newsIdsArrayList!=null && newsIdsArrayList.size()>0) {
            for (int i = 0; i < newsIdsArrayList.size(); i++) {

                // The action check sits inside the loop. Action "1" appends the id on the first
                // pass and leaves the loop. Action "0" scans until the id is found and removes
                // that entry, and leaves the list unchanged when the id is absent.
                if (action.equals("0")) {
                    if (newsIdsArrayList.get(i).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(i);
                        break;
                    }

                } else if (action.equals("1")) {
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
            MyApplication.getInstance().set("newsIds",newsIdsArrayList);
        }else{
            // With a missing or empty list, only action "1" changes anything: it creates the list
            // if needed and stores it. Action "0" has nothing to remove.
            if(action.equals("1")) {
                NewsIds newsIds = new NewsIds();
                newsIds.setNewsId(newsId);
                if(newsIdsArrayList == null) {
                    newsIdsArrayList = new ArrayList<>();
                }
                newsIdsArrayList.add(newsIds);
                MyApplication.getInstance().set("newsIds",newsIdsArrayList);

            }

        }
    }

    /**
     * Starts a plain-text ACTION_SEND intent carrying the share link. It then reports the share
     * through sendNews right away, without waiting for the user to finish sharing.
     */
    @Override
    public void onItemShare(String newsId, String shareLink) {
        Intent in = new Intent();
        in.setAction(Intent.ACTION_SEND);
        in.setType("text/plain");
        in.putExtra(Intent.EXTRA_TEXT, shareLink);
        context.startActivity(in);

        sendNews(newsId);
    }

    /**
     * Finds the entry matching the newsId field and changes its count by one: it adds one when
     * newsLiked is "0" and subtracts one otherwise, then refreshes the stored row. The count is
     * parsed with Integer.parseInt, so non-numeric likes throw.
     */
    @Override
    public void onLikeFailure() {
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsID().equals(newsId)) {
                int numberOfLikes = Integer.parseInt(newsList.get(i).getNewsLikes());
                if (newsLiked.equals("0")) {

                    numberOfLikes +=1;
                } else {

                    numberOfLikes -=1;
                }
                newsList.get(i).setNewsLikes(String.valueOf(numberOfLikes));
                homeAdapter.notifyItemChanged(adapterPosition,new LatestNewsItem(newsList.get(i)));

                break;
            }
        }

    }

    /**
     * Matches on the newsId field and refreshes this.adapterPosition rather than using the
     * arguments. The postId string is stored as the entry's comment value.
     */
    @Override
    public void onCommentSent(String postId, String comment, int adapterPosition) {
        for (int i = 0; i <  newsList.size(); i++) {
            if ( newsList.get(i).getNewsID().equals(newsId)) {
                 newsList.get(i).setNewsComments(String.valueOf(postId));
                homeAdapter.notifyItemChanged(this.adapterPosition,new LatestNewsItem(newsList.get(i)));
                break;
            }
        }

    }

    /**
     * Share report with action "2". No callback is passed, so nothing on screen changes after it.
     */
    private void sendNews(String newsId){
        dataForShareNews=new HashMap<>();
        dataForShareNews.put("key","YOUR_API_KEY");
        dataForShareNews.put("app_id","YOUR_APP_ID");
        dataForShareNews.put("user_id",Settings.getUserR(context));
        dataForShareNews.put("news_id",newsId);
        dataForShareNews.put("action","2");

        networkViewModel.shareNews(dataForShareNews,context);
    }

    /**
     * Stores the id and position for onNewsReadSuccess, then sends a read request with action "3".
     * If a second read is sent before the first answer arrives, both answers update the second
     * news.
     */
    @Override
    public void onNewsRead(String newsId, int adapterPosition) {
        this.newsId=newsId;
        this.adapterPosition=adapterPosition;
        data=new HashMap<>();
        data.put("key","YOUR_API_KEY");
        data.put("app_id","YOUR_APP_ID");
        data.put("user_id",Settings.getUserR(context));
        data.put("news_id",newsId);
        data.put("action","3");

        networkViewModel.readNews(data,this,context);
    }

    @Override
    public void onNewsReadSuccess(String views, String viewsText, int adapterPosition) {
        // Uses the stored newsId and position; the adapterPosition parameter is not read.
        for (int i = 0; i < newsList.size(); i++) {
            if ( newsList.get(i).getNewsID().equals(newsId)) {
                newsList.get(i).setNewsViews(String.valueOf(views));
                homeAdapter.notifyItemChanged(this.adapterPosition,new LatestNewsItem(newsList.get(i)));
                break;
            }
        }

    }

    /**
     * Ignores the result string and the other arguments. The list is always rebuilt from whatever
     * "homePage" holds in the app store, including after a refresh reports "NOK".
     */
    @Override
    public void onDownloadCompleted(String downloadResult, HomeWidget data, Schedule events) {
        homeXml = (HomeXml) MyApplication.getInstance().get("homePage");
        prepareAdapter();//flush all data from adapter and recreate it

        addData();
    }

    @Override
    public void onSettingsBtnClick(String value, Dialog dialog) {
        updatePushSettingsNotification(value,dialog);
    }

    /**
     * Sends the value under "push_fantasy_game" along with the user id and the push token. A
     * non-success response shows the body's term when a body exists, otherwise the basic error
     * text. A network failure also shows the basic error text.
     */
    private void updatePushSettingsNotification(final String value, final Dialog dialog){
        HashMap<String, String> map = new HashMap<>();
        map.put("action", Constants.actionUpdatePushNotification);
        map.put("key","YOUR_SETTINGS_API_KEY");
        map.put("app_id","YOUR_APP_ID");
        map.put("user_id",Settings.getUserR(context));
        map.put("token", Settings.getToken(context));
        map.put("push_fantasy_game", value);
        RetrofitUtil.getUserInfoService().updateData(map).enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                if (response.isSuccessful()) {
                    handleUpdateResponse(response.body(), value, dialog);
                } else {
                    //error responses usually carry no parsed body
                    String term = response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt;
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term),
                            rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                t.printStackTrace();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt),
                        rlNotification, 2000, 500);
            }
        });


    }

    /**
     * Only status "OK" marks the fantasy dialog as shown and dismisses the dialog when one was
     * passed. Any other status leaves both unchanged and shows no message.
     */
    private void handleUpdateResponse(UserSettings body, String value, Dialog dialog) {
        if(body.getStatus().equals("OK")){
            Settings.setFantasyDialogShowed(context,true);
            if(dialog!=null){
                dialog.dismiss();
            }
        }

    }

    private void setSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                redownloadHomeScreen();
            }
        });
    }

    /**
     * Enqueues the request and hides the refresh spinner at once, without waiting for the answer.
     * On success the body replaces the cached home data and the list is rebuilt. On an error
     * status or a network failure, onDownloadCompleted rebuilds the list from the older cached
     * data instead.
     */
    private void redownloadHomeScreen() {
            RetrofitUtil.getMainXmlService().getHomeData("app_data/home_xml_4.gz?="+String.valueOf(System.currentTimeMillis())).enqueue(new Callback<HomeXml>() {
                @Override
                public void onResponse(Call<HomeXml> call, Response<HomeXml> response) {
                    if(response.isSuccessful()){
                        MyApplication.getInstance().set("homePage",response.body());
                        homeXml=response.body();
                        prepareAdapter();//flush all data from adapter and recreate it
                        addData();



                    }else{
                        downloadCallback.onDownloadCompleted("NOK", null, null);
                    }
                }

                @Override
                public void onFailure(Call<HomeXml> call, Throwable t) {
                    downloadCallback.onDownloadCompleted("NOK", null, null);
                }
            });

        if(swipeRefresh!=null){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onEmptyBetClick() {

    }
}
