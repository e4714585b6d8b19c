package image;

import format.TrackFormat;

/** Tells which formats its decoders support, as a value of render.Capabilities. */
public interface DecoderFactory {
    /**
     * Return a value packed by Capabilities.create.
     */
    int supportsFormat(TrackFormat format);
}
