/*
 * Maps one category XML element onto a plain object using Simple XML annotations. Every attribute
 * is optional and read as text, and the nested tournament elements fill a list. Because the root
 * is non-strict, unknown attributes or child elements in the feed are skipped instead of failing
 * the parse. Any attribute that is absent keeps its empty-string default, so a getter returns null
 * only if a setter stored one.
 */
package com.qualania.network.maindata.tournaments;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "category", strict = false)
public class Category {

    @Attribute(name = "category_id", required = false)
    private String categoryId = "";
    @Attribute(name = "category_srid", required = false)
    private String categorySrId = "";
    /**
     * Held as text like the other attributes, so sorting categories by this value needs it parsed
     * first; compared as strings, "10" sorts before "9".
     */
    @Attribute(name = "category_order", required = false)
    private String categoryOrder = "";
    @Attribute(name = "category_term", required = false)
    private String categoryTerm = "";
    @Attribute(name = "country_code", required = false)
    private String countryCode = "";
    @Attribute(name = "category_ico", required = false)
    private String categoryIcon = "";
    @Attribute(name = "ts", required = false)
    private String categoryIconTs = "";
    /**
     * Inline, so tournament children sit directly inside the category element with no wrapping
     * list element; with none present the list stays empty rather than null.
     */
    @ElementList(inline = true, name = "tournament", required = false)
    private ArrayList<Tournament> tournamentList = new ArrayList<Tournament>();

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategorySrId() {
        return categorySrId;
    }

    public void setCategorySrId(String categorySrId) {
        this.categorySrId = categorySrId;
    }

    public String getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(String categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public String getCategoryTerm() {
        return categoryTerm;
    }

    public void setCategoryTerm(String categoryTerm) {
        this.categoryTerm = categoryTerm;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryIconTs() {
        return categoryIconTs;
    }

    public void setCategoryIconTs(String categoryIconTs) {
        this.categoryIconTs = categoryIconTs;
    }

    /**
     * Returns the stored list itself, so changes made through it by the caller show up in this
     * category.
     */
    public List<Tournament> getTournamentList() {
        return tournamentList;
    }

    public void setTournamentList(ArrayList<Tournament> tournamentList) {
        this.tournamentList = tournamentList;
    }
}
