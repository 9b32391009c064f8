/*
 * Picks the icon for a body measurement row by comparing its Chinese label against a fixed list of
 * names.
 */
package com.zallalin.slimming.utils;

import android.widget.ImageView;

import com.zallalin.slimming.R;

public class BalanceRecordUtils {




    /**
     * Labels are matched exactly; a null or unknown label falls through every branch and leaves
     * the view's current image in place. It needs an instance, since the method is not static.
     */
    public void setImageRes(ImageView iv, String str){
        // The first match wins, and each check calls equals on the literal, so a null label cannot
        // throw.
        if ("体重".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_weight);
        }else if ("BMI".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_bmi);
        }else if ("体脂率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_tizhi);
        }else if ("肌肉率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_jirou);
        }else if ("水份".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_water);
        }else if ("骨重".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_guzhong);
        }else if ("基础代谢率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_daixie);
        } else if ("内脏脂肪等级".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_neizang);
        } else if ("皮下脂肪率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_pixia);
        } else if ("蛋白率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_danbai);
        } else if ("标准体重".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_weight_standard);
        } else if ("体重控制率".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_weight_control);
        } else if ("脂肪量".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_fatnum);
        } else if ("去脂体重".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_fatwithout);
        } else if ("肌肉量".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_jirou);
        } else if ("蛋白量".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_danbainum);
        } else if ("肥胖等级".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_fat_level);
        } else if ("身体年龄".equals(str)) {
            iv.setImageResource(R.mipmap.ic_balance_body_age);
        }
    }
}
