package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The diamond packs on sale: how many diamonds for what price.
 */
public class DiamondOption {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int count;
        private String price;

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }
    }
}
