/*
 * Callback for reporting a tapped formation and its list position.
 */
package com.teldanix.fragments.lineup;

import com.qualania.network.maindata.lineup.Formation;

public interface FormationClickListener {
    void onFormationClick(Formation formation, int position);
}
