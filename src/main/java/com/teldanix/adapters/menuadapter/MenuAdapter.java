/*
 * Renders a list of menu rows in a RecyclerView, choosing each row's layout and click behaviour
 * from the item's numeric type code (50 to 53). Each row shows a term and an icon loaded through
 * Glide, keyed on the icon timestamp. A tap opens a web link, pushes a submenu screen, expands a
 * nested list in place, or opens a fragment chosen by the cell's string index. Expandable rows
 * host their own nested MenuAdapter filled with submenu rows. Every screen change replaces the
 * fragment_main container and is added to the back stack.
 */
package com.teldanix.adapters.menuadapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.general.Item;
import com.teldanix.fragments.clubteams.PlayersManagersHolderFragment;
import com.teldanix.fragments.escuela.EscuelaFragment;
import com.teldanix.fragments.menu.SubMenuFragment;
import com.teldanix.fragments.partners.PartnersFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.sponsors.WebViewFragment;
import com.teldanix.ui.betting.BetsFragment;
import com.teldanix.ui.news.NewsFragment;
import com.teldanix.ui.tournaments.TournamentsFragment;
import com.qualania.network.maindata.menu.Cell;
import com.qualania.network.maindata.menu.Header;
import com.teldanix.adapters.general.Holder;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Items are only ever appended through addItem. The type code of each item must match its class,
 * because every bind method casts to one subclass.
 */
public class MenuAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Backing list for all rows. Its order is display order, and its last index decides which row
     * has no divider.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * When true, type 50 rows use the second_menu_item layout and bindClassicMenu leaves their
     * divider alone.
     */
    private boolean secondMenu;

    public MenuAdapter(Context mContext, FragmentManager fragmentManager, boolean secondMenu) {
        this.context = mContext;
        this.fragmentManager = fragmentManager;
        this.secondMenu = secondMenu;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each recognised type code inflates one layout. Type 52 always uses menu_item, whatever
        // secondMenu is, and type 51 uses the layout that holds the nested sub_menu_holder list.
        View view = null;
        if (viewType == 50) {
            if (secondMenu) {
                view = LayoutInflater.from(context).inflate(R.layout.second_menu_item, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
            }
        } else if (viewType == 51) {
            view = LayoutInflater.from(context).inflate(R.layout.menu_item_with_expand, parent, false);
        } else if (viewType == 52) {
            view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        } else if (viewType == 53) {
            view = LayoutInflater.from(context).inflate(R.layout.sub_menu_item, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Type codes map to item classes through the casts in the bind methods: 50 is
        // ClassicMenuItem, 51 is SubMenuItem, 52 is SecondMenuItem and 53 is SubMenuRowItem.
        switch (getItemViewType(position)) {
            case 50:
                bindClassicMenu(holder, position);
                break;
            case 51:
                bindExpandableMenu(holder, position);
                break;
            case 52:
                bindOpenNewMenuScreen(holder, position);
                break;
            case 53:
                bindSubMenu(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Codes 50 to 53 pass through unchanged. Any other typeItem becomes -1, which matches no
        // case in onBindViewHolder, so such a row is never bound.
        if (mItems.get(position).getTypeItem() == 50) {
            return 50;
        } else if (mItems.get(position).getTypeItem() == 51) {
            return 51;
        } else if (mItems.get(position).getTypeItem() == 52) {
            return 52;
        } else if (mItems.get(position).getTypeItem() == 53) {
            return 53;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Used to hide the divider under the final row. With four items, only position 3 returns true.
     */
    public boolean isLastChild(int position) {
        return position == mItems.size() - 1;
    }

    /**
     * Each call refreshes the whole list, so filling n items this way triggers n full rebinds.
     */
    public void addItem(Item item) {
        mItems.add(item);
        this.notifyDataSetChanged();
    }

    private void bindSubMenu(Holder holder, int position) {
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.icon);
        TextView term = view.findViewById(R.id.term);
        // The divider is shown under every row except the last.
        view.findViewById(R.id.line).setVisibility(isLastChild(position) ? View.GONE : View.VISIBLE);
        final SubMenuRowItem classicMenuItem = (SubMenuRowItem) mItems.get(position);
        term.setText(classicMenuItem.getCell().getTerm());
        // The timestamp is appended to the URL and also used as the Glide signature. A changed
        // timestamp therefore yields a new cache key and a fresh download, while an unchanged one
        // reuses the cached resource.
        Glide.with(context).load(classicMenuItem.getCell().getIconUrl() + "?=" + classicMenuItem.getCell().getIconTs()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(new ObjectKey(classicMenuItem.getCell().getIconTs())).into(icon);

        // Precedence is a non-empty web URL first, then a second menu, then a fragment chosen by
        // index. getWebUrl is dereferenced here, so it must not be null.
        if (!classicMenuItem.getCell().getWebUrl().equals("")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebLink(classicMenuItem.getCell().getWebUrl(), classicMenuItem.getCell().getOpenInWeb());
                    // Stats are recorded here for link taps. The fragment path records them inside
                    // openFragment instead.
                    Util.collectUserStats(context, classicMenuItem.getCell().getIndex());
                }
            });
        } else {
            if (classicMenuItem.getCell().getSecondMenu() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second menu is serialised with Gson and handed to SubMenuFragment as
                        // a JSON string under the "object" key.
                        String json = new Gson().toJson(classicMenuItem.getCell().getSecondMenu());
                        Bundle bundle = new Bundle();
                        bundle.putString("object", json);
                        Fragment fragment = new SubMenuFragment();
                        fragment.setArguments(bundle);
                        // The four animations are enter, exit, pop-enter and pop-exit.
                        // addToBackStack lets the back button return to this menu.
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFragment(classicMenuItem.getCell().getIndex());
                    }
                });
            }
        }
    }

    /**
     * Binds rows that always open a SubMenuFragment on tap, ignoring any web URL. No usage stats
     * are recorded on this path.
     */
    private void bindOpenNewMenuScreen(Holder holder, int position) {
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.icon);
        TextView term = view.findViewById(R.id.term);
        view.findViewById(R.id.line).setVisibility(isLastChild(position) ? View.GONE : View.VISIBLE);
        final SecondMenuItem secondMenuItem = (SecondMenuItem) mItems.get(position);
        term.setText(secondMenuItem.getCell().getTerm());
        Glide.with(context).load(secondMenuItem.getCell().getIconUrl() + "?=" + secondMenuItem.getCell().getIconTs()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(new ObjectKey(secondMenuItem.getCell().getIconTs())).into(icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = new Gson().toJson(secondMenuItem.getCell().getSecondMenu());
                Bundle bundle = new Bundle();
                bundle.putString("object", json);
                Fragment fragment = new SubMenuFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Binds a row that toggles an inline list of submenu rows. The expanded flag lives on the item
     * itself, so it survives view recycling and rebinding.
     */
    private void bindExpandableMenu(Holder holder, int position) {
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.icon);
        TextView term = view.findViewById(R.id.term);
        View line = view.findViewById(R.id.line);
        final boolean lastChild = isLastChild(position);
        line.setVisibility(lastChild ? View.GONE : View.VISIBLE);
        final SubMenuItem subMenuItem = (SubMenuItem) mItems.get(position);

        term.setText(subMenuItem.getCell().getTerm());
        Glide.with(context).load(subMenuItem.getCell().getIconUrl() + "?=" + subMenuItem.getCell().getIconTs()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(new ObjectKey(subMenuItem.getCell().getIconTs())).into(icon);
        RecyclerView subMenuHolder = view.findViewById(R.id.sub_menu_holder);
        // A fresh nested adapter is built on every bind, with secondMenu false, so its type 50
        // rows would use menu_item with dividers.
        MenuAdapter adapter = new MenuAdapter(context, fragmentManager, false);
        // A grid with a span count of 1 lays the nested rows out as a single column.
        subMenuHolder.setLayoutManager(new GridLayoutManager(context, 1));
        subMenuHolder.setItemAnimator(new DefaultItemAnimator());
        subMenuHolder.setAdapter(adapter);
        final boolean expanded = subMenuItem.isExpanded();
        // Rows are added only while expanded. A collapsed row gets an empty nested adapter and a
        // hidden holder.
        if (expanded) {
            for (int i = 0; i < subMenuItem.getCell().getSubMenuCellsArray().size(); i++) {
                // Each raw entry is cast to Cell and wrapped as a type 53 row. addItem refreshes
                // the nested list once per entry.
                adapter.addItem(new SubMenuRowItem((Cell) subMenuItem.getCell().getSubMenuCellsArray().get(i)));
            }
        }
        subMenuHolder.setVisibility(expanded ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is flipped here. The full refresh makes onBindViewHolder run
                // again, which rebuilds the nested adapter with or without rows.
                subMenuItem.setExpanded(!subMenuItem.isExpanded());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the standard row: either a web link or a fragment opened by the cell's index.
     */
    private void bindClassicMenu(Holder holder, int position) {
        final View view = holder.itemView;
        final ImageView icon = view.findViewById(R.id.icon);
        final TextView term = view.findViewById(R.id.term);
        final ClassicMenuItem classicMenuItem = (ClassicMenuItem) mItems.get(position);

        term.setText(classicMenuItem.getCell().getTerm());
        // In the second menu style the divider visibility is left as the layout defines it.
        if (!secondMenu) {
            view.findViewById(R.id.line).setVisibility(isLastChild(position) ? View.GONE : View.VISIBLE);
        }

        Glide.with(context).load(classicMenuItem.getCell().getIconUrl() + "?=" + classicMenuItem.getCell().getIconTs()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(new ObjectKey(classicMenuItem.getCell().getIconTs())).into(icon);


        // A non-empty web URL takes precedence over the index. As above, getWebUrl must not be
        // null.
        if (!classicMenuItem.getCell().getWebUrl().equals("")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebLink(classicMenuItem.getCell().getWebUrl(), classicMenuItem.getCell().getOpenInWeb());
                    Util.collectUserStats(context, classicMenuItem.getCell().getIndex());
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFragment(classicMenuItem.getCell().getIndex());
                }
            });
        }
    }

    /**
     * Loads the male or female drawable into the given view. Any other string leaves the view
     * unchanged.
     */
    private void setImage(ImageView gender, String male) {
        if (male.equals("male")) {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.icon_male)).into(gender);
        } else if (male.equals("female")) {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.icon_female)).into(gender);
        }
    }

    /**
     * Chooses between a Custom Tab and the in-app WebViewFragment for the given URL.
     */
    private void openWebLink(String url, String openInWeb) {
        // On API 24 (N) and above a Custom Tab is always used and openInWeb is ignored. Below
        // that, openInWeb decides.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.register_red));
            builder.setStartAnimations(context, R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
            builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
            // Marks on the shared application object that an external web view was opened.
            MyApplication.getInstance().set("openedWebView", true);
        } else {
            if (openInWeb.equals("1")) {//means open in device web
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.register_red));
                builder.setStartAnimations(context, R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
                builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(url));
                MyApplication.getInstance().set("openedWebView", true);
            } else {
                // Otherwise the link opens in-app, passed to WebViewFragment under the "link" key
                // and pushed like any other screen.
                Bundle bundle = new Bundle();
                Fragment fragment = new WebViewFragment();
                bundle.putString("link", url);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Records usage stats for every index, including ones that match no case below. It then opens
     * the screen mapped to that index; an unmatched index opens nothing.
     */
    private void openFragment(String index) {
        Util.collectUserStats(context, index);
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (index) {
            // Indexes "20" and "30" both open NewsFragment and differ only by the newsType
            // argument, 1 or 2.
            case "20":
                fragment = NewsFragment.newInstance();
                bundle.putInt("newsType", 1);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "30":
                fragment = NewsFragment.newInstance();
                bundle.putInt("newsType", 2);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "40":
                // Tournaments are opened with the false flag and no bundle arguments.
                fragment = TournamentsFragment.newInstance(false);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "50":
                fragment = BetsFragment.newInstance();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "60":
                fragment = PartnersFragment.newInstance();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            // Indexes "600" to "630" all open PlayersManagersHolderFragment and pass the index
            // itself as "menuIndex" so that one fragment can tell them apart.
            case "600":
                fragment = PlayersManagersHolderFragment.newInstance();
                bundle.putString("menuIndex", index);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "610":
                fragment = PlayersManagersHolderFragment.newInstance();
                bundle.putString("menuIndex", index);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "620":
                fragment = PlayersManagersHolderFragment.newInstance();
                bundle.putString("menuIndex", index);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "630":
                fragment = PlayersManagersHolderFragment.newInstance();
                bundle.putString("menuIndex", index);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "801":
                fragment = EscuelaFragment.newInstance();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                break;
            case "900":
                // Takes the contact address from the header cached on the application object. If
                // the header or its email is missing, the "to" part is left empty.
                Header header = (Header) MyApplication.getInstance().get("mainHeader");
                // Builds a mailto URI with a localised subject and body from AppUtil terms plus
                // the recipient, and sends it as ACTION_VIEW.
                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("mailto:?subject=" + AppUtil.getTerm(AppConstants.contact_email_subject) + "&body=" + AppUtil.getTerm(AppConstants.contact_email_body_msg) + "&to=" + (header != null && header.getContactEmail() != null ? header.getContactEmail() : "")));
                try {
                    // The flag is set before launching, so it stays set even when no app can
                    // handle the intent and the exception below is swallowed.
                    MyApplication.getInstance().set("openedWebView", true);
                    this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no email app available, nothing to open
                }
                break;
        }
    }
}
