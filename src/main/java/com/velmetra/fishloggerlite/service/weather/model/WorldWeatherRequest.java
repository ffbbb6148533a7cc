package com.velmetra.fishloggerlite.service.weather.model;

/**
 * Echo of the query the service answered.
 */
public class WorldWeatherRequest
{
    private String query;
    private String type;
}
