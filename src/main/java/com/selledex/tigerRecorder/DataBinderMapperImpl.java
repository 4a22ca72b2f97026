/*
 * Maps this module's layout resource ids to their binding classes, so the data binding runtime can
 * turn an inflated, tagged root view into the matching ViewDataBinding. A static SparseIntArray
 * turns each R.layout id into a dense local index from 1 to 49, and getDataBinder switches on that
 * index. Before it builds a binding, it checks the root view's tag against the expected
 * "layout/<name>_0" string. getLayoutId goes the other way, from such a tag back to the resource
 * id, and convertBrIdToString turns binding variable ids into names; each reads a holder class
 * whose table is built on first use. collectDependencies lists three other mappers from libraries,
 * which the runtime can consult for layouts this class does not know.
 */
package com.selledex.tigerRecorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selledex.tigerRecorder.databinding.ActivityAboutBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityAiDrawBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityAuthManageBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityAuthorityMindBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityDraftsBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityEmptyBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityImageBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityLiveInputBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityLivePushCameraBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityLivePushScreenBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityLoginBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityMainBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityOpenVipBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityPlayerBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityPushScreenBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityQqLoginBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityRecordingModeBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivitySaveBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivitySegmentBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivitySettingBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivitySettingCustomFloatBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivitySettingCustomWatermarkBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityToolsDispenseBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityVideoTypeBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityVideoTypeChangeBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityVoiceSettingBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityVolmeBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityWebLevelBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityWechatLoginBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityWelcomeBindingImpl;
import com.selledex.tigerRecorder.databinding.ActivityWindowPermissionBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterDraftsBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterFloatPictureBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterPictureBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterRecorderEffectBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterRecorderParamBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterVideoBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterVideoTypeBindingImpl;
import com.selledex.tigerRecorder.databinding.AdapterWaterFontBindingImpl;
import com.selledex.tigerRecorder.databinding.DialogLoginBindingImpl;
import com.selledex.tigerRecorder.databinding.DialogResourceMenuBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentEditPageBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentMyPageBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentPictureListBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentRecordingScreenBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentResourceLibraryBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentVideoListBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentWatermarkColorBindingImpl;
import com.selledex.tigerRecorder.databinding.FragmentWatermarkFontBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields and reads only static tables that are filled once, so every instance
 * behaves the same. Adding a layout means updating three tables in step: layoutIdIndex, a case in
 * getDataBinder with the same index, and the tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 49 equals the number of entries put below. SparseIntArray.get returns 0 for a missing
   * key, which is why local indices start at 1: a result of 0 means the layout does not belong to
   * this module.
   */
  private static final SparseIntArray layoutIdIndex = new SparseIntArray(49);

  static {
    // Indices follow the alphabetical order of the layout names (activity_, then adapter_,
    // dialog_, fragment_). The numbers have no meaning beyond matching the case labels in
    // getDataBinder. Renumbering one entry without its case would construct the wrong binding
    // class or throw on a valid tag.
    layoutIdIndex.put(R.layout.activity_about, 1);
    layoutIdIndex.put(R.layout.activity_ai_draw, 2);
    layoutIdIndex.put(R.layout.activity_auth_manage, 3);
    layoutIdIndex.put(R.layout.activity_authority_mind, 4);
    layoutIdIndex.put(R.layout.activity_drafts, 5);
    layoutIdIndex.put(R.layout.activity_empty, 6);
    layoutIdIndex.put(R.layout.activity_image, 7);
    layoutIdIndex.put(R.layout.activity_live_input, 8);
    layoutIdIndex.put(R.layout.activity_live_push_camera, 9);
    layoutIdIndex.put(R.layout.activity_live_push_screen, 10);
    layoutIdIndex.put(R.layout.activity_login, 11);
    layoutIdIndex.put(R.layout.activity_main, 12);
    layoutIdIndex.put(R.layout.activity_open_vip, 13);
    layoutIdIndex.put(R.layout.activity_player, 14);
    layoutIdIndex.put(R.layout.activity_push_screen, 15);
    layoutIdIndex.put(R.layout.activity_qq_login, 16);
    layoutIdIndex.put(R.layout.activity_recording_mode, 17);
    layoutIdIndex.put(R.layout.activity_save, 18);
    layoutIdIndex.put(R.layout.activity_segment, 19);
    layoutIdIndex.put(R.layout.activity_setting, 20);
    layoutIdIndex.put(R.layout.activity_setting_custom_float, 21);
    layoutIdIndex.put(R.layout.activity_setting_custom_watermark, 22);
    layoutIdIndex.put(R.layout.activity_tools_dispense, 23);
    layoutIdIndex.put(R.layout.activity_video_type, 24);
    layoutIdIndex.put(R.layout.activity_video_type_change, 25);
    layoutIdIndex.put(R.layout.activity_voice_setting, 26);
    layoutIdIndex.put(R.layout.activity_volme, 27);
    layoutIdIndex.put(R.layout.activity_web_level, 28);
    layoutIdIndex.put(R.layout.activity_wechat_login, 29);
    layoutIdIndex.put(R.layout.activity_welcome, 30);
    layoutIdIndex.put(R.layout.activity_window_permission, 31);
    layoutIdIndex.put(R.layout.adapter_drafts, 32);
    layoutIdIndex.put(R.layout.adapter_float_picture, 33);
    layoutIdIndex.put(R.layout.adapter_picture, 34);
    layoutIdIndex.put(R.layout.adapter_recorder_effect, 35);
    layoutIdIndex.put(R.layout.adapter_recorder_param, 36);
    layoutIdIndex.put(R.layout.adapter_video, 37);
    layoutIdIndex.put(R.layout.adapter_video_type, 38);
    layoutIdIndex.put(R.layout.adapter_water_font, 39);
    layoutIdIndex.put(R.layout.dialog_login, 40);
    layoutIdIndex.put(R.layout.dialog_resource_menu, 41);
    layoutIdIndex.put(R.layout.fragment_edit_page, 42);
    layoutIdIndex.put(R.layout.fragment_my_page, 43);
    layoutIdIndex.put(R.layout.fragment_picture_list, 44);
    layoutIdIndex.put(R.layout.fragment_recording_screen, 45);
    layoutIdIndex.put(R.layout.fragment_resource_library, 46);
    layoutIdIndex.put(R.layout.fragment_video_list, 47);
    layoutIdIndex.put(R.layout.fragment_watermark_color, 48);
    // The last index, 49, is also the highest case label. Any id outside 1..49 can never come back
    // from this table, so the switch below has no default.
    layoutIdIndex.put(R.layout.fragment_watermark_font, 49);
  }

  /**
   * Returns a new list on each call, sized for its three entries. Each element is a fresh mapper
   * instance; this method keeps no reference to the list and does not reuse it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the androidx data binding base adapters library. It covers ids and layouts that
    // belong to that library rather than to this app.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the com.chad.library package. It is listed so that layouts defined in that
    // dependency can still be bound when this mapper returns null for them.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Mapper from the com.welbetec.framekt package. It is added last, but this method states no
    // order of precedence among the three.
    result.add(new com.welbetec.framekt.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view. It returns null only when layoutId is not one of this
   * module's 49 layouts. For a known layout it either returns a new binding or throws; it never
   * returns null in that case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.activity_main this yields 12. For a layout id from another module it
    // yields 0, the if is skipped, and the method returns null so another mapper can answer.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other modules are
      // never checked here.
      final Object tag = view.getTag();
      // A null tag means the view did not come from a binding layout, or its tag was cleared or
      // replaced through setTag. This fails loudly instead of returning null, because the layout
      // id says a binding was expected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws. Control therefore reaches the final return null only
      // when the index lookup gave 0.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the string constant keeps a non-String tag from throwing here: it
          // simply fails the match and falls through to the IllegalArgumentException. Only the
          // "_0" tag is accepted, so each layout maps to exactly one binding class.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // Reached when layoutId and the view disagree, for example a view inflated from
          // activity_login passed with R.layout.activity_about. The message includes the tag that
          // was received so the two can be matched up.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_ai_draw_0".equals(tag)) {
            return new ActivityAiDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_draw is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_auth_manage_0".equals(tag)) {
            return new ActivityAuthManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_manage is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_authority_mind_0".equals(tag)) {
            return new ActivityAuthorityMindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authority_mind is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_drafts_0".equals(tag)) {
            return new ActivityDraftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_drafts is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_empty_0".equals(tag)) {
            return new ActivityEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_live_input_0".equals(tag)) {
            return new ActivityLiveInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_input is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_live_push_camera_0".equals(tag)) {
            return new ActivityLivePushCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_push_camera is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_live_push_screen_0".equals(tag)) {
            return new ActivityLivePushScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_push_screen is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Index 12 is activity_main. The check has the same shape as every other case: tag
        // "layout/activity_main_0" builds ActivityMainBindingImpl, and any other tag throws.
        case  12: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_open_vip_0".equals(tag)) {
            return new ActivityOpenVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_vip is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_push_screen_0".equals(tag)) {
            return new ActivityPushScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_screen is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_qq_login_0".equals(tag)) {
            return new ActivityQqLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qq_login is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_recording_mode_0".equals(tag)) {
            return new ActivityRecordingModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording_mode is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_save_0".equals(tag)) {
            return new ActivitySaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_save is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_segment_0".equals(tag)) {
            return new ActivitySegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_segment is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_setting_custom_float_0".equals(tag)) {
            return new ActivitySettingCustomFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_custom_float is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_setting_custom_watermark_0".equals(tag)) {
            return new ActivitySettingCustomWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_custom_watermark is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_tools_dispense_0".equals(tag)) {
            return new ActivityToolsDispenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tools_dispense is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/activity_video_type_0".equals(tag)) {
            return new ActivityVideoTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_type is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/activity_video_type_change_0".equals(tag)) {
            return new ActivityVideoTypeChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_type_change is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/activity_voice_setting_0".equals(tag)) {
            return new ActivityVoiceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_setting is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/activity_volme_0".equals(tag)) {
            return new ActivityVolmeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_volme is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/activity_web_level_0".equals(tag)) {
            return new ActivityWebLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_level is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/activity_wechat_login_0".equals(tag)) {
            return new ActivityWechatLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_login is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/activity_window_permission_0".equals(tag)) {
            return new ActivityWindowPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_window_permission is invalid. Received: " + tag);
        }
        // Indices 32 to 39 are the adapter_ layouts, which are inflated per list item. Each item
        // view's root must carry its own "_0" tag, just as activity roots do.
        case  32: {
          if ("layout/adapter_drafts_0".equals(tag)) {
            return new AdapterDraftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_drafts is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/adapter_float_picture_0".equals(tag)) {
            return new AdapterFloatPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_float_picture is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/adapter_picture_0".equals(tag)) {
            return new AdapterPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_picture is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/adapter_recorder_effect_0".equals(tag)) {
            return new AdapterRecorderEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recorder_effect is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/adapter_recorder_param_0".equals(tag)) {
            return new AdapterRecorderParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recorder_param is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/adapter_video_0".equals(tag)) {
            return new AdapterVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/adapter_video_type_0".equals(tag)) {
            return new AdapterVideoTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video_type is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/adapter_water_font_0".equals(tag)) {
            return new AdapterWaterFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_water_font is invalid. Received: " + tag);
        }
        // Indices 40 and 41 are the dialog_ layouts. Their binding constructors receive the same
        // component argument as the others, and it is passed along unchanged.
        case  40: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/dialog_resource_menu_0".equals(tag)) {
            return new DialogResourceMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resource_menu is invalid. Received: " + tag);
        }
        // Indices 42 to 49 are the fragment_ layouts. Case 49 is the last one, matching the
        // table's capacity of 49.
        case  42: {
          if ("layout/fragment_edit_page_0".equals(tag)) {
            return new FragmentEditPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_page is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FragmentMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/fragment_picture_list_0".equals(tag)) {
            return new FragmentPictureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_list is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/fragment_recording_screen_0".equals(tag)) {
            return new FragmentRecordingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_screen is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/fragment_resource_library_0".equals(tag)) {
            return new FragmentResourceLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_library is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/fragment_watermark_color_0".equals(tag)) {
            return new FragmentWatermarkColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watermark_color is invalid. Received: " + tag);
        }
        // Final case. If a layout were added to layoutIdIndex as 50 without a matching case here,
        // its index would match no label and the method would silently return null.
        case  49: {
          if ("layout/fragment_watermark_font_0".equals(tag)) {
            return new FragmentWatermarkFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watermark_font is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for layout ids missing from layoutIdIndex, meaning layouts this module does not
    // own.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. Every path through it returns null, and for
   * a known layout it throws only when the first view has no tag. No case builds a binding from an
   * array, so callers with one of this module's layouts end up with null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guard comes before the index lookup. A null or empty array returns null without checking
    // whether layoutId is ours, and without touching views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It takes a root view tag and returns the layout
   * resource id, or 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before InnerLayoutIdLookup is touched, so calling with null never
    // causes its map to be built.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup starts that class's static initializer, so the
    // 49-entry map is filled only when this method first needs it. The JVM serializes class
    // initialization, so concurrent first calls see a fully built map.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // The ternary avoids unboxing a null Integer. Example: "layout/activity_main_0" returns
    // R.layout.activity_main, while "layout/activity_main_1" or any unknown tag returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name by reading InnerBrLookup, whose table is built on first
   * use. SparseArray.get returns null for an id that is not present, so any id outside 0..20
   * yields null instead of throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNames.get(localId);
  }

  /**
   * Holder class. Its static table is built on the first call to convertBrIdToString and never
   * changes after that.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 21 equals the 21 entries, keys 0 through 20, put below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(21);

    static {
      // Key 1 is put before key 0. SparseArray keeps its keys sorted no matter the order of
      // insertion, so this order has no effect on lookups.
      brNames.put(1, "ImageActivity");
      // Id 0, "_all", is the data binding id used to signal that every property of an observable
      // changed, not one named variable.
      brNames.put(0, "_all");
      brNames.put(2, "authActivity");
      brNames.put(3, "clickListener");
      brNames.put(4, "loginActivity");
      brNames.put(5, "loginDialog");
      brNames.put(6, "loginViewModel");
      // "onClick" (7) and "clickListener" (3) are separate variable ids. Each resolves only to its
      // own name here, even where both are used for click handling.
      brNames.put(7, "onClick");
      brNames.put(8, "openVIPActivity");
      brNames.put(9, "picture");
      brNames.put(10, "qqLoginActivity");
      brNames.put(11, "recordingScreenFragment");
      brNames.put(12, "resourceMenuDialog");
      brNames.put(13, "saveActivity");
      brNames.put(14, "settingActivity");
      brNames.put(15, "userInfo");
      brNames.put(16, "video");
      brNames.put(17, "videoListFragment");
      brNames.put(18, "viewModel");
      brNames.put(19, "wechatLoginActivity");
      // 20 is the highest id. A variable added to the layouts would need a new entry here and a
      // larger capacity, or its name lookup returns null.
      brNames.put(20, "windowPermissionActivity");
    }
  }

  /**
   * Holder class for getLayoutId. Keeping the map here rather than in a static field of the outer
   * class means getDataBinder never pays to build it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 49 matches the entry count. HashMap's default load factor of 0.75 still
     * lets the table grow once during filling, which only costs time and does not change lookups.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(49);

    static {
      // Each key here must be the exact tag literal that getDataBinder compares against. Example:
      // "layout/activity_about_0" gives R.layout.activity_about, which layoutIdIndex maps to index
      // 1, whose case expects that same tag.
      layoutIds.put("layout/activity_about_0", R.layout.activity_about);
      layoutIds.put("layout/activity_ai_draw_0", R.layout.activity_ai_draw);
      layoutIds.put("layout/activity_auth_manage_0", R.layout.activity_auth_manage);
      layoutIds.put("layout/activity_authority_mind_0", R.layout.activity_authority_mind);
      layoutIds.put("layout/activity_drafts_0", R.layout.activity_drafts);
      layoutIds.put("layout/activity_empty_0", R.layout.activity_empty);
      layoutIds.put("layout/activity_image_0", R.layout.activity_image);
      layoutIds.put("layout/activity_live_input_0", R.layout.activity_live_input);
      layoutIds.put("layout/activity_live_push_camera_0", R.layout.activity_live_push_camera);
      layoutIds.put("layout/activity_live_push_screen_0", R.layout.activity_live_push_screen);
      layoutIds.put("layout/activity_login_0", R.layout.activity_login);
      layoutIds.put("layout/activity_main_0", R.layout.activity_main);
      layoutIds.put("layout/activity_open_vip_0", R.layout.activity_open_vip);
      layoutIds.put("layout/activity_player_0", R.layout.activity_player);
      layoutIds.put("layout/activity_push_screen_0", R.layout.activity_push_screen);
      layoutIds.put("layout/activity_qq_login_0", R.layout.activity_qq_login);
      layoutIds.put("layout/activity_recording_mode_0", R.layout.activity_recording_mode);
      layoutIds.put("layout/activity_save_0", R.layout.activity_save);
      layoutIds.put("layout/activity_segment_0", R.layout.activity_segment);
      layoutIds.put("layout/activity_setting_0", R.layout.activity_setting);
      layoutIds.put("layout/activity_setting_custom_float_0", R.layout.activity_setting_custom_float);
      layoutIds.put("layout/activity_setting_custom_watermark_0", R.layout.activity_setting_custom_watermark);
      layoutIds.put("layout/activity_tools_dispense_0", R.layout.activity_tools_dispense);
      layoutIds.put("layout/activity_video_type_0", R.layout.activity_video_type);
      layoutIds.put("layout/activity_video_type_change_0", R.layout.activity_video_type_change);
      layoutIds.put("layout/activity_voice_setting_0", R.layout.activity_voice_setting);
      layoutIds.put("layout/activity_volme_0", R.layout.activity_volme);
      layoutIds.put("layout/activity_web_level_0", R.layout.activity_web_level);
      layoutIds.put("layout/activity_wechat_login_0", R.layout.activity_wechat_login);
      layoutIds.put("layout/activity_welcome_0", R.layout.activity_welcome);
      layoutIds.put("layout/activity_window_permission_0", R.layout.activity_window_permission);
      layoutIds.put("layout/adapter_drafts_0", R.layout.adapter_drafts);
      layoutIds.put("layout/adapter_float_picture_0", R.layout.adapter_float_picture);
      layoutIds.put("layout/adapter_picture_0", R.layout.adapter_picture);
      layoutIds.put("layout/adapter_recorder_effect_0", R.layout.adapter_recorder_effect);
      layoutIds.put("layout/adapter_recorder_param_0", R.layout.adapter_recorder_param);
      layoutIds.put("layout/adapter_video_0", R.layout.adapter_video);
      layoutIds.put("layout/adapter_video_type_0", R.layout.adapter_video_type);
      layoutIds.put("layout/adapter_water_font_0", R.layout.adapter_water_font);
      layoutIds.put("layout/dialog_login_0", R.layout.dialog_login);
      layoutIds.put("layout/dialog_resource_menu_0", R.layout.dialog_resource_menu);
      layoutIds.put("layout/fragment_edit_page_0", R.layout.fragment_edit_page);
      layoutIds.put("layout/fragment_my_page_0", R.layout.fragment_my_page);
      layoutIds.put("layout/fragment_picture_list_0", R.layout.fragment_picture_list);
      layoutIds.put("layout/fragment_recording_screen_0", R.layout.fragment_recording_screen);
      layoutIds.put("layout/fragment_resource_library_0", R.layout.fragment_resource_library);
      layoutIds.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      layoutIds.put("layout/fragment_watermark_color_0", R.layout.fragment_watermark_color);
      // Last of the 49 tags; each layout in layoutIdIndex has exactly one matching key here. A
      // duplicate key would overwrite the earlier value rather than add a second entry.
      layoutIds.put("layout/fragment_watermark_font_0", R.layout.fragment_watermark_font);
    }
  }
}
