/*
 * Holds a button label and its click listener, which the changelog dialog reads through the
 * getters to fill one of its three button slots in list order.
 */
package com.meldatro.meteo;

import android.content.DialogInterface;

public class ChangelogPopupButtonDescripton
{
    String label;

    public String getLabel()
    {
        return label;
    }

    public DialogInterface.OnClickListener getListener()
    {
        return listener;
    }

    DialogInterface.OnClickListener listener;

    public ChangelogPopupButtonDescripton(String label, DialogInterface.OnClickListener listener)
    {
        this.label = label;
        this.listener = listener;
    }
}
