package com.velmetra.fishloggerlite.service.weather.model;

import java.util.List;

/**
 * The place the service matched to the requested coordinates; names come as lists of values.
 */
public class WorldWeatherNearestArea
{
    private List<WorldWeatherAreaName> areaName;
    private List<WorldWeatherRegion> region;

    public List<WorldWeatherAreaName> getAreaName()
    {
        return areaName;
    }

    public List<WorldWeatherRegion> getRegion()
    {
        return region;
    }
}
