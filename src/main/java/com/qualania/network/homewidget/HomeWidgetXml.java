/*
 * Wraps a "meritum" XML root around one optional homeWidget element. A default HomeWidget is built
 * first for feeds that omit it, and unknown elements are skipped.
 */
package com.qualania.network.homewidget;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class HomeWidgetXml {

    @Element(name = "homeWidget", required = false)
    private HomeWidget homeWidget;

    public HomeWidgetXml() {
        this.homeWidget = new HomeWidget();
    }


    public HomeWidget getHomeWidget() {
        return homeWidget;
    }

    public void setHomeWidget(HomeWidget homeWidget) {
        this.homeWidget = homeWidget;
    }
}
