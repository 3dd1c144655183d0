package de.c4l.astroiz;

import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.ResourceLoader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stores a set of images
 *
 */
public final class SpriteSheet
    {
    /**
     * Create a new sprite sheet using a particular image and the specification
     * provided
     *
     * @param ref The reference to the image to use
     * @param spec The XML specification for the sprite sheet
     */
    public SpriteSheet(String ref, String spec) throws SlickException
        {
        this( ref, spec, Image.FILTER_LINEAR );
        }

    /**
     * Maps sprite name to sub-image. A later sprite with the same name replaces the earlier one.
     */
    private HashMap sprites = new HashMap();
    private Image img;

    /**
     * Create a new sprite sheet using a particular image and the specification
     * provided
     *
     * @param ref The reference to the image to use
     * @param spec The XML specification for the sprite sheet
     * @param filter The filter to use on the image
     */
    private SpriteSheet(String ref, String spec, int filter) throws SlickException
        {
        // Loaded before parsing; a failure here is thrown as is, not wrapped below.
        img = new Image( ref, false, filter );

        try
            {
            final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // Don't resolve external entities or DTDs.
            builderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            builderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            // This feature is parser-specific. If the parser rejects it, the catch below turns
            // that into a load failure.
            builderFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            builderFactory.setExpandEntityReferences( false );
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // A missing resource also ends up in the catch below.
            final Document doc = builder.parse( ResourceLoader.getResourceAsStream( spec ) );

            // Finds sprite elements at any depth, in document order.
            final NodeList list = doc.getElementsByTagName( "sprite" );
            for ( int i = 0; i < list.getLength(); i++ )
            {
                final Element element = (Element)list.item( i );
                final String name = element.getAttribute( "name" );

                // A missing or non-numeric attribute throws, so the whole sheet fails instead of
                // loading partly.
                final int x = Integer.parseInt( element.getAttribute( "x" ) );
                final int y = Integer.parseInt( element.getAttribute( "y" ) );
                final int width = Integer.parseInt( element.getAttribute( "width" ) );
                final int height = Integer.parseInt( element.getAttribute( "height" ) );

                this.sprites.put( name, this.img.getSubImage( x, y, width, height ) );
            }
        }
        catch ( final Exception ex )
        {
            // Every parse or setup failure becomes one SlickException that carries the cause.
            throw new SlickException( "Failed to parse sprite sheet XML", ex );
        }
        }

    /**
     * Get an image from the sprite sheet
     *
     * @param name The name of the image to retrieve
     * @return The image with the specified name
     */
    public final Image getSprite(String name)
        {
        // Returns null for an unknown name.
        return (Image)this.sprites.get( name );
        }
    }
