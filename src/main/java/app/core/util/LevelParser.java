/*
 * Reads a composition JSON object from a streaming JsonReader into a Composition. parse walks the
 * top-level keys and stores two integers and three floats in locals. It hands array- and
 * object-valued keys to parseObjects, parseGroups, parseFrames and parseLayers, which each open
 * and close their own JSON value and fill the collections passed in. init is called once, only
 * after the closing brace, with everything gathered, so the order of keys in the JSON does not
 * affect the result. Unrecognized keys are skipped.
 */
package app.core.util;

import android.graphics.Rect;
import android.util.JsonReader;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelParser {
    /**
     * Fonts are collected only from the single matched key, and every other key's value is
     * skipped. Fonts are keyed by name, so a later font with the same name replaces an earlier
     * one.
     */
    public static void parseFrames(JsonReader reader, Map<String, FontModel> map) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String n = reader.nextName();
            if ((n).equals(StringLookup.decode(""))) {
                reader.beginArray();
                while (reader.hasNext()) {
                    FontModel font = FontParser.parse(reader);
                    map.put(font.getName(), font);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Each layer goes both into the ordered list and into the id-keyed array. For a repeated id,
     * the array keeps the later layer while the list holds both.
     */
    public static void parseObjects(JsonReader reader, Composition parseContext,
                                    List<Layer> list, LongSparseArray<Layer> longSparseArray) throws IOException {
        int i = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            Layer parse = SceneParser.parse(reader, parseContext);
            // i counts PRECOMP layers only. Once it passes four, the warning is built and logged
            // after every following layer, whatever its type. For example, the fifth precomp logs
            // with 5, and each later layer logs again.
            if (parse.getType() == Layer.Align.PRECOMP) {
                i++;
            }
            list.add(parse);
            longSparseArray.put(parse.getId(), parse);
            if (i > 4) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringLookup.decode(""));
                stringBuilder.append(i);
                stringBuilder.append(StringLookup.decode(""));
                L.warn(stringBuilder.toString());
            }
        }
        reader.endArray();
    }

    public static Composition parse(JsonReader reader) throws IOException {
        // Density is read once and applied to the two integer dimensions when the bounds are
        // built.
        float density = DensityUtils2.getDensity();
        LongSparseArray<Layer> longSparseArray = new LongSparseArray<>();
        List<Layer> arrayList = new ArrayList<>();
        Map<String, List<Layer>> hashMap = new HashMap<>();
        Map<String, ImageItem> hashMap2 = new HashMap<>();
        Map<String, FontModel> hashMap3 = new HashMap<>();
        SparseArrayCompat<ParamKey> sparseArrayCompat = new SparseArrayCompat<>();
        // The Composition is created up front because the nested parsers receive it, and the
        // version check can add warnings to it before init runs.
        Composition parseContext = new Composition();
        int i = 0;
        int i2 = 0;
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        reader.beginObject();
        while (reader.hasNext()) {
            String n = reader.nextName();

            // A name is first mapped to an index by its hash code and then confirmed with equals.
            // A different name that shares a hash code leaves i3 at -1 and is skipped.
            int hashCode = n.hashCode();
            int i3 = -1;
            switch (hashCode) {
                case -1408207997:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 7;
                    }
                    break;
                case -1109732030:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 6;
                    }
                    break;
                case 104:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 1;
                    }
                    break;
                case 118:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 5;
                    }
                    break;
                case 119:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 0;
                    }
                    break;
                case 3276:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 4;
                    }
                    break;
                case 3367:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 2;
                    }
                    break;
                case 3553:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 3;
                    }
                    break;
                case 94623709:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 9;
                    }
                    break;
                case 97615364:
                    if ((n).equals(StringLookup.decode(""))) {
                        i3 = 8;
                    }
                    break;
                default:
                    break;
            }
            switch (i3) {
                case 0:
                    i2 = reader.nextInt();
                    break;
                case 1:
                    i = reader.nextInt();
                    break;
                case 2:
                    f = (float) reader.nextDouble();
                    break;
                case 3:
                    // This value is stored 0.01 lower than it was read, so 60.0 becomes 59.99.
                    f2 = ((float) reader.nextDouble()) - 0.01f;
                    break;
                case 4:
                    f3 = (float) reader.nextDouble();
                    break;
                case 5:
                    // The string must split into at least three integer parts. Fewer parts throw
                    // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                    // NumberFormatException. If checkVersion rejects the parts against 4, 4, 0,
                    // only a warning is added and parsing continues.
                    String[] split = reader.nextString().split(StringLookup.decode(""));
                    if (!DensityUtils2.checkVersion(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), 4, 4, 0)) {
                        parseContext.addWarning(StringLookup.decode(""));
                    }
                    break;
                case 6:
                    parseObjects(reader, parseContext, arrayList, longSparseArray);
                    break;
                case 7:
                    parseGroups(reader, parseContext, hashMap, hashMap2);
                    break;
                case 8:
                    parseFrames(reader, hashMap3);
                    break;
                case 9:
                    parseLayers(reader, parseContext, sparseArrayCompat);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Missing keys keep their zero defaults. i2 becomes the right edge and i the bottom, each
        // scaled by density and truncated, so 100 by 50 at density 2.0 gives Rect(0, 0, 200, 100).
        parseContext.init(new Rect(0, 0, (int) (((float) i2) * density), (int) (((float) i) * density)), f, f2, f3, arrayList, longSparseArray, hashMap, hashMap2, sparseArrayCompat, hashMap3);
        return parseContext;
    }

    /**
     * Entries are keyed by their hashCode, so when two share a hash code only the later one
     * remains.
     */
    public static void parseLayers(JsonReader reader, Composition parseContext, SparseArrayCompat<ParamKey> sparseArrayCompat) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            ParamKey parse = ParamKeyParser.parse(reader, parseContext);
            sparseArrayCompat.put(parse.hashCode(), parse);
        }
        reader.endArray();
    }

    /**
     * Each array element is one object. Its collected strings, integers and layer list start fresh
     * for every element, so values never carry over between entries.
     */
    public static void parseGroups(JsonReader reader, Composition parseContext,
                                   Map<String, List<Layer>> map, Map<String, ImageItem> map2) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            List<Layer> arrayList = new ArrayList<>();
            LongSparseArray longSparseArray = new LongSparseArray();
            reader.beginObject();
            String str = null;
            String str2 = null;
            String str3 = null;
            int i = 0;
            int i2 = 0;
            while (reader.hasNext()) {
                String n = reader.nextName();

                int hashCode = n.hashCode();
                int i3 = -1;
                // This uses the same two-step dispatch as parse: the hash code selects a branch,
                // equals confirms the exact name, and anything else is skipped.
                if (hashCode != -1109732030) {
                    if (hashCode != 104) {
                        if (hashCode != 112) {
                            if (hashCode != 117) {
                                if (hashCode != 119) {
                                    if (hashCode == 3355 && (n).equals(StringLookup.decode(""))) {
                                        i3 = 0;
                                    }
                                } else if ((n).equals(StringLookup.decode(""))) {
                                    i3 = 2;
                                }
                            } else if ((n).equals(StringLookup.decode(""))) {
                                i3 = 5;
                            }
                        } else if ((n).equals(StringLookup.decode(""))) {
                            i3 = 4;
                        }
                    } else if ((n).equals(StringLookup.decode(""))) {
                        i3 = 3;
                    }
                } else if ((n).equals(StringLookup.decode(""))) {
                    i3 = 1;
                }
                switch (i3) {
                    case 0:
                        str = reader.nextString();
                        break;
                    case 1:
                        reader.beginArray();
                        while (reader.hasNext()) {
                            Layer parse = SceneParser.parse(reader, parseContext);
                            longSparseArray.put(parse.getId(), parse);
                            arrayList.add(parse);
                        }
                        reader.endArray();
                        break;
                    case 2:
                        i = reader.nextInt();
                        break;
                    case 3:
                        i2 = reader.nextInt();
                        break;
                    case 4:
                        str2 = reader.nextString();
                        break;
                    case 5:
                        str3 = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // Entries with a path are images; the rest are layer groups.
            if (str2 != null) {
                // Layers read for an element that turns out to be an image are discarded, and the
                // image is keyed by getLabel().
                ImageItem imageItem = new ImageItem(i, i2, str, str2, str3);
                map2.put(imageItem.getLabel(), imageItem);
            } else {
                // str stays null when its key is absent, and the HashMap from parse accepts null
                // as a key. A repeated str replaces the earlier group.
                map.put(str, arrayList);
            }
        }
        reader.endArray();
    }
}
