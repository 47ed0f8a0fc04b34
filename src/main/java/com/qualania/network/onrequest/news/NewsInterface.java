/*
 * Paging contract: request news from an offset, start date and type, then receive the items and
 * the last item id.
 */
package com.qualania.network.onrequest.news;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

public interface NewsInterface {

    void getMoreNews(int from, String startDate, String newsType);
    void moreNewsDownloaded(final ArrayList<HomeNews> moreNews, final String lastItemId);

}
