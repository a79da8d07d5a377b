/*
 * Sends a POST with no body and a blank User-Agent on a background thread, gathers the response
 * into one string and lets the callback judge it. OnProcess runs on the worker thread with that
 * text. Its result, or true when there is no callback, goes to onPostExecute, which calls
 * OnSuccess or OnError on the UI thread. Start is the entry point, and as an AsyncTask each
 * instance can run only once.
 */
package com.sydebex.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest extends AsyncTask<Void, Void, Boolean>
{

    String Url;
    HttpRequestCallback Callback;

    public interface HttpRequestCallback
    {
        /**
         * Runs on the background thread, so it must not touch views; returning false turns the
         * request into an OnError.
         */
        public abstract boolean OnProcess(String Data);

        public abstract void OnSuccess();

        public abstract void OnError();
    }

    public HttpRequest(String Url, HttpRequestCallback Callback)
    {
        this.Url      = Url;
        this.Callback = Callback;
        Functions.Log("HttpRequest Package: " + Url);
    }

    /**
     * A second call on the same instance makes AsyncTask throw IllegalStateException, so use a new
     * HttpRequest per request.
     */
    public void Start()
    {
        execute();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        StringBuffer Buffer = new StringBuffer("");
        try
        {
            URL url = new URL(Url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = rd.readLine()) != null)
            {
                // Lines are joined without separators, so line breaks in the response are lost
                // before OnProcess sees it.
                Buffer.append(line);
            }
            String Data = Buffer.toString();
            inputStream.close();
            rd.close();
            connection.disconnect();

            return (Callback != null ? Callback.OnProcess(Data) : true );
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // HTTP error statuses make getInputStream throw an IOException, so a 404 ends here and
            // leads to OnError.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Without a callback nothing is reported, whatever the result.
        if (Callback != null)
        {
            if (result)
            {
                Functions.Log("HttpRequest Success");
                Callback.OnSuccess();
            }
            else
            {
                Functions.Log("HttpRequest Error", true);
                Callback.OnError();
            }
        }
    }
}
