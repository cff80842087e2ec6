package com.yl.mlpz.widget.datepicker.bean;

import java.util.List;

/**
 * One province of assets/city.json: {"name":..., "city":[{"name":..., "area":[county, ...]}]}.
 */
public class Province {
    public String name;
    public List<City> city;

    public static class City {
        public String name;
        public List<String> area;
    }
}
