/*
 * Holds a release's name, its major, minor and patch numbers, and its date. The five-string
 * constructor converts each part; the no-argument constructor leaves the numbers at zero and the
 * name and date null for the setters to fill.
 */
package de.c4l.astroiz;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the Version information.
 *
 */
public final class Release
    {
    public Release()
        {
        }

    public Release(String name, String major, String minor, String patch, String date)
        {
        this.name = name;
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, so "1",
        // "2", "3" give 1, 2 and 3, but a part such as "1.0" makes the whole construction fail.
        this.major = Integer.parseInt( major );
        this.minor = Integer.parseInt( minor );
        this.patch = Integer.parseInt( patch );
        this.date = Release.parseDate( date );
        }

    @Override
    public final String toString()
    {
        // Only the major number is returned, so major 1 with minor 2 gives "1".
        return Integer.toString( this.major );
    }

    public final String getName()
        {
        return this.name;
        }

    public final void setName(String name)
        {
        this.name = name;
        }

    public final int getMajor()
        {
        return this.major;
        }

    public final void setMajor(int major)
        {
        this.major = major;
        }

    public final int getMinor()
        {
        return this.minor;
        }

    public final void setMinor(int minor)
        {
        this.minor = minor;
        }

    public final int getPatch()
        {
        return this.patch;
        }

    public final void setPatch(int patch)
        {
        this.patch = patch;
        }

    public final Date getDate()
        {
        return this.date;
        }

    public final void setDate(Date date)
        {
        this.date = date;
        }

    private String name;

    private int major;
    private int minor;
    private int patch;

    private Date date;

    private static Date parseDate(String date)
        {
        final SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        try
            {
            return sdf.parse( date );
            }
        catch ( final ParseException ex )
            {
            // A date string that the yyyy-MM-dd pattern cannot parse leaves the release date null
            // instead of throwing.
            return null;
            }
        }
    }
