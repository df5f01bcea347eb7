/*
 * Reads a whole InputStream into memory in 4096-byte chunks and decodes it as UTF-8, closing the
 * stream even when a read throws.
 */
package com.meldatro.meteo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamHelpers
{
    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String convertStreamToString(InputStream stream) throws IOException
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try
        {
            while ((read = stream.read(buffer)) != -1)
            {
                content.write(buffer, 0, read);
            }
        }
        finally
        {
            stream.close();
        }
        // Decoding only once all bytes are in keeps a UTF-8 character that is split across two
        // chunks whole.
        return content.toString("UTF-8");
    }
}
