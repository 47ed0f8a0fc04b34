package com.teldanix.adapters.menuadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.menu.Cell;

/**
 * Menu row for a cell with neither a second menu nor sub-menu cells; view type 50.
 */
public class ClassicMenuItem extends Item {
    private Cell cell;

    /**
     * This row is used when a cell has no second menu and no sub-menu cells. The other menu rows
     * cover those cases.
     */
    public ClassicMenuItem(Cell cell) {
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
        // Must stay 50 so MenuAdapter binds this row with bindClassicMenu.
        return 50;
    }
}
