/*
 * Handles the oil card recharge confirm tap. A card id of "0" opens the bind-card dialog;
 * otherwise a non-empty recharge id opens the common pay dialog for activity.getMoney; with
 * neither, nothing happens.
 */
package com.landalix.activity

import android.text.TextUtils
import android.view.View
import com.utils.CommonPayDialogHelper

class OilCardRechargeConfirmClickListener(val activity: OilCardRechargeActivity): View.OnClickListener {
    override fun onClick(v: View) {
        when{
            ("0" == activity.getCardId) -> {
                activity.bindOilCardDialog(activity.mBaseActivity())
            }
            !TextUtils.isEmpty(activity.getRechargeId) -> {
                CommonPayDialogHelper.commonPayDialog(activity.mBaseActivity(), activity.getMoney, "fromTypeOne", "",
                        OilCardRechargePayDialogCallBack(this))
            }
        }
    }
}
