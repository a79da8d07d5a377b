/*
 * Extracts a zip archive into a target directory on a background thread, reporting start,
 * per-entry percent and success to a callback on the UI thread. The entry count read from the
 * archive's central directory sets the progress scale. A stream walk then creates directories and
 * writes files, checking each resolved path against the canonical target first. Any failure,
 * including an entry that would land outside the target, stops extraction and reports false; files
 * already written stay on disk.
 */
package com.sydebex.utils;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnzipFile extends AsyncTask<Void, Integer, Boolean>
{
    UnZipCallback Callback;
    String ZipFile;
    String TargetDir;


    public interface UnZipCallback
    {
        public abstract void OnStart();

        public abstract void OnUpdate(int percent);

        public abstract void OnFinish(boolean IsSuccess);
    }

    public UnzipFile(String ZipFile, String TargetDir, UnZipCallback Callback)
    {
        this.ZipFile = ZipFile;
        this.TargetDir = TargetDir;
        this.Callback = Callback;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        Callback.OnStart();
    }

    // Rejects entry paths that would end up outside the target directory
    private void CheckInsideTarget(File f) throws IOException
    {
        // Canonical paths resolve ".." and links, so entry "../x" resolves outside and throws. The
        // trailing separator keeps a sibling such as "/data/out2" from passing as inside
        // "/data/out".
        String TargetPath = new File(TargetDir).getCanonicalPath() + File.separator;
        if (!f.getCanonicalPath().startsWith(TargetPath))
        {
            throw new IOException("Zip entry outside target dir: " + f.getPath());
        }
    }


    @Override
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            ZipFile zip = new ZipFile(ZipFile);
            FileInputStream inputStream = new FileInputStream(ZipFile);
            ZipInputStream zipStream = new ZipInputStream(inputStream);

            ZipEntry zEntry = null;
            // Max comes from the central directory through ZipFile, which is then closed; the
            // entries themselves are read from the separate stream.
            int Count = 0, Max = zip.size();
            zip.close();

            while ((zEntry = zipStream.getNextEntry()) != null)
            {
                Count++;
                // Float division avoids truncating to zero: with 4 entries, progress reads 25, 50,
                // 75, 100.
                float Percent = (Count * 100.0f) / Max;
                publishProgress((int)Percent);

                if (zEntry.isDirectory())
                {
                    File f = new File(TargetDir, zEntry.getName());
                    CheckInsideTarget(f);
                    if (!f.isDirectory())
                    {
                        f.mkdirs();
                    }
                }
                else
                {
                    // Same resolved path as new File(TargetDir, name) above; CheckInsideTarget
                    // runs before anything is created.
                    File f = new File(TargetDir + "/" + zEntry.getName());
                    CheckInsideTarget(f);
                    // Parent folders are made here too, as archives need not hold directory
                    // entries for them.
                    f.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(f);
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one file.
                    while ((read = zipStream.read(buffer)) != -1)
                    {
                        bufout.write(buffer, 0, read);
                    }

                    // The entry closes before the output streams; bufout.close flushes the
                    // buffered bytes to fout.
                    zipStream.closeEntry();
                    bufout.close();
                    fout.close();
                }
            }
            zipStream.close();
            Functions.Log("Unzip complete. path :  " + TargetDir);
        }
        catch (Exception e)
        {
            Functions.Log("Unzip Unzipping failed");
            e.printStackTrace();
            // Any exception, including the outside-target IOException, yields false; entries
            // written earlier stay in TargetDir.
            return false;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        Callback.OnUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean Result)
    {
        super.onPostExecute(Result);
        Callback.OnFinish(Result);
    }
}
