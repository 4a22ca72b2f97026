// Stand-in for the video engine's scene (com.alvaza engine): an ordered list of media clips.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    private final ArrayList<MediaObject> mMedia = new ArrayList<>();
    private Transition mTransition;
    private float mDisAspectRatio;
    private Object mTag;
    private MediaObject mBackground;

    public Scene() {
    }

    protected Scene(Parcel in) {
        in.readTypedList(mMedia, MediaObject.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMedia);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    public List<MediaObject> getAllMedia() {
        return mMedia;
    }

    public void addMedia(MediaObject media) {
        mMedia.add(media);
    }

    public MediaObject addMedia(String path) throws InvalidArgumentException {
        MediaObject media = new MediaObject(path);
        mMedia.add(media);
        return media;
    }

    /** Aspect ratio (width / height) the scene is shown at; 0 = its own. */
    public void setDisAspectRatio(float asp) {
        mDisAspectRatio = asp;
    }

    /** The transition into the next scene. */
    public Transition getTransition() {
        return mTransition;
    }

    public void setTransition(Transition transition) {
        mTransition = transition;
    }

    /** A separate scene with copies of the clips, the same transition and tag. */
    public Scene copy() {
        Scene scene = new Scene();
        for (MediaObject m : mMedia) {
            scene.mMedia.add(m.copy());
        }
        scene.mTransition = mTransition;
        scene.mDisAspectRatio = mDisAspectRatio;
        scene.mTag = mTag;
        scene.mBackground = mBackground;
        return scene;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** The blurred background clip behind the scene; null without one. */
    public MediaObject getBackground() {
        return mBackground;
    }

    public void setBackground(MediaObject background) {
        mBackground = background;
    }

    public float getDuration() {
        float d = 0;
        for (MediaObject m : mMedia) {
            d += m.getDuration();
        }
        return d;
    }
}
