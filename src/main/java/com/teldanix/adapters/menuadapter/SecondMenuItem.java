package com.teldanix.adapters.menuadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.menu.Cell;

/**
 * Menu row for a cell that links a second menu, opened on a new screen; view type 52.
 */
public class SecondMenuItem extends Item {
    private Cell cell;

    /**
     * This row is used when a cell links a second menu. Its sub-menu cells are not expanded inline
     * here.
     */
    public SecondMenuItem(Cell cell) {
        this.cell = cell;
    }

    public Cell getCell() {
        return cell;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    @Override
    public int getTypeItem() {
        // Must stay 52 so MenuAdapter binds this row with bindOpenNewMenuScreen.
        return 52;
    }
}
