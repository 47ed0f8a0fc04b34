/*
 * Shows one menu page, passed in as JSON under the "object" argument. It parses the text into a
 * Menu with Gson, records a usage stat under that menu's page index, and lists its cells using the
 * same three-way row choice as the top-level menu. Unlike the top-level screen, it does no
 * page-index linking, so any second menus must already be set in the parsed object.
 */
package com.teldanix.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.menuadapter.ClassicMenuItem;
import com.teldanix.adapters.menuadapter.MenuAdapter;
import com.teldanix.adapters.menuadapter.SecondMenuItem;
import com.teldanix.adapters.menuadapter.SubMenuItem;
import com.qualania.network.maindata.menu.Menu;
import com.qualania.util.Util;
import com.google.gson.Gson;

public class SubMenuFragment extends Fragment {
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private MenuAdapter menuAdapter;
    private Menu menu;

    public SubMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sub_menu, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler);

        Bundle bundle = this.getArguments();
        if (bundle!=null) {
            String object = bundle.getString("object");
            // Gson returns null for a null string, so a missing "object" key skips setup and
            // leaves the list without an adapter.
            menu = new Gson().fromJson(object, Menu.class);
            if (menu!=null) {
                // The stat key is the page index taken from the parsed menu, so each sub-page is
                // counted separately.
                if (context!=null) Util.collectUserStats(context, menu.getPageIndex());
                prepareAdapterAndAddData();
            }
        }
        return view;
    }

    private void prepareAdapterAndAddData() {
        menuAdapter = new MenuAdapter(context, getParentFragmentManager(), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuAdapter);

        for (int i=0; i<menu.getCellArrayList().size(); i++) {
            // Same order as the top-level menu: linked cells take priority over sub-cells, and a
            // cell becomes a SubMenuItem only when it is unlinked but holds sub-cells.
            if (menu.getCellArrayList().get(i).getSecondMenu() == null && menu.getCellArrayList().get(i).getSubMenuCellsArray() == null)
                menuAdapter.addItem(new ClassicMenuItem(menu.getCellArrayList().get(i)));
            else if (menu.getCellArrayList().get(i).getSecondMenu() != null)
                menuAdapter.addItem(new SecondMenuItem(menu.getCellArrayList().get(i)));
            else if (menu.getCellArrayList().get(i).getSubMenuCellsArray() != null) {
                menuAdapter.addItem(new SubMenuItem(menu.getCellArrayList().get(i)));
            }
        }
    }
}
