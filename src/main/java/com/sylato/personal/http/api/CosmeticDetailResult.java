/*
 * Parses the detail response for one cosmetic. It extends BaseResult with the product's fields,
 * the review statistics in Dianping and one page of reviews in Comments. Every field is marked
 * Expose, so it is read even by a Gson that skips unmarked fields. Only wtb has a setter, which
 * lets a caller change it in place without parsing again.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The cosmetic's fields sit at the top level of the response, next to ret and msg.
 */
public class CosmeticDetailResult extends BaseResult {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String image;
    @Expose
    private String intro;
    @Expose
    private String price;
    /**
     * posts and score are primitives, so a missing key reads as 0.
     */
    @Expose
    private int posts;
    @Expose
    private int score;
    /**
     * "Want to buy": true when the user has liked the cosmetic.
     */
    @Expose
    private boolean wtb;
    @Expose
    private String link;
    /**
     * dianping and comments are null when their keys are missing, unlike the list inside Comments,
     * which has a default.
     */
    @Expose
    private Dianping dianping;
    @Expose
    private Comments comments;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public int getPosts() {
        return posts;
    }

    public int getScore() {
        return score;
    }

    public boolean getWtb() {
        return wtb;
    }

    public void setWtb(boolean wtb) {
        this.wtb = wtb;
    }

    public String getLink() {
        return link;
    }

    public Dianping getDianping() {
        return dianping;
    }

    public Comments getComments() {
        return comments;
    }

    /**
     * Review statistics: the age and skin distributions, the judge percentages and the score
     * percentages.
     */
    public static class Dianping {
        /**
         * Each list is null when its key is missing; how long it is and what each index means come
         * from the server.
         */
        @Expose
        private List<Integer> age;
        @Expose
        private List<Integer> skin;
        @Expose
        private List<Integer> judge;
        /**
         * A list of percentages, separate from the single score field of the outer class.
         */
        @Expose
        private List<Integer> score;

        public List<Integer> getAge() {
            return age;
        }

        public List<Integer> getSkin() {
            return skin;
        }

        public List<Integer> getJudge() {
            return judge;
        }

        public List<Integer> getScore() {
            return score;
        }
    }

    /**
     * One page of reviews.
     */
    public static class Comments {
        /**
         * pageIndex names this page, and next says whether a further page exists.
         */
        @Expose
        private int pageIndex;
        @Expose
        private int total;
        @Expose
        private boolean next;
        /**
         * Starts empty so getComments is not null when the key is absent.
         */
        @Expose
        private List<CosmeticComment> comments = new ArrayList<CosmeticComment>();

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotal() {
            return total;
        }

        public boolean getNext() {
            return next;
        }

        public List<CosmeticComment> getComments() {
            return comments;
        }
    }
}
