/*
 * One page of search results: data holds the effects found and meta holds current_page and
 * total_pages. DataBean has the same fields as TFXVideoList.DataBean but is a separate type, so a
 * search result cannot be passed where a list item is expected without copying. A field absent
 * from the data stays null, 0 or false.
 */
package com.drarario.daily.models.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the effects a keyword search found, with its paging.
 */
public class SearchList {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {
        private PaginationBean pagination;

        public PaginationBean getPagination() {
            return pagination;
        }

        /**
         * A separate copy of TFXVideoList's pagination with the same two fields; the two types are
         * not interchangeable.
         */
        public static class PaginationBean {
            private int current_page;
            private int total_pages;

            public int getCurrent_page() {
                return current_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }

    /**
     * Serializable so a result can be stored in a Bundle or Intent extra; every field's type,
     * including AuthorBean, must also be Serializable or serialization fails at run time.
     */
    public static class DataBean implements Serializable {
        private int ID;
        private String type;
        private boolean unlock;
        private boolean favorite;
        private String title;
        private String desc;
        private String cover;
        private String display;
        private String demo;
        /**
         * An int, whereas diamond pack prices are strings.
         */
        private int price;
        private int used_count;
        /**
         * Width and height are 0 when the data does not carry them.
         */
        private int width;
        private int height;
        private AuthorBean author;

        public int getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public String getDisplay() {
            return display;
        }

        public String getDemo() {
            return demo;
        }

        public int getPrice() {
            return price;
        }

        public int getUsed_count() {
            return used_count;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        /**
         * Must stay Serializable because DataBean holds it as a field.
         */
        public static class AuthorBean implements Serializable {
            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
