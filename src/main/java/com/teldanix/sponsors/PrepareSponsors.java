package com.teldanix.sponsors;

import android.content.Context;

import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.maindata.sponsors.Sponsor;
import com.qualania.network.maindata.sponsors.Sponsors;
import com.mivivan.settings.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Builds a map of enabled banners keyed by position "1" to "3" and publishes it to MyApplication
 * under AppConstants.listOfSponsors.
 */
public class PrepareSponsors {

    private Sponsors sponsors;
    private Context context;

    private LinkedHashMap<String, Banner> listOfSponsors = new LinkedHashMap<>();

    public PrepareSponsors(Context context, Sponsors sponsors) {
        this.context = context;
        this.sponsors = sponsors;
    }

    /**
     * Prepare sponsors for use
     */
    public void prepareSponsors() {
        // When sponsors is null or not enabled, a new empty map is published in place of the
        // earlier one.
        if (sponsors != null) {
            if (isSponsorEnabled(this.context, this.sponsors)) {
                for (Sponsor sponsor : sponsors.getSponsor()) {
                    for (Banner banner : sponsor.getBanners()) {
                        if (banner.getSponsorBannerEnabled() == 1) {
                            // Only positions "1" to "3" are kept. A later enabled banner with the
                            // same position overwrites an earlier one, so the last one wins. Map
                            // order follows the first time each key is inserted.
                            if (banner.getBannerPosition().equals("1"))
                                this.listOfSponsors.put("1", banner);
                            else if (banner.getBannerPosition().equals("2"))
                                this.listOfSponsors.put("2", banner);
                            else if (banner.getBannerPosition().equals("3"))
                                this.listOfSponsors.put("3", banner);
                        }
                    }
                }
                MyApplication.getInstance().set(AppConstants.listOfSponsors, this.listOfSponsors);
            } else {
                listOfSponsors = new LinkedHashMap<>();
                MyApplication.getInstance().set(AppConstants.listOfSponsors, listOfSponsors);
            }
        } else {
            listOfSponsors = new LinkedHashMap<>();
            MyApplication.getInstance().set(AppConstants.listOfSponsors, listOfSponsors);
        }
    }


    /**
     * The after-run threshold has two meanings. Below 100 it is a run count that must be exceeded.
     * Above 100, the value minus 100 is a number of whole days since registerDate that must be
     * exceeded. Example: 5 needs runCount 6 or more, and 107 needs more than 7 days. Exactly 100
     * matches neither branch and returns false. runCount is unboxed from an Integer, so a null
     * from get throws NullPointerException.
     */
    public boolean isSponsorEnabled(Context context, Sponsors sponsors) {
        // Get run count
        int runCount = (Integer) MyApplication.getInstance().get("runCount");
        // Check to see if sponsor is enabled
        if (sponsors != null && sponsors.getSponsorEnabled() == 1) {
            // Check to see if sposor is enabled for the current device
            if (sponsors.getSponsorActiveDroid() == 1) {
                // Guests, users who still need an email and unconfirmed users all follow the guest
                // rules.
                if (Settings.getUserR(context).equals("0")) {
                    return handleGuestSponsor();
                } else if (Settings.getNeedEmail(context).equals("1")) {
                    return handleGuestSponsor();
                } else if (Settings.getNeedConfirm(context).equals("1")) {
                    return handleGuestSponsor();
                } else {
                    // For the count 0-99
                    if (sponsors.getSponsorAfterRunDroid() < 100) {
                        // Check to see if sponsor minumum run requirement is met
                        if (runCount > sponsors.getSponsorAfterRunDroid()) {
                            // Show sponsor banner
                            return true;
                        }
                        // Above 100 the value minus 100 is a number of days
                    } else if (sponsors.getSponsorAfterRunDroid() > 100) {
                        // Required number of days
                        int days = sponsors.getSponsorAfterRunDroid() - 100;
                        // Get register date
                        String date = (String) MyApplication.getInstance().get(AppConstants.registerDate);
                        // Calculate number of days from register date
                        long numberOfDaysSinceFirstRun = calculateNumDaysFromFirstRun(date);
                        // Determine if number of days is enough for user to see this sponsor
                        if (numberOfDaysSinceFirstRun > days) {
                            // Show sponsor banner
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same threshold scheme as isSponsorEnabled, but it uses the guest fields and counts days from
     * firstRunDate rather than registerDate.
     */
    private boolean handleGuestSponsor() {
        // Get run count
        int runCount = (Integer) MyApplication.getInstance().get("runCount");
        if (sponsors.getSponsorGuestDroid() == 1) {
            // Check to see if sponsor timing is less 100 times
            if (sponsors.getGuestAfterRunDroid() < 100) {
                // Check to see if sponsor minimum run requirement is met
                if (runCount > sponsors.getGuestAfterRunDroid()) {
                    // Show sponsor banner
                    return true;
                }
                // Above 100 the value minus 100 is a number of days
            } else if (sponsors.getGuestAfterRunDroid() > 100) {
                // Required number of days
                int numOfDays = sponsors.getGuestAfterRunDroid() - 100;
                // Check to see if user has been using app longer than sponsor tells us to
                String firstRunDate = (String) MyApplication.getInstance().get("firstRunDate");
                // Calculate number of days from first run
                long numberOfDaysSinceFirstRun = calculateNumDaysFromFirstRun(firstRunDate);
                // Determine if number of days from first enough for user to see this sponsor
                if (numberOfDaysSinceFirstRun > numOfDays) {
                    // Show sponsor banner
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whole days between a yyyy-MM-dd date, parsed as local midnight, and now. Null or unparseable
     * input returns 0, which never passes a day threshold, since that threshold is at least 1.
     */
    private static long calculateNumDaysFromFirstRun(String firstRunDate) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        new Date();
        Calendar.getInstance();
        Date currentDate = new Date();
        Date past = null;
        long diff = 0;
        try {
            past = myFormat.parse(firstRunDate);
            diff = currentDate.getTime() - past.getTime();
            // 86,400,000 ms per day with truncating division. Midnight 58 hours ago gives 2.
            diff = ((diff / (1000 * 60 * 60 * 24)));
        } catch (Exception e) {
            e.printStackTrace();
            diff = 0;
        }

        return diff;
    }
}
