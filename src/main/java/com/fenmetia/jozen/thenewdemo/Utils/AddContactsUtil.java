/*
 * Shows a centred popup for adding a contact by phone number and passes a valid, new number to a
 * caller-supplied callback. doAdd inflates the layout, shows it through showPopWindow and dims the
 * activity window with backgroundAlpha. The confirm handler checks the number with isCellphone and
 * against the existing list before handing off. Every way of closing the popup (cancel button,
 * outside touch, back) restores full window opacity.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Interface.IAddContacts;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddContactsUtil {

    /**
     * The popup is already on screen when this returns. The confirm click does not dismiss it; it
     * passes the same PopupWindow to iAddContacts.doAddOperator, so the callback decides when it
     * closes.
     */
    public PopupWindow doAdd(Activity activity, List<GetContactsBean.DataBean.ListBean> list, IAddContacts iAddContacts) {
        final View layout = LayoutInflater.from(activity).inflate(R.layout.add_contacts_layout, null, false);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);
        TextView tvDisable = layout.findViewById(R.id.tv_disable);
        EditText etPhone = layout.findViewById(R.id.et_phone);

        PopupWindow mPopupWindow = showPopWindow(activity, layout);

        // Makes the whole activity window half transparent while the popup is open; both the
        // cancel handler and the dismiss listener set it back to 1.
        backgroundAlpha(0.5f, activity);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1, activity);
                mPopupWindow.dismiss();
            }
        });
        tvDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects anything that is not 11 digits with a known prefix, so an empty field
                // also shows the "enter a correct phone number" toast.
                if (!isCellphone(etPhone.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }

                // Duplicates are found by exact string equality with each bean's phone number, so
                // "13812345678" matches only the same 11 characters; a null list entry number
                // simply never matches.
                for (GetContactsBean.DataBean.ListBean bean : list) {
                    if (TextUtils.equals(etPhone.getText().toString(), bean.getPhonenumber())) {
                        ToastUtil.showToast("请勿重复添加联系人");
                        return;
                    }
                }


                // Reached only after both checks pass; the text is read again here, so it is
                // whatever the field holds at click time.
                iAddContacts.doAddOperator(mPopupWindow, etPhone.getText().toString());
            }
        });
        return mPopupWindow;
    }

    /**
     * Sizes are 280 by 167 passed through DensityUtils.dip2px for this activity.
     */
    private PopupWindow showPopWindow(final Activity activity, View layout) {
        final PopupWindow popupWindow = new PopupWindow(layout,
                DensityUtils.dip2px(activity, 280),
                DensityUtils.dip2px(activity, 167));
        // Focus lets the EditText take keyboard input. Together with outside-touchable, a tap
        // outside the popup or the back key dismisses it, which still runs the dismiss listener
        // below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored to the decor view with Gravity.CENTER and zero offsets, so the popup sits in
        // the middle of the activity window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1, activity);
            }
        });
        return popupWindow;
    }

    // 设置添加屏幕的背景透明度
    private void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // WindowManager.LayoutParams.alpha applies to the whole activity window, from 0.0
        // (invisible) to 1.0 (opaque).
        lp.alpha = bgAlpha;//0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private boolean isCellphone(String phoneStr) {
        // Matches only exactly 11 digits: a three-digit prefix from the listed groups followed by
        // 8 digits. For example, "13812345678" passes, while "12345678901" and "1381234567" (10
        // digits) fail. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$");
        Matcher m = p.matcher(phoneStr);
        return m.matches();
    }
}
