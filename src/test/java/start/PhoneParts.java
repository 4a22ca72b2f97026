package start;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The parts of a phone the host set-up gives the Robolectric host in place of its own, for the start and every test
 * (their shadows are listed in src/test/resources/robolectric.properties; PhoneHost does the rest of the set-up).
 */
public final class PhoneParts {
    private PhoneParts() {
    }

    private static final Pattern CAPTURE_SIZE = Pattern.compile("^capture (\\d+)x(\\d+)\\b");
    private static final Pattern CAPTURE_DURATION = Pattern.compile("\\bduration (\\d+) ms\\b");
    private static final Pattern EXPORT_SIZE = Pattern.compile("\\bsize (\\d+)x(\\d+)\\b");
    private static final Pattern EXPORT_DURATION = Pattern.compile("[ ,](\\d+(?:\\.\\d+)?) s\\b");
    private static final Pattern CAPTURE_RATES = Pattern.compile("\\bfps (\\d+) bitrate (\\d+)\\b");
    private static final Pattern EXPORT_RATES = Pattern.compile("\\b(\\d+) fps, (\\d+) bps\\b");

    /** Duration (ms), width, height, frame rate and bit rate from the header a stand-in wrote as the file's first line. */
    static Map<Integer, String> readHeader(String path) {
        Map<Integer, String> header = new HashMap<>();
        String line = firstLine(path);
        boolean capture = line.startsWith("capture ");
        if (!capture && !line.startsWith("stand-in export")) {
            return header;
        }
        Matcher size = (capture ? CAPTURE_SIZE : EXPORT_SIZE).matcher(line);
        if (size.find()) {
            header.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size.group(1));
            header.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size.group(2));
        }
        Matcher duration = (capture ? CAPTURE_DURATION : EXPORT_DURATION).matcher(line);
        if (duration.find()) {
            header.put(MediaMetadataRetriever.METADATA_KEY_DURATION, capture ? duration.group(1)
                    : String.valueOf(Math.round(Double.parseDouble(duration.group(1)) * 1000)));
        }
        Matcher rates = (capture ? CAPTURE_RATES : EXPORT_RATES).matcher(line);
        if (rates.find()) {
            header.put(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, rates.group(1));
            header.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, rates.group(2));
        }
        return header;
    }

    private static String firstLine(String path) {
        try (InputStream in = new FileInputStream(path)) {
            String head = new String(in.readNBytes(1024), StandardCharsets.UTF_8);
            int end = head.indexOf('\n');
            return end < 0 ? head : head.substring(0, end);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * A phone's media reader reads a video's header. The stand-ins write theirs as the file's first line: the capture
     * engine "capture WxH ... duration N ms ...", the video engine's export "stand-in export, nothing rendered: ...
     * size WxH, F fps, B bps, D s". Duration (ms), width, height, frame rate and bit rate are read from those fields;
     * what a file's header does not give is answered from Robolectric's data sources.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class MediaReader extends ShadowMediaMetadataRetriever {
        private final Map<Integer, String> header = new HashMap<>();

        @Implementation
        @Override
        protected void setDataSource(String path) {
            super.setDataSource(path);
            header.clear();
            header.putAll(readHeader(path));
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            String value = super.extractMetadata(keyCode);
            return value != null ? value : header.get(keyCode);
        }
    }

    /** The phone's other media reader, which the video engine reads its clips with: one video track of the header's. */
    @Implements(MediaExtractor.class)
    public static class TrackReader extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            Map<Integer, String> header = readHeader(path);
            if (header.containsKey(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) {
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                        Integer.parseInt(header.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        Integer.parseInt(header.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                String millis = header.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (millis != null) {
                    format.setLong(MediaFormat.KEY_DURATION, Long.parseLong(millis) * 1000);
                }
                if (header.containsKey(MediaMetadataRetriever.METADATA_KEY_BITRATE)) {
                    format.setInteger(MediaFormat.KEY_FRAME_RATE,
                            Integer.parseInt(header.get(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)));
                    format.setInteger(MediaFormat.KEY_BIT_RATE,
                            Integer.parseInt(header.get(MediaMetadataRetriever.METADATA_KEY_BITRATE)));
                }
                addTrack(DataSource.toDataSource(path), format, new byte[0]);
            }
            super.setDataSource(path);
        }
    }

    /**
     * A phone's screen-capture consent: an agreed result hands back a MediaProjection, once; from
     * Android 14 a grant used again is refused.
     */
    @Implements(MediaProjectionManager.class)
    public static class ScreenCapture {
        private static final Set<Intent> USED = Collections.newSetFromMap(new WeakHashMap<>());

        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            if (!USED.add(resultData)) {
                throw new SecurityException("Don't re-use the resultData to retrieve the same projection instance");
            }
            IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    });
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(IMediaProjection.class, impl));
        }
    }

    /** A phone's media store answers a delete that matches no row with 0 (Robolectric's refuses it). */
    @Implements(ContentResolver.class)
    public static class MediaStoreDelete extends ShadowContentResolver {
        @Implementation
        @Override
        protected int delete(Uri uri, String where, String[] selectionArgs) {
            try {
                return super.delete(uri, where, selectionArgs);
            } catch (SecurityException e) {
                if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                    return 0;
                }
                throw e;
            }
        }
    }

    /** A phone's storage: the public folders (DCIM, Movies, ...) lie inside external storage. */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            File dir = type == null ? getExternalStorageDirectory() : new File(getExternalStorageDirectory(), type);
            dir.mkdirs();
            return dir;
        }
    }
}
