/*
 * Offers several ways to reach customer service: QQ chat, a phone dial, online service, or a
 * WeChat customer-service chat. The layout is bound in onCreate with this dialog as click
 * listener, so onClick dispatches on view id and then always dismisses.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnero.androidvideochanger.databinding.PopContactServerBinding;
import com.solnero.androidvideochanger.main.App;
import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

import app.analytics.AppHelper;
import app.analytics.CustomerServiceHelper;
import app.toast.ToastUtils2;

/**
 * <p>Description  : 联系客服.</p>
 *
 */
public class ContactServerDialog extends Dialog implements View.OnClickListener{
    /**
     * Null until onCreate runs on the first show.
     */
    PopContactServerBinding binding;
    private Context context;

    public ContactServerDialog(@NonNull Context context) {
        super(context,R.style.dialog);
        this.context = context;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.solnero.androidvideochanger.R.id.btn_kefu_qq:
                AppHelper.openQqChat(context);
                break;
            case com.solnero.androidvideochanger.R.id.btn_kefu_tel:
                // The dial number is read from the text currently shown in qqText, so it comes
                // from the layout rather than from code.
                AppHelper.dialNumber(context,binding.qqText.getText().toString());
                break;
            case com.solnero.androidvideochanger.R.id.tv_online_service:
                CustomerServiceHelper.INSTANCE.openOnlineService(context);
                break;
            case com.solnero.androidvideochanger.R.id.tv_wechat_service:
                if (AppHelper.isWeChatInstalled()) {
                    // The WeChat request is sent only when the installed app reports a supported
                    // API level at or above this fixed value; older versions get a top toast, and
                    // a missing app gets the not-installed message.
                    if (App.wxApi.getWXAppSupportAPI() >= 671090490) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID"; // 企业ID
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

                        App.wxApi.sendReq(req);
                    } else {
                        ToastUtils2.showTopToast("当前微信版本不支持");
                    }
                } else {
                    ToastUtils2.showTopToast(context.getString(com.solnero.androidvideochanger.R.string.wechat_not_install));
                }
                break;
        }
        // Reached for every id, matched or not, so any click closes the dialog after its action.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and bound before any click can arrive, so onClick can read
        // binding.
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(com.solnero.androidvideochanger.R.layout.pop_contact_server, null));
        binding.setClickListener(this);
        setContentView(binding.getRoot());
    }
}
