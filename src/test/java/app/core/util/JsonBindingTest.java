/*
 * Round-trips beans and generic containers through JsonUtils2 and JsonConverter2, pinning down how
 * numbers, nulls, unknown keys and HTML-sensitive characters are read and written.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean;
import com.google.gson.annotations.SerializedName;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The JSON binder (JsonConverter2) that the app's beans, stores and transports go through. */
public class JsonBindingTest {

    /**
     * Test bean with only a field and a getter; its list is bound under the SerializedName key.
     */
    static class History {
        @SerializedName("search_content_list")
        List<SearchContentDetailBean> list;

        List<SearchContentDetailBean> getList() {
            return list;
        }
    }

    @Test
    public void bindsNestedBeansWithListsByTheirSerializedNames() {
        // is_hot arrives once as the string "2" and once as the double 1.0, and both must read as
        // ints; the unknown object must be skipped.
        History bean = JsonUtils2.fromJson(
                "{\"search_content_list\":[{\"content\":\"hi\",\"is_hot\":\"2\"},{\"content\":\"yo\",\"is_hot\":1.0}],"
                        + "\"unknown\":{\"a\":[1]}}", History.class);
        assertEquals(2, bean.getList().size());
        assertEquals("hi", bean.getList().get(0).getContent());
        assertEquals(2, bean.getList().get(0).getIsHot());
        assertEquals(1, bean.getList().get(1).getIsHot());

        // A bean with null content: its content key must be left out when writing.
        bean.getList().add(new SearchContentDetailBean(null, 5));
        String json = JsonUtils2.toJson(bean);
        // The numbers are written back as plain ints, so the earlier "2" and 1.0 both come out
        // unquoted and without a decimal part.
        assertEquals("{\"search_content_list\":[{\"content\":\"hi\",\"is_hot\":2},{\"content\":\"yo\",\"is_hot\":1},"
                + "{\"is_hot\":5}]}", json);
        assertEquals(3, JsonUtils2.fromJson(json, History.class).getList().size());
        // An empty string yields null rather than an exception.
        assertNull(JsonUtils2.fromJson("", History.class));
    }

    @Test
    public void resolvesGenericCollectionsAndMaps() {
        JsonConverter2 converter = new JsonConverter2();
        // The anonymous TypeHolder subclass carries the full generic type. The null value under b
        // does not appear in the output that follows.
        List<Map<String, Long>> list = converter.fromJson("[{\"a\":1,\"b\":null},{}]",
                new TypeHolder<List<Map<String, Long>>>() {}.getType());
        assertEquals(Long.valueOf(1), list.get(0).get("a"));
        assertEquals("[{\"a\":1},{}]", converter.toJson(list));

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("n", 3);
        params.put("tags", Arrays.asList("x", "<y>"));
        // LinkedHashMap keeps n before tags; the angle brackets are written as unicode escapes.
        assertEquals("{\"n\":3,\"tags\":[\"x\",\"\\u003cy\\u003e\"]}", converter.toJson(params));
        // A raw ArrayList target gives no element type, so the number 2 comes back as the Double
        // 2.0.
        assertEquals(Arrays.asList("x", 2.0), converter.fromJson("[\"x\",2]", java.util.ArrayList.class));
    }
}
