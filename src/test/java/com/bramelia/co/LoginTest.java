package com.bramelia.co;

import android.content.Intent;

import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppCase {

    @Test
    public void phoneLoginSavesUser() throws Exception {
        String phone = login();
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
        assertEquals("用户" + phone.substring(7), SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERNAME));
    }
}
