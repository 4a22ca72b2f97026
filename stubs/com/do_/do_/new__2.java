/*
 * Stand-in for the AE-template engine's template parser (engine, not rebuilt; names as its callers
 * use them). It reads the JSON form of a template (UTF-8):
 *   {"fr": frame rate, "ip": start frame, "op": end frame, "w", "h",
 *    "assets": [{"id", "w", "h"} image | {"id", "layers": [...]} pre-comp],
 *    "layers": [{"ty": 2 image | 0 pre-comp, "nm", "refId", "ip", "op", "st",
 *                "ks": {"p", "o", "r", "a"}, "t": {"d": ...}}]}
 * where an animated value is {"k": [{"t": frame, "s": value}, ...]} (a keyframe ends where the next
 * starts; the last ends at its own frame). A stream that does not parse gives a null composition.
 */
package com.do_.do_;

import android.graphics.PointF;

import com.do_.do_.for_.do_.try_;
import com.do_.do_.for_.layer.int_;
import com.do_.do_.try_.do_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class new__2 {

    /** The parse result. */
    public static class Result {
        private final int__2 composition;

        Result(int__2 composition) {
            this.composition = composition;
        }

        /** The composition, or null when the template did not parse. */
        public int__2 zp8kdz66jnt6laib2pns() {
            return composition;
        }
    }

    private interface Value<T> {
        T of(Object json) throws JSONException;
    }

    /** Parses a template stream; cacheKey is not used. */
    public static Result drye172wjw$2hauil(InputStream inputStream, String cacheKey) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = inputStream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            int__2 composition = new int__2((float) json.getDouble("fr"), (float) json.optDouble("ip", 0),
                    (float) json.getDouble("op"), json.optInt("w"), json.optInt("h"));
            JSONArray assets = json.optJSONArray("assets");
            for (int i = 0; assets != null && i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                if (asset.has("layers")) {
                    composition.precomps.put(asset.getString("id"), layers(composition, asset.getJSONArray("layers")));
                } else {
                    composition.assets.put(asset.getString("id"), new byte_(asset.optInt("w"), asset.optInt("h")));
                }
            }
            composition.layers.addAll(layers(composition, json.getJSONArray("layers")));
            return new Result(composition);
        } catch (IOException | JSONException e) {
            return new Result(null);
        }
    }

    private static List<int_> layers(int__2 composition, JSONArray array) throws JSONException {
        float frames = composition.endFrame - composition.startFrame;
        List<int_> layers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject layer = array.getJSONObject(i);
            int ty = layer.optInt("ty", -1);
            int_.do_ type = ty == 2 ? int_.do_.IMAGE : ty == 0 ? int_.do_.PRE_COMP : int_.do_.UNKNOWN;
            float in = (float) layer.optDouble("ip", 0);
            float out = (float) layer.optDouble("op", composition.endFrame);
            List<do_<Float>> inOut = new ArrayList<>();
            if (in > 0) {
                inOut.add(new do_<>(0f, 0, in));
            }
            inOut.add(new do_<>(1f, in, out));
            inOut.add(new do_<>(0f, out, Float.MAX_VALUE));
            JSONObject ks = layer.optJSONObject("ks");
            JSONObject text = layer.optJSONObject("t");
            int_.Transform transform = new int_.Transform(
                    keyframed(ks, "p", v -> new PointF((float) ((JSONArray) v).getDouble(0), (float) ((JSONArray) v).getDouble(1))),
                    keyframed(ks, "o", v -> ((Number) v).intValue()),
                    keyframed(text, "d", v -> new com.do_.do_.try_.int_(((JSONObject) v).optString("t"))),
                    ks != null && ks.has("r") ? keyframed(ks, "r", v -> ((Number) v).floatValue()) : null,
                    keyframed(ks, "a", v -> new PointF((float) ((JSONArray) v).getDouble(0), (float) ((JSONArray) v).getDouble(1))));
            layers.add(new int_(composition, type, layer.optString("nm"), layer.optString("refId"),
                    in / frames, out / frames, (float) layer.optDouble("st", 0) / frames, inOut, transform));
        }
        return layers;
    }

    /** Keyframes of parent[key] (none for a missing or static value). */
    private static <T> try_<T, T> keyframed(JSONObject parent, String key, Value<T> value) throws JSONException {
        List<do_<T>> keyframes = new ArrayList<>();
        JSONObject property = parent == null ? null : parent.optJSONObject(key);
        JSONArray k = property == null ? null : property.optJSONArray("k");
        if (k != null && k.length() > 0 && k.get(0) instanceof JSONObject) {
            for (int i = 0; i < k.length(); i++) {
                JSONObject keyframe = k.getJSONObject(i);
                float start = (float) keyframe.getDouble("t");
                float end = i + 1 < k.length() ? (float) k.getJSONObject(i + 1).getDouble("t") : start;
                Object s = keyframe.get("s");
                if (s instanceof JSONArray && ((JSONArray) s).length() == 1) {
                    s = ((JSONArray) s).get(0);
                }
                keyframes.add(new do_<>(value.of(s), start, end));
            }
        }
        return new try_<>(keyframes);
    }
}
