/*
 * Serializable holder for a name, notes, and three string lists of waterway, trip and angler
 * names. The lists start empty, so their getters never return null on a new instance, while name
 * and notes are null until set. The setters keep the caller's list object itself rather than
 * copying it.
 */
package com.velmetra.fishloggerlite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeciesSelection implements Serializable {

	private List<String> waterwayNames = new ArrayList<String>();
	private String name;
	private List<String> tripNames = new ArrayList<String>();
	private String notes;
	private List<String> anglerNames = new ArrayList<String>();
	
	public SpeciesSelection()
	{
		
	}

	public List<String> getWaterwayNames() {
		return waterwayNames;
	}

	public void setWaterwayNames(List<String> waterwayNames) {
		this.waterwayNames = waterwayNames;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getTripNames() {
		return tripNames;
	}

	public void setTripNames(List<String> tripNames) {
		this.tripNames = tripNames;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<String> getAnglerNames() {
		return anglerNames;
	}

	public void setAnglerNames(List<String> anglerNames) {
		this.anglerNames = anglerNames;
	}

	public String getName() {
		return name;
	}

	public String getNotes() {
		return notes;
	}
}
