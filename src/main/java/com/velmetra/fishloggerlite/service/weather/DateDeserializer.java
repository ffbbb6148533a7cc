package com.velmetra.fishloggerlite.service.weather;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// custom class to convert a string datetime value to a valid Java date object
public class DateDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        return parseDate(json, typeOfT, context);
    }

    /**
     * Tries "yyyy-MM-dd hh:mm aa" first, then falls back to the date-only pattern, so "2013-05-01"
     * parses as midnight. If neither pattern matches, it returns null instead of throwing.
     */
    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        Date date = null;

        try
        {
            // A new formatter is created for each call because SimpleDateFormat is not
            // thread-safe; the service writes AM/PM in English, whatever the device locale.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
            date = dateformat.parse(json.getAsJsonPrimitive().getAsString());
        }
        catch (ParseException e1)
        {
            // ignore, a second format
        }

        if (date == null)
        {
            try
            {
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                date = dateformat.parse(json.getAsJsonPrimitive().getAsString());
            }
            catch (ParseException e2)
            {
                // ignore
            }
        }

        return date;
    }
}
