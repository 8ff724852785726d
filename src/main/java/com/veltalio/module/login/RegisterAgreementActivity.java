/*
 * Shows the user agreement from the asset user_agreement.txt. Declining closes the screen.
 * Accepting opens Login_RegisterActivity and closes this screen, so pressing back from
 * registration skips the agreement.
 */
package com.veltalio.module.login;

import android.content.Intent;
import android.view.View;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityRegisterAgreementBinding;

import java.io.IOException;
import java.io.InputStream;

// 协议
public class RegisterAgreementActivity extends BaseBindActivity<ActivityRegisterAgreementBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_agreement;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("用户协议");

        // An unreadable asset leaves the text view empty, because loadJSONFromAsset returns "" on
        // IOException.
        String jsonStr = loadJSONFromAsset("user_agreement.txt");
        mBinding.rShowTextView.setText(jsonStr);
    }

    @Override
    protected void initEvents() {
        mBinding.setHandler(this);
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rNoButton:
                finish();
                break;
            case R.id.rSureButton:
                startActivity(new Intent(RegisterAgreementActivity.this, Login_RegisterActivity.class));
                finish();
                break;
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() with one read, and decodes it as
     * UTF-8. An IOException is printed and gives "" instead of null.
     */
    public String loadJSONFromAsset(String jsonFileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The charset name is given as a string, so it can throw UnsupportedEncodingException,
            // which the IOException catch also handles.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

}
