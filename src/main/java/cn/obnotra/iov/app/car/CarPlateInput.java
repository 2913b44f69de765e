package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnotra.iov.app.util.ViewUtils;

/**
 * The plate row of the car editors: the province's abbreviation picked from a list and the rest
 * typed, or "no plate" checked.
 */
final class CarPlateInput {
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁",
            "琼"};

    private CarPlateInput() {
    }

    static void show(String plate, TextView provinceTv, EditText numberText, CheckBox noPlate, View plateLayout,
                     View shortLine) {
        noPlate.setChecked(TextUtils.isEmpty(plate));
        if (!TextUtils.isEmpty(plate)) {
            provinceTv.setText(plate.substring(0, 1));
            numberText.setText(plate.substring(1));
        }
        applyNoPlate(noPlate, plateLayout, shortLine);
    }

    static void applyNoPlate(CheckBox noPlate, View plateLayout, View shortLine) {
        ViewUtils.setVisible(plateLayout, !noPlate.isChecked());
        ViewUtils.setVisible(shortLine, !noPlate.isChecked());
    }

    static void chooseProvince(Activity activity, final TextView provinceTv, final CheckBox icon) {
        icon.setChecked(true);
        new AlertDialog.Builder(activity)
                .setItems(PROVINCES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        provinceTv.setText(PROVINCES[which]);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        icon.setChecked(false);
                    }
                })
                .show();
    }

    /**
     * The plate: "" when there is none, null when it is malformed.
     */
    static String read(TextView provinceTv, EditText numberText, CheckBox noPlate) {
        if (noPlate.isChecked()) {
            return "";
        }
        String plate = provinceTv.getText().toString() + numberText.getText().toString().trim().toUpperCase();
        return isPlate(plate) ? plate : null;
    }

    /**
     * A province's abbreviation, a letter, then 5 letters or digits (6 for a new-energy car).
     */
    static boolean isPlate(String plate) {
        return plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }

    /**
     * Puts the cursor at the end of the tapped field.
     */
    static void edit(EditText editText) {
        editText.setSelection(editText.length());
    }
}
