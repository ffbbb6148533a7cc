package com.velmetra.fishloggerlite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the lists it holds must stay serializable. Each list starts empty rather than
 * null.
 */
public class SpeciesSelection implements Serializable {

	private List<String> species = new ArrayList<String>();
	private String name;
	private List<String> baits = new ArrayList<String>();
	private String notes;
	private List<String> methods = new ArrayList<String>();
	
	public SpeciesSelection()
	{
		
	}

	public List<String> getSpecies() {
		return species;
	}

	public void setSpecies(List<String> species) {
		this.species = species;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getBaits() {
		return baits;
	}

	public void setBaits(List<String> baits) {
		this.baits = baits;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<String> getMethods() {
		return methods;
	}

	public void setMethods(List<String> methods) {
		this.methods = methods;
	}

	public String getName() {
		return name;
	}

	public String getNotes() {
		return notes;
	}
}
