package com.velmetra.fishloggerlite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every list it holds must also be serializable. Each list starts empty, never
 * null, unless a setter replaces it.
 */
public class OptionsBundle implements Serializable {

	private List<String> items = new ArrayList<String>();
	private List<String> options = new ArrayList<String>();
	private List<String> choices = new ArrayList<String>();
	private List<String> tags = new ArrayList<String>();
	
	private String title;
	private String subtitle;
	
	public OptionsBundle()
	{
	}
	
	
	public List<String> getItems() {
		return items;
	}
	/**
	 * Stores the caller's list itself rather than a copy of it.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<String> getOptions() {
		return options;
	}
	public void setOptions(List<String> options) {
		this.options = options;
	}


	public String getSubtitle() {
		return subtitle;
	}


	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}


	public List<String> getChoices() {
		return choices;
	}


	public void setChoices(List<String> choices) {
		this.choices = choices;
	}


	public List<String> getTags() {
		return tags;
	}


	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
