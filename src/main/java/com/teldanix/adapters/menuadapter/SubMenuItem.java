package com.teldanix.adapters.menuadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.menu.Cell;

/**
 * Expandable menu row for a cell with sub-menu cells; view type 51. It starts collapsed, and the
 * expanded flag is kept here so it survives recycling of the row.
 */
public class SubMenuItem extends Item {
    private Cell cell;
    /**
     * The flag lives in the item rather than the holder, so a recycled holder reads it back when
     * rebound.
     */
    private boolean expanded = false;

    public SubMenuItem(Cell cell) {
        this.cell = cell;
    }

    public Cell getCell() {
        return cell;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * This only sets the flag. Adding or removing the child rows and refreshing the list are left
     * to the caller.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getTypeItem() {
        // Must stay 51 so MenuAdapter binds this row with bindExpandableMenu.
        return 51;
    }
}
