/*
 * Reads one layer object from a streaming JSON reader into a Layer, and also builds a placeholder
 * Layer sized to the composition bounds. parse walks the object's keys once, turning each known
 * key into a slot number and reading its value into a local variable that starts at a default;
 * unknown keys are skipped, so key order does not matter and a repeated key keeps its last value.
 * Nested values go to other parsers together with the shared composition, which also collects
 * warnings. After the object closes, the frame values are scaled by the time stretch and turned
 * into visibility keyframes before the Layer is built.
 */
package app.core.util;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneParser {
    /**
     * Expects the reader to sit at the start of a layer object and leaves it just past that
     * object's closing brace.
     */
    public static Layer parse(JsonReader reader, Composition composition) throws IOException {
        String layerType = StringLookup.decode("");
        String _app_package = null;
        long id = 0L;
        // Starts at 1 so the later division leaves the frames unchanged when the key is absent; a
        // stretch of 0 read from JSON turns a positive frame into infinity and a zero frame into
        // NaN.
        float timeStretch = 1f;
        float startFrame = 0f;
        float inFrame = 0f;
        long longValue = -1L;
        float endMaxFrames = 0f;
        int solidColor = 0;
        int backgroundLength = 0;
        int backgroundWidth = 0;
        Animation2 animation = null;
        int solidLength = 0;
        int playerWidth = 0;
        ValuePair2 valuePair = null;
        Layer.Align align = null;
        String refId = null;
        FloatKeyframes timeRemap = null;
        GradientFillModel gradientFillModel = null;
        Layer.FitMode fitMode = Layer.FitMode.DEFAULT;
        // These lists start empty rather than null, so the Layer gets empty lists when their keys
        // are missing.
        List<TrimPathModel> paintConfiguration = new ArrayList<>();
        List<ContentModel> contnets = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Pick the key's slot by hash, then confirm it with equals.
            int index;
            switch (name.hashCode()) {
                case -995424086:
                    // A different name that shares this hash fails the equals check, gets slot -1
                    // and has its value skipped.
                    index = name.equals(StringLookup.decode("")) ? 4 : -1;
                    break;
                case -903568142:
                    index = name.equals(StringLookup.decode("")) ? 11 : -1;
                    break;
                case 104:
                    index = name.equals(StringLookup.decode("")) ? 17 : -1;
                    break;
                case 116:
                    index = name.equals(StringLookup.decode("")) ? 12 : -1;
                    break;
                case 119:
                    index = name.equals(StringLookup.decode("")) ? 16 : -1;
                    break;
                case 3177:
                    index = name.equals(StringLookup.decode("")) ? 21 : -1;
                    break;
                case 3233:
                    index = name.equals(StringLookup.decode("")) ? 13 : -1;
                    break;
                case 3367:
                    index = name.equals(StringLookup.decode("")) ? 18 : -1;
                    break;
                case 3432:
                    index = name.equals(StringLookup.decode("")) ? 8 : -1;
                    break;
                case 3519:
                    index = name.equals(StringLookup.decode("")) ? 0 : -1;
                    break;
                case 3553:
                    index = name.equals(StringLookup.decode("")) ? 19 : -1;
                    break;
                case 3664:
                    index = name.equals(StringLookup.decode("")) ? 7 : -1;
                    break;
                case 3669:
                    index = name.equals(StringLookup.decode("")) ? 6 : -1;
                    break;
                case 3679:
                    index = name.equals(StringLookup.decode("")) ? 14 : -1;
                    break;
                case 3681:
                    index = name.equals(StringLookup.decode("")) ? 15 : -1;
                    break;
                case 3684:
                    index = name.equals(StringLookup.decode("")) ? 5 : -1;
                    break;
                case 3705:
                    index = name.equals(StringLookup.decode("")) ? 20 : -1;
                    break;
                case 3712:
                    index = name.equals(StringLookup.decode("")) ? 9 : -1;
                    break;
                case 3717:
                    index = name.equals(StringLookup.decode("")) ? 3 : -1;
                    break;
                case 104415:
                    index = name.equals(StringLookup.decode("")) ? 1 : -1;
                    break;
                case 108390670:
                    index = name.equals(StringLookup.decode("")) ? 2 : -1;
                    break;
                case 1441620890:
                    index = name.equals(StringLookup.decode("")) ? 10 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Each case must consume exactly one JSON value, whether it reads it or skips it, or
            // the next nextName call would fall out of step with the stream.
            switch (index) {
                case 0:
                    layerType = reader.nextString();
                    break;
                case 1: id = reader.nextInt(); break;
                case 2: refId = reader.nextString(); break;
                case 3:
                    int ats = reader.nextInt();
                    // Values beyond the known range fall back to FALLBACK.
                    align = Layer.Align.FALLBACK;
                    // Numbers below FALLBACK's ordinal pick the constant at that position, and
                    // anything at or above it keeps FALLBACK. For example, if FALLBACK had ordinal
                    // 3, then 2 would give values()[2] and 5 would stay FALLBACK.
                    if (ats < align.ordinal()) {
                        align = Layer.Align.values()[ats];
                    }
                    break;
                // The int is widened into the long field; -1 remains when the key is absent.
                case 4: longValue = reader.nextInt(); break;
                case 5:
                    // Scaled by dpScale, then cut toward zero by the cast, so 10 with a scale of
                    // 2.75 gives 27.5, which becomes 27.
                    solidLength = (int) (reader.nextInt() * DensityUtils2.dpScale());
                    break;
                case 6: playerWidth = (int) (reader.nextInt() * DensityUtils2.dpScale());
                    break;
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise, and that ends the whole parse.
                case 7: solidColor = Color.parseColor(reader.nextString()); break;
                case 8:
                    gradientFillModel = AnimationJsonParser.parseShapeContent(reader, composition);
                    break;
                case 9:
                    // Unlike the align slot there is no range check, so an index outside FitMode's
                    // constants throws ArrayIndexOutOfBoundsException.
                    fitMode = Layer.FitMode.values()[reader.nextInt()];
                    break;
                case 10:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        paintConfiguration.add(ConfigJsonParser2.parseConfig(reader, composition));
                    }
                    reader.endArray();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel contnet = JsonObjectReader.readObject(reader, composition);
                        // Null results are dropped, so the list passed to Layer holds only entries
                        // that were parsed.
                        if (contnet != null) {
                            contnets.add(contnet);
                        }
                    }
                    reader.endArray();
                    break;
                case 12:
                    // Only two keys of this nested object are read; every other key is skipped so
                    // the reader reaches its end.
                    reader.beginObject();
                    while(reader.hasNext()) {
                        String key = reader.nextName();
                        int keyHash = key.hashCode();
                        if (keyHash == 100 && key.equals(StringLookup.decode(""))) {
                            animation = ValueParser.parseDocument(reader, composition);
                        } else if (keyHash == 97 && key.equals(StringLookup.decode(""))) {
                            reader.beginArray();
                            // Only the first array element is parsed, and the rest are skipped so
                            // endArray finds the closing bracket; an empty array leaves valuePair
                            // null.
                            if(reader.hasNext()) {
                                valuePair = JsonParser2.parseResponse(reader, composition);
                            }
                            while (reader.hasNext()) {
                                reader.skipValue();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 13:
                    reader.beginArray();
                    // Gathers one string from each element object whose key matches and skips the
                    // other keys.
                    List<String> warnings = new ArrayList<>();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            if (key.hashCode() == 3519 && key.equals(StringLookup.decode(""))) {
                                warnings.add(reader.nextString());
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                    // The list's toString is appended to a fixed prefix, so two names give one
                    // warning ending in "[a, b]", and an empty array still adds a warning ending
                    // in "[]".
                    composition.addWarning(StringLookup.decode("") + warnings);
                    break;
                case 14:
                    // The double is narrowed to float; the two frame values below are divided by
                    // this stretch once the object ends.
                    timeStretch = (float)reader.nextDouble();
                    break;
                case 15: endMaxFrames = (float)reader.nextDouble(); break;
                case 16: backgroundLength = (int) (reader.nextInt() * DensityUtils2.dpScale()); break;
                case 17: backgroundWidth = (int) (reader.nextInt() * DensityUtils2.dpScale()); break;
                case 18: startFrame = (float)reader.nextDouble(); break;
                case 19: inFrame = (float)reader.nextDouble(); break;
                case 20:
                    timeRemap = ValueParser.parseFloat(reader, composition, false);
                    break;
                case 21: _app_package = reader.nextString(); break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // For example, startFrame 30 and inFrame 90 with a stretch of 2 become 15 and 45.
        startFrame /= timeStretch;
        inFrame /= timeStretch;
        List<Keyframe<Float>> inOutKeyframes = new ArrayList<>();
        // A leading keyframe covering frame 0 up to startFrame is added only when the layer starts
        // after frame 0.
        if (startFrame > 0f) {
            inOutKeyframes.add(new Keyframe<>(composition, 0f, 0f,
                            null, 0f, startFrame));
        }
        // The negated test catches zero, negative values and NaN, and replaces them with the
        // composition's end frame, which is not divided by the stretch.
        if (!(inFrame > 0.0f)) {
            inFrame = composition.getEndFrame();
        }
        // Together these keyframes carry 0, then 1, then 0 over the spans [0, start], [start, in]
        // and [in, Float.MAX_VALUE]; with 15 and 45 that is [0, 15], [15, 45] and [45, MAX].
        inOutKeyframes.add(new Keyframe<>(composition, 1f, 1f,
                        null, startFrame, inFrame));

        float realMax = Float.MAX_VALUE;
        inOutKeyframes.add(new Keyframe<>(composition, 0f, 0f,
                        null, inFrame, realMax));

        // layerType always starts from a decoded default and is never null, and calling equals on
        // the constant handles a null package name, so neither check can throw.
        if (layerType.endsWith(StringLookup.decode("")) || StringLookup.decode("").equals(_app_package)) {
            composition.addWarning(StringLookup.decode(""));
        }
        // The arguments are positional, so their order must match the Layer constructor exactly.
        return new Layer(contnets, composition, layerType, id, align, longValue, refId,
                paintConfiguration, gradientFillModel,
                solidLength, playerWidth, solidColor, timeStretch, endMaxFrames,
                backgroundLength, backgroundWidth, animation, valuePair, inOutKeyframes, fitMode, timeRemap);
    }

    /**
     * Builds a placeholder with id -1, default align and fit mode, empty content lists, no in/out
     * keyframes and a time stretch of 0, sized to the composition bounds.
     */
    public static Layer empty(Composition composition) {
        Rect rect = composition.getBounds();
        return new Layer(Collections.emptyList(), composition, StringLookup.decode(""), -1,
                Layer.Align.DEFAULT, -1, null, Collections.emptyList(), new GradientFillModel(),
                0, 0, 0, 0f, 0f, rect.width(), rect.height(),
                null, null,
                Collections.emptyList(), Layer.FitMode.DEFAULT, null);
    }
}
