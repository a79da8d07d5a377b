/*
 * Static helpers shared across the app. They cover tagged debug logging switched by
 * Utils.LogEnable, package and screen queries, dp and pixel conversion, and string and string-set
 * storage in the preferences a BaseActivity supplies. They also group digits, delete recursively,
 * and show snackbars, toasts and dialogs, which always post their work to the activity's UI
 * thread. Other helpers launch share, email, store and browser intents, register an image path
 * with the media store, count newline bytes in a file and read an asset into one string. Many
 * helpers catch and log their own failures and return a default, such as an empty string, instead
 * of throwing.
 */
package com.sydebex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.R;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sydebex.view.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Functions
{
    // Debug, Exception
    public static void Exception(Exception e)
    {
        // The marker goes through Log and so appears only when Utils.LogEnable is set, but
        // printStackTrace below writes to standard error every time.
        Log("### Exception ###", true);
        e.printStackTrace();
    }

    public static void Log(String Message)
    {
        Log(Message, false);
    }

    public static void Log(String Message, boolean IsError)
    {
        if (Utils.LogEnable)
        {
            // A new Exception captures the current stack: element 0 is this method and element 1
            // its direct caller, whose class, method and line form the tag "Class.method():line".
            // Through the one-argument overload or Exception, that direct caller is Functions
            // itself.
            Exception e = new Exception();
            int callersLineNumber = e.getStackTrace()[1].getLineNumber();
            String callerMethodName = e.getStackTrace()[1].getMethodName();
            String callerClassName = e.getStackTrace()[1].getClassName();

            // IsError picks error level, otherwise debug; both prefix the message with "### ".
            if (IsError)
            {
                Log.e(callerClassName + "." + callerMethodName + "():" + callersLineNumber, "### " + Message);
            }
            else
            {
                Log.d(callerClassName + "." + callerMethodName + "():" + callersLineNumber, "### " + Message);
            }
        }
    }


    public static String GetAppVersion(Activity activity, String appPackage)
    {
        // version stays empty when getPackageInfo throws, as for a package that is not installed,
        // so callers get an empty string instead of an exception.
        String version = "";
        try
        {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(appPackage, 0);
            version = pInfo.versionName;
        }
        catch (Exception e)
        {
            Exception(e);
        }

        return version;
    }

    public static boolean CheckAppExist(Activity activity, String appPackage)
    {
        PackageManager manager = activity.getPackageManager();
        // A package counts as present only if it has a launchable activity; one installed without
        // a launcher entry gives a null intent and false.
        Intent i = manager.getLaunchIntentForPackage(appPackage);
        if (i == null)
        {
            return false;
        }

        return true;
    }

    public static Point GetScreenSize(Activity activity)
    {
        Point point = new Point();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel sizes of the default display; GetScreenSizeDp below reads the same metrics and
        // divides them by density.
        wm.getDefaultDisplay().getMetrics(metrics);
        point.x = metrics.widthPixels;
        point.y = metrics.heightPixels;

        return point;
    }

    public static Point GetScreenSizeDp(Activity activity)
    {
        Point point = new Point();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        point.x = PixelToDp(activity, metrics.widthPixels);
        point.y = PixelToDp(activity, metrics.heightPixels);

        return point;
    }

    public static int DpToPixel(Activity activity, int dp)
    {
        Resources r = activity.getResources();
        // applyDimension multiplies by display density and the cast truncates: 16 dp at density
        // 2.625 gives 42.0, returned as 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static int PixelToDp(Activity activity, int px)
    {
        Resources r = activity.getResources();
        // Truncating inverse of DpToPixel: 1080 px at density 2.625 is 411.43, returned as 411, so
        // a round trip can lose a pixel.
        return (int) (px / r.getDisplayMetrics().density);
    }

    public static void SaveDataString(BaseActivity activity, String key, String value)
    {
        SharedPreferences.Editor editor = activity.GetSharedPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously to the BaseActivity's preferences; its boolean result is
        // ignored here and in SaveDataStringSet.
        editor.commit();
    }

    public static String GetDataString(BaseActivity activity, String key, String DefValue)
    {
        SharedPreferences prefs = activity.GetSharedPreferences();
        return prefs.getString(key, DefValue);
    }


    public static void SaveDataStringSet(BaseActivity activity, String key, Set<String> value)
    {
        SharedPreferences.Editor editor = activity.GetSharedPreferences().edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static Set<String> GetDataStringSet(BaseActivity activity, String key)
    {
        SharedPreferences prefs = activity.GetSharedPreferences();
        // An absent key yields a new empty HashSet instead of null.
        return prefs.getStringSet(key, new HashSet<String>());
    }

    public static String FormatNumber(int Number)
    {
        return FormatNumber("" + Number);
    }

    public static String FormatNumber(String Number)
    {
        String Str = Number;
        try
        {
            // Groups digits by thousands recursively: "1234567" splits into "1234" and "567", the
            // int overload turns "1234" into "1,234", giving "1,234,567". Strings of three
            // characters or fewer come back unchanged, and "-1234" becomes "-1,234".
            if (Str.length() > 3)
            {
                String Remain = Str.substring(0, Str.length() - 3);
                Str = (Remain.length() > 0 ? FormatNumber(Integer.parseInt(Remain)) : "") +
                        "," + Str.substring(Str.length() - 3);
            }
        }
        catch (Exception e)
        {
            // If the leading part is not an int, such as the lone "-" in "-123" or letters,
            // parseInt throws; it is logged and the input is returned as given.
            Exception(e);
        }

        return Str;
    }

    public static int Random(int Min, int Max)
    {
        // Both bounds are inclusive: Random(1, 6) calls nextInt(6), giving 0 to 5, plus 1 gives 1
        // to 6. Max below Min makes the bound non-positive, and nextInt then throws
        // IllegalArgumentException.
        return new Random().nextInt(Max - Min + 1) + Min;
    }

    public static void DeleteAllFile(File FileOrDirectory)
    {
        // Depth first: children go before their directory, because File.delete fails on a
        // non-empty directory. The results of delete are ignored.
        if (FileOrDirectory.isDirectory())
        {
            for (File child : FileOrDirectory.listFiles())
            {
                DeleteAllFile(child);
            }
        }
        FileOrDirectory.delete();
    }



    public static void ShowSnackbar(final Activity activity, final View view, final String message, final boolean isShowLength, final int bgColor, final int textColor)
    {
        try
        {
            // Posting to the UI thread lets callers use any thread. On the UI thread the runnable
            // runs at once and its exceptions reach the catch below; from another thread it is
            // queued and they do not.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Snackbar snackbar = Snackbar.make(view, message, isShowLength ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
                    View snackBarView = snackbar.getView();
                    // bgColor and textColor are color resource ids resolved through ContextCompat,
                    // not color values; the four-argument overload passes the framework black and
                    // white.
                    snackBarView.setBackgroundColor(ContextCompat.getColor(activity, bgColor));

                    // snackbar_text is the message view inside the Snackbar layout, looked up
                    // through the design support library's R class imported above.
                    TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(activity, textColor));
                    textView.setTypeface(null, Typeface.BOLD);

                    // setTextAlignment exists only from API 17; older devices center the text with
                    // gravity instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    else
                    {
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    }

                    snackbar.show();
                }
            });
        }
        catch(Exception e)
        {
            Log("ShowSnackbar Exception: " + e.getMessage(), true);
        }
    }

    public static void ShowSnackbar(final Activity activity, final View view, final String message, final boolean isShowLength)
    {
        ShowSnackbar(activity, view, message, isShowLength, android.R.color.black, android.R.color.white);
    }

    public static void Toast(final Activity activity, final String Message, final boolean Length)
    {
        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Length true selects LENGTH_LONG, false LENGTH_SHORT; as with the snackbar,
                    // the toast is posted to the UI thread.
                    Toast.makeText(activity, Message, Length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch(Exception e)
        {
            Log("ShowToast Exception: " + e.getMessage(), true);
        }
    }

    public static void ShowOkDialog(final Activity activity, final String Title, final String Message)
    {
        // Short form: a non-cancelable dialog whose Ok button has no listener, so pressing Ok only
        // dismisses it.
        ShowOkDialog(activity, Title, Message, false, null);
    }

    public static void ShowOkDialog(final Activity activity, final String Title, final String Message, final boolean Cancelable, final DialogInterface.OnClickListener OkListener)
    {
        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(Title);
                    alert.setMessage(Message);
                    // With Cancelable false, back presses and outside taps leave the dialog open,
                    // so only a button closes it.
                    alert.setCancelable(Cancelable);
                    alert.setPositiveButton("Ok", OkListener);
                    alert.show();
                }
            });
        }
        catch(Exception e)
        {
            Log("ShowOkDialog Exception: " + e.getMessage(), true);
        }
    }

    public static void ShowOkCancelDialog(final Activity activity, final String Title, final String Message, final boolean Cancelable, final DialogInterface.OnClickListener OkListener, final DialogInterface.OnClickListener CancelListener)
    {
        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(Title);
                    alert.setMessage(Message);
                    alert.setCancelable(Cancelable);
                    alert.setPositiveButton("Ok", OkListener);
                    // Cancel is placed as the neutral button, not the negative one; a null
                    // CancelListener just dismisses the dialog.
                    alert.setNeutralButton("Cancel", CancelListener);
                    alert.show();
                }
            });
        }
        catch(Exception e)
        {
            Log("ShowOkCancelDialog Exception: " + e.getMessage(), true);
        }
    }

    public static void AddImageToGallery(String ImageFilePath, Context context)
    {
        try
        {
            ContentValues values = new ContentValues();
            // Adds a media store row that points by DATA at an existing file path, typed as PNG
            // and dated now; the file is neither copied nor checked.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            values.put(MediaStore.MediaColumns.DATA, ImageFilePath);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        catch (Exception e)
        {
            Log("AddImageToGallery Exception: " + e.getMessage(), true);
        }
    }

    public static void Share(Activity activity, String Title, String Message)
    {
        try
        {
            final Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("*/*");
            String appPackageName = activity.getApplicationInfo().packageName;
            String AppLink = "http://play.google.com/store/apps/details?id=" + appPackageName;
            // The shared text is Message, a line break, "Check out here:", another break, then the
            // web store page built from this app's own package name.
            share.putExtra(Intent.EXTRA_TEXT, Message + "\nCheck out here: \n" + AppLink);
            activity.startActivity(Intent.createChooser(share, Title));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void SendEmail(Activity activity, String []EmailList, String Subject, String Message)
    {
        try
        {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, EmailList);
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            intent.putExtra(Intent.EXTRA_TEXT, Message);

            // EmailList fills the recipient field; the chooser lets the user pick which app sends
            // the message.
            activity.startActivity(Intent.createChooser(intent, "Send Email"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void Rate(Activity activity)
    {
        final long time = System.currentTimeMillis();
        // The time parameter is appended to the package id, so the store URI carries
        // id=<package>&time=<millis>.
        String appPackageName = activity.getApplicationInfo().packageName + "&time=" + time;

        try
        {
            // A store app handles the market scheme when installed; otherwise
            // ActivityNotFoundException switches to the web store page, and a failure of that
            // second attempt is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void OpenUrl(Activity activity, String Url)
    {
        try
        {
            // A malformed URL or no app able to open it ends here without any message, since the
            // catch is empty.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
            activity.startActivity(i);
        } catch (Exception e)
        {
        }
    }

    public static void OpenStore(Context context, String PackageName)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
        } catch (ActivityNotFoundException anfe)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PackageName)));
        }
    }

    public static void OpenStoreWithQuery(Context context, String Query)
    {
        try
        {
            // Query follows the scheme as given: "search?q=maps" opens the store app's search, or
            // the web store path with the same suffix when no store app handles the market scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + Query)));
        } catch (ActivityNotFoundException anfe)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + Query)));
        }
    }

    public static int CountLines(String filename) throws IOException
    {
        // Counts '\n' bytes read in 1024-byte blocks, without decoding characters.
        InputStream is = new BufferedInputStream(new FileInputStream(filename));
        try
        {
            byte[] c = new byte[1024];
            int count = 0;
            int readChars = 0;
            boolean empty = true;
            while ((readChars = is.read(c)) != -1)
            {
                empty = false;
                for (int i = 0; i < readChars; ++i)
                {
                    if (c[i] == '\n')
                    {
                        ++count;
                    }
                }
            }
            // "abc" has no newline but is not empty, so it counts as 1; "a\nb\n" gives 2 and an
            // empty file 0. Text after the last newline is not counted, so "a\nb" also gives 1.
            return (count == 0 && !empty) ? 1 : count;
        } finally
        {
            // The stream closes even when a read throws; the IOException still reaches the caller.
            is.close();
        }
    }
    public static String ReadFromfile(String fileName, Context context)
    {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try
        {
            // Opens a file from the app's bundled assets, not the file system; the second argument
            // is AssetManager's access mode.
            fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null)
            {
                // readLine strips line breaks, so "a\nb" comes back as "ab". On failure, the text
                // read so far, possibly empty, is returned.
                returnString.append(line);
            }
        }
        catch (Exception e)
        {
            Exception(e);
        }
        finally
        {
            // Each close is guarded because a failed open leaves the later streams null.
            try
            {
                if (isr != null)
                {
                    isr.close();
                }
                if (fIn != null)
                {
                    fIn.close();
                }
                if (input != null)
                {
                    input.close();
                }
            }
            catch (Exception e2)
            {
                Exception(e2);
            }
        }
        return returnString.toString();
    }
}
