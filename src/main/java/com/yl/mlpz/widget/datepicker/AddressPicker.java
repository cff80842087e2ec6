/*
 * Runs three chained list dialogs, province, then that province's cities, then the chosen city's
 * counties, and hands the three picked names to the listener. Each dialog's click handler opens
 * the next dialog and carries the earlier picks forward as final captured values, so nothing
 * reaches the listener until the third tap. Cancelling any dialog ends the flow without a call.
 */
package com.yl.mlpz.widget.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yl.mlpz.widget.datepicker.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, then city, then county, each from a list dialog.
 */
public class AddressPicker {
    private final Activity activity;
    private final List<Province> provinces;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, List<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void show() {
        List<String> names = new ArrayList<String>();
        for (Province p : provinces) {
            names.add(p.name);
        }
        choose(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row; names was filled in list order, so the same index
                // selects the Province.
                pickCity(provinces.get(which));
            }
        });
    }

    private void pickCity(final Province province) {
        List<String> names = new ArrayList<String>();
        for (Province.City c : province.city) {
            names.add(c.name);
        }
        choose(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCounty(province, province.city.get(which));
            }
        });
    }

    private void pickCounty(final Province province, final Province.City city) {
        // city.area already holds the county names as strings, so it is shown without building a
        // new list.
        choose(city.area, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at tap time, so it may be set after show(); with none set,
                // the final pick is dropped.
                if (onAddressPickListener != null) {
                    onAddressPickListener.onAddressPicked(province.name, city.name, city.area.get(which));
                }
            }
        });
    }

    private void choose(List<String> items, DialogInterface.OnClickListener listener) {
        // An empty list gives a dialog with no rows, so the flow stops there.
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[items.size()]), listener).show();
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }
}
