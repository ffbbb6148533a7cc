/*
 * Gathers one instance of each model type in a single object. The constructor creates each member
 * with its no-argument constructor, so no getter returns null. Each getter returns the same stored
 * instance, so changes made through it stay in the bundle, and there are no setters to replace a
 * member.
 */
package com.velmetra.fishloggerlite.model;

public class ModelBundle {
	
	private Fisherman fisherman;
	private Bait bait;
	private WeatherSnapshot weather;
	private Waterway waterway;
	private Trip trip;
	private Fish fish;
	private CatchPoint catchPoint;
	private WaterClarity waterClarity;
	
	public ModelBundle()
	{
		this.fisherman = new Fisherman();
		this.bait = new Bait();
		this.weather = new WeatherSnapshot();
		this.waterway = new Waterway();
		this.trip = new Trip();
		this.fish = new Fish();
		this.catchPoint = new CatchPoint();
		this.waterClarity = new WaterClarity();
	}

	public Fisherman getFisherman() {
		return fisherman;
	}

	public Bait getBait() {
		return bait;
	}

	public WeatherSnapshot getWeather() {
		return weather;
	}

	public Waterway getWaterway() {
		return waterway;
	}

	public Trip getTrip() {
		return trip;
	}

	public Fish getFish() {
		return fish;
	}

	public CatchPoint getCatchPoint() {
		return catchPoint;
	}

	public WaterClarity getWaterClarity() {
		return waterClarity;
	}
}
