/*
 * Immutable holder for four strings taken from the scraped page; Empty has all four null.
 */
package com.meldatro.meteo;

public class ScrapperProps
{
    private String YYYY;
    private String MM;
    private String DD;
    private String TT;

    public final static ScrapperProps Empty = new ScrapperProps(null, null, null, null);
	
	public ScrapperProps(String yYYY, String mM, String dD, String tT)
    {
        DD = dD;
        YYYY = yYYY;
        MM = mM;
        TT = tT;
    }

	public String getYYYY(){
	    return YYYY;
	}
	
	public String getMM(){
	    return MM;
	}
	
	public String getDD(){
	    return DD;
	}
	
	public String getTT(){
	    return TT;
	}
    
    public String getConcatenatedProps(){
        // String concatenation turns null into the text "null", so Empty gives "nullnullnullnull",
        // while "a", "b", "c", "d" gives "abcd".
        return YYYY + MM + DD + TT;
    }
}
