package com.quarotec.magnetictherapy.serviceAPI;

import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.ui.account.login.LoginBody;
import com.quarotec.magnetictherapy.ui.account.register.RegisterBean;
import com.quarotec.magnetictherapy.ui.account.register.RegisterBody;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWBean;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWBody;
import com.quarotec.magnetictherapy.ui.account.reset.UpdatePswBean;
import com.quarotec.magnetictherapy.ui.account.reset.UpdatePswBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @describe the api for account module
 */
public interface AccountApiService {
    //获取登录信息
    @POST("user/getLoginInfo")
    Observable<LoginBean> getLoginInfo(@Body LoginBody requestBody);

    //用户注册
    @POST("user/insertUser")
    Observable<RegisterBean> insertUser(@Body RegisterBody requestBody);

    //用户找回密码
    @POST("user/seekPsw")
    Observable<ResetPSWBean> seekPsw(@Body ResetPSWBody requestBody);

    /**
     * 用户修改密码
     *
     * @param requestBody body
     * @return bean
     */
    @POST("user/updatePsw")
    Observable<UpdatePswBean> updatePsw(@Body UpdatePswBody requestBody);
}
