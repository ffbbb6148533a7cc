package com.velmetra.fishloggerlite.service.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeather;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WorldWeatherClient
{
    private Context context;

    public WorldWeatherClient(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null if any step fails, because every exception is caught and only printed.
     */
    public WorldWeather fetchCurrentConditions(double latitude, double longitude, boolean useCache)
    {
        WorldWeather worldWeather = null;

        try
        {
            SharedPreferences settings = context.getSharedPreferences("WorldWideWeatherPreferences", Context.MODE_PRIVATE);
            boolean fetchJSON = true;
            if (useCache)
            {
                // A value of 0 means nothing has been cached yet, which forces a fetch.
                long lastAccess = settings.getLong("getCurrentConditionsLastAccess", 0);

                // if last access value exists, then check if it was within the hour
                // if it was not set or not within the hour, then flag it up to retrieve the JSON file again.
                if (lastAccess != 0)
                {
                    // if the difference between now and last access time is greater than an hour = 3600000ms,
                    // then access the URL again for new JSON data; otherwise, use the old data.
                    if ((System.currentTimeMillis() - lastAccess) <= 3600000)
                    {
                        fetchJSON = false;
                    }
                }
            }

            String worldWeatherJsonData = "";
            if (fetchJSON)
            {
                // The worldweather.url system property, when set, replaces the service address.
                InputStream weatherJsonInputStream = openStream(System.getProperty("worldweather.url", "http://api.worldweatheronline.com/free/v1/weather.ashx") + "?key=YOUR_API_KEY&q=" + latitude + "," + longitude + "&extra=localObsTime&includeLocation=yes&num_of_days=5&format=json");
                // If openStream returned null because of a non-200 status or an IOException, this
                // line throws and the method returns null.
                Reader weatherJsonReader = new InputStreamReader(weatherJsonInputStream);
                worldWeatherJsonData = readAll(weatherJsonReader);
                weatherJsonReader.close();
            }
            else
            {
                // An empty cached string makes Gson return null, so the result is null.
                worldWeatherJsonData = settings.getString("getCurrentConditions", "");
            }

            // parse json data of weather
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
            worldWeather = builder.create().fromJson(worldWeatherJsonData, WorldWeather.class);

            // only cache the data if it was retrieved from remote webservice
            if (useCache && fetchJSON)
            {
                 SharedPreferences.Editor editor = settings.edit();
                 editor.putString("getCurrentConditions", worldWeatherJsonData);
                 editor.putLong("getCurrentConditionsLastAccess", System.currentTimeMillis());
                 editor.commit();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        return worldWeather;
    }

    private static String readAll(Reader rd) throws IOException
    {
        char[] arr = new char[8 * 1024]; // 8K at a time
        StringBuffer buf = new StringBuffer();
        int numChars;

        // Reads until read() returns -1, the end of the stream; the data is buffered 8192 chars at
        // a time.
        while ((numChars = rd.read(arr, 0, arr.length)) > 0) {
            buf.append(arr, 0, numChars);
        }
        return buf.toString();
    }

    /**
     * Returns null for any status other than 200 or on an IOException; the caller is responsible
     * for closing the returned stream.
     */
    private InputStream openStream(String url)
    {
        InputStream inputStream = null;
        // 1. create HttpClient
        HttpClient httpclient = new DefaultHttpClient();
        // 2. make GET request to the given URL
        HttpGet httpGet = new HttpGet(url);
        try
        {
            // 3. execute GET and fetch content
            HttpResponse httpResponse = httpclient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }


        }
        catch (IOException ex)
        {
            httpGet.abort();
            ex.printStackTrace();
        }

        return inputStream;
    }
}
