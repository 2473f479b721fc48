/*
 * Changes the login password. The button checks the two fields in order and posts the old and new
 * password to the change-password endpoint only if all checks pass. The server's message is always
 * shown, and the screen closes only when the code is 0.
 */
package com.norvira.vdf.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码：原密码和新密码，服务器按登录的 token 核对原密码
 */
public class ChangePswActivity extends BaseActivity {

    EditText oldPswEdt;
    EditText newPswEdt;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initView(View view) {
        setTitle("修改登录密码");
        oldPswEdt = findViewById(R.id.old_psw);
        newPswEdt = findViewById(R.id.new_psw);
        findViewById(R.id.change_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so an empty old password
                // is reported even when the new one is empty too.
                String oldPass = oldPswEdt.getText().toString();
                String pass = newPswEdt.getText().toString();
                // 新密码的检查和重置密码一样
                if (TextUtils.isEmpty(oldPass)) {
                    T.showShortCenterToast("请输入原密码");
                } else if (TextUtils.isEmpty(pass)) {
                    T.showShortCenterToast("请输入密码");
                } else if (!NumUtils.isPassword(pass)) {
                    T.showShortCenterToast("请输入6-18位数字和字母组合的密码");
                } else {
                    changePsw(oldPass, pass);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void changePsw(String oldPass, String pass) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("oldPassword", oldPass);
        maps.put("password", pass);
        request(this, UrlUtils.CHANGEPSW, maps, true, (BaseResponse response) -> {
            T.showShort(response.getMessage());
            // On a nonzero code the screen stays open, so the user can correct the input and try
            // again.
            if (response.getCode() == 0) {
                finish();
            }
        });
    }
}
