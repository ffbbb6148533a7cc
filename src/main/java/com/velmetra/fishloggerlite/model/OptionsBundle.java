/*
 * Carries type, make, model and color option lists, plus a sort order and a subtitle, as one
 * Serializable value. The lists start empty rather than null, so callers can add to them at once.
 * Getters return the stored list itself, and setters replace the reference, so edits made through
 * either one change the bundle. sortOrder and subtitle stay null until set.
 */
package com.velmetra.fishloggerlite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionsBundle implements Serializable {

	private List<String> types = new ArrayList<String>();
	private List<String> makes = new ArrayList<String>();
	private List<String> models = new ArrayList<String>();
	private List<String> colors = new ArrayList<String>();
	
	private String sortOrder;
	private String subtitle;
	
	public OptionsBundle()
	{
	}
	
	
	public List<String> getTypes() {
		return types;
	}
	public void setTypes(List<String> types) {
		this.types = types;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public List<String> getMakes() {
		return makes;
	}
	public void setMakes(List<String> makes) {
		this.makes = makes;
	}


	public String getSubtitle() {
		return subtitle;
	}


	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}


	public List<String> getModels() {
		return models;
	}


	public void setModels(List<String> models) {
		this.models = models;
	}


	public List<String> getColors() {
		return colors;
	}


	public void setColors(List<String> colors) {
		this.colors = colors;
	}
}
