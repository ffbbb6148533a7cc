/*
 * Holds the body of a weather response as four lists, one per JSON array. The field names keep the
 * JSON keys such as current_condition and nearest_area, so Gson can map them by name without
 * annotations.
 */
package com.velmetra.fishloggerlite.service.weather.model;

import java.util.List;

public class WorldWeatherData
{
    /**
     * Gson leaves a list null when its key is missing from the response, so callers should check
     * before reading it.
     */
    private List<WorldWeatherCurrentCondition> current_condition;
    private List<WorldWeatherNearestArea> nearest_area;
    private List<WorldWeatherRequest> request;
    private List<WorldWeatherWeather> weather;

    public List<WorldWeatherCurrentCondition> getCurrent_condition()
    {
        return current_condition;
    }

    public void setCurrent_condition(List<WorldWeatherCurrentCondition> current_condition)
    {
        this.current_condition = current_condition;
    }

    public List<WorldWeatherRequest> getRequest()
    {
        return request;
    }

    public void setRequest(List<WorldWeatherRequest> request)
    {
        this.request = request;
    }

    public List<WorldWeatherNearestArea> getNearest_area()
    {
        return nearest_area;
    }

    public void setNearest_area(List<WorldWeatherNearestArea> nearest_area)
    {
        this.nearest_area = nearest_area;
    }

    public List<WorldWeatherWeather> getWeather()
    {
        return weather;
    }

    public void setWeather(List<WorldWeatherWeather> weather)
    {
        this.weather = weather;
    }
}
