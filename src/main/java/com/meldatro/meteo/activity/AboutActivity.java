/*
 * Shows the about screen and routes its three buttons through one click handler. The handler
 * compares the clicked view with each stored button. The changelog button opens the changelog
 * dialog with a single close button. The homepage button hands the homepage address to whatever
 * app handles a view intent. The quick share button shows a dialog whose only content is a QR
 * image and a title.
 */
package com.meldatro.meteo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meldatro.meteo.ChangelogDialog;
import com.meldatro.meteo.ChangelogPopupButtonDescripton;
import com.meldatro.meteo.R;

import java.util.LinkedList;
import java.util.List;

public class AboutActivity extends BaseDrawerActivity implements View.OnClickListener {

	Button showChangelogButton;
	Button quickShareButton;
	Button homepageButton;
	
	@Override
	int getLayoutID() {
		return R.layout.about_layout;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // These references are what onClick compares the clicked view against, so a button added
        // here also needs its own branch there.
        showChangelogButton = (Button)findViewById(R.id.aboutChangelogButton);
        quickShareButton = (Button)findViewById(R.id.aboutQuickShare);
        homepageButton = (Button)findViewById(R.id.abautHomepage);
        
        showChangelogButton.setOnClickListener(this);
        quickShareButton.setOnClickListener(this);
        homepageButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if(v.equals(showChangelogButton))
		{
			List<ChangelogPopupButtonDescripton> buttons = new LinkedList<ChangelogPopupButtonDescripton>();
			buttons.add(new ChangelogPopupButtonDescripton(getString(R.string.changelogClose), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}));
			ChangelogDialog.doChangelogDialog(this, getString(R.string.changelogFilename), buttons);
		}
		else if(v.equals(homepageButton))
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.homepageAddress)));
			startActivity(i);
		}
		else if(v.equals(quickShareButton))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.meteoqr);
			builder.setTitle(getString(R.string.abautQuickShareButtonLabel));
			// Back presses and outside taps cannot dismiss this dialog, so the close button is the
			// only way out.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.changelogClose, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel(); 
                }
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		
	}
}
