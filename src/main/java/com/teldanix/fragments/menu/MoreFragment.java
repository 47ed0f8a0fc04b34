/*
 * Builds the top-level menu list from the app-wide menu set stored under "appMenus". It picks the
 * menu whose id is "1" and links each of its cells, and each of their sub-menu cells, to the menu
 * whose page index equals that cell's index. It then turns the cells into adapter rows by kind.
 * The linking has to run before prepareAdapterAndAddData, because the row kinds depend on the
 * links.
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
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.menu.Cell;
import com.qualania.network.maindata.menu.Menu;
import com.qualania.network.maindata.menu.Menus;

import java.util.ArrayList;

public class MoreFragment extends Fragment {
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private MenuAdapter menuAdapter;
    private Menus menus;
    /**
     * Cells of menu "1". This stays null when menus are absent or no menu has that id, and then
     * the list gets no adapter at all.
     */
    private ArrayList<Cell> cellArrayList;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_more, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler);

        menus = (Menus) MyApplication.getInstance().get("appMenus");
        if (menus != null) {
            for (int i=0; i<menus.getMenuArrayList().size(); i++) {
                // The first menu with id "1" is used, and break stops the search there.
                if (menus.getMenuArrayList().get(i).getMenuId().equals("1")) {
                    cellArrayList = menus.getMenuArrayList().get(i).getCellArrayList();
                    break;
                }
            }
        }
        if (cellArrayList!=null && cellArrayList.size()>0) {
            for (int i=0; i<cellArrayList.size(); i++) {
                // There is no break here, so if several menus share a page index, the last match
                // is the one linked. A cell with no match keeps whatever second menu it already
                // had.
                for (int j = 0; j< menus.getMenuArrayList().size(); j++) {
                    if (cellArrayList.get(i).getIndex().equals(menus.getMenuArrayList().get(j).getPageIndex()))
                        cellArrayList.get(i).setSecondMenu(menus.getMenuArrayList().get(j));
                }
                // Sub-menu cells get the same page-index linking, one level deep only.
                if (cellArrayList.get(i).getSubMenuCellsArray()!=null) {
                    for (int k = 0; k< cellArrayList.get(i).getSubMenuCellsArray().size(); k++) {
                        for (int l=0; l<menus.getMenuArrayList().size(); l++) {
                            if (cellArrayList.get(i).getSubMenuCellsArray().get(k).getIndex().equals(menus.getMenuArrayList().get(l).getPageIndex()))
                                cellArrayList.get(i).getSubMenuCellsArray().get(k).setSecondMenu(menus.getMenuArrayList().get(l));
                        }
                    }
                }
            }

            prepareAdapterAndAddData();
        }
        return view;
    }

    private void prepareAdapterAndAddData() {
        menuAdapter = new MenuAdapter(context, getParentFragmentManager(), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuAdapter);

        for (int i=0; i<cellArrayList.size(); i++) {
            // The kind is decided in this order. A cell with neither a link nor sub-cells is
            // classic. A linked cell is a SecondMenuItem even if it also has sub-cells. Only an
            // unlinked cell with sub-cells becomes a SubMenuItem.
            if (cellArrayList.get(i).getSecondMenu() == null && cellArrayList.get(i).getSubMenuCellsArray() == null)
                menuAdapter.addItem(new ClassicMenuItem(cellArrayList.get(i)));
            else if (cellArrayList.get(i).getSecondMenu() != null)
                menuAdapter.addItem(new SecondMenuItem(cellArrayList.get(i)));
            else if (cellArrayList.get(i).getSubMenuCellsArray() != null) {
                menuAdapter.addItem(new SubMenuItem(cellArrayList.get(i)));
            }
        }
    }
}
