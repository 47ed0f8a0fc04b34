/*
 * Gathers the elInfo children of an extraInfo element into a list of Einfo. The empty list made in
 * the constructor is what callers see when no children are present, until setEinfos replaces it.
 */
package com.qualania.network.maindata.playerinfo;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "extraInfo" , strict = false)
public class ExtraInfo {

    @ElementList(inline = true , name = "elInfo" , required = false)
    private ArrayList<Einfo> einfos;

    public ExtraInfo() {

        einfos = new ArrayList<>();
    }

    public ArrayList<Einfo> getEinfos() {
        return einfos;
    }

    public void setEinfos(ArrayList<Einfo> einfos) {
        this.einfos = einfos;
    }
}
