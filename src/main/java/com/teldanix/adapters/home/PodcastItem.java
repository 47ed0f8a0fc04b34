/*
 * Holds one PodcastDetails as an Item whose getTypeItem returns 212, which separates it from the
 * other home items in this package. The setter replaces the wrapped details.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.podcast.PodcastDetails;

public class PodcastItem extends Item {
    private PodcastDetails podcastDetails;

    public PodcastItem(PodcastDetails podcastDetails) {
        this.podcastDetails = podcastDetails;
    }

    public PodcastDetails getPodcastDetails() {
        return podcastDetails;
    }

    public void setPodcastDetails(PodcastDetails podcastDetail) {
        this.podcastDetails = podcastDetail;
    }

    @Override
    public int getTypeItem() {
        return 212;
    }
}
