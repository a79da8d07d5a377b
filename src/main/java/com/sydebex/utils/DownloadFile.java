/*
 * Downloads a URL with GET on a background thread into the download folder of external storage,
 * and reports to a callback on the UI thread. onPreExecute calls OnStart. doInBackground streams
 * the body to the file and publishes a percent after each block. onProgressUpdate forwards that
 * percent to OnUpdate, and onPostExecute hands OnFinish the success flag and the saved path.
 */
package com.sydebex.utils;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile extends AsyncTask<Void, Integer, Boolean>
{

    /**
     * FilePath stays empty unless the read loop finishes, so a download that fails early reaches
     * OnFinish with an empty path.
     */
    String Url, FilePath, FileName;
    DownloadFileCallback Callback;


    public DownloadFile(String Url, String FileName, DownloadFileCallback Callback)
    {
        this.Url      = Url;
        this.Callback = Callback;
        FilePath = "";
        this.FileName = FileName;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        Callback.OnStart();
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            // Open Connection
            URL url = new URL(Url);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();

            // getContentLength gives -1 when the server sends no length; the check inside the loop
            // then skips progress, and the file is still written.
            int lenghtOfFile = c.getContentLength();
            Functions.Log("Downloading Lenght of file: " + lenghtOfFile);
            String PATH = Environment.getExternalStorageDirectory() +"/download/";

            File file = new File(PATH);
            //如果目标文件夹不存在，则创建
            if (!file.exists())
            {
                file.mkdirs();
            }
            File outputFile = new File(file, FileName);
            FileOutputStream fos = new FileOutputStream(outputFile);

            InputStream is = c.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            long total = 0;
            while ((len1 = is.read(buffer)) != -1)
            {
                total += len1;
                /**
                 * 每次往刷新进度条（会调用AsyncTask 对象的 publishProgress ( Data.. );方法，
                 * 而 publishProgress( Data.. ) 会执行其 onProgressUpdate 方法，该方法 Android系统 会自动调用，你无需手动调用 ）
                 **/
                if (lenghtOfFile > 0)
                {
                    // total is a long, so total * 100 cannot overflow for large files; 512000 of
                    // 1024000 bytes gives 51200000 / 1024000 = 50.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                }
                fos.write(buffer, 0, len1);
            }

            FilePath = file.getAbsolutePath() + "/" +FileName;

            fos.flush();
            fos.close();
            is.close();
            return true;
        }
        catch (Exception e)
        {
            // Any failure returns false, from a bad URL or refused connection to a write error;
            // the output file, if already opened, is not removed here.
            Functions.Exception(e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        // values[0] is the single percent passed to publishProgress; this runs on the UI thread.
        Callback.OnUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Callback.OnFinish(aBoolean, FilePath);
    }

    /**
     * The three callbacks run on the UI thread in order: OnStart once, OnUpdate zero or more
     * times, then OnFinish once.
     */
    public interface DownloadFileCallback
    {
        public abstract void OnStart();

        public abstract void OnUpdate(int percent);

        public abstract void OnFinish(boolean IsSuccess, String FilePath);
    }
}
