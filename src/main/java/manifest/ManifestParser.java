/*
 * Parses the MPD root of a DASH manifest into a Manifest. It reads the root's type, availability
 * start time, presentation duration and minimum update period, then walks the rest of the document
 * to find any BaseURL that is a direct child of the root. An absent attribute becomes UNSET, while
 * a malformed one, or a root other than MPD, raises ParseFailure.
 */
package manifest;

import java.io.IOException;
import java.net.URI;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import parsing.ParseFailure;

/** Reads the MPD root of a DASH manifest. */
public class ManifestParser {
    private static final long UNSET = -9223372036854775807L;
    // xs:duration; a year counts 365.2425 days and a month a twelfth of that.
    private static final Pattern DURATION = Pattern.compile(
            "P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?");
    /**
     * Seconds per year, month, day, hour, minute and second, in the order of DURATION's six
     * groups; for example P1DT1.5S gives 86400 + 1.5 = 86401.5 s.
     */
    private static final double[] DURATION_UNIT_SECONDS = {31556952, 2629746, 86400, 3600, 60, 1};

    private final String baseUri;

    public ManifestParser(String baseUri) {
        this.baseUri = baseUri;
    }

    /**
     * Reads the whole document, so that malformed XML anywhere in it fails. The base URI is the
     * one given, resolved against a BaseURL directly under the root when there is one.
     */
    public Manifest parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Skips the prolog and whitespace to reach the first start tag, which must be the root.
        parser.nextTag();
        if (!"MPD".equals(parser.getName())) {
            throw ParseFailure.malformedManifest("Root element is not MPD: " + parser.getName(), null);
        }
        boolean dynamic = "dynamic".equals(parser.getAttributeValue(null, "type"));
        long availabilityStartTimeMs = parseDateTime(parser.getAttributeValue(null, "availabilityStartTime"));
        long durationMs = parseDuration(parser.getAttributeValue(null, "mediaPresentationDuration"));
        long minUpdatePeriodMs = parseDuration(parser.getAttributeValue(null, "minimumUpdatePeriod"));
        String uri = baseUri;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Depth 2 means a direct child of MPD; nested BaseURL elements deeper in the tree are
            // ignored.
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == 2 && "BaseURL".equals(parser.getName())) {
                // Each match is resolved against the given base URI, not against an earlier
                // BaseURL, so when there are several the last one wins.
                uri = URI.create(baseUri).resolve(parser.nextText().trim()).toString();
            }
        }
        return new Manifest(uri, dynamic, availabilityStartTimeMs, durationMs, minUpdatePeriodMs);
    }

    private static long parseDateTime(String value) throws ParseFailure {
        if (value == null) {
            return UNSET;
        }
        try {
            return OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            // A time without a zone is taken as UTC.
            try {
                // A value that fails both parses here ends the whole parse with ParseFailure.
                return LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e2) {
                throw ParseFailure.malformedManifest("Invalid date-time: " + value, e2);
            }
        }
    }

    private static long parseDuration(String value) throws ParseFailure {
        if (value == null) {
            return UNSET;
        }
        Matcher matcher = DURATION.matcher(value);
        // Every part of the pattern is optional, so "P" or "PT" alone matches and gives 0 ms.
        if (!matcher.matches()) {
            throw ParseFailure.malformedManifest("Invalid duration: " + value, null);
        }
        double seconds = 0;
        for (int i = 0; i < DURATION_UNIT_SECONDS.length; i++) {
            String part = matcher.group(i + 1);
            if (part != null) {
                seconds += Double.parseDouble(part) * DURATION_UNIT_SECONDS[i];
            }
        }
        // Rounds to the nearest millisecond: PT0.0015S gives 1.5 ms, which rounds to 2.
        return Math.round(seconds * 1000);
    }
}
