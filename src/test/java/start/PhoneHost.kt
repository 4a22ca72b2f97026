package start

import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Environment
import com.selledex.tigerRecorder.routeToStandIns
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The host set-up of build/start.sh and of every test (one place, registered in
 * META-INF/services): before each Application start the Robolectric host gets what a phone has,
 * an AVC video encoder and mounted external storage, and the code's plain-http hosts reach the stand-ins.
 */
class PhoneHost : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
            .apply { setString("size-range", "176x144-4096x2304") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                            profile = CodecProfileLevel.AVCProfileHigh
                            level = CodecProfileLevel.AVCLevel52
                        })).setColorFormats(intArrayOf(0x7f000789)).build()
                ).build()
        )
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        routeToStandIns()
    }
}
