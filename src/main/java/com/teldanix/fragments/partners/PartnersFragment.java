/*
 * Shows the partner list cached in the MyApplication store under "partners" and opens the web page
 * of a tapped partner. onCreateView inflates the layout and binds the views, then getData reads
 * the cached list and builds the adapter. The adapter receives this fragment as its
 * PartnersInterface, so row taps come back through onPartnerClick to openPartnersUrl.
 * openPartnersUrl picks a Custom Tab or an in-app WebViewFragment depending on the API level.
 */
package com.teldanix.fragments.partners;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.partners.PartnersAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.sponsors.WebViewFragment;
import com.qualania.network.maindata.partners.Partner;
import com.qualania.network.maindata.partners.Partners;

import java.util.ArrayList;

public class PartnersFragment extends Fragment implements PartnersInterface {

    private TextView tvPartnersTitle;
    private RecyclerView rvPartners;
    private Context context;
    private PartnersAdapter partnersAdapter;
    private ArrayList<Partner> partnersArrayList;
    private Partners partners;
    private PartnersInterface partnersInterface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_partners, container, false);
        // The context is captured once here and reused by the adapter, the Custom Tab builder and
        // the color lookup.
        context = getContext();
        // Handed to the adapter so row clicks arrive in onPartnerClick.
        partnersInterface = this;
        initViews(rootView);
        // initViews must run first because getData ends in createAdapter, which sets the adapter
        // on rvPartners.
        getData();

        return rootView;
    }

    /**
     * The adapter is created only when the cached object and its list are present and non-empty.
     * Otherwise the RecyclerView keeps no adapter and no layout manager and shows nothing.
     */
    private void getData() {

        partners = (Partners) MyApplication.getInstance().get("partners");
        partnersArrayList = new ArrayList<>();
        if (partners != null) {
            if (partners.getPartners() != null) {
                if (partners.getPartners().size() > 0) {
                    partnersArrayList = partners.getPartners();
                    createAdapter();
                }
            }
        }
    }

    private void createAdapter() {
        partnersAdapter = new PartnersAdapter(context, getParentFragmentManager(), partnersArrayList, partnersInterface);
        rvPartners.setAdapter(partnersAdapter);
        rvPartners.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(View rootView) {
        tvPartnersTitle = rootView.findViewById(R.id.tvPartnersTitle);
        rvPartners = rootView.findViewById(R.id.rvPartners);
        // The title text comes from AppUtil.getTerm by key rather than from a string resource.
        tvPartnersTitle .setText(AppUtil.getTerm(AppConstants.partners_title));
    }

    /**
     * The arguments Bundle is empty; all data comes from the shared store in getData.
     */
    public static PartnersFragment newInstance() {
        Bundle args = new Bundle();
        PartnersFragment fragment = new PartnersFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPartnerClick(Partner partner) {
        openPartnersUrl(partner);
    }

    private void openPartnersUrl(Partner partner) {
        // A partner with an empty URL makes the tap do nothing.
        if (!partner.getPartnerUrl().equals("")) {
            // From API 24 (N) up the link opens in a Custom Tab with the app's toolbar color and
            // slide animations; older devices get the in-app WebViewFragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CustomTabsIntent.Builder customIntent = new CustomTabsIntent.Builder();
                customIntent.setToolbarColor(ContextCompat.getColor(context, R.color.main_red_color));
                customIntent.setStartAnimations(context, R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
                customIntent.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = customIntent.build();
                customTabsIntent.launchUrl(context, Uri.parse(partner.getPartnerUrl()));
                // Records in the shared store that an external page was opened; only the Custom
                // Tab path sets this flag.
                MyApplication.getInstance().set("openedWebView", true);
            } else {
                Bundle bundle = new Bundle();
                Fragment webViewFragment=new WebViewFragment();
                // The URL is passed to the web fragment under the key "link".
                bundle.putString("link", partner.getPartnerUrl());
                webViewFragment.setArguments(bundle);
                // Replacing the main container and adding to the back stack lets Back return to
                // the partner list. The four animations are, in order, enter, exit, pop-enter and
                // pop-exit.
                getParentFragmentManager().beginTransaction().
                        setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, webViewFragment).addToBackStack(null).commit();
            }
        }
    }
}
