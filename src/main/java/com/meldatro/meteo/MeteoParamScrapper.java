/*
 * Downloads a page as one string and pulls four quoted values out of it into a ScrapperProps.
 * getSource returns null on any failure.
 */
package com.meldatro.meteo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeteoParamScrapper {
	private static String sourceAddress = "http://www.meteo.pl/um/ramka_um_city_pl.php";

	public static String getSource() {
		String returnVal = null;
		InputStream inputStream = null;

		try {
			URL url = new URL(sourceAddress);
			URLConnection ucon = url.openConnection();

			inputStream = ucon.getInputStream();
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(streamReader);

			StringBuilder sb = new StringBuilder();

			String line;
			// Lines are joined without separators, so line breaks are dropped from the result.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			returnVal = sb.toString();

			reader.close();
			streamReader.close();
			inputStream.close();
		} catch (Exception ex) {
		} finally {
			// A read that fails partway still closes the connection's stream.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ex) {
			}
		}

		return returnVal;
	}

	public static ScrapperProps parseString(String input) {

		// A null input makes matcher throw, and the catch then returns this Empty default.
		ScrapperProps returnValue = ScrapperProps.Empty;

		String YYYY = null;
		String MM = null;
		String DD = null;
		String TT = null;

		try {
			// Each pattern takes the first occurrence of its key and captures lazily up to the
			// next quote, so UM_SMM="x" yields "x"; a missing key leaves that field null but still
			// builds a new ScrapperProps.
			Pattern PatternMM = Pattern.compile("UM_SMM=\"(.*?)\"");
			Matcher matchesMM = PatternMM.matcher(input);

			if (matchesMM.find()) {
				MM = matchesMM.group(1);
			}

			Pattern PatternYYYY = Pattern.compile("UM_SYYYY=\"(.*?)\"");
			Matcher matchesYYYY = PatternYYYY.matcher(input);

			if (matchesYYYY.find()) {
				YYYY = matchesYYYY.group(1);
			}

			Pattern PatternDD = Pattern.compile("UM_SDD=\"(.*?)\"");
			Matcher matchesDD = PatternDD.matcher(input);

			if (matchesDD.find()) {
				DD = matchesDD.group(1);
			}

			Pattern PatternTT = Pattern.compile("UM_SST=\"(.*?)\"");
			Matcher matchesTT = PatternTT.matcher(input);

			if (matchesTT.find()) {
				TT = matchesTT.group(1);
			}

			returnValue = new ScrapperProps(YYYY, MM, DD, TT);

		} catch (Exception ex) {
		}

		return returnValue;
	}

}
