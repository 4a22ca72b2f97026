/*
 * Turns the results of picker screens into calls on SdkEntry. Each of the 26 anonymous handlers
 * reads the "album_result" string list from a result Intent. When the result is RESULT_OK and the
 * first path is non-empty, it hands either that first path or the whole list to one SdkEntry
 * method, always with the constant 102. registerHandlers puts every handler under a distinct key
 * from 2000 to 2025 in a caller-owned SparseArray, so a lookup by key returns the handler to call.
 * The handlers keep no state, and canceled or empty results are dropped without feedback.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alvaza.exception.InvalidArgumentException;
import com.dalrivio.lite.api.SdkEntry;

import java.util.ArrayList;

/**
 * The only fields are the handlers, and none of them reads anything from the instance, so several
 * FunctionHandler objects yield interchangeable handler sets.
 */
public class FunctionHandler {
  /**
   * Registered under 2022. Only the first picked path goes to SdkEntry.editPicture. No exception
   * is caught here, so anything that call throws reaches whoever invoked onResult.
   */
  private ActivityResultHandlerManager.ActivityResultHandler editPictureHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          // Any other result code, a cancel for instance, ends here with no call and no message;
          // every handler below follows the same rule.
          if (resultCode == Activity.RESULT_OK) {
            // Expects a non-null Intent that carries the "album_result" list, since the test below
            // uses the list directly.
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            // Only element 0 is tested: an empty list is skipped, and so is a list whose first
            // entry is empty, even if later entries are filled.
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              SdkEntry.editPicture(context, list.get(0), 102);
            }
          }
        }
      };
  /**
   * Registered under 2021. The whole list goes to SdkEntry.GIF even though only its first entry
   * was checked, so later paths reach the SDK unchecked.
   */
  private ActivityResultHandlerManager.ActivityResultHandler gifHandler = new ActivityResultHandlerManager.ActivityResultHandler() {
    @Override
    public void onResult(Context context, int resultCode, Intent data) {
      if (resultCode == Activity.RESULT_OK) {
        ArrayList<String> list = data.getStringArrayListExtra("album_result");
        if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
          SdkEntry.GIF(context, list, 102);
        }
      }
    }
  };
  /**
   * Registered under 2020. It passes the first path only. An InvalidArgumentException is printed
   * and its message is shown to the user.
   */
  private ActivityResultHandlerManager.ActivityResultHandler soundExtractHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              // This is the one handler here whose failure the user sees; the other try blocks in
              // this class only print the stack trace.
              try {
                SdkEntry.extractSound(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
              }
            }
          }
        }
      };
  /**
   * Registered under 2019. Forwards the entire picked list to SdkEntry.musicAlbum and catches
   * nothing.
   */
  private ActivityResultHandlerManager.ActivityResultHandler musicAlbumHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              SdkEntry.musicAlbum(context, list, 102);
            }
          }
        }
      };
  /**
   * Registered under 2023, the last key put by registerHandlers. Like musicAlbumHandler, it passes
   * the whole list after checking only its first entry.
   */
  private ActivityResultHandlerManager.ActivityResultHandler mvAlbumHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              SdkEntry.mvAlbum(context, list, 102);
            }
          }
        }
      };
  /**
   * Registered under 2018. Sends the first path to SdkEntry.imageDuration. An
   * InvalidArgumentException is only printed, so the user sees no sign that the step was refused.
   */
  private ActivityResultHandlerManager.ActivityResultHandler imageDurationHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.imageDuration(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2000, the lowest key. Sends only the first path to SdkEntry.videoTrans; later
   * picks are ignored, and a rejected argument is printed, not shown.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoTransHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoTrans(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2001. Sends the first path to SdkEntry.videoCrop; an InvalidArgumentException
   * is only printed.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoCropHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoCrop(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2002. Calls SdkEntry.videoTon with the first path.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoToneHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoTon(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2003. Forwards the first path to SdkEntry.videoSpeed.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoSpeedHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoSpeed(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2004. Forwards the first path to SdkEntry.videoSoundEffect.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoSoundEffectHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoSoundEffect(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2005. Forwards the first path to SdkEntry.videoDubbing.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoDubbingHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoDubbing(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2006. Of the handlers with a try block, this is the only one that passes the
   * whole list (to SdkEntry.videoTransition) rather than just its first path.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoTransitionHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoTransition(context, list, 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2007. Forwards the first path to SdkEntry.videoReverse.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoReverseHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoReverse(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2008. Forwards the first path to SdkEntry.videoCover.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoCoverHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoCover(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2009. Forwards the first path to SdkEntry.videoIntercept.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoInterceptHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoIntercept(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2010. Forwards the first path to SdkEntry.videoSubtitle.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoSubtitleHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoSubtitle(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2011. Calls SdkEntry.videoStiker with the first path.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoStickerHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoStiker(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2012. Forwards the first path to SdkEntry.videoFilter.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoFilterHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoFilter(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2013. Forwards the first path to SdkEntry.videoEffect.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoEffectHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoEffect(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2014. Calls SdkEntry.videoOSD with the first path.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoOsdHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoOSD(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2025, even though it is declared before the mosaic handler that takes 2024.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoCanvasHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoCanvas(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2024. It calls SdkEntry.videoOSDMosaic with the first path and, like the
   * other video handlers, only prints an InvalidArgumentException.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoOsdMosaicHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoOSDMosaic(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2015. Forwards the first path to SdkEntry.videoCollage.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoCollageHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoCollage(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2016. Forwards the first path to SdkEntry.videoGraffiti.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoGraffitiHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoGraffiti(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };
  /**
   * Registered under 2017. Forwards the first path to SdkEntry.videoCompress.
   */
  private ActivityResultHandlerManager.ActivityResultHandler videoCompressHandler =
      new ActivityResultHandlerManager.ActivityResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
              try {
                SdkEntry.videoCompress(context, list.get(0), 102);
              } catch (InvalidArgumentException e) {
                e.printStackTrace();
              }
            }
          }
        }
      };

  /**
   * Puts all 26 handlers into the given array, one key each from 2000 through 2025, with no key
   * shared. SparseArray.put replaces any value already at a key, so calling this again, or after
   * another instance's call, just swaps in these objects. Entries at other keys are left alone.
   * The array must be non-null, and this object does not keep a reference to it.
   */
  public void registerHandlers(@NonNull SparseArray<ActivityResultHandlerManager.ActivityResultHandler> manager) {
    // Of all keys, only 2006, 2019, 2021 and 2023 hand the whole picked list on; every other
    // handler passes its first path.
    manager.put(2000, videoTransHandler);
    manager.put(2001, videoCropHandler);
    manager.put(2002, videoToneHandler);
    manager.put(2003, videoSpeedHandler);
    manager.put(2004, videoSoundEffectHandler);
    manager.put(2005, videoDubbingHandler);
    manager.put(2006, videoTransitionHandler);
    manager.put(2007, videoReverseHandler);
    manager.put(2008, videoCoverHandler);
    manager.put(2009, videoInterceptHandler);
    manager.put(2010, videoSubtitleHandler);
    manager.put(2011, videoStickerHandler);
    manager.put(2012, videoFilterHandler);
    manager.put(2013, videoEffectHandler);
    manager.put(2014, videoOsdHandler);
    // Keys 2024 and 2025 are put out of numeric order, right after 2014. SparseArray keeps its
    // keys sorted, so lookups and index order do not depend on this put order.
    manager.put(2024, videoOsdMosaicHandler);
    manager.put(2025, videoCanvasHandler);
    manager.put(2015, videoCollageHandler);
    manager.put(2016, videoGraffitiHandler);
    manager.put(2017, videoCompressHandler);
    // Handlers with no try block sit at 2019, 2021, 2022 and 2023; an exception from their
    // SdkEntry call is not caught in this class.
    manager.put(2018, imageDurationHandler);
    manager.put(2019, musicAlbumHandler);
    manager.put(2020, soundExtractHandler);
    manager.put(2021, gifHandler);
    manager.put(2022, editPictureHandler);
    manager.put(2023, mvAlbumHandler);
  }
}
