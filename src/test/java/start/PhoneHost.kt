package start

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Environment
import androidx.core.content.FileProvider
import com.selledex.tigerRecorder.routeToStandIns
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.util.ReflectionHelpers

/**
 * The host set-up of build/start.sh and of every test (one place, registered in
 * META-INF/services): before each Application start the Robolectric host gets what a phone has,
 * an AVC video encoder and mounted external storage, and the code's plain-http hosts reach the stand-ins.
 * The phone's media reader, screen-capture consent, media store and storage layout are its shadows (PhoneParts).
 * The phone is a Chinese one: its locale, zh-CN, is the qualifier of robolectric.properties.
 */
class PhoneHost : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // the encoder reports the size range it declares (Robolectric reads it from width/height to max-width/max-height)
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 176, 144).apply {
            setString("size-range", "176x144-4096x2304")
            setInteger(MediaFormat.KEY_MAX_WIDTH, 4096)
            setInteger(MediaFormat.KEY_MAX_HEIGHT, 2304)
        }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                            profile = CodecProfileLevel.AVCProfileHigh
                            level = CodecProfileLevel.AVCLevel52
                        })).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface)).build()
                ).build()
        )
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // a new process on a phone: the share provider finds its roots afresh in this run's storage
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        routeToStandIns()
    }
}
