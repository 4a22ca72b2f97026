// Stand-in for the rtmp sender of screen casting (a device and server part: no frame is encoded or
// sent to the rtmp server). It records what it is given: the push URL, the size of the mirrored
// screen, the frames that the screen's virtual display puts on its surface, and whether it sends.
package standin.push;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

public class RtmpSender {
    private static volatile RtmpSender last;
    private final String url;
    private final int width;
    private final int height;
    private final ImageReader reader;
    private volatile int frames;
    private volatile boolean sending;

    public RtmpSender(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image != null) {
                image.close();
                frames++;
            }
        }, null);
        last = this;
    }

    /** The most recently made sender. */
    public static RtmpSender last() {
        return last;
    }

    /** The surface that the screen is mirrored into. */
    public Surface getSurface() {
        return reader.getSurface();
    }

    public void start() {
        sending = true;
    }

    public void stop() {
        sending = false;
        reader.close();
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrames() {
        return frames;
    }

    public boolean isSending() {
        return sending;
    }
}
