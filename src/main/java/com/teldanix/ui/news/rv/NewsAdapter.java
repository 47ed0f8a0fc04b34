/*
 * Feeds a RecyclerView from a list of HomeNews items, picking a row layout and holder class for
 * each item. getItemViewType derives the type from the item's bigNews flag or its numeric newsType
 * string, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * recomputes the type to cast the holder and hand it its data. The constructor's actions callback
 * and FragmentManager are passed on to the holders that take them. Items whose type has no case
 * get a blank row, and list growth is reported to the RecyclerView through addMoreNews.
 */
package com.teldanix.ui.news.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids: 1 to 10 equal the numeric newsType strings of the items, while HEADER_NEWS is
     * chosen by the bigNews flag alone and sits outside that range. Values with no constant here,
     * such as 5, 8 or 9, become -1 in getItemViewType.
     */
    private static final int HEADER_NEWS = 1000;
    private static final int RSS_NEWS = 1;
    private static final int FACEBOOK_NEWS = 2;
    private static final int YOUTUBE_NEWS = 3;
    private static final int WEB_ADMIN_NEWS = 4;
    private static final int APP_ADMIN_NEWS = 6;
    private static final int VIDEO_NEWS = 7;
    private static final int MORE_NEWS = 10;

    private LayoutInflater layoutInflater;
    /**
     * The caller's list object itself is kept, not a copy, so getItemCount and every bind read its
     * current contents; each change the caller makes must be followed by a notify call such as
     * addMoreNews.
     */
    private ArrayList<HomeNews> newsList;
    private Context context;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private FragmentManager fragmentManager;

    public NewsAdapter(ArrayList<HomeNews> newsList, Context context, GalleryAndNewsItemsActions galleryAndNewsItemsActions, FragmentManager fragmentManager) {
        layoutInflater = LayoutInflater.from(context);
        this.newsList = newsList;
        this.context = context;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Several types share holders: WEB_ADMIN_NEWS and APP_ADMIN_NEWS reuse the RSS row, and
        // VIDEO_NEWS reuses the YouTube row. The Facebook holder gets no FragmentManager, and the
        // more-news holder gets only its view.
        switch (viewType) {
            case HEADER_NEWS: {
                return new HeaderNewsViewHolder(layoutInflater.inflate(R.layout.header_news_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case RSS_NEWS: {
                return new RssNewsViewHolder(layoutInflater.inflate(R.layout.news_rss_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case FACEBOOK_NEWS: {
                return new FacebookNewsViewHolder(layoutInflater.inflate(R.layout.news_facebook_item, parent, false), galleryAndNewsItemsActions);
            }
            case YOUTUBE_NEWS: {
                return new YoutubeNewsViewHolder(layoutInflater.inflate(R.layout.news_youtube_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case WEB_ADMIN_NEWS: {
                return new RssNewsViewHolder(layoutInflater.inflate(R.layout.news_rss_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case APP_ADMIN_NEWS: {
                return new RssNewsViewHolder(layoutInflater.inflate(R.layout.news_rss_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case VIDEO_NEWS: {
                return new YoutubeNewsViewHolder(layoutInflater.inflate(R.layout.news_youtube_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            }
            case MORE_NEWS: {
                return new MoreNewsViewHolder(layoutInflater.inflate(R.layout.news_more_item, parent, false));
            }
            default: {
                // An unknown view type gets an empty view, so the rest of the list still shows.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, so it matches the holder built in
        // onCreateViewHolder for this position and the casts below hold; a type added there needs
        // a case here too. A -1 type matches no case and binds nothing.
        switch (getItemViewType(position)) {
            case HEADER_NEWS: {
                ((HeaderNewsViewHolder) holder).onBind(newsList.get(position), context);
                return;
            }
            case RSS_NEWS: {
                ((RssNewsViewHolder) holder).onBind(newsList.get(position), context);
                return;
            }
            case FACEBOOK_NEWS: {
                ((FacebookNewsViewHolder) holder).onBind(newsList.get(position), context);
                return;
            }
            case YOUTUBE_NEWS: {
                ((YoutubeNewsViewHolder) holder).onBind(newsList.get(position), newsList, context);
                return;
            }
            case WEB_ADMIN_NEWS: {
                ((RssNewsViewHolder) holder).onBind(newsList.get(position), context);
                return;
            }
            case APP_ADMIN_NEWS: {
                ((RssNewsViewHolder) holder).onBind(newsList.get(position), context);
                return;
            }
            case VIDEO_NEWS: {
                ((YoutubeNewsViewHolder) holder).onBind(newsList.get(position), newsList, context);
                return;
            }
            case MORE_NEWS: {
                ((MoreNewsViewHolder) holder).onBind(newsList, galleryAndNewsItemsActions, position);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown type returns -1, and onCreateViewHolder then reaches its empty default
        // case.
        switch (changeBigOrSmallNews(position)) {
            case HEADER_NEWS: {
                return HEADER_NEWS;
            }
            case RSS_NEWS: {
                return RSS_NEWS;
            }
            case FACEBOOK_NEWS: {
                return FACEBOOK_NEWS;
            }
            case YOUTUBE_NEWS: {
                return YOUTUBE_NEWS;
            }
            case WEB_ADMIN_NEWS: {
                return WEB_ADMIN_NEWS;
            }
            case APP_ADMIN_NEWS: {
                return APP_ADMIN_NEWS;
            }
            case VIDEO_NEWS: {
                return VIDEO_NEWS;
            }
            case MORE_NEWS: {
                return MORE_NEWS;
            }
            default: {
                return -1;
            }
        }
    }

    // Big news are shown as a header item; otherwise the news type decides the layout
    private int changeBigOrSmallNews(int position) {
        // A bigNews value of 1 wins over newsType. Otherwise newsType must be a decimal integer
        // string: "3" gives YOUTUBE_NEWS, "5" parses but has no case and ends as -1, and a
        // non-numeric string makes parseInt throw NumberFormatException.
        return newsList.get(position).getBigNews() == 1 ? HEADER_NEWS : Integer.parseInt(newsList.get(position).getNewsType());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * The caller must already have changed newsList before calling this. With type "0", the item
     * at olderSize is first reported as removed and then the sizeOfNewResult new rows are reported
     * as inserted at the same index.
     */
    public void addMoreNews(int olderSize, int sizeOfNewResult, String newsType) {
        // equals is called on newsType, so a null value throws NullPointerException. Example:
        // olderSize 10, sizeOfNewResult 5 and type "0" report a removal at index 10 and then
        // insertions at indices 10 to 14; any other type reports only the insertions.
        if (newsType.equals("0")) {
            notifyItemRemoved(olderSize);
        }
        notifyItemRangeInserted(olderSize, sizeOfNewResult);
    }
}
