/*
 * The most searched keywords, one string per DataBean in data.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The keywords most searched for.
 */
public class HotKeywords {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
