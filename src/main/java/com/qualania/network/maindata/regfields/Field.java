/*
 * Simple XML model of one "field" element. Each mapped value is an optional string attribute that
 * defaults to an empty string, so the getters return "" rather than null when the XML omits it.
 * The getters and setters read and write the fields directly, with no checks or conversion.
 */
package com.qualania.network.maindata.regfields;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "field", strict = false)
public class Field {

	/**
	 * Has no annotation, so parsing never fills it; it keeps "" until setScriptKey is called.
	 */
	private String scriptKey = "";
    
    /**
     * Kept as raw text; callers must interpret the attribute value themselves, since no boolean
     * parsing happens here.
     */
    @Attribute(name="mandatory", required=false)
	private String mandatory = "";
    
    @Attribute(name="field_id", required=false)
	private String id = "";
    
    @Attribute(name="term_id", required=false)
	private String termId = "";
	
    @Attribute(name="term", required=false)
	private String term = "";
	
    @Attribute(name="pic_url", required=false)
	private String picUrl = "";
    
    /**
     * The pic_change_time attribute lands here, paired with picUrl.
     */
    @Attribute(name="pic_change_time", required=false)
	private String picUrlTimeStamp = "";
    
    @Attribute(name="keyboard_type", required=false)
	private String keyboardType = "";

    
	public String getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(String keyboardType) {
		this.keyboardType = keyboardType;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicUrlTimeStamp() {
		return picUrlTimeStamp;
	}

	public void setPicUrlTimeStamp(String picUrlTimeStamp) {
		this.picUrlTimeStamp = picUrlTimeStamp;
	}

	public String getScriptKey() {
		return scriptKey;
	}

	public void setScriptKey(String scriptKey) {
		this.scriptKey = scriptKey;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
    
}
