// Stands in for the camera preview view of the early camera-view releases (the API the floating
// camera calls; Maven Central serves only later ones). There is no camera device here: the view is
// a plain frame, and its surface provider tells the camera that no surface will come.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public enum ImplementationMode { SURFACE_VIEW, TEXTURE_VIEW }

    private ImplementationMode implementationMode = ImplementationMode.SURFACE_VIEW;

    public PreviewView(Context context) {
        super(context);
    }

    public void setPreferredImplementationMode(ImplementationMode mode) {
        implementationMode = mode;
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return request -> request.willNotProvideSurface();
    }
}
