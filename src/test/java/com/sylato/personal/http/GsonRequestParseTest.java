/*
 * Runs fixed JSON bodies through GsonRequest's own parseNetworkResponse, as if they came from the
 * network, to check how its Gson maps server fields onto the api result classes. parse builds a
 * request for a loopback address and calls only the parse step, so nothing is sent. The cases
 * cover dates in "yyyy-MM-dd HH:mm:ss", product numbers that arrive as numbers or nulls, image
 * info sent as an object or as an empty string, and a date in another pattern failing the whole
 * response.
 */
package com.sylato.personal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.sylato.personal.http.api.AllTopicReplyResult;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticSearchResult;
import com.sylato.personal.http.api.TopicBoardResult;
import com.sylato.personal.http.api.TopicComment;

import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server JSON through GsonRequest's own parse path (its Gson: date format and type adapters). */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestParseTest {

    private static <T> Response<T> parse(Class<T> resultClass, String json) throws Exception {
        GsonRequest<T> request = new GsonRequest<T>(new RestEntity("http://127.0.0.1/"), resultClass, null, null);
        // The body is UTF-8 bytes and the header names that charset, so the Chinese text decodes
        // intact.
        return request.parseNetworkResponse(new NetworkResponse(json.getBytes("UTF-8"),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8")));
    }

    @Test
    public void topicPageWithDates() throws Exception {
        // Ids come as strings and flags as "Y" or "N", as the server sends them.
        TopicBoardResult result = parse(TopicBoardResult.class, "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"pageIndex\":2,"
                + "\"next\":true,\"topics\":[{\"id\":\"7\",\"title\":\"美白心得\",\"time\":\"2015-12-01 10:20:30\","
                + "\"official\":\"N\",\"hot\":\"Y\",\"author\":{\"uid\":\"3\",\"time\":\"2015-11-30 08:00:00\"}}]}}").result;
        assertEquals(2, result.getData().getPageIndex());
        assertTrue(result.getData().getNext());
        assertEquals("美白心得", result.getData().getTopics().get(0).getTitle());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both sides are parsed with the same pattern in the default time zone, so the comparison
        // does not depend on the machine's zone.
        assertEquals(format.parse("2015-12-01 10:20:30"), result.getData().getTopics().get(0).getTime());
        assertEquals(format.parse("2015-11-30 08:00:00"), result.getData().getTopics().get(0).getAuthor().getTime());
    }

    @Test
    public void cosmeticThroughItsAdapter() throws Exception {
        CosmeticSearchResult result = parse(CosmeticSearchResult.class, "{\"ret\":0,\"next\":\"1\",\"data\":[{\"id\":12,"
                + "\"name\":\"保湿霜\",\"icon\":\"http://images.example/12\",\"price\":199,\"score\":4,\"comment_num\":30},"
                + "{\"id\":13,\"name\":\"新品\",\"icon\":\"http://images.example/13\",\"score\":null,\"comment_num\":null}]}").result;
        // The string "1" for next is read as the int 1.
        assertEquals(1, result.getNext());
        Cosmetic cosmetic = result.getData().get(0);
        assertEquals(12, cosmetic.getId());
        assertEquals("保湿霜", cosmetic.getName());
        // A numeric price of 199 is read as the string "199".
        assertEquals("199", cosmetic.getPrice());
        assertEquals(4, cosmetic.getScore());
        assertEquals(30, cosmetic.getCommentNum());
        // A product not rated yet may send null for both.
        assertEquals(0, result.getData().get(1).getScore());
    }

    @Test
    public void commentImageInfoThroughItsAdapter() throws Exception {
        AllTopicReplyResult result = parse(AllTopicReplyResult.class, "{\"ret\":0,\"data\":{\"pageNum\":1,\"next\":false,"
                + "\"comments\":[{\"id\":\"5\",\"content\":\"好用\",\"imgInfo\":{\"width\":640,\"height\":480}},"
                + "{\"id\":\"6\",\"content\":\"没图\",\"imgInfo\":\"\"}]}}").result;
        TopicComment comment = result.getData().getComments().get(0);
        assertEquals(640, comment.getImgInfo().getWidth());
        assertEquals(480, comment.getImgInfo().getHeight());
        // The empty string becomes null instead of making the whole response fail.
        assertNull(result.getData().getComments().get(1).getImgInfo());
    }

    @Test
    public void dateInAnotherFormatIsAParseError() throws Exception {
        Response<TopicBoardResult> response = parse(TopicBoardResult.class,
                "{\"ret\":0,\"data\":{\"topics\":[{\"id\":\"7\",\"time\":\"2015/12/01\"}]}}");
        // A single bad date fails the whole response; the parse does not just leave that field
        // null.
        assertFalse(response.isSuccess());
        assertTrue(response.error instanceof ParseError);
    }
}
