/*
 * Maps a group_name element with three optional text attributes and an inline list of standing
 * entries. The class has only getters, so its values come from parsing alone, and absent
 * attributes stay as empty strings.
 */
package com.qualania.network.maindata.tournaments;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "group_name", strict = false)
public class GroupName {

    @Attribute(name = "group_name", required = false)
    private String groupName = "";

    @Attribute(name = "name", required = false)
    private String name = "";

    @Attribute(name = "term_group", required = false)
    private String termGroup = "";

    /**
     * Stays an empty list when the element holds no matching children.
     */
    @ElementList(inline = true, name = "Standing", required = false)
    private List<Standing> standingList = new ArrayList<Standing>();

    public String getName() {
        return name;
    }

    public String getTermGroup() {
        return termGroup;
    }

    public List<Standing> getStandingList() {
        return standingList;
    }

    public String getGroupName() {
        return groupName;
    }
}
