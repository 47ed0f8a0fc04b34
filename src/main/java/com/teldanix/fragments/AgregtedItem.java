/*
 * Wraps a list of HomeNews as a single Item with the fixed type code 62.
 */
package com.teldanix.fragments;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

public class AgregtedItem extends Item {

    ArrayList<HomeNews> agregatedNews;

    /**
     * Keeps the caller's list by reference, so later changes to it show here.
     */
    public AgregtedItem(ArrayList<HomeNews> agregatedNews) {
        this.agregatedNews = agregatedNews;
    }

    public ArrayList<HomeNews> getAgregatedNews() {
        return agregatedNews;
    }

    public void setAgregatedNews(ArrayList<HomeNews> agregatedNews) {
        this.agregatedNews = agregatedNews;
    }

    @Override
    public int getTypeItem() {
        return 62;
    }
}
