/*
 * Shows a changelog dialog once per installed version. The last seen version code is kept in a
 * private preferences file under the package name, and onCreate compares it with the installed
 * one. Subclasses name the changelog file and may replace the default single dismiss button.
 */
package com.meldatro.meteo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meldatro.meteo.ChangelogDialog;
import com.meldatro.meteo.ChangelogPopupButtonDescripton;

import java.util.LinkedList;
import java.util.List;

public abstract class ChangelogStartupActivityBase extends BaseDrawerActivity{
    public static final String LASTVERSIONLOG_FILE_NAME = "LASTVERSION_CHANGELOG";
	
	@Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          SharedPreferences prefs = getSharedPreferences(LASTVERSIONLOG_FILE_NAME, Context.MODE_PRIVATE);
  	      // This defaults to 0, so a first install with a nonzero version code shows the
  	      // changelog.
  	      int lastVersion = prefs.getInt(getPackageName(), 0);
  	      PackageInfo pi = null;
  	      try{
  		      pi = getPackageManager().getPackageInfo(getPackageName(), 0);
  	      } catch (PackageManager.NameNotFoundException e1) {
  		      e1.printStackTrace();
  	      }

  	      // Show the changelog once after each version change
  	      if(pi != null && pi.versionCode != lastVersion)
  	      {
	  	      SharedPreferences.Editor editor = prefs.edit();
	  	      // The new version is committed before the dialog opens, so a recreated activity does
	  	      // not show the changelog again.
	  	      editor.putInt(getPackageName(), pi.versionCode);
	  	      editor.commit(); 
	  	  
	  	      ChangelogDialog.doChangelogDialog(this, getChangelogFilename(), generateChangelogButtons());
  	      }
     }
	
	protected abstract String getChangelogFilename();
	protected List<ChangelogPopupButtonDescripton> generateChangelogButtons()
	{
		List<ChangelogPopupButtonDescripton> buttons = new LinkedList<ChangelogPopupButtonDescripton>();
		buttons.add(new ChangelogPopupButtonDescripton("Dissmis", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}));
		return buttons;
	}

}
