/*
 * Maps one group element of a standings feed: four optional text attributes plus an inline list of
 * standing rows parsed from its children. It also holds a map from text keys to standing lists
 * that the parser does not touch, because that field carries no annotation. Callers fill and read
 * the map through its accessors.
 */
package com.qualania.network.maindata.tournaments;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "group", strict = false)
public class GroupStandings {

    @Attribute(name = "group_id", required = false)
    private String groupId = "";
    @Attribute(name = "group_srid", required = false)
    private String groupSrId = "";
    @Attribute(name = "group_term", required = false)
    private String groupTerm = "";
    @Attribute(name = "group_name", required = false)
    private String groupName = "";

    /**
     * Inline list: each standing child sits directly under the group element, and if there are
     * none the list stays empty.
     */
    @ElementList(inline = true, name = "standing", required = false)
    private ArrayList<Standing> standingArrayList = new ArrayList<Standing>();

    /**
     * Keeps keys in the order they were first put in, so iteration follows insertion order; it
     * starts empty and stays so until a caller sets or fills it.
     */
    private LinkedHashMap<String, ArrayList<Standing>> stringArrayListLinkedHashMap = new LinkedHashMap<>();

    public LinkedHashMap<String, ArrayList<Standing>> getStringArrayListLinkedHashMap() {
        return stringArrayListLinkedHashMap;
    }

    public void setStringArrayListLinkedHashMap(LinkedHashMap<String, ArrayList<Standing>> stringArrayListLinkedHashMap) {
        this.stringArrayListLinkedHashMap = stringArrayListLinkedHashMap;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupSrId() {
        return groupSrId;
    }

    public void setGroupSrId(String groupSrId) {
        this.groupSrId = groupSrId;
    }

    public String getGroupTerm() {
        return groupTerm;
    }

    public void setGroupTerm(String groupTerm) {
        this.groupTerm = groupTerm;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<Standing> getStandingArrayList() {
        return standingArrayList;
    }

    public void setStandingArrayList(ArrayList<Standing> standingArrayList) {
        this.standingArrayList = standingArrayList;
    }
}
