/*
 * Reflects and toggles the user's likes on news cards, and colors hashtags in captions. Like state
 * comes from the "newsIds" list in MyApplication's shared item store, matched by news id. The
 * check methods only repaint the like icon. The like methods repaint it to the opposite state and
 * report the change to a GalleryAndNewsItemsActions callback with "1" for like or "0" for unlike.
 * Each method has one overload for HomeNews and one for HighLightNews, with the same logic.
 */
package com.teldanix.settings;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.qualania.network.maindata.homepage.HighLightNews;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.mivivan.network.userAdd.NewsIds;

import java.util.ArrayList;

public class GalleryAndNewsUtil {
    public static boolean checkNewsLikes(HomeNews homeNews, Context context, ImageView ivLike){
        boolean liked = false;
        ArrayList<NewsIds> newsIds = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds") ;
        // An empty or absent list means nothing has been liked, so the icon is set to the unliked
        // image.
        if(newsIds!=null && newsIds.size()>0){
            for(int i=0; i<newsIds.size(); i++){
                if(newsIds.get(i).getNewsId().equals(homeNews.getNewsID())){
                    liked = true;
                    changeLikeIconColorToRed(context, ivLike);
                }

                // Until a match is found, each non-matching entry repaints the icon black. After a
                // match, liked stays true, so the final icon is red whenever any entry matches.
                if(!liked){
                    changeLikeIconColorToBlack(context, ivLike);
                }
            }
        }
        else{
            changeLikeIconColorToBlack(context, ivLike);
        }

        return  liked;
    }

    /**
     * Same logic as the HomeNews overload, matched against the highlight's news id.
     */
    public static boolean checkNewsLikes(HighLightNews highLightNews, Context context, ImageView ivLike){
        boolean liked = false;
        ArrayList<NewsIds> newsIds = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
        if(newsIds!=null && newsIds.size()>0){
            for(int i=0; i<newsIds.size(); i++){
                if(newsIds.get(i).getNewsId().equals(highLightNews.getNewsID())){
                    liked = true;
                    changeLikeIconColorToRed(context, ivLike);
                }

                if(!liked){
                    changeLikeIconColorToBlack(context, ivLike);
                }
            }
        }
        else{
            changeLikeIconColorToBlack(context, ivLike);
        }

        return liked;
    }

    public static void likeNews(HomeNews homeNews, ImageView ivLike, Context context, GalleryAndNewsItemsActions galleryAndNewsItemsActions, int position) {

        // The icon is updated before the callback runs, so the user sees the new state before the
        // server change is made.
        boolean liked = false;

        //Get liked news
        ArrayList<NewsIds> newsIds = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");

        //If liked news has elements we loop over the and look for a match
        if(newsIds!=null && newsIds.size()>0){
            for(int i=0; i<newsIds.size(); i++){

                //Match the new to its number id. If matched, means that it was liked and need to be changed to unlike in servers
                if(newsIds.get(i).getNewsId().equals(homeNews.getNewsID())){
                    liked = true;
                    changeLikeIconColorToBlack(context, ivLike);
                    // The loop does not stop at a match, so each duplicate entry for this id sends
                    // its own unlike call.
                    galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "0", position);
                }
            }

            //If not liked we press for the like behaviour
            if(!liked){
                changeLikeIconColorToRed(context, ivLike);
                galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1",  position);
            }


        }
        //In this case for sure is a like
        else{
            changeLikeIconColorToRed(context, ivLike);
            galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1",  position);
        }
    }

    /**
     * Same toggle as the HomeNews overload, using the highlight's type and id.
     */
    public static void likeNews(HighLightNews highLightNews, ImageView ivLike, Context context, GalleryAndNewsItemsActions galleryAndNewsItemsActions, int position){
        boolean liked = false;
        ArrayList<NewsIds> newsIds = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds") ;
        if(newsIds!=null && newsIds.size()>0){
            for(int i=0; i<newsIds.size(); i++){
                if(newsIds.get(i).getNewsId().equals(highLightNews.getNewsID())){
                    liked = true;
                    changeLikeIconColorToBlack(context, ivLike);
                    galleryAndNewsItemsActions.onLikeButtonClick(highLightNews.getNewsType(), highLightNews.getNewsID(),"0",  position);
                }
            }
            if(!liked){
                changeLikeIconColorToRed(context, ivLike);
                galleryAndNewsItemsActions.onLikeButtonClick(highLightNews.getNewsType(), highLightNews.getNewsID(), "1",  position);
            }


        }
        else{
            changeLikeIconColorToRed(context, ivLike);
            galleryAndNewsItemsActions.onLikeButtonClick(highLightNews.getNewsType(), highLightNews.getNewsID(), "1",  position);
        }
    }

    /**
     * The drawable is looked up by name at run time. If no drawable has that name, the lookup
     * returns 0.
     */
    private static void changeLikeIconColorToBlack(Context context, ImageView ivLike){
        Glide.with(context)
                .load(context.getResources().getIdentifier("icon_like", "drawable", context.getPackageName()))
                .into(ivLike);
    }

    private static void changeLikeIconColorToRed(Context context, ImageView ivLike){
        Glide.with(context)
                .load(context.getResources().getIdentifier("icon_liked", "drawable", context.getPackageName()))
                .into(ivLike);
    }


    /**
     * Colors each hashtag blue. A hashtag runs from '#' up to, but not including, the next space,
     * newline or '#', or to the end of the text. For example, "a #go now" records indexes [2, 5]
     * and colors "#go". In "#a#b", the second '#' closes the first tag and opens a new one, giving
     * [0, 2, 2, 4].
     */
    public static void colorHashTags(String text, TextView tv, Context context){
        try {
            ArrayList<Integer> eventIndexes = new ArrayList<>();
            boolean hastagOn = false;
            if (text != null) {
                // Copies the characters one by one so the scan below can index them.
                char[] str = new char[text.length()];
                for (int i = 0; i < text.length(); i++) {
                    str[i] = text.charAt(i);
                }
                // Collect start/end index pairs of every hashtag
                for (int i = 0; i < str.length; i++) {

                    if (!hastagOn) {
                        if (str[i] == '#') {
                            hastagOn = true;
                            eventIndexes.add(i);
                        }
                    }
                    else {
                        if (str[i] == ' ' || str[i] == '\n' || str[i] == '#') {
                            hastagOn = false;
                            eventIndexes.add(i);

                            // A '#' both ends the current tag and starts the next one, so the same
                            // index is added twice.
                            if (str[i] == '#') {
                                hastagOn = true;
                                eventIndexes.add(i);
                            }
                        }
                    }
                }
                if (hastagOn) {
                    // A tag that is still open at the end of the text is closed at its length,
                    // which keeps the list to whole start/end pairs.
                    eventIndexes.add(str.length);
                }
                Spannable result = new SpannableStringBuilder(text);
                if (eventIndexes.size() > 0 && eventIndexes.size() % 2 == 0) {
                    for (int i = 0; i < eventIndexes.size(); i++) {
                        // Each odd index ends a tag whose start is the entry just before it.
                        if (i % 2 == 1) {
                            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gallery_hashtag_blue)), eventIndexes.get(i - 1), eventIndexes.get(i), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                // Any exception while building the spans is caught silently, and the TextView then
                // keeps its previous text.
                tv.setText(result);
            }
        } catch (Exception e) {
        }
    }
}
