package com.teldanix.adapters.menuadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.menu.Cell;

/**
 * Child row shown under an expanded menu row, one per sub-menu cell; view type 53.
 */
public class SubMenuRowItem extends Item {
    /**
     * This is the sub-menu cell itself, not the cell of the expandable row above it.
     */
    private Cell cell;

    public SubMenuRowItem(Cell cell) {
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
        // Must stay 53 so MenuAdapter binds this row with bindSubMenu.
        return 53;
    }
}
