/*
 * Callback a partner list row uses to report which partner was tapped.
 */
package com.teldanix.fragments.partners;

import com.qualania.network.maindata.partners.Partner;

public interface PartnersInterface {

    void onPartnerClick(Partner partner);
}
