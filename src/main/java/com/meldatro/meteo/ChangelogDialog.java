/*
 * Shows a modal dialog whose body is an HTML asset rendered in a WebView inside a ScrollView, with
 * up to three buttons taken from the given descriptions. The asset is read into a string and
 * loaded before the builder is set up. If reading fails, the stack trace is printed and the dialog
 * still appears with an empty page.
 */
package com.meldatro.meteo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChangelogDialog
{
    public static void doChangelogDialog(Context context, String filename, List<ChangelogPopupButtonDescripton> buttons)
    {
        AssetManager assets = context.getAssets();

        ScrollView scrolDialogContent = new ScrollView(context);

        WebView webView = new WebView(context);
        scrolDialogContent.addView(webView);

        try
        {
            InputStream stream = assets.open(filename);
            String asset = StreamHelpers.convertStreamToString(stream);

            webView.loadDataWithBaseURL(null, asset, "text/html", "utf-8", "about:blank");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Not cancelable: the back key and touches outside the dialog do not close it, so only its
        // buttons do.
        builder.setView(scrolDialogContent).setCancelable(false);

        // The dialog has three button slots: the first button is positive, the second negative
        // and the third neutral.
        int slot = 0;
        // Buttons fill the slots in list order; a fourth or later entry also goes to the neutral
        // slot and replaces the one set before it.
        for (ChangelogPopupButtonDescripton button : buttons)
        {
            if (slot == 0)
                builder.setPositiveButton(button.getLabel(), button.getListener());
            else if (slot == 1)
                builder.setNegativeButton(button.getLabel(), button.getListener());
            else
                builder.setNeutralButton(button.getLabel(), button.getListener());
            ++slot;
        }

        AlertDialog alert = builder.create();
        alert.show();
    }
}
