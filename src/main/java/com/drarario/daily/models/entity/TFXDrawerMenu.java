/*
 * The effect categories of the side menu, each an ID and a name.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The effect categories of the side menu.
 */
public class TFXDrawerMenu {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ID;
        private String name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }
    }
}
