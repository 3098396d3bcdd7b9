/*
 * Fragment bound to the password-login layout. init only calls initListener, which is empty, so no
 * listeners are set.
 */
package com.rallalio.audioshare.login;

import com.rallalio.audioshare.databinding.FragmentPswLoginBinding;
import com.rallalio.mylibrary.base.BaseFragment;

public class PswLoginFragment extends BaseFragment<FragmentPswLoginBinding> {


    @Override
    protected void init() {
        initListener();



    }

    private void initListener() {


    }
}
