/*
 * Activity typed to the login layout's view binding; its initData hook performs no work.
 */
package com.rallalio.audioshare.login;

import androidx.navigation.NavController;

import com.rallalio.audioshare.databinding.ActivityLoginBinding;
import com.rallalio.mylibrary.base.BaseActivity;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {


    private NavController navController;

    @Override
    protected void initData() {

    }


}
