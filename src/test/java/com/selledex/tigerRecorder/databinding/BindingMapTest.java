/*
 * Checks that every listed layout inflates, through DataBindingUtil and the app's binder mapper,
 * into its generated BindingImpl with each public view field bound. It also checks that variables
 * set on a binding reach the views. bind resolves a layout name to its resource id and inflates it
 * unattached, using a throwaway FrameLayout as parent. It then asserts the concrete class against
 * the name implName derives. The first test runs over all of LAYOUTS, while the second drives a
 * click listener on the about page and a lifecycle owner with a view model on the my page.
 */
package com.selledex.tigerRecorder.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import com.selledex.tigerRecorder.R;
import com.selledex.tigerRecorder.model.entity.UserInfo;
import com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** binding-map: each mapped layout gives its Impl with every bound view found; variables reach the views. */
@RunWith(RobolectricTestRunner.class)
public class BindingMapTest {
    /**
     * Names are split on single spaces; each must exist as a layout, since getIdentifier gives 0
     * for an unknown name and inflation of id 0 fails.
     */
    private static final String[] LAYOUTS = ("activity_about activity_ai_draw activity_auth_manage activity_authority_mind "
            + "activity_drafts activity_empty activity_image activity_live_input activity_live_push_camera activity_live_push_screen "
            + "activity_login activity_main activity_open_vip activity_player activity_push_screen activity_qq_login "
            + "activity_recording_mode activity_save activity_segment activity_setting activity_setting_custom_float "
            + "activity_setting_custom_watermark activity_tools_dispense activity_video_type activity_video_type_change "
            + "activity_voice_setting activity_volme activity_web_level activity_wechat_login activity_welcome "
            + "activity_window_permission adapter_drafts adapter_float_picture adapter_picture adapter_recorder_effect "
            + "adapter_recorder_param adapter_video adapter_video_type adapter_water_font dialog_login dialog_resource_menu "
            + "fragment_edit_page fragment_my_page fragment_picture_list fragment_recording_screen fragment_resource_library "
            + "fragment_video_list fragment_watermark_color fragment_watermark_font").split(" ");

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns a snake_case layout into its generated class name; for example, activity_about becomes
     * com.selledex.tigerRecorder.databinding.ActivityAboutBindingImpl. A doubled underscore would
     * give an empty part and make charAt(0) throw.
     */
    private static String implName(String layout) {
        StringBuilder name = new StringBuilder("com.selledex.tigerRecorder.databinding.");
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("BindingImpl").toString();
    }

    /** The way the screens bind: DataBindingUtil through the app's mapper. */
    private ViewDataBinding bind(String layout) {
        int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        // With attachToParent false, the FrameLayout only supplies layout params and the root
        // stays detached.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, new FrameLayout(context), false);
        assertEquals(implName(layout), binding.getClass().getName());
        return binding;
    }

    @Test
    public void everyLayoutGivesItsImplWithItsViews() throws Exception {
        for (String layout : LAYOUTS) {
            ViewDataBinding binding = bind(layout);
            // The public view fields are declared on the abstract Binding class that the Impl
            // extends, so its superclass is scanned rather than the Impl itself.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout + "." + field.getName(), field.get(binding));
                }
            }
            // Pending bindings run with no variables set, so every Impl must handle null variables
            // without throwing.
            binding.executePendingBindings();
        }
    }

    @Test
    public void clickListenerAndLiveDataReachTheViews() throws Exception {
        ActivityAboutBinding about = (ActivityAboutBinding) bind("activity_about");
        // A one-element array lets the lambda record the clicked view, since Java lambdas capture
        // only effectively final locals.
        View[] clicked = new View[1];
        about.setClickListener(v -> clicked[0] = v);
        // The listener is set on the view only when pending bindings run.
        about.executePendingBindings();
        View sdk = about.getRoot().findViewById(R.id.civ_sdk);
        sdk.performClick();
        assertEquals(sdk, clicked[0]);

        FragmentMyPageBinding page = (FragmentMyPageBinding) bind("fragment_my_page");
        // The owner is already RESUMED, so the LiveData observers the binding registers are active
        // and deliver values at once.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        page.setLifecycleOwner(owner);
        MyPageViewModel model = new MyPageViewModel();
        page.setViewModel(model);
        UserInfo user = new UserInfo();
        user.uid = 4711;
        // The user is set after the view model is bound, so the text must come from the LiveData
        // change; uid 4711 is formatted through the user_id string.
        model.getUserInfoLiveData().setValue(user);
        page.executePendingBindings();
        assertEquals(context.getString(R.string.user_id, 4711), page.userIdText.getText().toString());
    }
}
