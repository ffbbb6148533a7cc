/*
 * Holds one water_clarity row, its id and text, filled field by field through setters.
 */
package com.velmetra.fishloggerlite.model;

public class WaterClarity {

	private long id;
	private String name;
	
	public WaterClarity()
	{
		
	}
	
	public long getId() {
		return id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
}
